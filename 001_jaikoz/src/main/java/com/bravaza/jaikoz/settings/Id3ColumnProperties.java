/*
 * Lazily creates one ColumnProperties that loads id3columns.properties from the platform
 * preferences folder as UTF-8 into SortedProperties. If the file is missing or unreadable, a
 * RuntimeException is thrown instead of returning empty settings.
 */
package com.bravaza.jaikoz.settings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Singleton column settings of the ID3 datasheets, read from id3columns.properties in the platform preferences folder.
 */
public class Id3ColumnProperties extends ColumnProperties
{
    private static Id3ColumnProperties id3ColumnProperties;

    public static final String PROPERTIES_FILE_NAME = "id3columns.properties";

    private Id3ColumnProperties()
    {
        properties = new SortedProperties();
        propertiesFile = new File(Platform.getPlatformPreferencesFolder(), PROPERTIES_FILE_NAME);
        try (InputStreamReader reader = new InputStreamReader(new FileInputStream(propertiesFile), "UTF8"))
        {
            properties.load(reader);
        }
        catch (FileNotFoundException fnfe)
        {
            // The exception leaves id3ColumnProperties null, so the next getInst call tries the
            // load again.
            throw new RuntimeException("Missing file:" + propertiesFile);
        }
        catch (IOException fnfe)
        {
            throw new RuntimeException("Error accessing file:" + propertiesFile);
        }
    }

    /**
     * Reads the file only on the first successful call, and later calls return the same instance
     * without rereading it.
     */
    public static Id3ColumnProperties getInst()
    {
        if (id3ColumnProperties == null)
        {
            id3ColumnProperties = new Id3ColumnProperties();
        }
        return id3ColumnProperties;
    }
}
