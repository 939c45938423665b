package com.bravaza.jaikoz.manipulate;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.manipulate.autoformat.AutoFormatProperties;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/**
 * The auto-format of a column value, as the column analyser builds it for each value it finds.
 */
class ColumnAutoFormatTest
{
    @Test
    void titleIsFormattedByTheDefaultRules() throws Exception
    {
        Path prefs = Files.createDirectories(Path.of(System.getProperty("user.home"), ".jaikoz", "prefs"));
        if (!Files.exists(prefs.resolve("settings.properties")))
        {
            Files.createFile(prefs.resolve("settings.properties"));
        }
        int title = JaikozFieldName.TITLE.ordinal();
        ColumnNameInfo info = new ColumnNameInfo(AutoMatchProperties.getInstanceOf(title), AutoFormatProperties.getInstanceOf(title),
                "  the  beatles ft ringo & mcdonald's (live)\u0007 ");
        assertEquals("The Beatles Featuring Ringo and McDonald's (live)", info.getNewDisplayedName());
    }
}
