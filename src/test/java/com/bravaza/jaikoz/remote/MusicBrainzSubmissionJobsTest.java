package com.bravaza.jaikoz.remote;

import static com.bravaza.jaikoz.MainWindowFixture.messages;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bravaza.jaikoz.MainWindowFixture;
import com.bravaza.jaikoz.action.SubmitBarcodeAction;
import com.bravaza.jaikoz.action.SubmitGenresAction;
import com.bravaza.jaikoz.action.SubmitNewReleaseAction;
import com.bravaza.jaikoz.action.SubmitNotOwnedByAction;
import com.bravaza.jaikoz.action.SubmitOwnedByAction;
import com.bravaza.jaikoz.action.SubmitRatingsAction;
import com.bravaza.jaikoz.data.AudioDataModel;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.db.Db;
import com.bravaza.jaikoz.guielement.ComboBoxDialog;
import com.bravaza.jaikoz.manipulate.LaunchBrowser;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.FindCollectionQuery;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.SubmitAddCollectionQuery;
import com.bravaza.jaikoz.settings.Platform;
import com.bravaza.jaikoz.settings.UserProperties;
import com.bravaza.jaikoz.text.TextLabel;
import com.bravaza.musicschema.Medium;
import com.bravaza.musicschema.Release;
import com.bravaza.standin.StandInData;

import java.awt.Window;
import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The jobs that submit to MusicBrainz (Action > Correct remote), started from their menu actions on rows selected in
 * the main window, against the stand-in server: it then holds what was sent, and shows it in its lookups.
 */
class MusicBrainzSubmissionJobsTest
{
    /**
     * A new folder for each test; load puts each release's files in a subfolder named by its id
     */
    @TempDir
    Path dir;

    @BeforeEach
    void openAndSignIn() throws Exception
    {
        StandInFixture.open();
        // Cleared so that the message waited for in run comes from this test's own job
        messages.clear();
        UserProperties.getInst().setMusicbrainzUsername("tester");
        UserProperties.getInst().setMusicbrainzPassword("secret");
    }

    @AfterEach
    void release()
    {
        UserProperties.getInst().setMusicbrainzServer(UserProperties.getInst().getDefaultMusicbrainzServer());
        StandInFixture.release();
    }

    @Test
    void postGenresTagsTheRecordingsAndTheirReleaseGroup() throws Exception
    {
        Release release = StandInData.get().musicBrainzReleases().get(0);
        int first = loadWithIds(release);
        for (int row = first; row < first + 3; row++)
        {
            MainWindowFixture.edit(row, JaikozFieldName.GENRE, "Drone");
        }

        run(SubmitGenresAction.class, first, 3, "Post genres completed");

        String lookup = get("/ws/2/release/" + release.getId() + "?inc=recordings+release-groups");
        // Splitting with limit -1 keeps an empty last part, so parts minus one counts the tags: 4
        // being one per recording of the three rows plus one for the release group
        assertEquals(4, lookup.split("<user-tag><name>Drone</name></user-tag>", -1).length - 1, lookup);
    }

    @Test
    void submitBarcodeGivesTheReleaseWithoutOneTheBarcodeOfItsFiles() throws Exception
    {
        Release release = StandInData.get().musicBrainzReleases().get(0);
        // The barcode is taken off the server's release and the release dropped from the program's
        // cache, so the job sees a release without one
        String barcode = release.getBarcode();
        release.setBarcode(null);
        uncache(release.getId());
        try
        {
            int first = loadWithIds(release);
            for (int row = first; row < first + 3; row++)
            {
                MainWindowFixture.edit(row, JaikozFieldName.BARCODE, barcode);
            }

            // One release submitted, though three rows carry the barcode
            run(SubmitBarcodeAction.class, first, 3, "Barcodes submitted: 1");

            assertTrue(get("/ws/2/release/" + release.getId()).contains("<barcode>" + barcode + "</barcode>"));
        }
        finally
        {
            // The barcode goes back and the cache is cleared again, so later tests fetch the
            // release as it was
            release.setBarcode(barcode);
            uncache(release.getId());
        }
    }

