/*
 * Runs each Discogs menu job on songs loaded from the first Discogs release in StandInData. The
 * helper runOnRelease loads the songs, starts the job, answers any prompts and checks every row.
 * Tests that change settings or the shared release data restore them and empty the cache in
 * finally, so later tests see the original release.
 */
package com.bravaza.jaikoz.remote;

import static com.bravaza.jaikoz.remote.StandInFixture.value;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bravaza.jaikoz.JaikozThreadGroup;
import com.bravaza.jaikoz.MainWindowFixture;
import com.bravaza.jaikoz.action.CorrectFromDiscogsAction;
import com.bravaza.jaikoz.action.MatchSongsFromDiscogsAction;
import com.bravaza.jaikoz.action.MatchSongsFromDiscogsByBarcodeAction;
import com.bravaza.jaikoz.action.MatchSongsFromDiscogsByCatnoAction;
import com.bravaza.jaikoz.action.MatchSongsFromDiscogsByReleaseIdAction;
import com.bravaza.jaikoz.action.UpdateTagDataFromDiscogs;
import com.bravaza.jaikoz.celldata.ImageCell;
import com.bravaza.jaikoz.data.AudioDataModel;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.db.Db;
import com.bravaza.jaikoz.manipulate.autoformat.ReplaceOrAddFieldOptions;
import com.bravaza.jaikoz.manipulate.discogshelper.DiscogsGenreSourceOptions;
import com.bravaza.jaikoz.settings.UserProperties;
import com.bravaza.musicschema.Release;
import com.bravaza.standin.StandInData;

import java.io.File;
import java.nio.file.Path;
import java.util.List;

import javax.swing.Action;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The Discogs jobs, run from their menu items on songs loaded in the main window, against the stand-in server's Discogs
 * release.
 */
class DiscogsJobsTest
{
    @AfterEach
    void release()
    {
        // Undoes the server setup after each test.
        StandInFixture.release();
    }

    /**
     * Loads the release's songs, tagged or not, runs the job on them and checks that each row has the release, its
     * track's title and the release's front cover (the image service's blank, as wide as the release's data says)
     *
     * @return the songs
     */
    private static File[] runOnRelease(boolean tagged, Path dir, Class<? extends Action> job, String thread, String... answers)
            throws Exception
    {
        // The server is opened for each run, and release closes it again.
        StandInFixture.open();
        Release release = StandInData.get().discogsReleases().get(0);
        // The row count before loading is the index of the first new row.
        int first = AudioDataModel.getInstance().getRowCount();
        File[] songs = StandInFixture.mp3s(release, dir, tagged);
        MainWindowFixture.load(songs);
        // The update job works from the release URL, so each row is given one first.
        if (job == UpdateTagDataFromDiscogs.class)
        {
            for (int i = 0; i < songs.length; i++)
            {
                MainWindowFixture.edit(first + i, JaikozFieldName.URL_DISCOGS_RELEASE_SITE, "https://www.discogs.com/release/" + release.getId());
            }
        }
        // answers are passed to any dialog the job opens, for example a release id, barcode or
        // catalogue number.
        StandInFixture.run(job, first, songs.length, StandInFixture.ended(thread), answers);
        for (int i = 0; i < songs.length; i++)
        {
            assertEquals("https://www.discogs.com/release/" + release.getId(), value(first + i, JaikozFieldName.URL_DISCOGS_RELEASE_SITE));
            // Row i expects the title of track i on the first medium.
            assertEquals(release.getMediumList().getMedium().get(0).getTrackList().getDefTrack().get(i).getTitle(), value(first + i, JaikozFieldName.TITLE));
            assertEquals("EX-001", value(first + i, JaikozFieldName.CATALOG_NO));
            ImageCell artwork = (ImageCell) AudioDataModel.getInstance().getMetadataEditedWrapper(first + i).getCell(JaikozFieldName.ARTWORK.ordinal());
            // The front cover is 500 pixels wide.
            assertEquals(500, artwork.getImageData().getWidth());
        }
        return songs;
    }

    @Test
    void correctDiscogsFindsTheReleaseOfTheTaggedSongs(@TempDir Path dir) throws Exception
    {
        // Tagged songs are used, so the job can find the release from their tags.
        File[] songs = runOnRelease(true, dir, CorrectFromDiscogsAction.class, JaikozThreadGroup.THREAD_TAG_FROM_DISCOGS);

        // Writes the edits to the files before they are inspected.
        StandInFixture.save();
        for (File song : songs)
        {
            // Lists the tag with the id3v2 tool, with errors merged into the output so they show
            // in the failure message.
            Process id3v2 = new ProcessBuilder("id3v2", "-l", song.getPath()).redirectErrorStream(true).start();
            String tag = new String(id3v2.getInputStream().readAllBytes());
            assertTrue(tag.contains("APIC (Attached picture): (Front Cover)"), tag);
            // Checks the saved cover's width against 500.
            StandInFixture.assertSavedCover(song, 500);
        }
    }

    @Test
    void updateFromDiscogsFillsTheSongsFromTheirReleaseUrl(@TempDir Path dir) throws Exception
    {
        runOnRelease(false, dir, UpdateTagDataFromDiscogs.class, JaikozThreadGroup.THREAD_UPDATE_FROM_DISCOGS);
    }

