/*
 * Base for callable workers that match one group of songs, identified by a MatchKey, against a
 * music server, sharing the analyser, stats and song list given at construction. It also provides
 * duplicate detection. Songs are bucketed by a key plus a duration band: first by AcoustId, then
 * the survivors by title. If neither pass finds a duplicate, every song is bucketed again by
 * filename. Subclasses supply call().
 */
package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.TrackDurationCell;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.manipulate.matchinghelper.MatchKey;
import com.bravaza.musicschema.Release;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

public abstract class CorrectFromMusicServerWorker implements Callable<Boolean>
{
    protected CancelableTask analyser;
    protected AnalysisStats stats;
    protected MatchKey matchKey;
    protected List<MetadataChangedWrapper> songs;

    //Cache of known Releases to save repeated lookups
    protected Map<String, Release> cachedReleases = new HashMap<String, Release>();

    public CorrectFromMusicServerWorker(CancelableTask analyser, AnalysisStats stats, MatchKey matchKey, List<MetadataChangedWrapper> songs)
    {
        this.analyser = analyser;
        this.stats = stats;
        this.matchKey = matchKey;
        this.songs = songs;
        // Records the grouping flags and group size in the log each time a worker is built.
        MainWindow.logger.severe("Grouping:" + matchKey.getMatchKeyAndCounter() + ":IsFM:" + matchKey.isFolderMatch()+ ":IsMM:" + matchKey.isMetadataMatch() +":IsNM:" + matchKey.isNoMetadataMatch()+ ":IsRF:" + matchKey.isRandomFolder() +":"+songs.size());
    }

    /**
     * Gives each non-empty key a duration band, so equal keys with clearly different lengths stay
     * distinct. The first song for a key goes into map, later ones go to dups, and songs with an
     * empty key go to nokey. For example, key "abc" at 245s becomes "abc:24", at 249s also
     * "abc:24" (a duplicate), and at 251s "abc:25".
     */
    protected void calcDups(MetadataChangedWrapper song, String key, HashMap<String, MetadataChangedWrapper> map, List<MetadataChangedWrapper> dups, List<MetadataChangedWrapper> nokey)
    {
        if (!key.isEmpty())
        {
            //Differentiate by duration to avoid throwing out different versions
            String durationBands = "";
            try
            {
                long duration = ((TrackDurationCell) song.getCell(JaikozFieldName.AUDIOTAGNAME_MPEG_TRACK_LENGTH.ordinal())).getValueInSeconds();
                // Integer division gives 10-second bands. If the length fails to parse,
                // durationBands stays empty and the key ends with a bare ":".
                long quantizedDuration = duration / 10;
                durationBands = String.valueOf(quantizedDuration);
            }
            catch (NumberFormatException nfe)
            {

            }
            key += ":" + durationBands;

            if (!map.containsKey(key))
            {
                map.put(key, song);
            }
            else
            {
                MainWindow.logger.severe("Duplicate Key:" + song.getRecNo() + ":" + song.getFieldValueOrEmptyString(JaikozFieldName.TITLE) + ":" + key);
                dups.add(song);
            }
        }
        else
        {
            nokey.add(song);
        }
    }

    /**
     * dups accumulates across the first two passes, while map and nokey are reset between them.
     * Callers read the three collections afterwards as the result.
     */
    protected void lookForDuplicates(List<MetadataChangedWrapper> songs, HashMap<String, MetadataChangedWrapper> map, List<MetadataChangedWrapper> dups, List<MetadataChangedWrapper> nokey)
    {
        //Try and match on AcousticId if available
        MainWindow.logger.severe(matchKey.getMatchKeyAndCounter() + ":Checking for Duplicates in " + songs.size() + " songs");
        for (MetadataChangedWrapper song : songs)
        {
            String fp = song.getFieldValueOrEmptyString(JaikozFieldName.ACOUSTID_ID);
            calcDups(song, fp, map, dups, nokey);
        }

        //Create list of relevant songs for next pass
        Set<MetadataChangedWrapper> songsNotYetDups = new HashSet<MetadataChangedWrapper>();
        // Only the first song of each AcoustId key, plus songs without an AcoustId, go on to the
        // title pass. Songs already marked as duplicates stay in dups and are not rechecked.
        songsNotYetDups.addAll(map.values());
        songsNotYetDups.addAll(nokey);

        //Reset collection
        map.clear();
        nokey.clear();

        //Try with Track Title
        for (MetadataChangedWrapper song : songsNotYetDups)
        {
            String trackName = song.getFieldValueOrEmptyString(JaikozFieldName.TITLE);
            calcDups(song, trackName, map, dups, nokey);
        }

        //Use filename (without number)
        if (dups.size() == 0)
        {
            // This pass runs only when neither earlier pass found a duplicate. It clears all three
            // collections and starts again from the full song list, so the final result reflects
            // filenames alone.
            nokey.clear();
            map.clear();
            dups.clear();

            for (MetadataChangedWrapper song : songs)
            {
                //Strip suffix
                int startOfSuffix = song.getFile().getName().lastIndexOf('.');
                // Drops the extension using the last dot in the name.
                String start = song.getFile().getName().substring(0, startOfSuffix);

                //Calculate start of filename without embedded number since this may well duplicate with a file with a different embedded number
                start = start.replaceAll("\\([0-9]+\\)$", "").toLowerCase();
                calcDups(song, start, map, dups, nokey);
            }
        }

    }
}
