/*
 * Runs a manual tagging pass in batches. The selected rows are split into batches of the user's
 * manual-match dialog size. Each song is scored against MusicBrainz releases found by artist/title
 * query, by names gathered from its batch, and by acoustid. The scored candidates go to a dialog
 * where the user picks matches. The worker thread opens the dialog, fills matchingTracks through
 * findMatches, then blocks in dialog.pause until it closes, and after that writes each chosen
 * match to its song and refreshes the table. cachedReleases and mbidAcoustidMap persist across all
 * batches, and the counters feed the summary logged at the end.
 */
package com.bravaza.jaikoz.manipulate;

import com.google.common.base.Strings;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ListMultimap;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.ReleaseWrap;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.manipulate.autoformat.MultiThreaded;
import com.bravaza.jaikoz.manipulate.autoformat.RecordByRecordAnalyserProgressDialog;
import com.bravaza.jaikoz.manipulate.discogshelper.DiscogsFindReleaseCandidateNames;
import com.bravaza.jaikoz.manipulate.discogshelper.DiscogsUpdate;
import com.bravaza.jaikoz.manipulate.matchinghelper.FindReleaseCandidateNames;
import com.bravaza.jaikoz.manipulate.matchinghelper.MatchKey;
import com.bravaza.jaikoz.manipulate.matchinghelper.ParseMetadataFromFilename;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.MusicBrainzScorer;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.MusicBrainzServerQuery;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.UpdateTrackFromMusicbrainzRelease;
import com.bravaza.jaikoz.manipulate.scoring.Score;
import com.bravaza.jaikoz.settings.UserProperties;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;
import com.bravaza.jthinksearch.client.MusicBrainzSearchRelease;
import com.bravaza.jthinksearch.client.exception.NetworkRetriesExceededException;
import com.bravaza.jthinksearch.client.schema.MusicBrainzNameParser;
import com.bravaza.musicschema.Release;

import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.logging.Level;

import javax.swing.JDialog;

public final class ManualCorrectFromMusicBrainz extends ColumnAnalyser implements MultiThreaded
{
    /**
     * Row limit passed to every release query in singleSongMatch, including the featured-artist
     * and folder-name fallbacks.
     */
    private static final int MAXIMUM_NO_OF_RELEASES_TO_RETRIEVE_BY_METADATA     =   10;


    /**
     * Minimum release score for a release to be shown as a match in the manual dialog
     */
    private static final int MINIMUM_SCORE_TO_BE_SHOWN_AS_MATCH_IN_MANUALTAG =30;

    //GUI
    private ManualCorrectTagsFromMusicBrainzDialog dialog;

    //Candidate matches for each song in the current batch
    private SortedMap<OrderedWrapper,List<Score>>                   matchingTracks;

    //The number already with ids, not processed
    private volatile int           alreadyHasId          = 0;

    //The number of potential matches found
    private volatile int           potentialMatchIds     = 0;

    //The number successfully updated as user verified data
    private volatile int           successfulIds         = 0;

    //No matches found
    private volatile int           unableToMatchIds      = 0;

    //Cache of releases retrieved so far
    Map<String, Release> cachedReleases= new HashMap<>();
    /**
     * Filled and read by the acoustid lookup and the scorer in singleSongMatch, and never reset,
     * so entries from earlier batches stay available to later ones.
     */
    ListMultimap<String,String> mbidAcoustidMap = ArrayListMultimap.create();

    /**
     *
     * @param start
     * @param isSelectedRecords set to true if only selected records should be processed
     * @param isUseRowSelection true only if only a subset (rows not records) are selected
     */
    public ManualCorrectFromMusicBrainz(MainWindow start,boolean isSelectedRecords,boolean isUseRowSelection)
    {
        // Passes the FILENAME column index to the analyser base class.
        super(start,null,JaikozFieldName.FILENAME.ordinal());
        this.isUseRowSelection     = isUseRowSelection;   //Rows View must have been used
        this.isSelectedRecords     = isSelectedRecords;  //Apply this just to selected records if there are any.
    }

    @Override
    public final void run()
    {
        // The whole run, including blocking on the match dialog, happens on the thread that
        // executes this task.
        analyseData();
    }

