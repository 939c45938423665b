/*
 * Updates one group of songs that share a MusicBrainz release id;
 * UpdateFromMusicBrainzIds.createTasks builds these groups and submits each one as a task to a
 * shared two-thread pool. call looks up the release through ReleaseCache, picks artwork unless the
 * embed preference forbids it, and maps each song to a release track. It then writes the release
 * data into the mapped songs and applies Discogs data when a song holds a Discogs release URL.
 * Finally it queues a GUI record replacement per matched song, while the shared stats object and
 * progress counters are advanced per song.
 */
package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.JaikozThreadFactory;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.ImageData;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.exception.JaikozException;
import com.bravaza.jaikoz.exception.UserCancelException;
import com.bravaza.jaikoz.manipulate.autoformat.MusicBrainzOverwriteFieldOptions;
import com.bravaza.jaikoz.manipulate.classical.MovementAndWork;
import com.bravaza.jaikoz.manipulate.discogshelper.DiscogsUpdate;
import com.bravaza.jaikoz.manipulate.matchinghelper.MatchKey;
import com.bravaza.jaikoz.manipulate.matchinghelper.ReleaseCache;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.MusicBrainzUpdateSong;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.MusicBrainzValidation;
import com.bravaza.jaikoz.settings.UserProperties;
import com.bravaza.jaikoz.track.TrackWithTrackDiscTotals;
import com.bravaza.musicschema.Medium;
import com.bravaza.musicschema.Release;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;

/**
 * Process a group of files that all have the same musicbrainz releaseId
 * <p/>
 * It queries MusicBrainz and then populates all the files at one time rather than one by one
 */
class UpdateGroupFromMusicBrainzIdsWorker extends TaskWorker
{
    /**
     * This pool is static, so every instance and every run shares it; getExecutorService rebuilds
     * it when it is null or has been shut down.
     */
    private static ExecutorService executorService;

    /**
     * Holds the release Ids for the songs in this group
     */
    private String releaseId;

    /**
     * Holds the songs to process
     */
    private List<MetadataChangedWrapper> songs;

    private static void initExecutorService()
    {
        // At most two release groups are processed at the same time.
        int workerSize = 2;
        executorService = Executors.newFixedThreadPool(workerSize, new JaikozThreadFactory("UpdateFromMusicbrainz_Worker"));
    }

    public static CompletionService<Boolean> getCompletionService()
    {
        // A new completion service is made on each call but wraps the same pool, so a caller only
        // receives results of the tasks it submitted through its own service.
        CompletionService<Boolean> completionService = new ExecutorCompletionService<Boolean>(getExecutorService());
        return completionService;
    }

    /**
     * Return the Executor Service Worker Thread Pool that will be used to populated with Tasks
     *
     * @return
     */
    private static ExecutorService getExecutorService()
    {
        if (executorService == null || executorService.isShutdown())
        {
            initExecutorService();
        }
        return executorService;
    }

    /**
     * Create Task
     *
     * @param analyser
     * @param stats
     * @param releaseId
     * @param songs
     */

    public UpdateGroupFromMusicBrainzIdsWorker(Analyser analyser, AnalysisStats stats, String releaseId, List<MetadataChangedWrapper> songs)
    {
        super(analyser, stats);
        this.releaseId = releaseId;
        this.songs = songs;
    }

    /**
     * Find the tracks which correspond to the songs for an existing MUSICBRAINZ Release
     *
     * @param songs
     * @param release
     * @return
     * @throws com.bravaza.jaikoz.exception.JaikozException
     *
     */
    public LinkedHashMap<MetadataChangedWrapper, Medium.TrackList.Track> mapSongsToTracksForExistingMusicBrainzId(List<MetadataChangedWrapper> songs, Release release) throws JaikozException
    {
        // The LinkedHashMap keeps the input order of songs, so the later update and GUI refresh
        // follow the original list order.
        LinkedHashMap<MetadataChangedWrapper, Medium.TrackList.Track> songTracksMap = new LinkedHashMap<MetadataChangedWrapper, Medium.TrackList.Track>();
        for (MetadataChangedWrapper song : songs)
        {
            Medium.TrackList.Track track = null;
            String trackId = song.getFieldValueOrEmptyString(JaikozFieldName.MUSICBRAINZ_RELEASE_TRACK_ID.ordinal());
            String recordingId = song.getFieldValueOrEmptyString(JaikozFieldName.MUSICBRAINZ_RECORDING_ID.ordinal());
            // The track id takes priority; the recording id is consulted only when the track id is
            // not in valid MusicBrainz format.
            if (MusicBrainzValidation.isMusicBrainzIdValidFormat(trackId))
            {
                track = TrackWithTrackDiscTotals.findTrackOnlyByTrackId(release, trackId);
            }
            else if (MusicBrainzValidation.isMusicBrainzIdValidFormat(recordingId))
            {
                track = TrackWithTrackDiscTotals.findTrackOnlyByRecordingId(release, recordingId);
            }
            // A song with no matching track is logged and left out of the map, so call neither
            // updates it nor counts it as processed or successful.
            if (track != null)
            {
                songTracksMap.put(song, track);
            }
            else
            {
                MainWindow.logger.severe("No map between song:" + song.getFile().getPath() + " release:" + release.getId());
                MainWindow.userInfoLogger.severe("No map between song:" + song.getFile().getPath() + " release:" + release.getId());
            }
        }
        return songTracksMap;
    }

