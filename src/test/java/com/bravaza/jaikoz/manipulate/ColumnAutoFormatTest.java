package com.bravaza.jaikoz.manipulate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.TestSongs;
import com.bravaza.jaikoz.manipulate.autoformat.AutoFormatProperties;

import org.junit.jupiter.api.Test;

/**
 * The auto-format of a column value, and the matcher name by which the column analyser groups values, as it builds
 * them for each value it finds.
 */
class ColumnAutoFormatTest
{
    @Test
    void titleIsFormattedByTheDefaultRules() throws Exception
    {
        TestSongs.prefs();
        int title = JaikozFieldName.TITLE.ordinal();
        ColumnNameInfo info = new ColumnNameInfo(AutoMatchProperties.getInstanceOf(title), AutoFormatProperties.getInstanceOf(title),
                "  the  beatles ft ringo & mcdonald's (live)\u0007 ");
        assertEquals("The Beatles Featuring Ringo and McDonald's (live)", info.getNewDisplayedName());
    }

    @Test
    void artistValuesThatDifferInCaseOrderOrRemovedWordsShareAMatcherName() throws Exception
    {
        TestSongs.prefs();
        int artist = JaikozFieldName.ARTIST.ordinal();
        AutoMatchProperties match = AutoMatchProperties.getInstanceOf(artist);
        AutoFormatProperties format = AutoFormatProperties.getInstanceOf(artist);
        String beatles = new ColumnNameInfo(match, format, "The Beatles").getMatcherName();
        assertEquals(beatles, new ColumnNameInfo(match, format, "the beatles").getMatcherName());
        assertEquals(new ColumnNameInfo(match, format, "Simon-Garfunkel").getMatcherName(),
                new ColumnNameInfo(match, format, "Garfunkel_Simon").getMatcherName());
        assertEquals(new ColumnNameInfo(match, format, "Beatles").getMatcherName(),
                new ColumnNameInfo(match, format, "(The)Beatles").getMatcherName());
        assertNotEquals(beatles, new ColumnNameInfo(match, format, "The Beatless").getMatcherName());
    }
}
