/*
 * Writes a hand-made ID3v2 tag with one TCON frame in front of an untagged MP3 and checks how the
 * genre is read and saved. The first test saves twice as v2.3. It then checks both the raw frame
 * text, taken by tcon(), and the loaded GENRE field. The second test reads a v2.4 tag and checks
 * the genre cell of the v2 record.
 */
package com.bravaza.jaikoz.data.mp3;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.TestSongs;
import com.bravaza.jaikoz.data.id3.ID3TagNames;
import com.bravaza.jaikoz.db.Song;
import com.bravaza.jaikoz.manipulate.autoformat.ID3TagV2VersionFormatter;
import com.bravaza.jaikoz.settings.UserProperties;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Saving an MP3 file as ID3v2.3 keeps its genre as it was read, save after save; an ID3v2.4 text genre with brackets
 * is read as one genre.
 */
class Mp3GenreSaveTest
{
    /**
     * Finds the first TCON frame and returns its text. The 4-byte size follows the ID, then come 2
     * flag bytes and the encoding byte, so the text runs from 11 to 10 + size bytes past the ID.
     * For size 5 the text is the 4 characters after the encoding byte. The size is read as a plain
     * big-endian int.
     */
    private static String tcon(File file) throws Exception
    {
        String tag = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
        int frame = tag.indexOf("TCON");
        int size = ByteBuffer.wrap(tag.substring(frame + 4, frame + 8).getBytes(StandardCharsets.ISO_8859_1)).getInt();
        return tag.substring(frame + 11, frame + 10 + size);
    }

    @Test
    void aV23GenreStaysTheSameOverTwoSaves(@TempDir Path dir) throws Exception
    {
        TestSongs.prefs();
        File file = TestSongs.mp3(dir.resolve("song.mp3"));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Header: 'ID3', version 3, revision 0, no flags, tag size 15, that is the 10-byte frame
        // header plus the 5-byte body. The body is encoding byte 0 and the text '(17)'.
        bytes.writeBytes(new byte[] {'I', 'D', '3', 3, 0, 0, 0, 0, 0, 15, 'T', 'C', 'O', 'N', 0, 0, 0, 5, 0, 0, 0, '(', '1', '7', ')'});
        bytes.writeBytes(Files.readAllBytes(file.toPath()));
        Files.write(file.toPath(), bytes.toByteArray());
        // The same settings as Mp3SaveVersionsTest.settings(1, 0), which that test shows writing a
        // v2.3 tag and no v1 tag. applyPreferences comes last so the formatter reads them.
        UserProperties.getInst().setSaveId3v2(0);
        UserProperties.getInst().setSaveId3v2Version(1);
        UserProperties.getInst().setSaveId3v1(0);
        ID3TagV2VersionFormatter.getInstanceOf().applyPreferences();

        // Each save starts from a new load, so the second save reads what the first one wrote; the
        // genre must not drift between them.
        for (String title : new String[] {"One", "Two"})
        {
            Song song = TestSongs.load(file);
            TestSongs.setId3Field(song, JaikozFieldName.TITLE, title);
            MP3Bridge.getInstanceOf().saveFileOnlyFromID3(song.getWrapperView().getRecNo(), song.getWrapperEditID3(), false);
        }

        assertEquals("Rock", tcon(file));
        assertEquals("Rock", TestSongs.load(file).getWrapperView().getFieldValueOrEmptyString(JaikozFieldName.GENRE));
    }

    @Test
    void aV24TextGenreWithBracketsIsReadAsOneGenre(@TempDir Path dir) throws Exception
    {
        TestSongs.prefs();
        File file = TestSongs.mp3(dir.resolve("song.mp3"));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Version 4 header with tag size 22: a 10-byte frame header and a 12-byte body, the
        // encoding byte 0 followed by the 11 characters of 'Rock (Live)'.
        bytes.writeBytes(new byte[] {'I', 'D', '3', 4, 0, 0, 0, 0, 0, 22, 'T', 'C', 'O', 'N', 0, 0, 0, 12, 0, 0, 0});
        bytes.writeBytes("Rock (Live)".getBytes(StandardCharsets.ISO_8859_1));
        bytes.writeBytes(Files.readAllBytes(file.toPath()));
        Files.write(file.toPath(), bytes.toByteArray());

        // The v2 genre cell must hold one value, the whole text, and not split it at the bracket.
        assertEquals(List.of("Rock (Live)"), TestSongs.load(file).getWrapperv2().getCell(ID3TagNames.INDEX_GENRE).getValues());
    }
}