    private void saveSelectedMatches()
    {
        //Now process user selections
        if(!dialog.getUserMatches().isEmpty())
        {
            //Work through each matched song and update
            for(Iterator<OrderedWrapper> it = dialog.getUserMatches().keySet().iterator(); it.hasNext();)
            {
                OrderedWrapper next = it.next();
                // Checked before each save, so a cancel stops the remaining saves while songs
                // already saved keep their new values.
                if(stopTask)
                {
                    return;
                }
                save(next);
            }
        }
    }

    /**
     * Looks up the user's chosen Score for this song and updates every song in that score's
     * song-to-track-position map from the release. If the song carries a Discogs release URL and
     * Discogs use is enabled, that song alone is also updated from Discogs. It then counts a
     * success and queues a ReplaceRecordGUI to refresh the row. Any RuntimeException along the way
     * is logged and counted as unable to match, not success.
     */
    public final void save(OrderedWrapper orderedWrapper)
    {

        MainWindow.logger.info("++++Checking:" + orderedWrapper.orderIndex );
        MetadataChangedWrapper song = orderedWrapper.getSong();
        MatchKey matchKey = new MatchKey(song.getFile().getPath());

        try
        {
            // Null if the wrapper is not a key of the user matches, which makes the next line
            // throw and land in the catch below; saveSelectedMatches only passes existing keys.
            Score releaseScore = dialog.getUserMatches().get(orderedWrapper);
            Map<MetadataChangedWrapper, Integer> songTracks = releaseScore.getMatchedSongsToTrackPositionMap();


            UpdateTrackFromMusicbrainzRelease updater = new UpdateTrackFromMusicbrainzRelease();
            updater.updateSongsFromRelease(matchKey,songTracks,releaseScore);

            //TODO passing just a single song
            if ( song.isCellPopulated(JaikozFieldName.URL_DISCOGS_RELEASE_SITE.ordinal()) && UserProperties.getInst().isUseDiscogs())
            {
                String releaseOrMaster = song.getFieldValueOrEmptyString(JaikozFieldName.URL_DISCOGS_RELEASE_SITE);
                // A URL that yields no release id skips the Discogs step, but the song is still
                // counted as successfully updated.
                String discogsReleaseId = DiscogsUpdate.parseReleaseId(releaseOrMaster);
                if (discogsReleaseId != null)
                {
                    HashSet<MetadataChangedWrapper> songs = new HashSet<MetadataChangedWrapper>();
                    songs.add(song);
                    DiscogsUpdate discogs = new DiscogsUpdate();
                    discogs.updateMatchedToMusicBrainzSongsFromDiscogs(matchKey, new HashSet<MetadataChangedWrapper>(songs), discogsReleaseId, releaseScore.getRelease());
                }
            }
            incSuccessfulIds();
            // Update Table and views
            ReplaceRecordGUI.getExecutorService().submit(new ReplaceRecordGUI(orderedWrapper.getSong(), false, null, false));
        }
        catch(RuntimeException re)
        {
            MainWindow.userInfoLogger.log(Level.SEVERE, InfoMessage.MSG_MUSICBRAINZ_QUERY_SYNTAX_ERROR.getMsg(song.getRecNo(),song.getFile().getName()));
            MainWindow.logger.log(
                    Level.SEVERE,InfoMessage.MSG_MUSICBRAINZ_QUERY_SYNTAX_ERROR.getMsg(song.getRecNo(),song.getFile().getName()),re);
            incUnableToMatchIds();
        }
        logger.exiting(getClass().getName(), "analyseData");
    }

