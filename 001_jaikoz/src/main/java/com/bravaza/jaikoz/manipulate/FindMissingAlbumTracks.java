/*
 * Finds which tracks of each album are missing from the loaded songs. It gathers the distinct
 * MusicBrainz release ids from the chosen songs and fetches, in one batch query, the releases that
 * ReleaseCache does not already hold. For each release it then splits the tracks into those whose
 * recording id is indexed in the loaded data and those that are not. run drives updateData, which
 * fills releaseIdSet, releaseIdList and newAlbumsCounter. finishTask then reads these to log a
 * count and open ShowMissingTracksDialog.
 */
package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataWrapper;
import com.bravaza.jaikoz.guielement.ErrorMessagePopupDisplayer;
import com.bravaza.jaikoz.indexed.DataIndexer;
import com.bravaza.jaikoz.manipulate.autoformat.RecordByRecordAnalyserProgressDialog;
import com.bravaza.jaikoz.manipulate.matchinghelper.ReleaseCache;
import com.bravaza.jaikoz.sound.Sound;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;
import com.bravaza.jthinksearch.client.MusicBrainzSearchRelease;
import com.bravaza.jthinksearch.client.exception.NetworkRetriesExceededException;
import com.bravaza.jthinksearch.client.schema.ReleaseHelper;
import com.bravaza.musicschema.Medium.TrackList.Track;
import com.bravaza.musicschema.Release;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;

import javax.swing.SwingUtilities;

/**
 * Calculate how many songs are missing from album
 *
 */
public final class FindMissingAlbumTracks extends ColumnAnalyser
{

    /**
     * A set, so a release shared by many songs is fetched and checked only once.
     */
    private Set<String> releaseIdSet = new HashSet<String>();

    //List of albumIds and the missingtracks, to pass to dialog for further processing by the user
    private final List<ReleaseAndMissingTracks> releaseIdList = new ArrayList<ReleaseAndMissingTracks>();

    //Statistics
    private int newAlbumsCounter;

    public static final String IDENT = "$Id: FindMissingAlbumTracks.java,v 1.20 2009/11/05 14:54:15 builder Exp $";


    /**
     * Update data and play sound
     */
    public void run()
    {
        // updateData runs on this thread to the end, so the sound plays after every exit path,
        // including a network failure or a user stop.
        this.updateData();
        Sound.getInstance().playTaskCompleteSound();
    }

