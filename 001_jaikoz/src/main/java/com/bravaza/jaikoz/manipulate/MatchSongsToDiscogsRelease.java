package com.bravaza.jaikoz.manipulate;

import com.google.common.base.Strings;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.exception.JaikozException;
import com.bravaza.jaikoz.indexed.DataIndexerManager;
import com.bravaza.jaikoz.manipulate.discogshelper.DiscogsScorer;
import com.bravaza.jaikoz.manipulate.discogshelper.DiscogsUpdate;
import com.bravaza.jaikoz.manipulate.matchinghelper.MatchKey;
import com.bravaza.jaikoz.manipulate.matchinghelper.MetadataGatherer;
import com.bravaza.jaikoz.manipulate.scoring.Score;
import com.bravaza.jaikoz.sound.Sound;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;
import com.bravaza.jthinksearch.client.DiscogsSearchRelease;
import com.bravaza.jthinksearch.client.exception.NetworkRetriesExceededException;
import com.bravaza.mb.exception.MbException;
import com.bravaza.musicschema.Release;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import javax.swing.JOptionPane;

/**
 * Matches a group of songs to one Discogs release: find candidate releases, score the songs
 * against them, update the matched songs, then reindex. The three progress stages are the
 * candidate query, the scoring and the update.
 */
public class MatchSongsToDiscogsRelease extends ColumnAnalyser
{
    /* Number of stages of processing required in this Analyser */
    private static final int NO_OF_STAGES       	      = 3;
    
    /* Safety limit */
    private static final int MIN_NUMBER_OF_SONGS_TO_DOUBLE_CHECK = 40;

    /* Max number of Releases to check with match to release */
    public static final int MAX_RELEASES_TO_CHECK_WITH_MATCH_TO_RELEASE = 20;
    
    public static final String IDENT              = "$Id: CorrectFromMusicBrainzAnalyser.java,v 1.72 2010/02/03 15:35:30 devuser Exp $";
    
    /**
     * Constructor
     * @param start 
     */
    public MatchSongsToDiscogsRelease(MainWindow start, boolean isSelectedRecords, boolean isActivatedFromRowHeader)
    {
    	// Subclasses pass their own stats object. analyseData casts stats to
    	// MatchSongsToDiscogsReleaseStats, so any stats given must be that type or a subclass.
    	this(start,isSelectedRecords,isActivatedFromRowHeader,new MatchSongsToDiscogsReleaseStats());
    }

    	/**
	     * Constructor
	     * @param start 
	     */
	    public MatchSongsToDiscogsRelease(MainWindow start, boolean isSelectedRecords, boolean isActivatedFromRowHeader,AnalysisStats stats)
	    {
	    	super(start, null, JaikozFieldName.FILENAME.ordinal());
	        this.isSelectedRecords       = isSelectedRecords;   //Whether selected rows or all rows
	        this.isUseRowSelection       = isActivatedFromRowHeader;
	        this.stats                   = stats;
    }

    /**
     * Run all phases of the task
     */
    public final void run()
    {
        // Listening is stopped below and only re-enabled by indexData. indexData must stay after
        // analyseData so listening is restored on every early return there too.
        MainWindow.logger.warning(this.getClass().getName() + ":Started");

        /** Suspend listening whilst we are updating the fieldname, otherwise as each row is updated we would rereparse data
         * unecessessarily and we may get an inconsistent view of data as may only partial updated
         */
        DataIndexerManager.getInstanceOf().stopListening();

        //Set Progress Bar Maximum
        progressDialog.setMaximum(NO_OF_STAGES);

        //Analyse phase
        analyseData();

        //Reindex Phase
        indexData();
        
        // Plays even when analyseData returned early because the user declined, there were no
        // songs, or nothing matched.
        Sound.getInstance().playTaskCompleteSound();

        MainWindow.logger.warning(this.getClass().getName() + ":Ended");
    }

    /**
     * <p>
     *
     * No easy way to eliminate duplicate releases as we need to access the musicbrainz
     * id of the release in order to do that and we don't have that if we have generated
     * the lucene search release object from scratched.
     *
     * @throws com.bravaza.jaikoz.exception.JaikozException
     */
    protected Set<Release> getReleases() throws JaikozException,NetworkRetriesExceededException
    {
        // Stays null if the task was already stopped; analyseData treats null the same as no
        // candidates.
        Set<Release> releases = null;
        if(!stopTask)
        {
            // Progress only advances when the query actually ran.
            releases = queryForCandidateReleases(songs,this);
            progressDialog.incProgress();
        }
        return releases;
    }

