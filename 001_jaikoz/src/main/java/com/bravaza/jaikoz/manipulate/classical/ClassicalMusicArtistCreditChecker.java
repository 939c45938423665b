/*
 * Scores how well a song's artist field matches the artist credit of a track on a release, where
 * the field may list several people. scoreArtistCredit gets the combined credit, lowercases the
 * song field and splits it into parts. It then runs two scorers that differ only in which name of
 * each credited artist they compare with: the untranslated name or the translated one. Each scorer
 * builds a table of parts by credited artists, keeps each part's best score and averages those.
 * The larger of the two averages is returned.
 */
package com.bravaza.jaikoz.manipulate.classical;

import com.google.common.collect.Table;
import com.google.common.collect.TreeBasedTable;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.manipulate.matchinghelper.ArtistCreditHelper;
import com.bravaza.jaikoz.manipulate.scoring.Scorer;
import com.bravaza.musicschema.ArtistCredit;
import com.bravaza.musicschema.Medium;
import com.bravaza.musicschema.NameCredit;
import com.bravaza.musicschema.Release;
import com.bravaza.songlayer.SongFieldKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;

/**
 * Score Artist Credit field based on whether it matches that on the actual Track given the release.
 * <p/>
 * May include names and conductors and orchestra names.
 */
public class ClassicalMusicArtistCreditChecker
{
    /**
     * Split a single artist credit field consisting of possibly multiple artists/conductors etc into single entries
     **/
    public static String[] splitArtistCreditIntoPeople(String artistCredit)
    {
        // Splits on colon, semicolon or comma without trimming, so "bach; karajan" gives "bach"
        // and " karajan" with its leading space. A field with no separator gives a one-element
        // array.
        return artistCredit.split("[:;,]");
    }

    /**
     * Return score indicating how well the song matches the Track given the release.
     *
     * @param track   the track
     * @param song    the song
     * @param release of which track is part
     * @return how well the song matches the track on the release
     */
    public static float scoreArtistCredit(Medium.TrackList.Track track, MetadataChangedWrapper song, Release release)
    {
        ArtistCredit rac = ArtistCreditHelper.getCombinedRecordingTrackArtistCreditForClassical(track, release);
        // A missing or empty credit is logged at SEVERE with the record number, title and release
        // id, and scores 0.
        if ((rac == null) || (rac.getNameCredit() == null) || (rac.getNameCredit().size() == 0))
        {
            MainWindow.logger.severe(song.getRecNo() + ":" + song.getFieldValueOrEmptyString(JaikozFieldName.TITLE) + ":" + release.getId() + ":NoTrackArtistToCheck");
            return 0;
        }

        String songArtist = song.getFieldValueOrEmptyString(JaikozFieldName.ARTIST).toLowerCase(Locale.UK);
        String[] original = splitArtistCreditIntoPeople(songArtist);

        float score1 = calcNameCreditArtistScore(song, original, rac);
        float score2 = calcTranslatedNameCreditArtistScore(song, original, rac);
        // On a tie the translated score is returned, which is the same value.
        if (score1 > score2)
        {
            return score1;
        }
        else
        {
            return score2;
        }
    }

    private static float calcNameCreditArtistScore(MetadataChangedWrapper song, String[] original, ArtistCredit rac)
    {
        // Rows are the song's parts and columns are the credited artists' display names. Identical
        // parts share a row and credits with the same display name share a column, so a later put
        // overwrites the earlier score in that cell.
        TreeBasedTable<String, String, Float> table = TreeBasedTable.create();

        for (String next : original)
        {
            for (NameCredit nc : rac.getNameCredit())
            {
                // The score compares the part with the untranslated name, while the column key is
                // the display name from getArtistNameFromNameCredit.
                float score = Scorer.compareValues(SongFieldKey.ARTIST.ordinal(), next, ArtistCreditHelper.getNonTranslatedArtistNameFromNameCredit(nc));
                table.put(next, ArtistCreditHelper.getArtistNameFromNameCredit(nc), score);
            }
        }
        return calculateAverageScore(findBestValuesForRows(song, table));
    }


    private static float calcTranslatedNameCreditArtistScore(MetadataChangedWrapper song, String[] original, ArtistCredit rac)
    {
        TreeBasedTable<String, String, Float> table = TreeBasedTable.create();

        for (String next : original)
        {
            for (NameCredit nc : rac.getNameCredit())
            {
                // Same as above but compares with the translated name, so a credit stored in
                // another script can still score well.
                float score = Scorer.compareValues(SongFieldKey.ARTIST.ordinal(), next, ArtistCreditHelper.getTranslatedArtistNameFromNameCredit(nc));
                table.put(next, ArtistCreditHelper.getArtistNameFromNameCredit(nc), score);
            }
        }
        return calculateAverageScore(findBestValuesForRows(song, table));
    }

    /**
     * Calculate average of the scores
     */
    private static float calculateAverageScore(List<Float> scores)
    {
        // Example: best scores of 0.9 and 0.8 give 1.7 / 2 = 0.85. An empty list gives 0 / 0,
        // which is NaN in float arithmetic.
        float totalScore = 0.0f;
        for (Float score : scores)
        {
            totalScore = totalScore + score;
        }
        return totalScore / scores.size();
    }

    private static List<Float> findBestValuesForRows(MetadataChangedWrapper song, Table<String, String, Float> table)
    {
        List<Float> scores = new ArrayList<Float>();
        // The tree-based table returns rows in sorted order, so scores and log lines follow the
        // alphabetical order of the parts.
        for (String next : table.rowKeySet())
        {
            Map<String, Float> results = table.row(next);
            ArrayList<Float> scoresAsList = new ArrayList<Float>(results.values());
            // Sorted ascending, so the last element is the row's highest score. Every row has at
            // least one cell, because each part is put against every name credit.
            Collections.sort(scoresAsList);
            scores.add(scoresAsList.get(scoresAsList.size() - 1));
            if (MainWindow.logger.isLoggable(Level.FINE))
            {
                // The debug line shows the record number, the part, and every credited name with
                // its score.
                StringBuilder sb = new StringBuilder(song.getRecNo() + "::acc::" + next);
                for (Map.Entry<String, Float> entry : results.entrySet())
                {
                    sb.append("::" + entry.getKey() + "::" + String.valueOf(entry.getValue()));
                }
                sb.append("\n");
                MainWindow.logger.fine(sb.toString());
            }
        }
        return scores;
    }
}
