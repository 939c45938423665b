/*
 * Checks what MP3Bridge.saveFileOnlyFromID3 writes under each ID3 save setting. settings() stores
 * the choices in the shared UserProperties and then applies them to ID3TagV2VersionFormatter;
 * tests change them between saves to see a tag converted, kept or dropped. Each check reads the
 * raw bytes, with the ID3v2 major version at byte 3 and the v1 'TAG' block in the last 128 bytes,
 * and then reloads the file through title() or TestSongs.load. The last two tests write tags by
 * hand: a v1-only file, and a v2.4 tag with two frames sharing an ID.
 */
package com.bravaza.jaikoz.data.mp3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.TestSongs;
import com.bravaza.jaikoz.data.id3.ID3TagNames;
import com.bravaza.jaikoz.db.Song;
import com.bravaza.jaikoz.manipulate.autoformat.ID3TagV2VersionFormatter;
import com.bravaza.jaikoz.settings.UserProperties;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Saving an MP3 file (the tag save that the ID3 bridge does before any rename) writes the ID3v2 version and the ID3v1
 * tag that the save settings choose; a file with only an ID3v1 tag is read from it.
 */
class Mp3SaveVersionsTest
{
    /**
     * In these tests v2Version 2 writes v2.4, 1 writes v2.3 and 4 keeps the file's version. v1Save
     * 1 writes a v1 tag, 0 leaves none, and 2 updates the one already there. setSaveId3v2 is 0 in
     * every call.
     */
    private static void settings(int v2Version, int v1Save)
    {
        UserProperties.getInst().setSaveId3v2(0);
        UserProperties.getInst().setSaveId3v2Version(v2Version);
        UserProperties.getInst().setSaveId3v1(v1Save);
        // Called after the three setters so the formatter reads the new values.
        ID3TagV2VersionFormatter.getInstanceOf().applyPreferences();
    }

    private static String title(File file) throws Exception
    {
        // A new load from disk, so the value comes from the file and not from the edited record.
        return TestSongs.load(file).getWrapperView().getFieldValueOrEmptyString(JaikozFieldName.TITLE);
    }

    @Test
    void titleIsSavedAsTheChosenTagVersions(@TempDir Path dir) throws Exception
    {
        TestSongs.prefs();
        File file = TestSongs.mp3(dir.resolve("song.mp3"));

        settings(2, 1);
        Song song = TestSongs.load(file);
        TestSongs.setId3Field(song, JaikozFieldName.TITLE, "Hello");
        MP3Bridge.getInstanceOf().saveFileOnlyFromID3(song.getWrapperView().getRecNo(), song.getWrapperEditID3(), false);

        byte[] bytes = Files.readAllBytes(file.toPath());
        // Byte 3 of an ID3v2 header is the major version: 4 here, 3 for v2.3.
        assertEquals("ID3", new String(bytes, 0, 3, StandardCharsets.ISO_8859_1));
        assertEquals(4, bytes[3]);
        // A v1 tag is the last 128 bytes and starts with 'TAG'; its 30-byte title field runs from
        // length - 125 to length - 95.
        assertEquals("TAG", new String(bytes, bytes.length - 128, 3, StandardCharsets.ISO_8859_1));
        assertTrue(new String(Arrays.copyOfRange(bytes, bytes.length - 125, bytes.length - 95), StandardCharsets.ISO_8859_1).startsWith("Hello"));
        assertEquals("Hello", title(file));
    }

    @Test
    void aChangedVersionConvertsTheTagAndTheV1TagCanBeDropped(@TempDir Path dir) throws Exception
    {
        TestSongs.prefs();
        File file = TestSongs.mp3(dir.resolve("song.mp3"));
        settings(2, 1);
        Song song = TestSongs.load(file);
        TestSongs.setId3Field(song, JaikozFieldName.TITLE, "Hello");
        MP3Bridge.getInstanceOf().saveFileOnlyFromID3(song.getWrapperView().getRecNo(), song.getWrapperEditID3(), false);

        // After a v2.4 save with a v1 tag, this save must rewrite the tag as v2.3 and drop the v1
        // block. The title from the first save must be kept alongside the new artist.
        settings(1, 0);
        song = TestSongs.load(file);
        TestSongs.setId3Field(song, JaikozFieldName.ARTIST, "Band");
        MP3Bridge.getInstanceOf().saveFileOnlyFromID3(song.getWrapperView().getRecNo(), song.getWrapperEditID3(), false);

        byte[] bytes = Files.readAllBytes(file.toPath());
        assertEquals(3, bytes[3]);
        // With no v1 tag the last 128 bytes hold audio, not 'TAG'.
        assertFalse(new String(bytes, bytes.length - 128, 3, StandardCharsets.ISO_8859_1).equals("TAG"));
        Song again = TestSongs.load(file);
        assertEquals("Hello", again.getWrapperView().getFieldValueOrEmptyString(JaikozFieldName.TITLE));
        assertEquals("Band", again.getWrapperView().getFieldValueOrEmptyString(JaikozFieldName.ARTIST));
    }

