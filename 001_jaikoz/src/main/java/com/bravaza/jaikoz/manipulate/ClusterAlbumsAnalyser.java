/*
 * Clusters a track list so that tracks with the same album and artist but different MusicBrainz
 * release ids end up on a single release. Rows are grouped first by album and artist, then by
 * release id. For each album spread over several releases, every release is loaded into
 * ReleaseCache, and title matches are counted to find the release that covers the most tracks.
 * Tracks from the other releases are then copied onto that release, and the copies are handed to
 * the Swing thread to replace the old rows. Entry is through run in standalone mode or
 * runFromAutoCorrecter; both end in doGroupAnalysis, which reads the shared tags, progressDialog
 * and stopTask state.
 */
package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.AbstractWrapper;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.data.MetadataWrapper;
import com.bravaza.jaikoz.manipulate.autoformat.RecordByRecordAnalyserProgressDialog;
import com.bravaza.jaikoz.manipulate.autoformat.TrackFormatter;
import com.bravaza.jaikoz.manipulate.musicbrainz.Release;
import com.bravaza.jaikoz.manipulate.musicbrainz.Track;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.MusicBrainzProperties;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.OnlineDatabaseMetaDataQueryFactory;
import com.bravaza.jaikoz.preferences.Musicbrainz;
import com.bravaza.jaikoz.settings.Task;
import com.bravaza.jaikoz.settings.UserPreferences;
import com.bravaza.jaikoz.sound.Sound;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Level;

import javax.swing.SwingUtilities;

/**
 * Once we have selected the duplferent tracks that should be on an album cluster the albums
 */
