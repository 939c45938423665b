/*
 * Sets up the shipped rename mask and checks the sub-folder path that the sub-folder formatter
 * builds from a song's tags, then checks that a malformed mask is rejected. The formatter reads
 * its preferences only when applyPreferences is called, so the mask and rename mask name must be
 * set before that call.
 */
package com.bravaza.jaikoz.manipulate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.data.TestSongs;
import com.bravaza.jaikoz.exception.JaikozException;
import com.bravaza.jaikoz.manipulate.autoformat.SubFolderFormatter;
import com.bravaza.jaikoz.settings.RenameMaskProperties;
import com.bravaza.jaikoz.settings.UserProperties;

import java.io.FileReader;
import java.util.Properties;

import org.junit.jupiter.api.Test;

/**
 * The sub-folder that the correct sub-folders job gives a song under the shipped rename mask: one folder for the
 * album artist, or else the artist, and one for the album, with the characters that a path can't hold removed.
 */
class SubFolderFromTagsTest
{
    @Test
    void songsAreGroupedByAlbumArtistAndAlbum() throws Exception
    {
        // Loads the test preferences before any setting below is changed.
        TestSongs.prefs();
        Properties shipped = new Properties();
        // The mask file is opened by a path relative to the working directory, so the test must
        // run from the folder that holds the installation tree.
        try (FileReader reader = new FileReader("001_jaikoz/lib/app/" + RenameMaskProperties.PROPERTIES_FILE_NAME))
        {
            shipped.load(reader);
        }
        RenameMaskProperties masks = RenameMaskProperties.getInstance();
        // Takes the shipped file's first filename mask (the key with suffix 0) and stores it at
        // the index equal to the current mask count.
        masks.setFilenameMasks(masks.getFileNameMaskCount(), shipped.getProperty(RenameMaskProperties.FILENAME_MASKS + 0));
        UserProperties.getInst().setRenameMaskName(UserProperties.getInst().getDefaultRenameMaskName());
        SubFolderFormatter formatter = SubFolderFormatter.getInstanceOf();
        // Comes after the settings above, so the formatter reads the mask they name.
        formatter.applyPreferences();

        MetadataChangedWrapper song = new MetadataChangedWrapper();
        song.setField(JaikozFieldName.ARTIST, "AC/DC");
        song.setField(JaikozFieldName.ALBUM, "Live: \"Donington\"");
        song.setField(JaikozFieldName.TRACK_NO, "1");
        song.setField(JaikozFieldName.TITLE, "Thunderstruck");
        // With no album artist, the artist is used. The slash in AC/DC becomes a dash, and the
        // album's colon and quotes are dropped, leaving single spaces.
        assertEquals("AC-DC/Live Donington", formatter.formatValue(song));

        // Once an album artist is set, it takes the place of the artist in the first folder.
        song.setField(JaikozFieldName.ALBUM_ARTIST, "Various");
        assertEquals("Various/Live Donington", formatter.formatValue(song));

        // A mask that ends in a bare plus cannot be evaluated and raises JaikozException.
        assertThrows(JaikozException.class, () -> formatter.evaluateMask("album +", song));
    }
}