    /**
     * Query Discogs search to find candidate releases, plus any releases already referenced by the songs
     *
     * @param analyser
     * @throws com.bravaza.jaikoz.exception.JaikozException
     */
    public Set<Release> queryForCandidateReleases(List<MetadataChangedWrapper> songs, Analyser analyser) throws JaikozException,NetworkRetriesExceededException
    {

        // Reads the first song, so songs must not be empty or next() throws
        // NoSuchElementException. analyseData returns before this when there are no songs.
        MatchKey           matchkey        = new MatchKey("MatchedToDiscogsOneRelease" + songs.iterator().next().getFile().getPath());
        //No easy way to eliminate duplicate releases as we need to access the musicbrainz id of the release in
        //order to do that and we don't have that if we have generated the lucene search release object from scratched
        Set<Release> releases        = new HashSet<Release>();
        // Ids of the search results, used below so a release already found is not fetched a second
        // time by id.
        HashSet<String> releaseIds = new HashSet<String>();

        MetadataGatherer mg = new MetadataGatherer(songs);
        MetadataGatherer.deriveArtistAndAlbumFromPath(mg,songs);

        DiscogsSearchRelease dsr = new DiscogsSearchRelease();
        //First Query
        List<Release> releaseList = dsr.queryByReleasesAndArtists("",mg.getArtists().keySet(),mg.getSimplifiedAlbums().keySet(), MAX_RELEASES_TO_CHECK_WITH_MATCH_TO_RELEASE,true, songs.size(), false).getRelease();
        //Nothing found so query again
        if(releaseList.size()==0)
        {
            // Second attempt differs only in the last argument and runs only when the first query
            // returned nothing.
            releaseList = dsr.queryByReleasesAndArtists("",mg.getArtists().keySet(),mg.getSimplifiedAlbums().keySet(), MAX_RELEASES_TO_CHECK_WITH_MATCH_TO_RELEASE,true,  songs.size(), true).getRelease();
        }
        releases.addAll(releaseList);
        for(Release release:releases)
        {
            // Collected after both queries so ids from either one are excluded below.
            releaseIds.add(release.getId());
        }

        //Also include any release ids already stored against the songs
        HashSet<Integer> existingReleaseIds = new HashSet<Integer>();
        for(MetadataChangedWrapper next:songs)
        {
            // A song with no Discogs release URL yields nothing here and is skipped.
            String releaseId = DiscogsUpdate.parseReleaseId(next.getFieldValueOrEmptyString(JaikozFieldName.URL_DISCOGS_RELEASE_SITE));
            if(!Strings.isNullOrEmpty(releaseId))
            {
                //Make sure havent already used it
                if((!releaseIds.contains(releaseId))&&(!existingReleaseIds.contains(Integer.valueOf(releaseId))))
                {
                    MainWindow.logger.log(Level.SEVERE,matchkey.getMatchKeyAndCounter()+ "Add existing releaseId:"+releaseId);
                    // The parsed id must be a decimal integer, since Integer.valueOf is applied to
                    // it. The set removes duplicates, so 12 songs sharing one id cause a single
                    // lookup.
                    existingReleaseIds.add(Integer.valueOf(releaseId));
                }

            }
        }
        // The extra lookup by id is only made when at least one new id was found.
        if(existingReleaseIds.size()>0)
        {
            releaseList = dsr.queryByReleaseId("", new ArrayList<Integer>(existingReleaseIds));
            releases.addAll(releaseList);
        }
        return new HashSet<Release>(releases);
    }

    /**
     * Hook for scoring; the subclasses override it to ask the user about warnings before accepting
     * a score.
     */
    protected Score scoreRelease(MatchKey matchKey, List<MetadataChangedWrapper> songs, Set<Release> releases) throws JaikozException, MbException
    {
        DiscogsScorer scorer       = DiscogsScorer.getInstance();
        Score         score        = scorer.calculateBestReleaseScore(matchKey, songs, releases,false,false,stats);
        return score;
    }

