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

import org.junit.jupiter.api.Test;

/**
 * The sub-folder that the correct sub-folders job gives a song: the folder part of the javascript rename mask,
 * evaluated against the song's tags, with the invalid path characters removed.
 */
class SubFolderFromTagsTest
{
    @Test
    void subFolderGroupsByAlbumArtistAndAlbum() throws Exception
    {
        TestSongs.prefs();
        RenameMaskProperties masks = RenameMaskProperties.getInstance();
        masks.setFilenameMasks(masks.getFileNameMaskCount(), "AlbumFolder:(albumartist || artist) + '/' + album + '/' + trackno + ' - ' + title");
        UserProperties.getInst().setRenameMaskName("AlbumFolder");
        SubFolderFormatter formatter = SubFolderFormatter.getInstanceOf();
        formatter.applyPreferences();

        MetadataChangedWrapper song = new MetadataChangedWrapper();
        song.setField(JaikozFieldName.ARTIST, "AC/DC");
        song.setField(JaikozFieldName.ALBUM, "Live: \"Donington\"");
        song.setField(JaikozFieldName.TRACK_NO, "1");
        song.setField(JaikozFieldName.TITLE, "Thunderstruck");
        assertEquals("AC-DC/Live Donington", formatter.formatValue(song));

        song.setField(JaikozFieldName.ALBUM_ARTIST, "Various");
        assertEquals("Various/Live Donington", formatter.formatValue(song));

        assertThrows(JaikozException.class, () -> formatter.evaluateMask("album +", song));
    }
}
