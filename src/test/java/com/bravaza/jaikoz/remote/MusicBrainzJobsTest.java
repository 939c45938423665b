package com.bravaza.jaikoz.remote;

import static com.bravaza.jaikoz.remote.StandInFixture.value;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bravaza.jaikoz.JaikozThreadGroup;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.MainWindowFixture;
import com.bravaza.jaikoz.action.CorrectFromMusicBrainzAction;
import com.bravaza.jaikoz.action.FindMissingAlbumTracksAction;
import com.bravaza.jaikoz.action.ManualCorrectFromMusicBrainzAction;
import com.bravaza.jaikoz.action.MatchSongsFromMusicBrainzAction;
import com.bravaza.jaikoz.action.MatchSongsFromMusicBrainzByBarcodeAction;
import com.bravaza.jaikoz.action.MatchSongsFromMusicBrainzByCatnoAction;
import com.bravaza.jaikoz.action.MatchSongsFromMusicBrainzByReleaseIdAction;
import com.bravaza.jaikoz.action.UpdateTagDataFromMusicBrainzId;
import com.bravaza.jaikoz.celldata.ImageCell;
import com.bravaza.jaikoz.celldata.ImageData;
import com.bravaza.jaikoz.data.AudioDataModel;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.guielement.EntryFieldAndButtonDialog;
import com.bravaza.jaikoz.indexed.DataIndexer;
import com.bravaza.jaikoz.manipulate.ManualCorrectTagsFromMusicBrainzDialog;
import com.bravaza.jaikoz.manipulate.ShowMissingTracksDialog;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.TrackModel;
import com.bravaza.jaikoz.settings.License;
import com.bravaza.jaikoz.settings.LicenseCheck;
import com.bravaza.jaikoz.settings.UserProperties;
import com.bravaza.jaikoz.settings.multiselectoptions.FeaturedArtist;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;
import com.bravaza.musicschema.Medium;
import com.bravaza.musicschema.Release;
import com.bravaza.standin.StandInData;

import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.UnaryOperator;
import java.util.stream.IntStream;

import javax.imageio.ImageIO;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.xml.bind.JAXBContext;

import org.jdesktop.swingx.JXTable;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The MusicBrainz jobs, run from their menu items on songs loaded in the main window, against the stand-in server's
 * MusicBrainz releases.
 */
class MusicBrainzJobsTest
{
    private static final String TONE_POEMS = "1e1e0001-0000-4000-8000-000000000001";

    @AfterEach
    void release()
    {
        // Each test calls StandInFixture.open itself; this undoes it after every test, whether the
        // test passed or not
        StandInFixture.release();
    }

    /**
     * Loads the songs of the release, tagged or not, runs the job on them and checks that each row has the release and
     * its track's title and catalog no
     *
     * @return the songs
     */
    private static File[] runOnRelease(boolean tagged, Path dir, Class<? extends Action> job, String thread, String... answers)
            throws Exception
    {
        StandInFixture.open();
        Release release = StandInData.get().musicBrainzRelease(TONE_POEMS);
        // Only the first medium's tracks are read, so song i is paired with track i of that medium
        List<Medium.TrackList.Track> tracks = release.getMediumList().getMedium().get(0).getTrackList().getDefTrack();
        // New rows are appended after those already held, so this count is the row of the first
        // song loaded below
        int first = AudioDataModel.getInstance().getRowCount();
        File[] songs = StandInFixture.mp3s(release, dir, tagged);
        MainWindowFixture.load(songs);
        // Update from MusicBrainz id works from ids the rows already hold, so for that job alone
        // each row is given its release, release-track and recording ids before the run; the other
        // jobs find the release themselves
        if (job == UpdateTagDataFromMusicBrainzId.class)
        {
            for (int i = 0; i < songs.length; i++)
            {
                MainWindowFixture.edit(first + i, JaikozFieldName.MUSICBRAINZ_RELEASEID, release.getId());
                MainWindowFixture.edit(first + i, JaikozFieldName.MUSICBRAINZ_RELEASE_TRACK_ID, tracks.get(i).getId());
                MainWindowFixture.edit(first + i, JaikozFieldName.MUSICBRAINZ_RECORDING_ID, tracks.get(i).getRecording().getId());
            }
        }
        // The answers are typed into the job's prompts in turn, such as a release id, barcode or
        // catalog no; the wait lasts until the named job thread has ended
        StandInFixture.run(job, first, songs.length, StandInFixture.ended(thread), answers);
        for (int i = 0; i < songs.length; i++)
        {
            assertEquals(release.getId(), value(first + i, JaikozFieldName.MUSICBRAINZ_RELEASEID));
            assertEquals(tracks.get(i).getTitle(), value(first + i, JaikozFieldName.TITLE));
            assertEquals("EX-001", value(first + i, JaikozFieldName.CATALOG_NO));
        }
        return songs;
    }