    /**
     * Update from Discogs, run twice with genres always added, adds a genre written with a typographic apostrophe
     * once to the genres and once to the grouping
     */
    @Test
    void updateFromDiscogsRunTwiceAddsEachGenreOnce(@TempDir Path dir) throws Exception
    {
        // The six settings are saved in this order, and finally restores them by the same index.
        UserProperties settings = UserProperties.getInst();
        int[] options = {settings.getDiscogsGenreOverwriteOption(), settings.getDiscogsGenreFromOption(), settings.getDiscogsGenreMaxFieldsOption(),
                settings.getDiscogsGenreGroupingOverwriteOption(), settings.getDiscogsGenreGroupingFromOption(), settings.getDiscogsGenreGroupingMaxFieldsOption()};
        List<String> genres = StandInData.get().discogsReleases().get(0).getGenreList().getGenre();
        // Genres are always added, taken from the release genre list, up to five, for both genre
        // and grouping.
        settings.setDiscogsGenreOverwriteOption(ReplaceOrAddFieldOptions.ALWAYS_ADD.ordinal());
        settings.setDiscogsGenreFromOption(DiscogsGenreSourceOptions.GENRE.ordinal());
        settings.setDiscogsGenreMaxFieldsOption(5);
        settings.setDiscogsGenreGroupingOverwriteOption(ReplaceOrAddFieldOptions.ALWAYS_ADD.ordinal());
        settings.setDiscogsGenreGroupingFromOption(DiscogsGenreSourceOptions.GENRE.ordinal());
        settings.setDiscogsGenreGroupingMaxFieldsOption(5);
        // Adds a genre with a typographic apostrophe to the shared release data; the rows below
        // expect a plain apostrophe.
        genres.add("Children\u2019s");
        // the release that an earlier job cached would hide the added genre, as the one cached here would keep it
        Db.getInstance().emptyAndPruneCache(false);
        try
        {
            File[] songs = runOnRelease(false, dir, UpdateTagDataFromDiscogs.class, JaikozThreadGroup.THREAD_UPDATE_FROM_DISCOGS);
            // runOnRelease loaded the songs last, so they are the final rows.
            int first = AudioDataModel.getInstance().getRowCount() - songs.length;
            // Second run with always-add set. Each genre must still appear only once.
            StandInFixture.run(UpdateTagDataFromDiscogs.class, first, songs.length, StandInFixture.ended(JaikozThreadGroup.THREAD_UPDATE_FROM_DISCOGS));
            for (int i = 0; i < songs.length; i++)
            {
                assertEquals(List.of("Electronic", "Children's"),
                        AudioDataModel.getInstance().getMetadataEditedWrapper(first + i).getCell(JaikozFieldName.GENRE.ordinal()).getValues());
                // The grouping holds the genres joined by a comma.
                assertEquals("Electronic,Children's", value(first + i, JaikozFieldName.GROUPING));
            }
        }
        finally
        {
            // Removes the added genre and empties the cache again, so later tests see the original
            // release.
            genres.remove("Children\u2019s");
            Db.getInstance().emptyAndPruneCache(false);
            settings.setDiscogsGenreOverwriteOption(options[0]);
            settings.setDiscogsGenreFromOption(options[1]);
            settings.setDiscogsGenreMaxFieldsOption(options[2]);
            settings.setDiscogsGenreGroupingOverwriteOption(options[3]);
            settings.setDiscogsGenreGroupingFromOption(options[4]);
            settings.setDiscogsGenreGroupingMaxFieldsOption(options[5]);
        }
    }

    @Test
    void matchToDiscogsReleaseMatchesTheTaggedSongsToOneAlbum(@TempDir Path dir) throws Exception
    {
        // Tagged songs let the match find the album.
        runOnRelease(true, dir, MatchSongsFromDiscogsAction.class, JaikozThreadGroup.THREAD_UPDATE_FROM_DISCOGS);
    }

    @Test
    void matchToDiscogsReleaseIdMatchesTheSongsToTheGivenRelease(@TempDir Path dir) throws Exception
    {
        // The answer is the release id typed into the prompt.
        runOnRelease(false, dir, MatchSongsFromDiscogsByReleaseIdAction.class, JaikozThreadGroup.THREAD_UPDATE_FROM_DISCOGS, "4200001");
    }

    @Test
    void matchToDiscogsBarcodeMatchesTheSongsToTheReleaseOfTheBarcode(@TempDir Path dir) throws Exception
    {
        // The answer is the barcode, and the job runs on the tag thread.
        runOnRelease(false, dir, MatchSongsFromDiscogsByBarcodeAction.class, JaikozThreadGroup.THREAD_TAG_FROM_DISCOGS, "5012345678900");
    }

    @Test
    void matchToDiscogsCatalogNoMatchesTheSongsToTheReleaseOfTheCatalogNo(@TempDir Path dir) throws Exception
    {
        // The answer is the catalogue number the release carries.
        runOnRelease(false, dir, MatchSongsFromDiscogsByCatnoAction.class, JaikozThreadGroup.THREAD_TAG_FROM_DISCOGS, "EX-001");
    }
}