    @Test
    void submitRatingsRatesTheRecordingsOfTheRatedRows() throws Exception
    {
        Release release = StandInData.get().musicBrainzReleases().get(0);
        int first = loadWithIds(release);
        // Two of three rows rated: 4 and 5 on the row scale reach the server as 80 and 100, twenty
        // per step
        MainWindowFixture.edit(first, JaikozFieldName.RATING, "4");
        MainWindowFixture.edit(first + 2, JaikozFieldName.RATING, "5");

        run(SubmitRatingsAction.class, first, 3, "Ratings submitted: 2");

        // Element 0 is the text before the first recording; elements 1 to 3 are the recordings in
        // release order
        String[] recordings = get("/ws/2/release/" + release.getId() + "?inc=recordings").split("<recording ");
        assertTrue(recordings[1].contains("<user-rating>80</user-rating>"), recordings[1]);
        assertTrue(!recordings[2].contains("<user-rating>"), recordings[2]);
        assertTrue(recordings[3].contains("<user-rating>100</user-rating>"), recordings[3]);
    }

    @Test
    void submitOwnedByPutsTheReleasesIntoTheChosenCollection() throws Exception
    {
        UserProperties.getInst().setMusicbrainzServer("http://127.0.0.1:" + StandInFixture.server().port());
        List<Release> releases = StandInData.get().musicBrainzReleases();
        int first = loadWithIds(releases.get(0));

        // The condition holds at once, as the job then waits on the collection dialog that
        // chooseCollection answers
        StandInFixture.run(SubmitOwnedByAction.class, first, 3, () -> true);
        chooseCollection();
        MainWindowFixture.waitUntil(() -> messages.stream().anyMatch(message -> message.startsWith("Releases added to the collection: 1")));

        // The collection id is taken from the program's own query, the first collection the server
        // lists
        String collection = get("/ws/2/collection/" + new FindCollectionQuery().getCollections().get(0).getId() + "/releases");
        assertTrue(collection.contains(releases.get(0).getId()), collection);
    }

    @Test
    void submitNotOwnedByDeletesTheReleasesFromTheChosenCollection() throws Exception
    {
        List<Release> releases = StandInData.get().musicBrainzReleases();
        String collectionId = new FindCollectionQuery().getCollections().get(0).getId();
        // Both releases are put into the collection directly through the submission query, before
        // the job runs
        SubmitAddCollectionQuery owned = new SubmitAddCollectionQuery(collectionId);
        owned.addReleases(Set.of(releases.get(0).getId(), releases.get(1).getId()));
        owned.prepareForSubmission();
        owned.performSubmissionQuery();
        int first = loadWithIds(releases.get(0));

        StandInFixture.run(SubmitNotOwnedByAction.class, first, 3, () -> true);
        chooseCollection();
        MainWindowFixture.waitUntil(() -> messages.stream().anyMatch(message -> message.startsWith("Releases removed from the collection: 1")));

        String collection = get("/ws/2/collection/" + collectionId + "/releases");
        // Only the release of the selected rows leaves; the other stays in the collection
        assertTrue(!collection.contains(releases.get(0).getId()) && collection.contains(releases.get(1).getId()), collection);
    }