    @Test
    void correctMusicBrainzFindsTheReleaseOfTheTaggedSongs(@TempDir Path dir) throws Exception
    {
        // Under a Pro licence, set here alone, the rows get BPM, key and moods too: those of Tone Poems from the search
        // server's recordings, those of Square Roots from AcousticBrainz (standin/acousticbrainz.json). Square Roots, of
        // which the Cover Art Archive has no image, gets its front cover from fanart.tv (a blank 1000 wide), at the
        // server that the README's start names. Saved, each file holds its row's cover
        StandInFixture.open();
        // Set after open, so the fanart lookups of this run go to the named server
        System.setProperty("fanarttv.server", "http://webservice.fanart.tv");
        // The licence in force is kept so that the finally block can put it back for later tests
        License licence = LicenseCheck.getLicense();
        LicenseCheck.setLicense(new License(String.valueOf(License.TYPE_PRO), "tester@mail.example"));
        try
        {
            // Tone Poems goes first and its three rows are checked by runOnRelease; the row count
            // read next is taken after them, so those rows are first - 3 to first - 1
            File[] tonePoems = runOnRelease(true, dir, CorrectFromMusicBrainzAction.class, JaikozThreadGroup.THREAD_TAG_FROM_MUSICBRAINZ);
            int first = AudioDataModel.getInstance().getRowCount();
            // The Square Roots files go into their own subfolder of dir, apart from the Tone Poems
            // files written there
            File[] songs = StandInFixture.mp3s(StandInData.get().musicBrainzRelease("1e1e0002-0000-4000-8000-000000000002"), dir.resolve("square"), true);
            MainWindowFixture.load(songs);
            StandInFixture.run(CorrectFromMusicBrainzAction.class, first, songs.length, StandInFixture.ended(JaikozThreadGroup.THREAD_TAG_FROM_MUSICBRAINZ));
            for (int i = 0; i < songs.length; i++)
            {
                assertEquals("Square Roots", value(first + i, JaikozFieldName.ALBUM));
                ImageCell artwork = (ImageCell) AudioDataModel.getInstance().getMetadataEditedWrapper(first + i).getCell(JaikozFieldName.ARTWORK.ordinal());
                assertEquals(1000, artwork.getImageData().getWidth());
            }
            // by title, as rows loaded together don't always come in file order
            Map<String, String> keyAndMood = Map.of("Low Hum", "C 70", "Middle Tone", "Am 40", "High Whistle", "G 80",
                    "First Square", "Em 55", "Second Square", "D 40");
            // Covers both releases, e.g. the row titled Low Hum must read "60" as BPM and "C 70"
            // as its key followed by its happy mood
            for (int row = first - 3; row < first + songs.length; row++)
            {
                assertEquals("60", value(row, JaikozFieldName.BPM));
                assertEquals(keyAndMood.get(value(row, JaikozFieldName.TITLE)),
                        value(row, JaikozFieldName.KEY) + " " + value(row, JaikozFieldName.MOOD_HAPPY));
            }
            // All rows of both releases are selected so that the save writes every one of their
            // files
            MainWindowFixture.selectRows(IntStream.range(first - 3, first + songs.length).toArray());
            StandInFixture.save();
            for (File song : tonePoems)
            {
                StandInFixture.assertSavedCover(song, 1200);
            }
            for (File song : songs)
            {
                StandInFixture.assertSavedCover(song, 1000);
            }
        }
        finally
        {
            // Restored even when an assertion fails, so later tests run under the earlier licence
            LicenseCheck.setLicense(licence);
        }
    }