    /** Get the releases from Musicbrainz or cache, and score them
     *
     */
    private void findMatches(List<MetadataChangedWrapper> batch)
    {
        //generate the scores and the sorted fileURIs
        matchingTracks = Collections.synchronizedSortedMap(new TreeMap<OrderedWrapper,List<Score>>());
        // Becomes the OrderedWrapper index, giving each song its position within this batch
        // starting at 0.
        int count = 0 ;
        for(MetadataChangedWrapper song:batch)
        {
            //Now score tracks in those releases and return sorted list with best track match
            List<Score> scores = null;
            try
            {
                // The MatchKey combines the file name with its parent folder, and the whole batch
                // is passed so folder-based fallbacks can draw names from sibling songs.
                scores = singleSongMatch(cachedReleases, mbidAcoustidMap, new MatchKey(song.getFile().getName(),song.getFile().toPath().getParent()), song, batch);
            }
            catch (NetworkRetriesExceededException e)
            {
                // Wrapping in a RuntimeException abandons the rest of the batch; analyseData does
                // not catch it, so it ends the run.
                throw new RuntimeException(e);
            }

            // Only a null result counts as unable to match; a non-null list counts as a potential
            // match even when it is empty.
            if (scores == null)
            {
                incUnableToMatchIds();
            //Favourite / key fields didn't give any results
                matchingTracks.put(new OrderedWrapper(song, count), new ArrayList<Score>());
            }
            else
            {
                incPotentialMatchIds();
                matchingTracks.put(new OrderedWrapper(song, count), scores);
            }
            count++;
            // Advanced once per song, matching the progress maximum of one step per selected row
            // set in analyseData.
            getProgressDialog().incProgress();
        }
    }

    private void showDialog()
    {
        // The dialog is built from whatever matchingTracks holds at call time. When it is null or
        // empty, no dialog is created and the dialog field keeps its earlier value.
        if((matchingTracks != null) && !matchingTracks.isEmpty())
        {
            try
            {

                //Create Dialog
                dialog = new ManualCorrectTagsFromMusicBrainzDialog(this);
                dialog.setupDialog(matchingTracks);
            }
            catch (RuntimeException re)
            {
                //Problem with dialog, needs investigating
                MainWindow.logger.log(Level.WARNING,"Exception with Manual CorrectDialog:" + re.getMessage(),re);
                // Rethrown after logging, so a dialog setup failure ends analyseData.
                throw re;
            }
        }
    }

    private void waitForDialogAndProcessUserSelections()
    {
        try
        {
            // pause blocks this worker until the dialog closes; an InterruptedException skips
            // saveSelectedMatches for this round but lets the run continue.
            if(dialog != null)
            {
            //Wait for dialog to finish before performing further analysis or restore selection
                dialog.pause();
            //Now process selections
            saveSelectedMatches();
            }
        }
        catch(InterruptedException ie)
        {
            MainWindow.logger.info("Main Thread interrupted whilst waiting for Dialog to close");
        //Shouldn't happen, we just continue.
        }
    }



    @Override
    public boolean isStopped()
    {
        // Besides answering, this cancels a visible match dialog, so each isStopped check in
        // analyseData also closes the dialog after a cancel and logs again.
        if (stopTask == true)
        {
            MainWindow.logger.severe(">>>>>>>>>>>>>>> User has cancelled task");
            if(dialog !=null && dialog.isVisible())
            {
                dialog.cancelDialog();
            }
            return true;
        }
        else
        {
            return false;
        }
    }

    @Override
    public final void analyseData()
    {
        // songs is later narrowed with subList as batches are taken, so it always holds the rows
        // not yet matched.
        songs = this.getRows(isSelectedRecords);
        if (songs.isEmpty())
        {
            return;
        }
        progressDialog.setMaximum(songs.size());

        //GUI
        MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_STARTED_MANUAL_MB_CORRECT.getMsg(songs.size()));

        // Snapshot so the final log reports only the queries sent during this run.
        int queryCount = MusicBrainzServerQuery.getQueryCount();
        int noOfRecordsToProcessBatchSize = UserProperties.getInst().getManualMatchDialogSize();

        // Only runs while strictly more than a batch remains. With 25 rows and a batch size of 10
        // it loops twice, at 25 and at 15, leaving 5 for the final block. showDialog runs before
        // findMatches, so on the first pass matchingTracks is still null, no dialog is made, and
        // the wait afterwards returns at once.
        while ((songs.size() > noOfRecordsToProcessBatchSize) && (stopTask==false) && (isStopped() == false))
        {
            //Show dialog that will display results when generated
            showDialog();

            if(isStopped())
            {
                break;
            }
            // batchTags is a view of the first batchSize rows, and songs becomes a view of the
            // rest, so no rows are copied.
            List<MetadataChangedWrapper> batchTags = songs.subList(0, noOfRecordsToProcessBatchSize);
            songs = songs.subList(noOfRecordsToProcessBatchSize, songs.size());
            findMatches(batchTags);

            //Wait until dialog is closed
            waitForDialogAndProcessUserSelections();
        }