    @Test
    void submitNewReleaseWritesAPageNamingTheArtistLabelAndReleaseGroupFound() throws Exception
    {
        UserProperties.getInst().setBrowserPath("true");
        // Puts the browser path just set into effect before the job opens its page
        LaunchBrowser.applyPreferences();
        Release release = StandInData.get().musicBrainzReleases().get(0);
        // Loaded without ids, as a release that MusicBrainz is meant not to hold yet
        int first = load(release);
        for (int row = first; row < first + 3; row++)
        {
            MainWindowFixture.edit(row, JaikozFieldName.RECORD_LABEL, "Example Records");
            MainWindowFixture.edit(row, JaikozFieldName.CATALOG_NO, "EX-001");
        }

        run(SubmitNewReleaseAction.class, first, 3, "New release submitted: Tone Poems by The Sine Waves");

        // The newest file starting with addrelease in the preferences folder is the page written
        // by this run
        File page = Arrays.stream(new File(Platform.getPlatformPreferencesFolder()).listFiles((folder, name) -> name.startsWith("addrelease")))
                .max(Comparator.comparingLong(File::lastModified)).orElseThrow();
        String form = Files.readString(page.toPath());
        // The artist, release group and label ids found by the job, with the catalog no and track
        // titles, each as a form field's value
        for (String value : List.of(release.getArtistCredit().getNameCredit().get(0).getArtist().getId(), release.getReleaseGroup().getId(),
                release.getLabelInfoList().getLabelInfo().get(0).getLabel().getId(), "EX-001", "Low Hum", "High Whistle"))
        {
            assertTrue(form.contains("value=\"" + value + "\""), value + " in " + form);
        }
    }

    @Test
    void submitNewReleaseCreditsATrackArtistOtherThanTheAlbumArtistOfASongWithoutAcoustId() throws Exception
    {
        UserProperties.getInst().setBrowserPath("true");
        LaunchBrowser.applyPreferences();
        int first = load(StandInData.get().musicBrainzReleases().get(0));
        for (int row = first; row < first + 3; row++)
        {
            MainWindowFixture.edit(row, JaikozFieldName.ALBUM_ARTIST, "The Sine Waves");
        }
        MainWindowFixture.edit(first + 1, JaikozFieldName.ARTIST, "Guest Player");
        // The track no is 1-based and the form's track index 0-based, e.g. track no 2 gives index
        // 1
        int track = Integer.parseInt(StandInFixture.value(first + 1, JaikozFieldName.TRACK_NO)) - 1;

        run(SubmitNewReleaseAction.class, first, 3, "New release submitted: Tone Poems by The Sine Waves");

        File page = Arrays.stream(new File(Platform.getPlatformPreferencesFolder()).listFiles((folder, name) -> name.startsWith("addrelease")))
                .max(Comparator.comparingLong(File::lastModified)).orElseThrow();
        String form = Files.readString(page.toPath());
        assertTrue(form.contains("name=\"mediums.0.track." + track + ".artist_credit.names.0.name\" type=\"hidden\" value=\"Guest Player\""), form);
    }

    @Test
    void submitNewReleaseNamesADiscThatNoSongHoldsBelowTheLastDisc() throws Exception
    {
        UserProperties.getInst().setBrowserPath("true");
        LaunchBrowser.applyPreferences();
        int first = load(StandInData.get().musicBrainzReleases().get(0));
        for (int row = first; row < first + 3; row++)
        {
            // Track 3 goes on disc 3 and the others on disc 1, so disc 2 has no song and the job
            // stops on it
            MainWindowFixture.edit(row, JaikozFieldName.DISC_NO, StandInFixture.value(row, JaikozFieldName.TRACK_NO).equals("3") ? "3" : "1");
        }

        run(SubmitNewReleaseAction.class, first, 3, "No song for track 1 of disc 2");
    }

    @Test
    void eachSubmissionGivesTheProgramsMessageForAMistakeItChecks() throws Exception
    {
        // Blank credentials, so each submission that checks for them stops before sending
        UserProperties.getInst().setMusicbrainzUsername("");
        UserProperties.getInst().setMusicbrainzPassword("");
        int first = loadWithIds(StandInData.get().musicBrainzReleases().get(0));

        for (Class<? extends Action> job : List.of(SubmitGenresAction.class, SubmitBarcodeAction.class, SubmitRatingsAction.class))
        {
            messages.clear();
            run(job, first, 3, "No MusicBrainz user name or password defined");
        }
        messages.clear();
        // This job instead reports the blank password as invalid
        run(SubmitOwnedByAction.class, first, 3, "Invalid MusicBrainz password");
        messages.clear();
        // The rows hold MusicBrainz ids, so a new release is refused
        run(SubmitNewReleaseAction.class, first, 3, "The songs already belong to a MusicBrainz release");
    }

