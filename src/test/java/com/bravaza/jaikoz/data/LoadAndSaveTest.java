/*
 * Writes a minimal FLAC file, loads it through FileBridgeFactory, sets fields on the song's edit
 * wrapper and saves. It then loads the file again and reads the fields from the view wrapper. The
 * fresh load means each value asserted must have come from the file itself. The first test sets up
 * preferences itself, while the second uses TestSongs.
 */
package com.bravaza.jaikoz.data;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.bravaza.jaikoz.db.Song;
import com.bravaza.jaikoz.settings.UserProperties;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Loading a file into the model, editing a field and saving it: the next load reads the new value from the file.
 */
class LoadAndSaveTest
{
    /**
     * A FLAC file with only its STREAMINFO block: 44.1 kHz, stereo, 16 bits, one second.
     */
    private static File flac(Path dir) throws Exception
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeBytes("fLaC");
        // The block header sets the top bit for the last metadata block and leaves the type bits
        // zero for STREAMINFO. The low 24 bits give length 34, which the bytes after it fill: 2 +
        // 2 + 6 + 8 + 16.
        out.writeInt(0x80000000 | 34);
        // Minimum and maximum block size, 4096 each, at 16 bits apiece.
        out.writeInt(4096 << 16 | 4096);
        // Minimum and maximum frame size, 24 bits each, left zero.
        out.write(new byte[6]);
        // Packs the 20-bit sample rate 44100 at bit 44, channels minus one (1, for stereo) at bit
        // 41 and bits per sample minus one (15, for 16) at bit 36. The low 36 bits hold 44100
        // total samples, which at 44100 Hz is one second.
        out.writeLong(44100L << 44 | 1L << 41 | 15L << 36 | 44100L);
        out.write(new byte[16]);
        return Files.write(dir.resolve("song.flac"), bytes.toByteArray()).toFile();
    }

    @Test
    void editedTitleIsSavedToTheFile(@TempDir Path dir) throws Exception
    {
        // The home is moved to the temp folder, with an empty properties file under .jaikoz/prefs,
        // before UserProperties.getInst is called here.
        Path prefs = Files.createDirectories(dir.resolve("home/.jaikoz/prefs"));
        Files.createFile(prefs.resolve(UserProperties.PROPERTIES_FILE_NAME));
        System.setProperty("user.home", dir.resolve("home").toString());
        UserProperties.getInst().setDatabaseFolder(dir.resolve("db").toString());
        File file = flac(dir);

        Song song = FileBridgeFactory.loadFile(new FileToLoad(file, 0, 0, dir.toFile()));
        AudioDataModel.getInstance().addRecordsFromSong(song);
        song.getWrapperEdit().setField(JaikozFieldName.TITLE, "Hello");
        FileBridgeFactory.saveFileOnly(song.getWrapperEdit());

        // The file is loaded anew rather than song being read again, so the title must come from
        // what was saved.
        Song again = FileBridgeFactory.loadFile(new FileToLoad(file, 0, 0, dir.toFile()));
        assertEquals("Hello", again.getWrapperView().getFieldValueOrEmptyString(JaikozFieldName.TITLE));
    }

    @Test
    void workAndRecordingWorkAreEachSavedToTheirOwnField(@TempDir Path dir) throws Exception
    {
        TestSongs.prefs();
        File file = flac(dir);

        Song song = TestSongs.load(file);
        song.getWrapperEdit().setField(JaikozFieldName.MUSICBRAINZ_WORK, "Symphony No. 5");
        song.getWrapperEdit().setField(JaikozFieldName.MUSICBRAINZ_RECORDING_WORK, "Symphony No. 5: I. Allegro con brio");
        FileBridgeFactory.saveFileOnly(song.getWrapperEdit());

        Song again = FileBridgeFactory.loadFile(new FileToLoad(file, 0, 0, dir.toFile()));
        // Both values are read back after one save, so neither field may overwrite the other.
        assertEquals("Symphony No. 5", again.getWrapperView().getFieldValueOrEmptyString(JaikozFieldName.MUSICBRAINZ_WORK));
        assertEquals("Symphony No. 5: I. Allegro con brio",
            again.getWrapperView().getFieldValueOrEmptyString(JaikozFieldName.MUSICBRAINZ_RECORDING_WORK));
    }
}