        //Do final batch and wait until dialog updated
        if(isStopped() == false)
        {
            //Show dialog that will display results when generated, just do remaining list
            showDialog();

            // With 5 rows and no loop passes, this showDialog is a no-op because matchingTracks is
            // null. findMatches then scores the 5, and the second showDialog below builds the
            // dialog from those results and waits on it.
            if(isStopped() == false)
            {
                findMatches(songs);
                // Emptying songs makes the processed count at the end equal the full row count; a
                // cancel before this point leaves the unprocessed tail in songs.
                songs.clear();

                //Wait until dialog is closed
                waitForDialogAndProcessUserSelections();

                // Runs a further show-and-wait round so the results that findMatches just produced
                // are handed to a dialog.
                if(isStopped() == false)
                {
                     //Show dialog that will display results when generated, just do remaining list
                    showDialog();

                    //Wait until dialog is closed
                    waitForDialogAndProcessUserSelections();
                }
            }
        }

        //GUI
        if(UserProperties.getInst().isDoNotRematch())
        {
            MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_IGNORED_RECORDS_FROM_MUSICBRAINZ.getMsg(alreadyHasId));
        }
        MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_FOUND_POTENTIAL_MATCHES.getMsg(potentialMatchIds));
        MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_MANUALLY_CORRECTED_TAG_DATA.getMsg(successfulIds));
        MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_FAILED_MATCHING_RECORDS.getMsg(unableToMatchIds));
        // A fresh getRows count minus the rows left in songs. With 25 rows and a cancel after the
        // first batch of 10, songs still holds 15, giving 10.
        int noOfRecordsProcessed = (getRows(isSelectedRecords).size() - songs.size());
        MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_COMPLETED_MANUAL_MB_CORRECT.getMsg(noOfRecordsProcessed));
        MainWindow.logger.severe("Number of Queries/Lookups sent to Musicbrainz:" + (MusicBrainzServerQuery.getQueryCount() - queryCount));
    }

    /**
     * This is two a stage process because we poll user for match
     *
     * @throws UnsupportedOperationException
     */
    @Override
    public final void matchData() throws UnsupportedOperationException
    {
        // analyseData does both the matching and the saving, with the user choosing in between, so
        // this single-step entry point throws.
        throw new UnsupportedOperationException();
    }

    @Override
    protected void setProgressDialog()
    {
        // Creates the cancellable progress window defined below.
        progressDialog  = new ProgressDialog(this);
    }


    /**
     * synchronized because volatile alone does not make ++ atomic across threads.
     */
    public synchronized void incAlreadyHasId()
    {
        alreadyHasId ++;
    }

    synchronized void incPotentialMatchIds()
    {
        potentialMatchIds++;
    }

    synchronized void incSuccessfulIds()
    {
        successfulIds++;
    }

    synchronized void incUnableToMatchIds()
    {
        unableToMatchIds++;
    }

    /**
     * Display count of songs that have been identified and updated along with progress, and allow task to be
     * destroyed.
     */
    private static class ProgressDialog extends RecordByRecordAnalyserProgressDialog
    {
        /**
         * Progress window for this analyser whose close and cancel paths also cancel the match
         * dialog before cancelling the task.
         */
        public ProgressDialog(ManualCorrectFromMusicBrainz analyser)
        {
            super(
                    analyser,
                    TextLabel.PROGRESSMONITOR_MANUAL_TAGSFROMMUSICBRAINZ_TITLE.getMsg(),
                    false,
                    TextLabel.PROGRESSMONITOR_RECORDBYRECORD_STARTNOTE.getMsg(),
                    TextLabel.PROGRESSMONITOR_RECORDBYRECORD_NOTE.getMsg(),
                    TextLabel.PROGRESSMONITOR_RECORDBYRECORD_PROGRESSNOTE.getMsg()
            );
        }

        @Override
        protected void setWindowClosingListener()
        {
            // The window ignores the default close, so closing always goes through the listener
            // that cancels the dialog and the task first.
            setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
            addWindowListener
            (
                    new WindowAdapter()
                    {
                        public void windowClosing(WindowEvent we)
                        {
                            MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_TASK_CANCELLED.getMsg());
                            if(((ManualCorrectFromMusicBrainz) analyser).dialog != null)
                            {
                                ((ManualCorrectFromMusicBrainz)analyser).dialog.cancelDialog();
                            }

                            analyser.cancelTask();
                            dispose();
                        }
                    }
            );
        }

        /**
         * The cancel action does the same as closing the window: log, cancel any match dialog,
         * cancel the task, dispose.
         */
        public void actionPerformed(ActionEvent e)
        {
            MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_TASK_CANCELLED.getMsg());

            if(((ManualCorrectFromMusicBrainz) analyser).dialog != null)
            {
                ((ManualCorrectFromMusicBrainz)analyser).dialog.cancelDialog();
            }

            analyser.cancelTask();
            dispose();
        }

    }

    /**
     * Orders and compares by orderIndex only; the song plays no part. Two wrappers with the same
     * index from different batches are therefore equal. Comparing with a non-OrderedWrapper throws
     * ClassCastException.
     */
    public static class OrderedWrapper implements Comparable
    {
        private MetadataChangedWrapper song;

        private Integer orderIndex;

        /**
         * Leaves song null; such a wrapper still compares correctly against others, since only the
         * index is used.
         */
        public OrderedWrapper(int orderIndex)
        {
            this.orderIndex = orderIndex;
        }
        public OrderedWrapper(MetadataChangedWrapper song, int orderIndex)
        {
            this.song = song;
            this.orderIndex = orderIndex;
        }

        public MetadataChangedWrapper getSong()
        {
            return song;
        }

        public int getOrderIndex()
        {
            return orderIndex;
        }

        @Override
        public int compareTo(Object o)
        {
            return (orderIndex.compareTo(((OrderedWrapper) o).getOrderIndex()));
        }

        @Override
        public boolean equals(Object o)
        {
            return (orderIndex.equals(((OrderedWrapper) o).getOrderIndex()));
        }

    }

    /**
     * Finds candidate releases by metadata, adds releases found by acoustid, then scores them all
     * against the song. Caches every release found in cachedReleases, keyed by release id. Can
     * return null, which findMatches treats as no match. Names for the folder queries are drawn
     * from songs, the batch that the song is in.
     */
    private List<Score> singleSongMatch(Map<String,Release> cachedReleases,ListMultimap<String,String>mbidAcoustidMap,MatchKey matchKey,MetadataChangedWrapper song,List<MetadataChangedWrapper> songs) throws NetworkRetriesExceededException
    {
        List<Score> scores;
        MusicBrainzScorer scorer = null;
        // Shared scorer instance used once at the end on all collected releases.
        scorer = MusicBrainzScorer.getInstance();

        //Try via acoustid
        MainWindow.logger.severe(song.getRecNo()+"AcoustidMatch:"+song.getRecNo());
        // Created up front but used only after the metadata search, to add releases found by
        // acoustid.
        MusicBrainzSingleSongMatcher ssm = new MusicBrainzSingleSongMatcher(matchKey);
        // A missing title is parsed from the file name with artist and album as hints. The result
        // is written into the song itself, and a null result leaves the title empty, which sends
        // the search to the folder-names branch below.
        if(Strings.isNullOrEmpty(song.getFieldValueOrEmptyString(JaikozFieldName.TITLE)))
        {
            String title = ParseMetadataFromFilename.parseForSongTitle(song.getFile().getName(),
                    song.getFieldValueOrEmptyString(JaikozFieldName.ARTIST),
                    song.getFieldValueOrEmptyString(JaikozFieldName.ALBUM));
            if(title!=null)
            {
                song.setCellValue(JaikozFieldName.TITLE, title);
            }
        }



        MusicBrainzSearchRelease dsr = new MusicBrainzSearchRelease();

        List<ReleaseWrap> releaseWrappers  = new ArrayList<ReleaseWrap>();

        //Find based on metadata
        List<Release> releaseList = null;
        if (!Strings.isNullOrEmpty(song.getFieldValueOrEmptyString(JaikozFieldName.ARTIST))&&!Strings.isNullOrEmpty(song.getFieldValueOrEmptyString(JaikozFieldName.TITLE)))
        {
            // Join phrases are dropped from the artist credit before querying, and the
            // featured-artist checks below run on this stripped name.
            String artist = MusicBrainzNameParser.getArtistCreditWithoutJoinPhrases(song.getFieldValueOrEmptyString(JaikozFieldName.ARTIST));

            releaseList = dsr.queryByTrackAndArtist(String.valueOf(song.getRecNo()),artist,song.getFieldValueOrEmptyString(JaikozFieldName.TITLE),MAXIMUM_NO_OF_RELEASES_TO_RETRIEVE_BY_METADATA, false).getRelease();

            // Only one fallback runs, in order: the first featured-artist form, then the second
            // form, then names gathered from the batch's songs. The last is tried only if the artist
            // matches neither featured form.
            if((releaseList.size())==0 && MusicBrainzNameParser.isNameWithFeaturedArtist(artist))
            {
                String artistWithoutFeatured = MusicBrainzNameParser.getNameWithoutFeaturedArtist(artist);
                releaseList = dsr.queryByTrackAndArtist("",artistWithoutFeatured,song.getFieldValueOrEmptyString(JaikozFieldName.TITLE),MAXIMUM_NO_OF_RELEASES_TO_RETRIEVE_BY_METADATA, true).getRelease();
            }
            else if((releaseList.size())==0 && MusicBrainzNameParser.isNameWithFeaturedArtist2(artist))
            {
                String artistWithoutFeatured = MusicBrainzNameParser.getNameWithoutFeaturedArtist2(artist);
                releaseList = dsr.queryByTrackAndArtist("",artistWithoutFeatured,song.getFieldValueOrEmptyString(JaikozFieldName.TITLE),MAXIMUM_NO_OF_RELEASES_TO_RETRIEVE_BY_METADATA, true).getRelease();
            }
            //Try using name parts from other members of folder
            else if((releaseList.size())==0)
            {
                FindReleaseCandidateNames findNames = DiscogsFindReleaseCandidateNames.getInstance();
                HashSet<String> releaseNames = findNames.queryForCandidateReleases(songs, findNames.queryForFolderSizes(songs));
                HashSet<String> artistNames  = findNames.queryForCandidateArtists(songs);
                // Both name sets must be non-empty to query; otherwise releaseList stays the empty
                // list from the track query.
                if (artistNames.size() > 0 && releaseNames.size() > 0)
                {
                    releaseList = dsr.queryByReleasesAndArtists("",artistNames, releaseNames, MAXIMUM_NO_OF_RELEASES_TO_RETRIEVE_BY_METADATA, true, songs.size(), true).getRelease();
                }
            }
        }
        else
        {
            //Try using name parts from other members of folder
            FindReleaseCandidateNames findNames = DiscogsFindReleaseCandidateNames.getInstance();
            HashSet<String>releaseNames = findNames.queryForCandidateReleases(songs, findNames.queryForFolderSizes(songs));
            HashSet<String>artistNames  = findNames.queryForCandidateArtists(songs);
            // If either set is empty no query is made and releaseList stays null, so only acoustid
            // can supply releases.
            if(artistNames.size()>0 && releaseNames.size()>0)
            {
                releaseList = dsr.queryByReleasesAndArtists("",artistNames,releaseNames,MAXIMUM_NO_OF_RELEASES_TO_RETRIEVE_BY_METADATA, true, songs.size(), true).getRelease();
            }
        }

        if(releaseList!=null)
        {
            for(Release release:releaseList)
            {
                // Keyed by release id, so a release found again replaces the earlier entry.
                cachedReleases.put(release.getId(),release);
                releaseWrappers.add(new ReleaseWrap(release,false));
            }
        }

        // Adds releases found by acoustid to releaseWrappers and may update the shared cache and
        // acoustid map before scoring.
        ssm.getReleasesByAcoustid(song,releaseWrappers, dsr,false,cachedReleases,mbidAcoustidMap);
        // All releases from both searches are scored together, with a new AnalysisStats for each
        // song.
        scores = scorer.calculateReleaseScoresForSingleSong(matchKey,song,new HashSet<ReleaseWrap>(releaseWrappers), true, false, new AnalysisStats(),mbidAcoustidMap);
        MainWindow.logger.severe(song.getRecNo()+":AcoustidMatch:"+song.getRecNo());
        return scores;
    }
}