    /**
     * TRACK_NO is the column handed to the base class, and the song list comes from the selected
     * rows or all rows as isSelectedRecords says.
     */
    public FindMissingAlbumTracks(MainWindow start, boolean isSelectedRecords, boolean isUseRowSelection)
    {
        super(start, null, JaikozFieldName.TRACK_NO.ordinal());
        this.isUseRowSelection = isUseRowSelection;
        this.songs = getRows(isSelectedRecords);
        MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_GET_MISSING_TRACKS_START.getMsg(songs.size()));
    }


    /**
     * Not supported by this task
     *
     * @throws java.lang.UnsupportedOperationException
     */
    public final void analyseData() throws UnsupportedOperationException
    {
        // This task only works through updateData.
        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * Get list of all the albums used by all the records, then get a list of all the tracks for that album
     * and diff to see what is missing.
     */
    public final void updateData() throws UnsupportedOperationException
    {
        // Reset so the completion message counts only releases handled in this run.
        newAlbumsCounter = 0;
        MusicBrainzSearchRelease sr = new MusicBrainzSearchRelease();

        //Get a Set of distinct Albums that Jaikoz files are using
        for(MetadataWrapper song:songs)
        {
            // A song with no release id yields an empty string and is skipped by the length test.
            String releaseId = song.getFieldValueOrEmptyString(JaikozFieldName.MUSICBRAINZ_RELEASEID.ordinal());
            if(releaseId != null && releaseId.length() > 0)
            {
                releaseIdSet.add(releaseId);
            }
        }

        Set<String> releasesWeNeedToGet  = new HashSet<String>();
        for(String releaseId :releaseIdSet)  {
            // Only ids absent from the cache are queried; e.g. 5 distinct ids with 3 cached sends
            // one query for the other 2.
            if(ReleaseCache.get(releaseId)==null)
                releasesWeNeedToGet.add(releaseId);
        }
        // When every release is already cached, no network call is made.
        if(releasesWeNeedToGet.size()>0) {
            List<Release> releases = new ArrayList<Release>();
            try {
                // If retries run out, the error is reported and the task ends without checking
                // releases.
                releases = sr.queryByReleaseId("", new ArrayList<String>(releasesWeNeedToGet));
            }
            catch(NetworkRetriesExceededException nex) {
                // The popup is queued on the Swing event thread with invokeLater. finishTask still
                // runs, so the completion message is logged with a count of zero.
                SwingUtilities.invokeLater(new ErrorMessagePopupDisplayer(InfoMessage.MSG_MUSICBRAINZ_RUNTIME_ERROR.getMsg(), 6));
                MainWindow.logger.severe(InfoMessage.MSG_MUSICBRAINZ_RUNTIME_ERROR.getMsg() + ":" + nex.getMessage());
                finishTask();
                return;
            }
            //Update database
            for (Release release:releases) {
                // A release that cannot be cached is logged at INFO, and the remaining releases
                // are still added.
                try {
                    ReleaseCache.add(release);
                }
                catch(Exception ex) {
                    MainWindow.userInfoLogger.log(Level.INFO,"Unable to add release to the database:"+release.getId());
                }
            }

        }


        //Progress Monitor
        progressDialog.setMaximum(releaseIdSet.size());
        // The progress maximum is the number of distinct releases, and each release checked
        // advances it by one.
        MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_ALBUMS_TO_CHECK.getMsg(releaseIdSet.size()));

        // Covers every distinct id, cached before this run or just fetched.
        for(String releaseId:releaseIdSet)
        {
            // On stop, the results gathered so far are still passed to finishTask.
            if(stopTask)
                break;

            //Use Id to get release from the cache
            Release release;
            try
            {
                // A RuntimeException from the cache lookup ends the loop, and the releases already
                // checked are still reported.
                release = ReleaseCache.get(releaseId);
            }
            catch(RuntimeException e)
            {
                SwingUtilities.invokeLater(new ErrorMessagePopupDisplayer(InfoMessage.MSG_MUSICBRAINZ_RUNTIME_ERROR.getMsg(), 6));
                MainWindow.logger.severe(InfoMessage.MSG_MUSICBRAINZ_RUNTIME_ERROR.getMsg() + ":" + e.getMessage());
                break;
            }

            if (release != null)
            {
                List<Track> tracks = ReleaseHelper.createListOfTracksInRelease(release);

                //Split tracks into those not in the loaded data and those already there
                List<Track> missingTracks = new ArrayList<Track>();
                List<Track> matchingTracks = new ArrayList<Track>();
                for(Track track: tracks)
                {
                    // A track counts as missing when no loaded record has its recording id in the
                    // MUSICBRAINZ_RECORDING_ID index. For example, a 12-track release with 10
                    // indexed ids gives 2 missing tracks and 10 matching ones.
                    if(!DataIndexer.getInstance().isMatch(JaikozFieldName.MUSICBRAINZ_RECORDING_ID.ordinal(),track.getRecording().getId()))
                    {
                        missingTracks.add(track);
                    }
                    else
                    {
                        matchingTracks.add(track);
                    }
                }
                //Add to List
                ReleaseAndMissingTracks releaseAndMissingTracks = new ReleaseAndMissingTracks(release,missingTracks,matchingTracks);
                // Only releases found in the cache get an entry here, but every release, found or
                // not, is counted in newAlbumsCounter.
                releaseIdList.add(releaseAndMissingTracks);
            }
            else
            {
                // A release missing from the cache is logged and skipped, but it still counts
                // toward progress.
                MainWindow.logger.severe("Unable to find release on BravazaMusicServer:" + releaseId);
            }
            newAlbumsCounter++;
            this.getProgressDialog().incProgress();
        }

        finishTask();
    }

    /**
     * Log the result and show the missing tracks dialog if any releases were checked
     */
    private void finishTask()
    {
        MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_ALBUM_CHECK_COMPLETE.getMsg(newAlbumsCounter));

        // The dialog opens only when at least one release was found. An empty list means nothing
        // is shown.
        if (!releaseIdList.isEmpty())
        {
            // The dialog object is built on the calling thread, and setupDialog then runs on the
            // Swing event thread with this same list object.
            final ShowMissingTracksDialog dialog = new ShowMissingTracksDialog();
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    dialog.setupDialog(releaseIdList);
                }
            });
        }
    }

    /**
     * Not supported by this task
     *
     * @throws java.lang.UnsupportedOperationException
     */
    public final void matchData()
    {
        // This task only works through updateData.
        throw new java.lang.UnsupportedOperationException();
    }

    protected void setProgressDialog()
    {
        // Supplies the progress dialog with find-missing-tracks labels; updateData sets its
        // maximum and advances it.
        progressDialog = new FindMissingTracksProgressDialog(this);
    }

    /**
     *
     * Wrapper to hold a Release and those that are still missing from it , and those that are on the filesystem
     */
    public static class ReleaseAndMissingTracks
    {
        private Release release;
        private List<Track> missingTracks;
        private List<Track> matchingTracks;

        /**
         * The lists are stored by reference, so later changes by the caller show through the
         * getters.
         */
        public ReleaseAndMissingTracks(Release release, List<Track> missingTracks, List<Track> matchingTracks)
        {
            this.setRelease(release);
            this.setMissingTracks(missingTracks);
            this.setMatchingTracks(matchingTracks);
        }

        public Release getRelease()
        {
            return release;
        }

        public void setRelease(Release release)
        {
            this.release = release;
        }

        public List<Track> getMissingTracks()
        {
            return missingTracks;
        }

        public List<Track> getMatchingTracks()
        {
            return matchingTracks;
        }

        public void setMissingTracks(List<Track> missingTracks)
        {
            this.missingTracks = missingTracks;
        }

        public void setMatchingTracks(List<Track> matchingTracks)
        {
            this.matchingTracks= matchingTracks;
        }
    }

    /**
     * A progress dialog that only supplies the find-missing-tracks title and notes to the shared
     * record-by-record dialog.
     */
    static class FindMissingTracksProgressDialog extends RecordByRecordAnalyserProgressDialog
    {
        public FindMissingTracksProgressDialog(FindMissingAlbumTracks analyser)
        {
            super(analyser, TextLabel.PROGRESSMONITOR_FIND_MISSING_TRACKS_TITLE.getMsg(), false,
                TextLabel.PROGRESSMONITOR_FIND_MISSING_TRACKS_STARTNOTE.getMsg(),
                TextLabel.PROGRESSMONITOR_FIND_MISSING_TRACKS_NOTE.getMsg(),
                TextLabel.PROGRESSMONITOR_FIND_MISSING_TRACKS_PROGRESSNOTE.getMsg());
        }
    }
}