    @Test
    void updateFromMusicBrainzIdFillsTheSongsFromTheirIds(@TempDir Path dir) throws Exception
    {
        // Untagged files, so the release, titles and catalog no checked can only come from the ids
        // written into the rows
        runOnRelease(false, dir, UpdateTagDataFromMusicBrainzId.class, JaikozThreadGroup.THREAD_UPDATE_FROM_MUSICBRAINZ);
    }

    @Test
    void updateFromMusicBrainzIdKeepsTheMainArtistsJoinedByACommaWhenFeaturedArtistsAreDropped(@TempDir Path dir) throws Exception
    {
        // Square Roots under ids of its own, its two artists joined by ", " as MusicBrainz joins main artists
        StandInFixture.open();
        // The copy gets ids that differ from the original's, and its joinphrase " & " becomes ",
        // ", so the featured-artist setting sees the second artist as a main one
        Release release = addSquareRootsCopy(xml -> xml.replace("-0000-4000-8000-00000000000", "-0000-4000-8000-00000000020")
                .replace("joinphrase=\" &amp; \"", "joinphrase=\", \""));
        List<Medium.TrackList.Track> tracks = release.getMediumList().getMedium().get(0).getTrackList().getDefTrack();
        int first = AudioDataModel.getInstance().getRowCount();
        File[] songs = StandInFixture.mp3s(release, dir, false);
        MainWindowFixture.load(songs);
        for (int i = 0; i < songs.length; i++)
        {
            MainWindowFixture.edit(first + i, JaikozFieldName.MUSICBRAINZ_RELEASEID, release.getId());
            MainWindowFixture.edit(first + i, JaikozFieldName.MUSICBRAINZ_RELEASE_TRACK_ID, tracks.get(i).getId());
            MainWindowFixture.edit(first + i, JaikozFieldName.MUSICBRAINZ_RECORDING_ID, tracks.get(i).getRecording().getId());
        }
        // The user's featured-artist choice is kept and replaced by DISCARD for this run alone
        int featured = UserProperties.getInst().getFeaturedArtists();
        UserProperties.getInst().setFeaturedArtists(FeaturedArtist.DISCARD.ordinal());
        try
        {
            StandInFixture.run(UpdateTagDataFromMusicBrainzId.class, first, songs.length, StandInFixture.ended(JaikozThreadGroup.THREAD_UPDATE_FROM_MUSICBRAINZ));
        }
        finally
        {
            UserProperties.getInst().setFeaturedArtists(featured);
            // The copy is taken off the server's list so later tests don't find a second Square
            // Roots
            StandInData.get().musicBrainzReleases().remove(release);
        }
        for (int i = 0; i < songs.length; i++)
        {
            // Both main artists survive the discard, still joined by the ", " of the release's
            // credit
            assertEquals("Pulse Train, Sine Choir", value(first + i, JaikozFieldName.ARTIST));
        }
    }

