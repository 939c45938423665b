package com.bravaza.jaikoz.data.aiff;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.TestSongs;
import com.bravaza.jaikoz.db.Song;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * An AIFF file with no tag: an edited title is saved in its ID3 chunk by the tag save that the ID3 bridge does before any
 * rename, and the next load reads it.
 */
class AiffSaveTest
{
    @Test
    void editedTitleIsSavedToTheFile(@TempDir Path dir) throws Exception
    {
        TestSongs.prefs();
        File file = TestSongs.aiff(dir.resolve("song.aif"));

        Song song = TestSongs.load(file);
        TestSongs.setId3Field(song, JaikozFieldName.TITLE, "Hello");
        AiffBridge.getInstanceOf().saveFileOnlyFromID3(song.getWrapperView().getRecNo(), song.getWrapperEditID3(), false);

        assertEquals("Hello", TestSongs.load(file).getWrapperView().getFieldValueOrEmptyString(JaikozFieldName.TITLE));
    }
}