    /**
     * Loads the MP3 files of the release's tracks
     *
     * @return the row of the first
     */
    private int load(Release release) throws Exception
    {
        int first = AudioDataModel.getInstance().getRowCount();
        MainWindowFixture.load(StandInFixture.mp3s(release, dir.resolve(release.getId()), true));
        return first;
    }

    /**
     * Loads the release's files with the MusicBrainz ids of their release, release group and recordings, as a correction
     * from MusicBrainz gives them
     *
     * @return the row of the first
     */
    private int loadWithIds(Release release) throws Exception
    {
        int first = load(release);
        List<Medium.TrackList.Track> tracks = release.getMediumList().getMedium().get(0).getTrackList().getDefTrack();
        for (int row = first; row < first + tracks.size(); row++)
        {
            // The row's own track no picks its recording, so the ids stay right even if rows load
            // out of file order
            int no = Integer.parseInt(StandInFixture.value(row, JaikozFieldName.TRACK_NO));
            MainWindowFixture.edit(row, JaikozFieldName.MUSICBRAINZ_RELEASEID, release.getId());
            MainWindowFixture.edit(row, JaikozFieldName.MUSICBRAINZ_RELEASE_GROUP_ID, release.getReleaseGroup().getId());
            MainWindowFixture.edit(row, JaikozFieldName.MUSICBRAINZ_RECORDING_ID, tracks.get(no - 1).getRecording().getId());
        }
        return first;
    }

    /**
     * Starts the job from its menu item on the rows, and waits for the message that it ends with
     */
    private static void run(Class<? extends Action> job, int first, int rows, String message) throws Exception
    {
        // Waits for a message that starts with the text, so counts or names after it don't matter
        StandInFixture.run(job, first, rows, () -> messages.stream().anyMatch(shown -> shown.startsWith(message)));
    }

    /**
     * Picks the collection that the collection dialog offers first, and presses OK
     */
    private static void chooseCollection() throws Exception
    {
        // Polls every 100 ms, 300 times, and throws if the dialog never shows
        for (int i = 0; i < 300; i++)
        {
            for (Window window : Window.getWindows())
            {
                if (window instanceof ComboBoxDialog && window.isShowing())
                {
                    // invokeLater, so the OK click runs on the event thread while the test goes on
                    SwingUtilities.invokeLater(() -> MainWindowFixture.find(window, AbstractButton.class, TextLabel.OKBUTTON.getMsg()).doClick());
                    return;
                }
            }
            Thread.sleep(100);
        }
        throw new IllegalStateException("no collection dialog");
    }

    /**
     * @return the reply of the stand-in server to a lookup sent straight to it
     */
    private static String get(String pathAndQuery) throws Exception
    {
        return new String(new URL("http://127.0.0.1:" + StandInFixture.server().port() + pathAndQuery).openStream().readAllBytes(),
                StandardCharsets.UTF_8);
    }

    /**
     * Deletes the release from the program's cache of releases
     */
    private static void uncache(String releaseId) throws Exception
    {
        // Deletes the release's row by guid and commits; the connection is handed back in finally
        // even if the delete fails
        Connection connection = Db.getInstance().createConnection();
        try (PreparedStatement delete = connection.prepareStatement("delete from release where guid=?"))
        {
            delete.setString(1, releaseId);
            delete.execute();
            connection.commit();
        }
        finally
        {
            Db.getInstance().closeConnection(connection);
        }
    }
}