public final class ClusterAlbumsAnalyser
        extends ColumnAnalyser
{

    private volatile boolean isErrorShown = false;

    /**
     * Whether to analyse selected records or all records
     */
    private boolean isSelectedRecords;

    /**
     * @param isActivatedFromRowHeader true if activated from Row Header
     */
    public ClusterAlbumsAnalyser(MainWindow start, boolean isSelectedRecords, boolean isActivatedFromRowHeader)
    {
        // The filename column is passed to the superclass as this analyser's column. The tag list
        // is null here because run fills tags from getRows.
        super(start, null, JaikozFieldName.FILENAME.ordinal());
        this.isSelectedRecords = isSelectedRecords;
        this.isActivatedFromRowHeader = isActivatedFromRowHeader;
    }

    /**
     * Used by the auto correcter with a ready-made tag list. isSelectedRecords keeps its default
     * of false, which is later passed to getRows when the after-clustering counts are taken.
     */
    public ClusterAlbumsAnalyser(MainWindow start, List<MetadataWrapper> tags)
    {
        super(start, tags, JaikozFieldName.FILENAME.ordinal());
    }

    /**
     * Used when run in standalone mode
     */
    @Override
    public final void run()
    {
        // Rows must be loaded before mapping, because both the progress maximum and
        // doGroupAnalysis read the tags field.
        tags = getRows(isSelectedRecords);

        // This grouping is used only to size the progress bar. doGroupAnalysis builds the same map
        // again, and increments progress once per album key, so the maximum matches the number of
        // increments.
        Map<AlbumArtistKey, Map<String, List<MetadataWrapper>>> albumNameToWrapperMap = mapAlbumsToTracks(tags);
        progressDialog.setMaximum(albumNameToWrapperMap.size());
        analyseData();
        Sound.getInstance().playTaskCompleteSound();
    }

    /**
     * Can be run as part of auto corecter
     */
    @Override
    public void runFromAutoCorrecter(AutoCorrecter.AutoCorrecterProgressDialog autoDialog, Task task)
    {
        // A dialog of this class's own type is created first, so it can be sized and passed to the
        // auto correcter before the auto correcter's dialog takes over.
        setProgressDialog();

        Map<AlbumArtistKey, Map<String, List<MetadataWrapper>>> albumNameToWrapperMap = mapAlbumsToTracks(tags);
        progressDialog.setMaximum(albumNameToWrapperMap.size());
        autoDialog.nextTask(task, progressDialog);
        // From here on, incProgress in doGroupAnalysis advances the auto correcter's combined
        // dialog rather than the one created above.
        progressDialog = autoDialog;
        analyseData();
    }

    /**
     * Do calculation
     */
    @Override
    public final void analyseData()
    {
        doGroupAnalysis(tags);
    }

    /**
     * Map key that treats two rows as the same album when both the album text and the artist text
     * are equal. Because it is an inner class, each instance is tied to an enclosing analyser.
     */
    class AlbumArtistKey
    {
        /**
         * Seed and multiplier for hashCode.
         */
        public static final int HASH_TOTAL = 17;
        public static final int HASH_CONSTANT = 37;

        public String album;

        public String artist;

        public AlbumArtistKey(String album, String artist)
        {
            this.album = album;
            this.artist = artist;
        }

        @Override
        public boolean equals(Object obj)
        {
            if (obj == null)
            {
                return false;
            }
            // Both fields are compared with String.equals, so they must be non-null. Every
            // construction in this class passes a value from getCellStringValueOrEmptyString or an
            // empty literal.
            if ((obj instanceof AlbumArtistKey && (((AlbumArtistKey) obj).artist.equals(artist)) && (((AlbumArtistKey) obj).album.equals(album))))
            {
                return true;
            }
            return false;
        }

        @Override
        public int hashCode()
        {
            // Starts from 17*37 = 629 plus the artist hash. For example, if both hashes were 0,
            // this line gives 629.
            int hashcode = HASH_TOTAL * HASH_CONSTANT + artist.hashCode();
            // Adds the running value times 37 plus the album hash, which gives 38 times the
            // previous value plus the album hash. With both hashes 0 that is 629*38 = 23902. Equal
            // keys always give equal values, as LinkedHashMap lookups require.
            hashcode += hashcode * HASH_CONSTANT + album.hashCode();
            return hashcode;
        }
    }

    /**
     * Map by AlbumName then if exists the Release ID i.e
     * <p/>
     * albumName:Best Of:
     * albumArtist:Prince:
     * releaseId:0123456789
     * <p/>
     * list of wrappers
     *
     * @param wrappers
     */
    private Map<AlbumArtistKey, Map<String, List<MetadataWrapper>>> mapAlbumsToTracks(List<MetadataWrapper> wrappers)
    {
        // LinkedHashMap keeps album keys and release ids in the order rows are first seen. This
        // fixes the processing order and decides which release wins a tie later.
        Map<AlbumArtistKey, Map<String, List<MetadataWrapper>>> albumNameToWrapperMap = new LinkedHashMap<AlbumArtistKey, Map<String, List<MetadataWrapper>>>();
        for (MetadataWrapper wrapper : wrappers)
        {
            String album = wrapper.getCellStringValueOrEmptyString(JaikozFieldName.ALBUM.ordinal());
            String releaseId = wrapper.getCellStringValueOrEmptyString(JaikozFieldName.MUSICBRAINZ_RELEASEID.ordinal());
            // Rows missing either an album or a release id are left out entirely, so they are
            // never clustered or counted.
            if ((album.length() > 0) && (releaseId.length() > 0))
            {
                String artist = wrapper.getCellStringValueOrEmptyString(JaikozFieldName.ARTIST.ordinal());
                String albumartist = wrapper.getCellStringValueOrEmptyString(JaikozFieldName.ALBUM_ARTIST.ordinal());

                AlbumArtistKey albumArtistKey;
                // The album artist takes precedence over the track artist. When both are empty,
                // the empty string is used so that the key is still non-null.
                if (albumartist.length() > 0)
                {
                    albumArtistKey = new AlbumArtistKey(album, albumartist);
                }
                else if (artist.length() > 0)
                {
                    albumArtistKey = new AlbumArtistKey(album, artist);
                }
                else
                {
                    albumArtistKey = new AlbumArtistKey(album, "");
                }

                // A first row creates both the inner map and its list. Later rows with the same
                // key and release id are appended, which preserves row order inside each release
                // group.
                if (albumNameToWrapperMap.containsKey(albumArtistKey))
                {
                    Map<String, List<MetadataWrapper>> albumMetaMap = albumNameToWrapperMap.get(albumArtistKey);
                    if (albumMetaMap.containsKey(releaseId))
                    {
                        albumMetaMap.get(releaseId).add(wrapper);
                    }
                    else
                    {
                        List<MetadataWrapper> subwrappers = new ArrayList<MetadataWrapper>();
                        subwrappers.add(wrapper);
                        albumMetaMap.put(releaseId, subwrappers);
                    }
                }
                else
                {
                    Map<String, List<MetadataWrapper>> albumMetaMap = new LinkedHashMap<String, List<MetadataWrapper>>();
                    List<MetadataWrapper> subwrappers = new ArrayList<MetadataWrapper>();
                    subwrappers.add(wrapper);
                    albumMetaMap.put(releaseId, subwrappers);
                    albumNameToWrapperMap.put(albumArtistKey, albumMetaMap);
                }
            }
        }

        return albumNameToWrapperMap;
    }

    /**
     * Now we have selected the track numbers, we need to update the release ids and the track ids, also other fields if not set
     *
     * @param wrappers
     */
    public void doGroupAnalysis(List<MetadataWrapper> wrappers)
    {
        // Nothing is logged or changed when the MusicBrainz settings are invalid. In that case the
        // progress dialog is never advanced.
        if (!MusicBrainzProperties.getInstanceOf().isSettingsValid())
        {
            return;
        }

        MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_STARTED_ALBUM_CLUSTERING.getMsg(wrappers.size()));

        // The query must be initialised before getQuery is called. The result is cast, so the
        // factory has to return a MusicBrainzRESTQuery here, or a ClassCastException follows.
        OnlineDatabaseMetaDataQueryFactory.getInstanceOf().initQuery();
        MusicBrainzRESTQuery metaQuery = (MusicBrainzRESTQuery) OnlineDatabaseMetaDataQueryFactory.getInstanceOf().getQuery(String.valueOf(1));
        Musicbrainz musicbrainz = UserPreferences.getPrefs().getMusicbrainz();

        Map<AlbumArtistKey, Map<String, List<MetadataWrapper>>> albumNameToWrapperMap = mapAlbumsToTracks(wrappers);

        // Total number of album and release pairs, logged so the before and after figures can be
        // compared.
        int countNumberOfReleaseIds = 0;
        for (Map<String, List<MetadataWrapper>> releaseIds : albumNameToWrapperMap.values())
        {
            countNumberOfReleaseIds += releaseIds.size();
        }
        MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_BEFORE_CLUSTERING.getMsg(albumNameToWrapperMap.size(), countNumberOfReleaseIds));

        for (AlbumArtistKey albumArtistKey : albumNameToWrapperMap.keySet())
        {
            // Progress is advanced before the stop check, so the key being stopped on is still
            // counted.
            progressDialog.incProgress();
            if (stopTask)
            {
                break;
            }

            // Albums held by a single release id have nothing to cluster and are skipped.
            if (albumNameToWrapperMap.get(albumArtistKey).size() > 1)
            {
                MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_ALBUM_SPREAD.getMsg(albumArtistKey.album, albumArtistKey.artist, albumNameToWrapperMap.get(albumArtistKey).size()));

                //Ensure these releaseIds have been loaded already if not get them now
                for (String releaseId : albumNameToWrapperMap.get(albumArtistKey).keySet())
                {
                    // Only releases not yet cached are fetched. A failed fetch is swallowed, so
                    // that release stays uncached and is left out of the scoring below.
                    if (ReleaseCache.get(releaseId) == null)
                    {
                        //Don't display errors
                        try
                        {
                            Release release = metaQuery.getReleaseForAlbumId(releaseId);
                            ReleaseCache.add(releaseId, release);
                        }
                        catch (Exception e)
                        {
                        }
                    }
                }

                // For each loaded release, holds the release's own rows plus copies of matching
                // rows from the album's other releases.
                Map<String, List<MetadataWrapper>> newReleaseIdsMap = new LinkedHashMap<String, List<MetadataWrapper>>();

                for (String releaseId : albumNameToWrapperMap.get(albumArtistKey).keySet())
                {
                    int tracksOnRelease = 0;
                    // An uncached release gets no entry here and cannot be chosen. Its rows can
                    // still be matched onto the other loaded releases, because the inner loop
                    // walks every release id.
                    if (ReleaseCache.get(releaseId) != null)
                    {
                        List<MetadataWrapper> newWrappers = new ArrayList<MetadataWrapper>();
                        Release release = ReleaseCache.get(releaseId);
                        tracksOnRelease += albumNameToWrapperMap.get(albumArtistKey).get(releaseId).size();
                        newWrappers.addAll(albumNameToWrapperMap.get(albumArtistKey).get(releaseId));

                        /*Find more tracks that match ids on the other valid releases, update the track no field because we know it is correct and may actually be changing it
                        from default of being set to the overall track number
                        but if user has selected only overwrite if already populated respect it  */
                        for (String anotherReleaseId : albumNameToWrapperMap.get(albumArtistKey).keySet())
                        {
                            // Compares references, not string contents. Both ids come from the
                            // same key set, so this only skips the release being scored against
                            // itself.
                            if (anotherReleaseId != releaseId)
                            {
                                MainWindow.logger.finest("Checking:" + albumArtistKey + ":" + releaseId + ":Values currently on:" + anotherReleaseId);

                                for (MetadataWrapper nextTrack : albumNameToWrapperMap.get(albumArtistKey).get(anotherReleaseId))
                                {
                                    int trackNo = 0;
                                    // trackNo is the 1-based position in the release's track list.
                                    // It becomes the new track number when a title matches.
                                    for (Track track : release.getTrackList().getTrack())
                                    {
                                        trackNo++;
                                        // Titles must match exactly. If one title appears at
                                        // several positions on the release, one copy is added for
                                        // each position.
                                        if (track.getTitle().equals(nextTrack.getCellStringValueOrEmptyString(JaikozFieldName.TITLE.ordinal())))
                                        {
                                            tracksOnRelease++;
                                            MainWindow.logger.finest("Found match for record:" + nextTrack.getRecNo() + ":" + nextTrack.getCellStringValueOrEmptyString(JaikozFieldName.TITLE.ordinal()) + "on release:" + releaseId);
                                            // A copy is changed rather than the row itself, so the
                                            // original stays in its group until the winning
                                            // release is chosen. The row must be a
                                            // MetadataChangedWrapper for the cast to succeed.
                                            MetadataChangedWrapper movedWrapper = new MetadataChangedWrapper((MetadataChangedWrapper) nextTrack);
                                            movedWrapper.setCellValueAndUpdateStatus(JaikozFieldName.MUSICBRAINZ_TRACK_ID, track.getId());
                                            ReleaseCache.addUse(release.getId());
                                            movedWrapper.setCellValueAndUpdateStatus(JaikozFieldName.MUSICBRAINZ_RELEASEID, release.getId());
                                            // The user's overwrite-track-number preference decides
                                            // whether the position from the release replaces the
                                            // current track number.
                                            if (doUpdate(movedWrapper, JaikozFieldName.TRACK_NO.ordinal(), musicbrainz.getOverwritetracknumber().getValue()))
                                            {
                                                movedWrapper.setCellValueAndUpdateStatus(JaikozFieldName.TRACK_NO, TrackFormatter.getInstanceOf().formatValue(String.valueOf(trackNo)));
                                            }
                                            // Artist, disc id, release event, type and status,
                                            // relationship and cover art fields are all filled
                                            // from the chosen release.
                                            metaQuery.updateTagReleaseArtistInfo(release, movedWrapper);
                                            metaQuery.updateTagReleaseDiscId(release, movedWrapper);
                                            metaQuery.updateTagReleaseEvent(release, movedWrapper);
                                            metaQuery.updateTagReleaseTypeAndStatusEvent(release, movedWrapper);
                                            metaQuery.updateTagReleaseAdvancedRelationships(release, movedWrapper);
                                            metaQuery.updateTagReleaseCoverArt(release, movedWrapper);
                                            newWrappers.add(movedWrapper);
                                        }
                                    }
                                }
                            }
                        }
                        MainWindow.logger.finest("Checking:" + albumArtistKey + ":" + releaseId + ":" + "Total Tracks Found:" + tracksOnRelease);
                        newReleaseIdsMap.put(releaseId, newWrappers);
                    }
                }

                // Groups release ids by the size of their combined list. TreeMap sorting lets
                // lastKey give the largest count.
                TreeMap<Integer, List<String>> trackCountReleaseIdMap = new TreeMap<Integer, List<String>>();
                for (String releaseId : newReleaseIdsMap.keySet())
                {
                    int size = newReleaseIdsMap.get(releaseId).size();
                    if (trackCountReleaseIdMap.containsKey(size))
                    {
                        trackCountReleaseIdMap.get(size).add(releaseId);
                    }
                    else
                    {
                        List<String> releaseIds = new ArrayList<String>();
                        releaseIds.add(releaseId);
                        trackCountReleaseIdMap.put(size, releaseIds);
                    }
                }

                //None of the releases could be loaded, so nothing to cluster for this album
                if (trackCountReleaseIdMap.isEmpty())
                {
                    continue;
                }

                //Now we have map of count of tracks to releaseid, we know now which one we should update with
                String releaseIdToUpdate;
                // Worked example: release A holds 3 rows and gains 2 matches from B, giving 5;
                // release B holds 5 rows and gains 1 from A, giving 6. B wins outright. If both
                // reached 6, the tie branch below would run instead.
                if (trackCountReleaseIdMap.get(trackCountReleaseIdMap.lastKey()).size() > 1)
                {
                    //More than one with same number of tracks, so determine which one has more actual tracks on, so\we are likely to confirm
                    //that it is the correct release
                    int mostTracksToStartWith = 0;
                    // Ties go to the release that already held the most rows. Because the
                    // comparison is strictly greater, an equal count keeps the earlier release in
                    // map order. Every group holds at least one row, so a release id is always
                    // chosen.
                    releaseIdToUpdate = "";
                    for (String releaseIdToCheck : trackCountReleaseIdMap.get(trackCountReleaseIdMap.lastKey()))
                    {
                        if (albumNameToWrapperMap.get(albumArtistKey).get(releaseIdToCheck).size() > mostTracksToStartWith)
                        {
                            mostTracksToStartWith = albumNameToWrapperMap.get(albumArtistKey).get(releaseIdToCheck).size();
                            releaseIdToUpdate = releaseIdToCheck;
                        }
                    }
                }
                else
                {
                    releaseIdToUpdate = trackCountReleaseIdMap.get(trackCountReleaseIdMap.lastKey()).get(0);
                }

                //Now copy across ids
                for (MetadataWrapper wrapper : newReleaseIdsMap.get(releaseIdToUpdate))
                {
                    // Rows already on the winning release are not touched. Only the copies made
                    // from other releases are reported and replaced.
                    if (!albumNameToWrapperMap.get(albumArtistKey).get(releaseIdToUpdate).contains(wrapper))
                    {
                        MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_MOVED_TRACK_TO_CLUSTER.getMsg(wrapper.getRecNo(), releaseIdToUpdate));
                        updatedRecordNos.add(wrapper.getRecNo());
                        // The replacement is queued on the Swing event thread, so it may not have
                        // happened yet when the rows are re-read below.
                        SwingUtilities.invokeLater(new ReplaceRecordGUI((MetadataChangedWrapper) wrapper));
                    }
                }
            }
        }

        //We might have removed and entire key, but this is important information so show a
        //count of clusters and releases before and after
        wrappers = getRows(isSelectedRecords);
        // The rows are re-read and regrouped from scratch, because clustering may have removed
        // whole release groups or album keys.
        albumNameToWrapperMap = mapAlbumsToTracks(wrappers);
        countNumberOfReleaseIds = 0;
        for (Map<String, List<MetadataWrapper>> releaseIds : albumNameToWrapperMap.values())
        {
            countNumberOfReleaseIds += releaseIds.size();
        }
        MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_AFTER_CLUSTERING.getMsg(albumNameToWrapperMap.size(), countNumberOfReleaseIds));
        MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_COMPLETED_ALBUM_CLUSTERING.getMsg(wrappers.size()));
    }


    /**
     * Test if we should should save the field
     */
    private boolean doUpdate(AbstractWrapper wrapper, Integer cellIndex, Integer userSetting)
    {
        // Setting 0 always overwrites, 2 never overwrites, and 1 writes only into an empty cell.
        // Any other value throws a RuntimeException.
        if (userSetting == 0)
        {
            return true;
        }
        else if(userSetting == 2)
        {
            return false;
        }
        else if (userSetting == 1)
        {
            return !wrapper.isCellPopulated(cellIndex);
        }
        else
        {
            //should never happen
            throw new RuntimeException("Invalid setting passed to doUpdate:"+userSetting+":cellIndex:"+cellIndex);
        }
    }

    /**
     * A counter that only changes through the synchronized increment below.
     */
    private volatile int successfulIds = 0;

    public synchronized void incSuccessfulIds()
    {
        successfulIds++;
    }

    private volatile int unableToMatchIds = 0;

    public synchronized void incUnableToMatchIds()
    {
        unableToMatchIds++;
    }

    /**
     * This method is not implemented just use the analyseData method
     */
    @Override
    public final void matchData()
            throws UnsupportedOperationException
    {
        // Callers must use analyseData. This analyser has no separate matching stage.
        throw new UnsupportedOperationException();
    }

    /**
     * Create to display data in panel
     */
    @Override
    protected void setProgressDialog()
    {
        // Builds the clustering dialog, which runFromAutoCorrecter later replaces with the auto
        // correcter's dialog.
        progressDialog = new ProgressDialog(this);
    }

    /**
     * Give stages a name
     */
    private static class ProgressDialog extends RecordByRecordAnalyserProgressDialog
    {

        /**
         * Supplies the title and the start, stage and progress notes for album clustering. The
         * boolean argument is passed to the superclass as false.
         */
        public ProgressDialog(ClusterAlbumsAnalyser analyser)
        {
            super(analyser,
                    TextLabel.PROGRESSMONITOR_CLUSTERRELEASES_TITLE.getMsg(),
                    false,
                    TextLabel.PROGRESSMONITOR_CLUSTERRELEASES_STARTNOTE.getMsg(),
                    TextLabel.PROGRESSMONITOR_CLUSTERRELEASES_NOTE.getMsg(),
                    TextLabel.PROGRESSMONITOR_CLUSTERRELEASES_PROGRESSNOTE.getMsg()
            );
        }
    }

    public static final String IDENT = "$Id: ClusterAlbumsAnalyser.java,v 1.4 2008/03/18 09:35:51 devuser Exp $";
}
