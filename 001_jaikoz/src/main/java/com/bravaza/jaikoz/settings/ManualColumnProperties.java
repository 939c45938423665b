/*
 * Provides one shared column-settings object loaded from manualcolumns.properties in the platform
 * preferences folder. getInst builds it on the first call and returns that same instance
 * afterwards. The constructor fills the inherited properties and propertiesFile fields, reading
 * the file as UTF-8 text.
 */
package com.bravaza.jaikoz.settings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

public class ManualColumnProperties extends ColumnProperties
{
    private static ManualColumnProperties metadataColumnProperties;

    public static final String  PROPERTIES_FILE_NAME = "manualcolumns.properties";

    private ManualColumnProperties()
    {
        properties = new SortedProperties();
        propertiesFile = new File(Platform.getPlatformPreferencesFolder(),PROPERTIES_FILE_NAME);
        FileInputStream fis = null;
        try
        {
            fis = new FileInputStream(propertiesFile);
            properties.load(new InputStreamReader(fis,"UTF8"));
        }
        catch (FileNotFoundException fnfe)
        {
            // Load failures become unchecked exceptions, so getInst passes them on and leaves the
            // instance field null, which lets a later call try the load again.
            throw new RuntimeException("Missing file:" + propertiesFile);
        }
        catch (IOException fnfe)
        {
            throw new RuntimeException("Error accessing file:" + propertiesFile);
        }
        finally
        {
            if (fis != null)
            {
                try
                {
                    fis.close();
                }
                catch (IOException ioe)
                {
                    // Ignore errors on close
                }
            }
        }
    }

    /**
     * Return the instance object (the class must be a singleton)
     *
     * @return The instance class object
     */
    public static ManualColumnProperties getInst()
    {
        if (metadataColumnProperties == null)
        {
            metadataColumnProperties = new ManualColumnProperties();
        }
        return metadataColumnProperties;
    }
}
