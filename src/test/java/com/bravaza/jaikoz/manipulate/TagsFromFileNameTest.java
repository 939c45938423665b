package com.bravaza.jaikoz.manipulate;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.TestSongs;
import com.bravaza.jaikoz.manipulate.autoformat.FileNameToTagsFormatter;
import com.bravaza.jaikoz.settings.UserProperties;

import java.util.EnumMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/**
 * The mask of the correct metadata from file name job turns a file name into field values, as the known format
 * analyser reads them: each group of the match pattern goes to the field that the mapping names.
 */
class TagsFromFileNameTest
{
    private static Map<JaikozFieldName, String> fields(Pattern pattern, String name)
    {
        Matcher m = pattern.matcher(name);
        Map<JaikozFieldName, String> fields = new EnumMap<>(JaikozFieldName.class);
        if (m.find())
        {
            for (int i = 1; i <= m.groupCount(); i++)
            {
                fields.put(FileNameToTagsFormatter.getInstanceOf().getMapping().get(i), m.group(i));
            }
        }
        return fields;
    }

    @Test
    void fileNameFillsTheFieldsOfTheMask() throws Exception
    {
        TestSongs.prefs();
        UserProperties.getInst().setMetadataFromFilenameMask("%artist% - %album% - %trackno% - %title%");
        FileNameToTagsFormatter.updateMask();
        FileNameToTagsFormatter formatter = FileNameToTagsFormatter.getInstanceOf();

        assertEquals(Map.of(JaikozFieldName.ARTIST, "Band", JaikozFieldName.ALBUM, "Record", JaikozFieldName.TRACK_NO, "03",
            JaikozFieldName.TITLE, "Song"), fields(formatter.getMatchPattern(), "Band - Record - 03 - Song"));
        assertEquals(Map.of(), fields(formatter.getMatchPattern(), "Band - Record - Song"));
        assertEquals("Band - Live", fields(formatter.getMatchGreedyPattern(), "Band - Live - Record - 03 - Song").get(JaikozFieldName.ARTIST));
        assertEquals("Band", fields(formatter.getMatchPattern(), "Band - Live - Record - 03 - Song").get(JaikozFieldName.ARTIST));

        // the analyser settles such a name with the artist that the song already holds
        EnumMap<JaikozFieldName, String> known = new EnumMap<>(Map.of(JaikozFieldName.ARTIST, "Band - Live"));
        assertEquals("Record", fields(formatter.createRelunctantPattern(formatter.getFormatMask(), known),
            "Band - Live - Record - 03 - Song").get(JaikozFieldName.ALBUM));
    }
}
