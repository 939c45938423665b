/*
 * Checks that the rename masks give a song its new file name and sub folder, and that
 * MP3Bridge.rename then renames or moves the file on disk. The first three tests start from
 * song(). It adds two masks to the shared RenameMaskProperties, selects them in UserProperties and
 * applies them to FileNameFormatter and SubFolderFormatter, in that order, so that the formatters
 * read the new masks. It then loads an untagged old.mp3 and sets its artist and title. The last
 * test builds its own folder with a second file, to see it follow the song and the emptied folder
 * go.
 */
package com.bravaza.jaikoz.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.data.mp3.MP3Bridge;
import com.bravaza.jaikoz.db.Song;
import com.bravaza.jaikoz.manipulate.autoformat.FileNameFormatter;
import com.bravaza.jaikoz.manipulate.autoformat.SubFolderFormatter;
import com.bravaza.jaikoz.settings.RenameMaskProperties;
import com.bravaza.jaikoz.settings.UserProperties;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The rename mask gives a song its new file name and sub folder, as the correct file name and correct sub folder
 * analysers ask it, and saving renames or moves the file: an MP3 file from its ID3 edit record, as the ID3 bridge
 * saves, and other files from their metadata edit record.
 */
class RenameFromTagsTest
{
    private static Song song(Path dir) throws Exception
    {
        TestSongs.prefs();
        RenameMaskProperties masks = RenameMaskProperties.getInstance();
        // Adding at index getFileNameMaskCount() puts the mask after the existing ones. The text
        // before the colon is the name that setRenameMaskName selects. Here '/' in the expression
        // splits the result into sub folder 'Band' and file name 'Band - Song'.
        masks.setFilenameMasks(masks.getFileNameMaskCount(), "ArtistFolder:artist + '/' + artist + ' - ' + title");
        // The mask chosen by setCompilationMaskName; the third test shows it giving sub folder
        // 'Compilations' and file name 'WhyNot.mp3'.
        masks.setFilenameMasks(masks.getFileNameMaskCount(), "Various:'Compilations/' + title");
        UserProperties.getInst().setRenameMaskName("ArtistFolder");
        UserProperties.getInst().setCompilationMaskName("Various");
        FileNameFormatter.applyAllPreferences();
        SubFolderFormatter.getInstanceOf().applyPreferences();
        Song song = TestSongs.load(TestSongs.mp3(dir.resolve("old.mp3")));
        // Artist and title are set on the edit record, which is the record the formatters are
        // handed in every test.
        song.getWrapperEdit().setField(JaikozFieldName.ARTIST, "Band");
        song.getWrapperEdit().setField(JaikozFieldName.TITLE, "Song");
        return song;
    }

    /**
     * Changes a clone of the cell and stores it back with setCell, rather than changing the cell
     * object the edit record holds.
     */
    private static void set(Song song, JaikozFieldName field, String value)
    {
        Cell cell = (Cell) song.getWrapperEdit().getCell(field.ordinal()).clone();
        cell.setValue(value);
        song.getWrapperEdit().setCell(field.ordinal(), cell);
    }

    @Test
    void fileIsRenamedFromItsTags(@TempDir Path dir) throws Exception
    {
        Song song = song(dir);
        // The formatter is picked by the song's format and gives only the part after the last '/',
        // with the extension: 'Band' and 'Song' give 'Band - Song.mp3'.
        String name = FileNameFormatter.getInstanceOf(song.getWrapperEdit().getFormat()).formatValue(song.getWrapperEdit());
        assertEquals("Band - Song.mp3", name);

        // The new name goes into the ID3 edit record because rename is called with that record
        // here. The old file must be gone afterwards, so the file was renamed and not copied.
        TestSongs.setId3Field(song, JaikozFieldName.FILENAME, name);
        MP3Bridge.getInstanceOf().rename(song.getWrapperEditID3(), song.getWrapperView());
        assertTrue(dir.resolve("Band - Song.mp3").toFile().isFile());
        assertFalse(dir.resolve("old.mp3").toFile().exists());
    }

    @Test
    void fileIsMovedToTheSubFolderFromItsTags(@TempDir Path dir) throws Exception
    {
        Song song = song(dir);
        // The sub folder is the part of the mask before the '/', here 'Band'.
        String folder = SubFolderFormatter.getInstanceOf().formatValue(song.getWrapperEdit());
        assertEquals("Band", folder);

        set(song, JaikozFieldName.SUB_FOLDER, folder);
        // Here rename gets the plain edit record; the file keeps its name old.mp3 and ends up in
        // dir/Band.
        MP3Bridge.getInstanceOf().rename(song.getWrapperEdit(), song.getWrapperView());
        assertTrue(new File(dir.toFile(), "Band/old.mp3").isFile());
    }

    @Test
    void valuesMakeNoFoldersAndCompilationsTakeTheirOwnMask(@TempDir Path dir) throws Exception
    {
        Song song = song(dir);
        // Values cannot make folders: the '/' in 'AC/DC' becomes '-' and the double quote in the
        // title is dropped, giving 'AC-DC - WhyNot.mp3'.
        song.getWrapperEdit().setField(JaikozFieldName.ARTIST, "AC/DC");
        song.getWrapperEdit().setField(JaikozFieldName.TITLE, "Why\"Not");
        assertEquals("AC-DC - WhyNot.mp3", FileNameFormatter.getInstanceOf(song.getWrapperEdit().getFormat()).formatValue(song.getWrapperEdit()));

        // With the compilation flag set, the Various mask replaces the artist mask:
        // 'Compilations/' + title gives sub folder 'Compilations' and name 'WhyNot.mp3'.
        song.getWrapperEdit().setField(JaikozFieldName.IS_COMPILATION, "true");
        assertEquals("WhyNot.mp3", FileNameFormatter.getInstanceOf(song.getWrapperEdit().getFormat()).formatValue(song.getWrapperEdit()));
        assertEquals("Compilations", SubFolderFormatter.getInstanceOf().formatValue(song.getWrapperEdit()));
    }

    @Test
    void movingTheLastSongOfAFolderTakesItsOtherFilesAndRemovesTheFolder(@TempDir Path dir) throws Exception
    {
        TestSongs.prefs();
        // Both settings are set: the test expects cover.jpg to follow the song and the emptied Old
        // folder to be removed.
        UserProperties.getInst().setMoveAssociatedFiles(true);
        UserProperties.getInst().setDeleteEmptyFolders(true);
        File old = dir.resolve("Old").toFile();
        File file = TestSongs.mp3(Files.createDirectories(old.toPath()).resolve("old.mp3"));
        Files.writeString(old.toPath().resolve("cover.jpg"), "picture");
        // Unlike TestSongs.load, the base folder passed is dir, not the file's own folder Old, and
        // the assertions look for Band under dir.
        Song song = FileBridgeFactory.loadFile(new FileToLoad(file, 0, 0, dir.toFile()));
        // Added to the model as TestSongs.load does; it is the only song in Old, so moving it
        // moves the folder's last song.
        AudioDataModel.getInstance().addRecordsFromSong(song);

        set(song, JaikozFieldName.SUB_FOLDER, "Band");
        MP3Bridge.getInstanceOf().rename(song.getWrapperEdit(), song.getWrapperView());
        assertTrue(new File(dir.toFile(), "Band/old.mp3").isFile());
        assertTrue(new File(dir.toFile(), "Band/cover.jpg").isFile());
        assertFalse(old.exists());
    }
}
