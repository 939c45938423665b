/*
 * Runs the AcoustID menu jobs on loaded rows against the test server. It covers creating
 * fingerprints and AcoustIDs, reporting a file that fpcalc cannot decode, submitting MBID and
 * AcoustID pairs, and correcting untagged files from MusicBrainz by fingerprint. Each test calls
 * open first and shares the static messages list, which open empties; release undoes the launcher
 * path and server setup after each test.
 */
package com.bravaza.jaikoz.remote;

import static com.bravaza.jaikoz.MainWindowFixture.messages;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bravaza.acoustid.acoustidschema.Mbid;
import com.bravaza.acoustid.query.AcoustIdQuery;
import com.bravaza.jaikoz.JaikozThreadGroup;
import com.bravaza.jaikoz.MainWindowFixture;
import com.bravaza.jaikoz.celldata.ImageCell;
import com.bravaza.jaikoz.action.CorrectFromMusicBrainzAction;
import com.bravaza.jaikoz.action.CreateAcousticIdAction;
import com.bravaza.jaikoz.action.SubmitMbidAcoustIdPairAction;
import com.bravaza.jaikoz.data.AudioDataModel;
import com.bravaza.jaikoz.data.FileBridgeFactory;
import com.bravaza.jaikoz.data.FileToLoad;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataWrapper;
import com.bravaza.jaikoz.manipulate.acoustidhelper.AcoustId;
import com.bravaza.jaikoz.settings.LicenseCheck;
import com.bravaza.jaikoz.settings.UserProperties;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.Validation;
import com.bravaza.musicschema.Release;
import com.bravaza.standin.StandInData;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The AcoustID jobs of Action > Correct remote against the stand-in server, started as their menu actions start them
 * on the selected rows: fpcalc (the installation folder's script) fingerprints the files.
 */
class AcoustIdJobsTest
{
    /**
     * Opens the window against the stand-in server, with fpcalc found in the installation folder of the README's start
     */
    private void open() throws Exception
    {
        // Points the launcher path at the bin folder, where fpcalc is looked up.
        System.setProperty("java.launcher.path", "001_jaikoz/bin");
        StandInFixture.open();
        // Empties the shared message list, so each test sees only its own messages.
        messages.clear();
    }

    @AfterEach
    void release()
    {
        // Cleared after each test, so later tests do not look for fpcalc here.
        System.clearProperty("java.launcher.path");
        StandInFixture.release();
    }

    @Test
    void createAcousticIdPutsTheFingerprintsAndAcoustIdsInTheRowsAndFiles(@TempDir Path dir) throws Exception
    {
        open();
        // false asks for files without tags, made from the first MusicBrainz release.
        File[] files = StandInFixture.mp3s(StandInData.get().musicBrainzReleases().get(0), dir, false);
        // The row count before loading is the index of the first new row.
        int first = AudioDataModel.getInstance().getRowCount();
        MainWindowFixture.load(files);
        // Both settings are saved here and restored in finally, so other tests keep their values.
        boolean save = UserProperties.getInst().isSaveFingerprintAsCreated();
        boolean viewOnly = LicenseCheck.getLicense().isViewOnlyMode();
        // Fingerprints must be written to the files, and view-only mode must not block the save.
        UserProperties.getInst().setSaveFingerprintAsCreated(true);
        LicenseCheck.getLicense().setViewOnlyMode(false);
        try
        {
            // Runs the action on the new rows and waits until its thread has ended.
            StandInFixture.run(CreateAcousticIdAction.class, first, files.length, StandInFixture.ended(JaikozThreadGroup.THREAD_CREATE_ACOUSTICID));
        }
        finally
        {
            UserProperties.getInst().setSaveFingerprintAsCreated(save);
            LicenseCheck.getLicense().setViewOnlyMode(viewOnly);
        }

        for (int i = 0; i < files.length; i++)
        {
            // Builds the expected id, so row 0 expects ac1d0001-0000-4000-8000-000000000001. The
            // scheme holds for one-digit counts only.
            String acoustId = "ac1d000" + (i + 1) + "-0000-4000-8000-00000000000" + (i + 1);
            assertEquals(acoustId, StandInFixture.value(first + i, JaikozFieldName.ACOUSTID_ID), messages.toString());
            // Only the fingerprint's leading text is checked.
            assertTrue(StandInFixture.value(first + i, JaikozFieldName.ACOUSTID_FINGERPRINT).startsWith("AQAA"));
            // Reloading from disk shows that the values were saved to the file, not just placed in
            // the row.
            MetadataWrapper saved = FileBridgeFactory.loadFile(new FileToLoad(files[i], 0, 0, dir.toFile())).getWrapperView();
            assertEquals(acoustId, saved.getFieldValueOrEmptyString(JaikozFieldName.ACOUSTID_ID));
            assertTrue(saved.getFieldValueOrEmptyString(JaikozFieldName.ACOUSTID_FINGERPRINT).startsWith("AQAA"));
        }
    }

    @Test
    void createAcousticIdReportsAFileThatFpcalcCantRead(@TempDir Path dir) throws Exception
    {
        open();
        File file = StandInFixture.mp3s(StandInData.get().musicBrainzReleases().get(0), dir, false)[0];
        // Noise in place of the audio of each MPEG frame (128 kbit/s, 44.1 kHz: 417 bytes, 418 padded) after the
        // first, the tag and frame headers kept, so the file loads with its length and fpcalc decodes none of it
        byte[] bytes = Files.readAllBytes(file.toPath());
        // A fixed seed gives the same noise on every run.
        Random noise = new Random(2);
        int start = 0;
        // Finds the first frame sync, a 0xFF byte followed by one with its top three bits set,
        // which skips the tag before the audio.
        while (bytes[start] != (byte) 0xFF || (bytes[start + 1] & 0xE0) != 0xE0)
        {
            start++;
        }
        // Walks frame by frame while a four-byte header can still be read. Frame 0 keeps its
        // audio.
        for (int at = start, frame = 0; at + 4 < bytes.length; frame++)
        {
            // The padding bit is bit 1 of the third header byte, so the size is 417 or 418.
            int size = 417 + ((bytes[at + 2] >> 1) & 1);
            // Starts after the four header bytes and stops at the end of the frame or of the
            // array.
            for (int i = at + 4; frame > 0 && i < Math.min(at + size, bytes.length); i++)
            {
                bytes[i] = (byte) noise.nextInt(256);
            }
            at += size;
        }
        Files.write(file.toPath(), bytes);
        // The row count before loading is the row index of the file.
        int row = AudioDataModel.getInstance().getRowCount();
        MainWindowFixture.load(file);

        StandInFixture.run(CreateAcousticIdAction.class, row, 1, StandInFixture.ended(JaikozThreadGroup.THREAD_CREATE_ACOUSTICID));

        // Expects the validation message built from the row and the file path.
        assertTrue(messages.contains(Validation.getMsg(45, row, file.getPath())), messages.toString());
        // No fingerprint is stored for the unreadable file.
        assertEquals("", StandInFixture.value(row, JaikozFieldName.ACOUSTID_FINGERPRINT));
    }

    @Test
    void postMbidAcoustIdPairsAsksForTheUserKeyThenTheServerFindsThePairs(@TempDir Path dir) throws Exception
    {
        open();
        // true asks for tagged files from the second release.
        File[] files = StandInFixture.mp3s(StandInData.get().musicBrainzReleases().get(1), dir, true);
        int first = AudioDataModel.getInstance().getRowCount();
        MainWindowFixture.load(files);
        List<String> mbids = new ArrayList<>();
        for (int i = 0; i < files.length; i++)
        {
            // Recording ids are built from the index, so the first is
            // 4ec0a000-0000-4000-8000-000000000000.
            mbids.add("4ec0a00" + i + "-0000-4000-8000-000000000000");
            AudioDataModel.getInstance().getMetadataEditedWrapper(first + i).setField(JaikozFieldName.MUSICBRAINZ_RECORDING_ID, mbids.get(i));
        }
        // The user key is saved and restored in finally.
        String key = UserProperties.getInst().getAcoustidUserKey();
        try
        {
            // With an empty key, the job reports that no key is set.
            UserProperties.getInst().setAcoustidUserKey("");
            StandInFixture.run(SubmitMbidAcoustIdPairAction.class, first, files.length, StandInFixture.ended(JaikozThreadGroup.THREAD_CREATE_ACOUSTICID));
            assertTrue(messages.contains(InfoMessage.MSG_NO_ACOUSTID_KEY.getMsg()), messages.toString());
            // Nothing was sent, so the server still holds no track for the first recording id.
            assertTrue(AcoustIdQuery.getInstance(null).lookupAcoustIdsForMusicbrainzId(mbids).getMbids().getMbid().get(0).getTracks().getTrack().isEmpty());

            // The start makes the key where none is set
            AcoustId.setAcoustidUserKey();
            // Second run, now with a key.
            StandInFixture.run(SubmitMbidAcoustIdPairAction.class, first, files.length, StandInFixture.ended(JaikozThreadGroup.THREAD_CREATE_ACOUSTICID));
        }
        finally
        {
            UserProperties.getInst().setAcoustidUserKey(key);
        }

        // The server now lists an AcoustID under each submitted recording id, in the same order as
        // mbids.
        List<Mbid> pairs = AcoustIdQuery.getInstance(null).lookupAcoustIdsForMusicbrainzId(mbids).getMbids().getMbid();
        assertEquals("ac1d0004-0000-4000-8000-000000000004", pairs.get(0).getTracks().getTrack().get(0).getId(), messages.toString());
        assertEquals("ac1d0005-0000-4000-8000-000000000005", pairs.get(1).getTracks().getTrack().get(0).getId());
    }

    @Test
    void correctMusicBrainzFindsUntaggedFilesByTheirFingerprintsAndStoresTheFrontCover(@TempDir Path dir) throws Exception
    {
        open();
        Release release = StandInData.get().musicBrainzReleases().get(0);
        File[] files = StandInFixture.mp3s(release, dir, false);
        for (File file : files)
        {
            // Strips every tag with the id3v2 tool, which must be on the PATH, and asserts a zero
            // exit code.
            assertEquals(0, new ProcessBuilder("id3v2", "--delete-all", file.getPath()).start().waitFor());
        }
        // and two of them in a folder of their own, named without a dash: their fingerprints alone don't place two
        // songs of a three track album, so the folder falls back to a search on its path and file names
        List<File> all = new ArrayList<>(List.of(files));
        for (int i = 0; i < 2; i++)
        {
            // Copies the first two files into the "more" folder under their own names.
            all.add(Files.copy(files[i].toPath(), Files.createDirectories(dir.resolve("more")).resolve(files[i].getName())).toFile());
        }
        int first = AudioDataModel.getInstance().getRowCount();
        MainWindowFixture.load(all.toArray(new File[0]));

        StandInFixture.run(CorrectFromMusicBrainzAction.class, first, all.size(), StandInFixture.ended(JaikozThreadGroup.THREAD_TAG_FROM_MUSICBRAINZ));

        String[] titles = {"Low Hum", "Middle Tone", "High Whistle"};
        for (int i = 0; i < all.size(); i++)
        {
            // titles[i % 3] maps the copies at rows 3 and 4 back to the first two titles.
            assertEquals(titles[i % 3], StandInFixture.value(first + i, JaikozFieldName.TITLE), messages.toString());
            assertEquals(release.getId(), StandInFixture.value(first + i, JaikozFieldName.MUSICBRAINZ_RELEASEID));
            ImageCell artwork = (ImageCell) AudioDataModel.getInstance().getMetadataEditedWrapper(first + i).getCell(JaikozFieldName.ARTWORK.ordinal());
            // The stored front cover is 1200 pixels wide.
            assertEquals(1200, artwork.getImageData().getWidth());
        }
    }
}