    /**
     * Analyse Phase - matching songs to Release
     */
    public final void analyseData()
    {
        MainWindow.logger.warning(this.getClass().getName() + ":Started");
        

        //Use all rows in the table unless the calling context specified analyse only selected rows and its the first call in
        if (songs == null)
        {
            // Loaded only once; a list already set is kept.
            songs = getRows(isSelectedRecords);
        }
        
        // Over 40 songs needs confirmation. Only an explicit No aborts, so closing the dialog
        // carries on, and aborting shows no stats.
        if(songs.size() > MIN_NUMBER_OF_SONGS_TO_DOUBLE_CHECK)
        {
            int option = JOptionPane.showConfirmDialog(MainWindow.getStart().frame,
                    InfoMessage.MSG_MATCH_TO_RELEASE_CHECK.getMsg(songs.size()),
                    InfoMessage.MSG_PLEASE_CONFIRM.getMsg(),
                    JOptionPane.YES_NO_OPTION);
            if(option == JOptionPane.NO_OPTION)
            {
                return;
            }
        }
        else if(songs.size() == 0)
        {
            // Nothing to match and no stats shown. Returning here also keeps
            // queryForCandidateReleases from reading a first song that is not there.
            return;
        }

        stats.setTotal(songs.size());
        stats.outputStartStats();


        try
        {
            //Find a set of candidate releases
            Set<Release> releases = getReleases();

            // Stopped during the query, so report what we have and skip scoring.
            if(stopTask)
            {
                stats.outputStats();
                return;
            }
            //No matches
            if (releases == null || releases.isEmpty())
            {
                stats.outputStats();
                return;
            }

            //Score
            if(!stopTask)
            {

                // Same key text as in queryForCandidateReleases, built from the first song's path.
                Score releaseScore = scoreRelease(new MatchKey("MatchedToDiscogsOneRelease"+songs.iterator().next().getFile().getPath()),songs,releases);

                progressDialog.incProgress();

                //Only continue if there is a match
                if (!stopTask && releaseScore != null && releaseScore.getResults().size() > 0)
                {
                    logger.severe("Best Score was:" + releaseScore.getTrackLevelScore()+ " for release:"+releaseScore.getRelease().getId());
                    Map<MetadataChangedWrapper, Integer> songTrackPosMapping = releaseScore.getMatchedSongsToTrackPositionMap();
                    
                    //Indexes need updating
                    for(MetadataChangedWrapper next:songTrackPosMapping.keySet())
                    {
                        // Record numbers are kept so indexData reindexes exactly the updated rows.
                        updatedRecordNos.add(next.getRecNo());
                    }

                    MainWindow.logger.severe("Updating "+songTrackPosMapping.keySet().size()+" songs from Discogs Release:"+releaseScore.getRelease().getId()+ ":"+releaseScore.getRelease().getTitle());
                    DiscogsUpdate dt = new DiscogsUpdate();
                    //Update the songs
                    dt.updateSongsFromMatchReleaseScore(songTrackPosMapping,releaseScore);
                    progressDialog.incProgress();
                    for (MetadataChangedWrapper next:songTrackPosMapping.keySet())
                    {
                        // Each updated row is refreshed asynchronously on the shared executor;
                        // this method does not wait for it.
                        ReplaceRecordGUI.getExecutorService().submit(new ReplaceRecordGUI(next, false, null, false));
                    }
                    //Record success so outputStats displays the success message
                    ((MatchSongsToDiscogsReleaseStats)stats).setSuccessfulMatch(releaseScore.getRelease());
                    ((MatchSongsToDiscogsReleaseStats)stats).clearErrorMessages();

                }
            }
        }
        catch (JaikozException je)
        {

            // Failures are only logged and then fall through to outputStats, so the user still
            // gets a result message.
            MainWindow.logger.log(Level.WARNING, je.getMessage(), je);
        }
        catch (MbException mbe)
        {

            MainWindow.logger.log(Level.WARNING, mbe.getMessage(), mbe);
        }
        catch (NetworkRetriesExceededException e)
        {
            MainWindow.logger.log(Level.WARNING, e.getMessage(), e);
        }
        

        stats.outputStats();


        MainWindow.logger.warning(this.getClass().getName() + ":Ended");
    }

    /**
     * Match Phase is not supported
     */

    public final void matchData()
    {
    	// run never calls this phase.
    	throw new UnsupportedOperationException();
    }


    /**
     * Index phase
     */
    public void indexData()
    {
        // Re-enables the listening stopped in run, and reindexes only the rows recorded during
        // analyseData.
        DataIndexerManager.getInstanceOf().reindexAndRenableListening(0,getUpdatedRecordNos());
    }


    /**
     * Progress Dialog
     */
    protected void setProgressDialog()
    {
        progressDialog = new MatchSongsToDiscogsReleaseProgressDialog(this);
    }

    static class MatchSongsToDiscogsReleaseProgressDialog extends StageBasedAnalyserProgressDialog
    {
        public MatchSongsToDiscogsReleaseProgressDialog(MatchSongsToDiscogsRelease analyser)
        {
            super(analyser, TextLabel.PROGRESSMONITOR_MATCH_SONGS_TO_DISCOGS_RELEASE_TITLE.getMsg());
        }
    }
}