    @Test
    void sameAsExistingKeepsTheVersionAndAnExistingV1TagIsUpdated(@TempDir Path dir) throws Exception
    {
        TestSongs.prefs();
        File file = TestSongs.mp3(dir.resolve("song.mp3"));
        settings(2, 1);
        Song song = TestSongs.load(file);
        TestSongs.setId3Field(song, JaikozFieldName.TITLE, "Hello");
        MP3Bridge.getInstanceOf().saveFileOnlyFromID3(song.getWrapperView().getRecNo(), song.getWrapperEditID3(), false);

        // Setting 4 and v1 setting 2 keep what the first save made, so the file stays v2.4 and its
        // v1 tag gets the new title.
        settings(4, 2);
        song = TestSongs.load(file);
        TestSongs.setId3Field(song, JaikozFieldName.TITLE, "Again");
        MP3Bridge.getInstanceOf().saveFileOnlyFromID3(song.getWrapperView().getRecNo(), song.getWrapperEditID3(), false);

        byte[] bytes = Files.readAllBytes(file.toPath());
        assertEquals(4, bytes[3]);
        // 33 bytes from the v1 start: 'TAG' followed by the title field, which must begin with
        // 'Again'.
        assertTrue(new String(Arrays.copyOfRange(bytes, bytes.length - 128, bytes.length - 95), StandardCharsets.ISO_8859_1).startsWith("TAGAgain"));
        assertEquals("Again", title(file));
    }

    @Test
    void aFileWithOnlyAV1TagShowsItsValues(@TempDir Path dir) throws Exception
    {
        TestSongs.prefs();
        File file = TestSongs.mp3(dir.resolve("song.mp3"));
        // A v1 tag built by hand: 'TAG' at 0, the title from byte 3, the artist from byte 33, and
        // the genre byte at 127 set to 255. It is appended after the audio, and the file has no v2
        // tag.
        byte[] v1 = new byte[128];
        System.arraycopy("TAGOld title".getBytes(StandardCharsets.ISO_8859_1), 0, v1, 0, 12);
        System.arraycopy("Old band".getBytes(StandardCharsets.ISO_8859_1), 0, v1, 33, 8);
        v1[127] = (byte) 255;
        Files.write(file.toPath(), v1, StandardOpenOption.APPEND);

        Song song = TestSongs.load(file);
        assertEquals("Old title", song.getWrapperView().getFieldValueOrEmptyString(JaikozFieldName.TITLE));
        assertEquals("Old band", song.getWrapperView().getFieldValueOrEmptyString(JaikozFieldName.ARTIST));
    }

    @Test
    void removingOneOfTwoFramesWithTheSameIdKeepsTheOther(@TempDir Path dir) throws Exception
    {
        TestSongs.prefs();
        File file = TestSongs.mp3(dir.resolve("song.mp3"));
        // A v2.4 header of size 28 holding two PRIV frames, 10 + 3 and 10 + 5 bytes, with bodies
        // 'abc' and 'abcde'.
        byte[] tag = {'I', 'D', '3', 4, 0, 0, 0, 0, 0, 28, 'P', 'R', 'I', 'V', 0, 0, 0, 3, 0, 0, 'a', 'b', 'c',
            'P', 'R', 'I', 'V', 0, 0, 0, 5, 0, 0, 'a', 'b', 'c', 'd', 'e'};
        byte[] audio = Files.readAllBytes(file.toPath());
        // The tag is written first and the audio appended, so the tag sits at the start of the
        // file.
        Files.write(file.toPath(), tag);
        Files.write(file.toPath(), audio, StandardOpenOption.APPEND);
        settings(2, 0);

        Song song = TestSongs.load(file);
        // The mixed ID3 record lists each unknown frame as 'ID:size bytes', one per frame, so the
        // two PRIV frames stay apart although they share an ID.
        assertEquals(List.of("PRIV:3 bytes", "PRIV:5 bytes"), song.getWrapperMixedID3().getCell(ID3TagNames.INDEX_UNKNOWN).getValues());
        // The edited cell keeps only the five-byte entry, so the save must drop the three-byte
        // frame and keep the other frame with the same ID.
        Cell cell = new Cell("PRIV:5 bytes");
        cell.setStatus(1);
        song.getWrapperEditID3().setCell(ID3TagNames.INDEX_UNKNOWN, cell);
        song.getWrapperEditID3().setStatusFlagToEdited();
        MP3Bridge.getInstanceOf().saveFileOnlyFromID3(song.getWrapperView().getRecNo(), song.getWrapperEditID3(), false);

        assertEquals(List.of("PRIV:5 bytes"), TestSongs.load(file).getWrapperMixedID3().getCell(ID3TagNames.INDEX_UNKNOWN).getValues());
    }
}
