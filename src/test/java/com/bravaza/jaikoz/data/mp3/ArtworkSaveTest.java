/*
 * Checks artwork on MP3 files. The first test puts a PNG into a song's ID3 edit record with the
 * same setCell, status and setStatusFlagToEdited steps as TestSongs.setId3Field, saves it with
 * MP3Bridge, reloads the file and compares the image bytes. The second test checks that an image
 * read through a URL comes back in a format that ImageFormats counts as portable.
 */
package com.bravaza.jaikoz.data.mp3;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bravaza.jaikoz.celldata.ImageCell;
import com.bravaza.jaikoz.celldata.ImageData;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.JaikozFieldNames;
import com.bravaza.jaikoz.data.TestSongs;
import com.bravaza.jaikoz.db.Song;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;

import org.jaudiotagger.tag.id3.valuepair.ImageFormats;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A picture file added to a song's artwork is written into the MP3 file, and the next load reads the same picture.
 */
class ArtworkSaveTest
{
    @Test
    void pictureIsSavedInTheFileAndReadBack(@TempDir Path dir) throws Exception
    {
        TestSongs.prefs();
        File picture = dir.resolve("cover.png").toFile();
        // A blank 300 by 300 RGB image is enough, since only its bytes are compared.
        ImageIO.write(new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB), "png", picture);
        File file = TestSongs.mp3(dir.resolve("song.mp3"));

        Song song = TestSongs.load(file);
        ImageData image = new ImageData(picture, false, true);
        ImageCell cell = new ImageCell();
        cell.addValue(image);
        // Status 1 is the value setId3Field gives an edited cell; together with marking the record
        // edited, this is how the save is told to write the cell.
        cell.setStatus(1);
        song.getWrapperEditID3().setCell(JaikozFieldNames.getId3FieldMap(JaikozFieldName.ARTWORK).getColumnId(), cell);
        song.getWrapperEditID3().setStatusFlagToEdited();
        MP3Bridge.getInstanceOf().saveFileOnlyFromID3(song.getWrapperView().getRecNo(), song.getWrapperEditID3(), false);

        // A fresh load from the file, so the picture can only come from the saved tag. Exactly one
        // image must be there, with the same backing bytes as the ImageData that was added.
        List<?> images = TestSongs.load(file).getWrapperView().getCell(JaikozFieldName.ARTWORK.ordinal()).getValues();
        assertEquals(1, images.size());
        assertArrayEquals(image.getImageBackingData(), ((ImageData) images.get(0)).getImageBackingData());
    }

    @Test
    void aPictureFromAUrlIsConvertedToAPortableFormat(@TempDir Path dir) throws Exception
    {
        TestSongs.prefs();
        File picture = dir.resolve("cover.bmp").toFile();
        // A BMP file, read through its file URL, must come out as bytes that isPortableFormat
        // accepts.
        ImageIO.write(new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB), "bmp", picture);

        assertTrue(ImageFormats.isPortableFormat(new ImageData(picture.toURI().toURL(), true).getImageBackingData()));
    }
}