    /**
     * The tasks to be performed
     */
    public Boolean call() throws JaikozException
    {
        // With no release, every song in the group is counted as unmatched and processed, progress
        // is advanced once per song, and the task still returns true.
        Release release = ReleaseCache.getOrAdd(releaseId);
        if (release == null)
        {
            for (MetadataChangedWrapper song : songs)
            {
                stats.incUnableToMatchIds();
                incProgress();
                stats.incProcessedIds();
            }
            return true;
        }

        //Sort out Artwork
        Set songSet = new HashSet();
        songSet.addAll(songs);
        // The stored embed-artwork preference is used as an ordinal into
        // MusicBrainzOverwriteFieldOptions; OVERWRITE_NEVER skips the artwork search and leaves im
        // null.
        MusicBrainzOverwriteFieldOptions option = MusicBrainzOverwriteFieldOptions.values()[UserProperties.getInst().getEmbedArtwork()];
        ImageData im = null;
        if (option != MusicBrainzOverwriteFieldOptions.OVERWRITE_NEVER)
        {
            im = MusicBrainzUpdateSong.findBestArtwork(songSet, release);
        }
        String releasePrependClassical = "";
        Map<String, MovementAndWork> trackIdToMovementWorkMap = null;
        LinkedHashMap<MetadataChangedWrapper, Medium.TrackList.Track> songsTrackMap = null;
        try
        {
            songsTrackMap = mapSongsToTracksForExistingMusicBrainzId(songs, release);
        }
        catch (UserCancelException uce)
        {
            // A cancellation adds one unmatched count for the whole group, sets analyser.stopTask
            // and leaves the other songs uncounted.
            MainWindow.logger.config("Worker Thread has received Cancellation Exception:" + uce.getMessage());
            stats.incUnableToMatchIds();
            analyser.stopTask = true;
            return false;
        }
        catch (JaikozException je)
        {
            // This path logs only and changes no counters or progress.
            MainWindow.userInfoLogger.log(Level.SEVERE, "Unable to match songs to release:" + releaseId + " because of:" + je.getMessage());
            MainWindow.logger.log(Level.SEVERE, "Unable to match songs to release:" + releaseId + " because of:" + je.getMessage(), je);
            return false;
        }
        catch (RuntimeException e)
        {
            //We dont want to kill the whole process if a single call fails, so we catch
            MainWindow.userInfoLogger.log(Level.SEVERE, "Unable to match songs to release:" + releaseId + " because of:" + e.getMessage());
            // A runtime failure is treated like a missing release, counting each song as unmatched
            // and processed, except that the task returns false.
            MainWindow.logger.log(Level.SEVERE, "Unable to match songs to release:" + releaseId + " because of:" + e.getMessage(), e);
            for (MetadataChangedWrapper song : songs)
            {
                stats.incUnableToMatchIds();
                incProgress();
                stats.incProcessedIds();
            }
            return false;
        }
        // Only the songs mapped to a track are updated, using im, which is null when artwork was
        // skipped or none was found.
        new MusicBrainzUpdateSong().updateSongsFromMusicBrainz(songsTrackMap, release, im);

        //See if we also have a discogs release, taken from the discogs release site url
        String discogsReleaseId = null;
        if(UserProperties.getInst().isUseDiscogs())
        {
            for(MetadataChangedWrapper next : songsTrackMap.keySet())
            {
                // The first song with a populated Discogs release URL decides the Discogs id for
                // the whole group, and the loop then stops.
                if(next.isCellPopulated(JaikozFieldName.URL_DISCOGS_RELEASE_SITE.ordinal()))
                {
                    String releaseOrMaster = next.getFieldValueOrEmptyString(JaikozFieldName.URL_DISCOGS_RELEASE_SITE);
                    discogsReleaseId = DiscogsUpdate.parseReleaseId(releaseOrMaster);
                    break;
                }
            }
            // A null result from parseReleaseId means no usable Discogs id, so the Discogs step is
            // skipped.
            if(discogsReleaseId != null)
            {
                // The matched songs are copied into a new HashSet and keyed by a MatchKey built
                // from the MusicBrainz release id, together with the already-fetched release.
                new DiscogsUpdate().updateMatchedToMusicBrainzSongsFromDiscogs(new MatchKey(release.getId()),new HashSet<MetadataChangedWrapper>(songsTrackMap.keySet()),discogsReleaseId,release);
            }

        }

        //Update the GUI for each matched song
        for (MetadataChangedWrapper next : songsTrackMap.keySet())
        {
            // Each matched song counts as one success and one processed id and advances both the
            // analyser's dialog and this worker's progress.
            stats.incSuccessfulIds();
            analyser.getProgressDialog().incProgress();
            // The table update for the song is handed to ReplaceRecordGUI's executor instead of
            // being done on this worker thread.
            ReplaceRecordGUI.getExecutorService().submit(new ReplaceRecordGUI(next, false, null, false));
            incProgress();
            stats.incProcessedIds();
        }
        // The task returns true even when some songs in the group found no track.
        return true;
    }


}
