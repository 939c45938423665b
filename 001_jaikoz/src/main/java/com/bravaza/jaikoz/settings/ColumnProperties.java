/*
 * Keeps column settings in a Properties table keyed by the zero-padded model index. Each value is
 * a comma-separated string of enabled, order, visible and width. The table is written to
 * propertiesFile as UTF-8. Subclasses must assign properties and propertiesFile before any getter,
 * setColumn or save runs.
 */
package com.bravaza.jaikoz.settings;

import com.bravaza.jaikoz.MainWindow;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Properties;
import java.util.logging.Level;

public abstract class ColumnProperties
{
    protected Properties properties;


    /** The {@link java.io.File} these properties are saved to */
    protected File propertiesFile;


    /**
     * Pads to three digits so each caller maps an index to the same key: 7 gives "007", 42 gives
     * "042", and 123 stays "123".
     */
    protected String padModelIndex(int modelIndex)
    {
        if (modelIndex < 10)
        {
            return "00" + modelIndex;
        }
        else if (modelIndex < 100)
        {
            return "0" + modelIndex;
        }
        else
            return String.valueOf(modelIndex);
    }

    /**
     * Return the String format of the property value
     *
     * @param order
     * @param isVisible
     * @param width
     */
    public static String setValue(int order, boolean isVisible, int width)
    {
        // The enabled field is always written as 1, so order 3, visible and width 120 give
        // "1,3,1,120".
        StringBuilder sb = new StringBuilder("1,");

        //Order
        sb.append(order + ",");

        //isVisible
        if (isVisible)
        {
            sb.append("1,");
        }
        else
        {
            sb.append("0,");
        }

        //Width
        sb.append(width);

        return sb.toString();
    }

    public Properties getProperties()
    {
        return this.properties;
    }

    protected File getPropertiesFile()
    {
        return this.propertiesFile;
    }

    public String getColumn(int modelIndex)
    {
        // String.valueOf on a missing key gives the four-letter text "null", not a null reference.
        return String.valueOf(getProperties().getProperty(padModelIndex(modelIndex)));
    }

    public void setColumn(int modelIndex, String value)
    {
        getProperties().setProperty(padModelIndex(modelIndex), value);
    }


    /**
     * Logs and prints any write failure instead of throwing it, so the caller cannot tell whether
     * the file was written.
     */
    public void saveSettingsAndIgnoreException()
    {
        try
        {
            saveSettings();
        }
        catch (IOException ioe)
        {
            MainWindow.logger.log(Level.SEVERE, ioe.getMessage(), ioe);
            ioe.printStackTrace();
        }
    }

    public void saveSettings() throws IOException
    {
        // The writer is closed in finally even when store fails; if opening the file fails, the
        // IOException leaves before there is anything to close.
        OutputStreamWriter osw = new OutputStreamWriter(new FileOutputStream(getPropertiesFile()), "UTF8");
        try
        {
            getProperties().store(osw, null);
        }
        finally
        {
            osw.close();
        }
    }


}