    @Test
    void matchToMusicBrainzReleaseMatchesTheTaggedSongsToOneAlbum(@TempDir Path dir) throws Exception
    {
        // Read before runOnRelease, which loads at this same count, so first is the row of its
        // first song
        int first = AudioDataModel.getInstance().getRowCount();
        runOnRelease(true, dir, MatchSongsFromMusicBrainzAction.class, JaikozThreadGroup.THREAD_TAG_FROM_MUSICBRAINZ);

        // Matched again with a smaller cover in the rows: the cover-art setting's default replaces it by the release's
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 100 by 100 PNG, well below the release's own cover, written to bytes for the cells
        ImageIO.write(new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB), "png", png);
        for (int i = 0; i < 3; i++)
        {
            ImageCell smaller = new ImageCell(new ImageData(png.toByteArray(), "image/png", 3, "", "smaller.png"));
            int row = first + i;
            // Set on the event thread through the edit sheet's model, so the rows hold the small
            // image as an edit before the second match
            SwingUtilities.invokeAndWait(() -> Datasheets.getMetadataEditSheet().getRealModel().setValueAt(smaller, row, JaikozFieldName.ARTWORK.ordinal()));
        }
        // The same three rows are matched again, now already holding a release and the small cover
        StandInFixture.run(MatchSongsFromMusicBrainzAction.class, first, 3, StandInFixture.ended(JaikozThreadGroup.THREAD_TAG_FROM_MUSICBRAINZ));
        for (int i = 0; i < 3; i++)
        {
            // A height of 1200 shows the release's cover replaced the 100 high image
            assertEquals(1200, ((ImageCell) AudioDataModel.getInstance().getMetadataEditedWrapper(first + i).getCell(JaikozFieldName.ARTWORK.ordinal())).getImageData().getHeight());
        }
    }

    @Test
    void matchToMusicBrainzReleaseIdMatchesTheSongsToTheGivenRelease(@TempDir Path dir) throws Exception
    {
        // The release id is the prompt's answer; the files are untagged, so only the typed id can
        // lead to the release
        runOnRelease(false, dir, MatchSongsFromMusicBrainzByReleaseIdAction.class, JaikozThreadGroup.THREAD_TAG_FROM_MUSICBRAINZ, TONE_POEMS);
    }

    @Test
    void matchToMusicBrainzBarcodeMatchesTheSongsToTheReleaseOfTheBarcode(@TempDir Path dir) throws Exception
    {
        // The barcode is typed into the job's prompt and must lead to Tone Poems
        runOnRelease(false, dir, MatchSongsFromMusicBrainzByBarcodeAction.class, JaikozThreadGroup.THREAD_TAG_FROM_MUSICBRAINZ, "5012345678900");
    }

    @Test
    void matchToMusicBrainzCatalogNoMatchesTheSongsToTheReleaseOfTheCatalogNo(@TempDir Path dir) throws Exception
    {
        // The catalog no typed into the prompt is also the one runOnRelease expects each row to
        // end with
        runOnRelease(false, dir, MatchSongsFromMusicBrainzByCatnoAction.class, JaikozThreadGroup.THREAD_TAG_FROM_MUSICBRAINZ, "EX-001");
    }

    @Test
    void searchForTheReleaseIdGivesTheReleaseSelectedInTheSortedResults(@TempDir Path dir) throws Exception
    {
        StandInFixture.open();
        int first = AudioDataModel.getInstance().getRowCount();
        MainWindowFixture.load(StandInFixture.mp3s(StandInData.get().musicBrainzRelease(TONE_POEMS), dir, true));
        MainWindowFixture.selectRows(first, first + 1, first + 2);
        // Clicked with invokeLater, so the test thread goes on to wait for the entry dialog the
        // click opens
        SwingUtilities.invokeLater(() -> MainWindowFixture.menuItem(MainWindow.getStart().getMainMenuBar(), MatchSongsFromMusicBrainzByReleaseIdAction.class, null).doClick());
        MainWindowFixture.waitUntil(() -> shown(EntryFieldAndButtonDialog.class) != null);
        Window entry = shown(EntryFieldAndButtonDialog.class);
        // The entry dialog's search button opens the advanced release search dialog
        SwingUtilities.invokeLater(() -> MainWindowFixture.find(entry, JButton.class, TextLabel.SEARCHBUTTON.getMsg()).doClick());
        MainWindowFixture.waitUntil(() -> searchDialog() != null);

        // both releases found, sorted by album so that the rows' order differs from the server's, and Tone Poems picked
        Window search = searchDialog();
        JXTable results = MainWindowFixture.find(search, JXTable.class, null);
        SwingUtilities.invokeAndWait(() ->
        {
            // The query names both releases, so the results hold at least two rows to sort
            MainWindowFixture.find(search, JTextField.class, null).setText("tone OR square");
            MainWindowFixture.find(search, JButton.class, TextLabel.SEARCHBUTTON.getMsg()).doClick();
        });
        // Results arrive after the search returns, so the test waits for more than one row before
        // sorting
        MainWindowFixture.waitUntil(() -> results.getRowCount() > 1);
        SwingUtilities.invokeAndWait(() ->
        {
            // Column 2 of the model is taken as the album column and turned into its view index
            int album = results.convertColumnIndexToView(2);
            results.toggleSortOrder(album);
            // If sorting once leaves Tone Poems at the same view and model row, sorting again
            // reverses the order, so the selection below only gives Tone Poems if the dialog turns
            // the view row into the model row
            if (tonePoemsRow(results, album) == results.convertRowIndexToModel(tonePoemsRow(results, album)))
            {
                results.toggleSortOrder(album);
            }
            results.setRowSelectionInterval(tonePoemsRow(results, album), tonePoemsRow(results, album));
            MainWindowFixture.find(search, JButton.class, TextLabel.OKBUTTON.getMsg()).doClick();
        });
        // OK in the entry dialog, which now holds the picked id, starts the match
        SwingUtilities.invokeLater(() -> MainWindowFixture.find(entry, JButton.class, TextLabel.OKBUTTON.getMsg()).doClick());
        MainWindowFixture.waitUntil(StandInFixture.ended(JaikozThreadGroup.THREAD_TAG_FROM_MUSICBRAINZ));
        MainWindowFixture.waitUntil(StandInFixture.ended(JaikozThreadGroup.THREAD_TAG_FROM_MUSICBRAINZ));

        for (int i = 0; i < 3; i++)
        {
            assertEquals(TONE_POEMS, value(first + i, JaikozFieldName.MUSICBRAINZ_RELEASEID));
        }
    }

    /**
     * The showing dialog titled as the advanced release search, or null while none is open
     */
    private static Window searchDialog()
    {
        return Arrays.stream(Window.getWindows()).filter(window -> window instanceof JDialog && window.isShowing()
                && TextLabel.MENU_ADVANCED_RELEASE_SEARCH.getMsg().equals(((JDialog) window).getTitle())).findFirst().orElse(null);
    }

    /**
     * View row whose album cell reads Tone Poems; getAsInt throws if no row does
     */
    private static int tonePoemsRow(JXTable results, int album)
    {
        return IntStream.range(0, results.getRowCount()).filter(row -> "Tone Poems".equals(results.getValueAt(row, album))).findFirst().getAsInt();
    }

    @Test
    void matchToAMusicBrainzReleaseIdThatTheServerLacksGivesTheProgramsMessage(@TempDir Path dir) throws Exception
    {
        StandInFixture.open();
        int first = AudioDataModel.getInstance().getRowCount();
        // A single untagged song is enough for the job to ask the server for the lacking id
        MainWindowFixture.load(StandInFixture.mp3s(StandInData.get().musicBrainzRelease(TONE_POEMS), dir, false)[0]);
        String lacking = "1e1e00ff-0000-4000-8000-0000000000ff";
        // Cleared so that only this run's messages are searched below
        MainWindowFixture.messages.clear();
        StandInFixture.run(MatchSongsFromMusicBrainzByReleaseIdAction.class, first, 1, StandInFixture.ended(JaikozThreadGroup.THREAD_TAG_FROM_MUSICBRAINZ), lacking);

        String messages = String.join("", MainWindowFixture.messages);
        assertTrue(messages.contains(InfoMessage.MSG_UNABLE_TO_FIND_RELEASE_ID.getMsg(lacking)), messages);
        // The row keeps an empty release id, as no release was found to fill it
        assertEquals("", value(first, JaikozFieldName.MUSICBRAINZ_RELEASEID));
    }

    @Test
    void manualCorrectFromMusicBrainzSetsTheCandidatesPickedInItsDialog(@TempDir Path dir) throws Exception
    {
        StandInFixture.open();
        Release release = StandInData.get().musicBrainzRelease(TONE_POEMS);
        int first = AudioDataModel.getInstance().getRowCount();
        File[] songs = StandInFixture.mp3s(release, dir, true);
        MainWindowFixture.load(songs);

        // This job's run ends with its dialog showing rather than with its thread ending
        StandInFixture.run(ManualCorrectFromMusicBrainzAction.class, first, songs.length, () -> shown(ManualCorrectTagsFromMusicBrainzDialog.class) != null);
        ManualCorrectTagsFromMusicBrainzDialog dialog = (ManualCorrectTagsFromMusicBrainzDialog) shown(ManualCorrectTagsFromMusicBrainzDialog.class);
        SwingUtilities.invokeAndWait(() ->
        {
            // the first candidate of each song, as a click on its radio button picks it
            JTable table = MainWindowFixture.find(dialog, JTable.class, null);
            List<TrackModel.Record> records = dialog.getModel().getTracks();
            for (int row = 1; row < records.size(); row++)
            {
                // The records list each song's master row followed by its candidates, so a
                // candidate right after a master row is that song's first one
                if (records.get(row - 1).isMaster() && !records.get(row).isMaster())
                {
                    // The model row is turned into the table's view row, and column 1 is set to
                    // true as the radio button's click would
                    table.setValueAt(true, table.convertRowIndexToView(row), 1);
                }
            }
            MainWindowFixture.find(dialog, JButton.class, TextLabel.OKBUTTON.getMsg()).doClick();
        });
        // The job goes on after OK and sets the rows on its own thread, which must end before the
        // rows are read
        MainWindowFixture.waitUntil(StandInFixture.ended(JaikozThreadGroup.THREAD_MANUAL_TAG_FROM_MUSICBRAINZ));

        for (int i = 0; i < songs.length; i++)
        {
            assertEquals(release.getId(), value(first + i, JaikozFieldName.MUSICBRAINZ_RELEASEID));
            assertEquals("EX-001", value(first + i, JaikozFieldName.CATALOG_NO));
        }
    }

    @Test
    void manualCorrectFromMusicBrainzSearchesASongWithoutArtistByTheNamesOfItsOwnBatch(@TempDir Path dir) throws Exception
    {
        // two batches of three: the songs of Tone Poems, credited to their album artist alone, then those of Square Roots
        StandInFixture.open();
        // The size is kept and set to 3, so the dialog takes the five songs in batches of three
        int size = UserProperties.getInst().getManualMatchDialogSize();
        UserProperties.getInst().setManualMatchDialogSize(3);
        try
        {
            int first = AudioDataModel.getInstance().getRowCount();
            MainWindowFixture.load(StandInFixture.mp3s(StandInData.get().musicBrainzRelease(TONE_POEMS), dir, true));
            // The Tone Poems rows get an album artist and lose their artist, so their search can
            // lean only on their own batch's names
            for (int row = first; row < first + 3; row++)
            {
                MainWindowFixture.edit(row, JaikozFieldName.ALBUM_ARTIST, "The Sine Waves");
                MainWindowFixture.edit(row, JaikozFieldName.ARTIST, "");
            }
            MainWindowFixture.load(StandInFixture.mp3s(StandInData.get().musicBrainzRelease("1e1e0002-0000-4000-8000-000000000002"), dir.resolve("square"), true));

            // Five rows: the three Tone Poems songs then the first two of Square Roots, so the
            // first batch holds only Tone Poems
            StandInFixture.run(ManualCorrectFromMusicBrainzAction.class, first, 5, () -> shown(ManualCorrectTagsFromMusicBrainzDialog.class) != null);
            ManualCorrectTagsFromMusicBrainzDialog dialog = (ManualCorrectTagsFromMusicBrainzDialog) shown(ManualCorrectTagsFromMusicBrainzDialog.class);
            List<String> candidates = new ArrayList<>();
            SwingUtilities.invokeAndWait(() ->
            {
                // Candidates of the first batch the dialog shows, taken before it is cancelled
                dialog.getModel().getTracks().stream().filter(record -> !record.isMaster())
                        .forEach(record -> candidates.add(record.getReleaseScore().getRelease().getTitle()));
                dialog.cancelDialog();
            });
            MainWindowFixture.waitUntil(StandInFixture.ended(JaikozThreadGroup.THREAD_MANUAL_TAG_FROM_MUSICBRAINZ));
            // Each of the three songs without artist got only Tone Poems, none of the Square Roots
            // songs of the next batch
            assertEquals(List.of("Tone Poems", "Tone Poems", "Tone Poems"), candidates);
        }
        finally
        {
            // Restored even on failure, as the size is a user setting read by later tests
            UserProperties.getInst().setManualMatchDialogSize(size);
        }
    }

    /**
     * First showing window of the given type, or null while none is open
     */
    private static Window shown(Class<? extends Window> type)
    {
        return Arrays.stream(Window.getWindows()).filter(window -> type.isInstance(window) && window.isShowing()).findFirst().orElse(null);
    }

    @Test
    void listMissingTracksNamesTheTracksOfTheServersReleaseThatNoRowHolds(@TempDir Path dir) throws Exception
    {
        StandInFixture.open();
        // a release of the server that no other test's rows hold: Square Roots under ids of its own
        Release release = addSquareRootsCopy(xml -> xml.replace("-0000-4000-8000-00000000000", "-0000-4000-8000-00000000010"));
        List<Medium.TrackList.Track> tracks = release.getMediumList().getMedium().get(0).getTrackList().getDefTrack();
        int first = AudioDataModel.getInstance().getRowCount();
        File[] songs = StandInFixture.mp3s(release, dir, true);
        // Only the first song is loaded, so the release's other tracks are the missing ones
        MainWindowFixture.load(songs[0]);
        MainWindowFixture.edit(first, JaikozFieldName.MUSICBRAINZ_RELEASEID, release.getId());
        MainWindowFixture.edit(first, JaikozFieldName.MUSICBRAINZ_RECORDING_ID, tracks.get(0).getRecording().getId());
        // The job checks held recordings through the indexer, so the test waits until the edited
        // recording id is indexed
        MainWindowFixture.waitUntil(() -> DataIndexer.getInstance().isMatch(JaikozFieldName.MUSICBRAINZ_RECORDING_ID.ordinal(), tracks.get(0).getRecording().getId()));

        StandInFixture.run(FindMissingAlbumTracksAction.class, first, 1, () -> shown(ShowMissingTracksDialog.class) != null);

        ShowMissingTracksDialog dialog = (ShowMissingTracksDialog) shown(ShowMissingTracksDialog.class);
        String[] views = new String[2];
        SwingUtilities.invokeAndWait(() ->
        {
            // The first editor pane of the dialog holds the missing tracks
            views[0] = MainWindowFixture.find(dialog, JEditorPane.class, null).getText();
            // The second tab's pane holds the release's tracks that a row holds
            views[1] = ((JEditorPane) ((JScrollPane) MainWindowFixture.find(dialog, JTabbedPane.class, null).getComponentAt(1)).getViewport().getView()).getText();
            // Disposed on the event thread, with both texts already read
            dialog.dispose();
        });
        // Cut from this release's id up to the next <h1>, so tracks of other releases in the page
        // are not checked
        String missing = views[0].substring(views[0].indexOf(release.getId()));
        missing = missing.substring(0, missing.contains("<h1>") ? missing.indexOf("<h1>") : missing.length());
        assertTrue(missing.contains(tracks.get(1).getTitle()), views[0]);
        assertFalse(missing.contains(tracks.get(0).getTitle()), views[0]);
        // Track 0, the one a row holds, is named in the second tab instead
        assertTrue(views[1].contains(tracks.get(0).getTitle()), views[1]);
    }

    /** Adds to the server a copy of its Square Roots release, its XML changed by edit, such as to ids of its own. */
    private static Release addSquareRootsCopy(UnaryOperator<String> edit) throws Exception
    {
        JAXBContext context = JAXBContext.newInstance(Release.class);
        StringWriter xml = new StringWriter();
        context.createMarshaller().marshal(StandInData.get().musicBrainzRelease("1e1e0002-0000-4000-8000-000000000002"), xml);
        Release release = (Release) context.createUnmarshaller().unmarshal(new StringReader(edit.apply(xml.toString())));
        StandInData.get().musicBrainzReleases().add(release);
        return release;
    }
}
