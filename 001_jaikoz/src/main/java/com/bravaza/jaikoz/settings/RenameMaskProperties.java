/*
 * Keeps the user's rename settings in a UTF-8 properties file in the platform preferences folder,
 * loaded once through a lazily created singleton. Filename masks and JavaScript functions are
 * stored under numbered keys such as filenameMasks0, filenameMasks1, and every reading, counting
 * or clearing loop walks the indexes from 0 up to the first missing key. Changes made through the
 * setters stay in memory until saveSettings or replaceMasks writes the whole property set back to
 * the same file.
 */
package com.bravaza.jaikoz.settings;

import com.bravaza.jaikoz.MainWindow;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;
import java.util.logging.Level;

public class RenameMaskProperties
{
    public static final String PROPERTIES_FILE_NAME = "renamemask.properties";
    public static final String FILENAME_MASKS = "filenameMasks";
    public static final String JAVASCRIPT_FUNCTIONS = "javascriptFunctions";

    private File renameMaskPropertiesFile;
    private Properties settings;

    //Singleton
    private static RenameMaskProperties renameMaskPreferences;

    /**
     * Constructor, loads the properties file
     */
    private RenameMaskProperties()
    {
        // The file must already exist: a missing file or a read error becomes a RuntimeException,
        // which propagates out of the first getInstance call.
        renameMaskPropertiesFile = new File(Platform.getPlatformPreferencesFolder(), PROPERTIES_FILE_NAME);
        settings = new Properties();
        try (InputStreamReader ir = new InputStreamReader(new FileInputStream(renameMaskPropertiesFile), "UTF8"))
        {
            settings.load(ir);
        }
        catch (FileNotFoundException fnfe)
        {
            throw new RuntimeException("Missing file:" + renameMaskPropertiesFile);
        }
        catch (IOException fnfe)
        {
            throw new RuntimeException("Error accessing file:" + renameMaskPropertiesFile);
        }
    }

    /**
     * Get Instance
     */
    public static RenameMaskProperties getInstance()
    {
        // Not synchronized; the field is assigned only after the constructor has finished loading,
        // so a failed load leaves it null and the next call tries again.
        if (renameMaskPreferences == null)
        {
            renameMaskPreferences = new RenameMaskProperties();
        }
        return renameMaskPreferences;
    }

    /**
     * Get Property
     *
     * @param propertyName
     */
    public String getValue(String propertyName)
    {
        return settings.getProperty(propertyName);
    }

    /**
     * Save Properties
     */
    public void saveSettingsAndIgnoreException()
    {
        // Same as saveSettings, but a failure is printed and logged at SEVERE instead of thrown,
        // so the caller cannot tell whether the save happened.
        try
        {
            saveSettings();
        }
        catch (IOException ioe)
        {
            ioe.printStackTrace();
            MainWindow.logger.log(Level.SEVERE, ioe.getMessage(), ioe);
        }
    }

    public void saveSettings() throws IOException
    {
        // Overwrites the whole file from the in-memory properties; an IOException reaches the
        // caller.
        try (OutputStreamWriter osw = new OutputStreamWriter(new FileOutputStream(renameMaskPropertiesFile), "UTF8"))
        {
            // With a null comment, only the timestamp line that Properties.store always writes
            // comes before the entries.
            settings.store(osw, null);
        }
    }

    /**
     * Get Mask at the specified index
     *
     * @param index 0 based index into prefs
     */
    public String getFilenameMasks(int index)
    {
        // The index is appended to the key, so index 2 reads filenameMasks2; returns null when
        // that key is absent.
        return settings.getProperty(FILENAME_MASKS + index);
    }

    /**
     * @return number of filename masks stored
     */
    public int getFileNameMaskCount()
    {
        // Counts only the unbroken run from index 0: with keys filenameMasks0, 1 and 3 the result
        // is 2, and the entry at 3 is never seen.
        int count = 0;
        while (true)
        {
            String path = RenameMaskProperties.getInstance().getFilenameMasks(count);
            if (path != null)
            {
                count++;
            }
            else
            {
                return count;
            }
        }
    }

    /**
     * Lookup Masks by Name
     */
    public String getFilenameMaskByName(String maskName)
    {
        // Parses each stored entry with FilenameMask and returns the mask of the first one whose
        // name equals maskName, or an empty string when none does.
        int count = 0;
        while (true)
        {
            String path = RenameMaskProperties.getInstance().getFilenameMasks(count);
            if (path != null)
            {
                FilenameMask fm = new FilenameMask(path);
                if (fm.getName().equals(maskName))
                {
                    return fm.getMask();
                }
                count++;
            }
            else
            {
                return "";
            }
        }
    }

    /**
     * Set Mask at the specified index
     *
     * @param index 0 based index
     * @param path
     */
    public void setFilenameMasks(int index, String path)
    {
        // Only changes memory; call saveSettings to persist. Leaving a gap in the indexes hides
        // later entries from the counting loops.
        this.settings.setProperty(FILENAME_MASKS + index, path);
    }

    /**
     * Clear filename masks
     */
    public void clearFilenameMasks()
    {
        // Removes the contiguous run starting at index 0, stops at the first missing index, and
        // logs how many entries were removed.
        int count = 0;
        while (Boolean.TRUE)
        {
            String path = settings.getProperty(FILENAME_MASKS + count);
            if (path != null)
            {
                settings.remove(FILENAME_MASKS + count);
                count++;
            }
            else
            {
                break;
            }
        }
        MainWindow.logger.severe("RemovedUptoCount:" + count);
    }

    /**
     * Get rename masks
     */
    public static Vector<FilenameMask> initRenameMaskListFromFile()
    {
        // Builds the mask list in index order from the singleton, stopping at the first gap; a new
        // Vector is created on each call.
        Vector<FilenameMask> masks = new Vector<FilenameMask>();
        int count = 0;
        while (true)
        {
            String path = RenameMaskProperties.getInstance().getFilenameMasks(count);
            if (path != null)
            {
                FilenameMask fm = new FilenameMask(path);
                masks.add(fm);
                count++;
            }
            else
            {
                break;
            }
        }
        return masks;

    }

    /**
     * Get JavascriptFunctions at the specified index
     *
     * @param index 0 based index into prefs
     */
    public String getJavascriptFunctions(int index)
    {
        return settings.getProperty(JAVASCRIPT_FUNCTIONS + index);
    }

    /**
     * Get all stored JavascriptFunctions as objects
     */
    public List<JavascriptFunction> getJavascriptFunctions()
    {
        // Turns each stored string into a JavascriptFunction in index order, until the first
        // missing index.
        List<JavascriptFunction> functions = new ArrayList<JavascriptFunction>();
        int count = 0;
        while (Boolean.TRUE)
        {
            String path = RenameMaskProperties.getInstance().getJavascriptFunctions(count);
            if (path != null)
            {
                JavascriptFunction function = new JavascriptFunction(path);
                functions.add(function);
                count++;
            }
            else
            {
                break;
            }
        }
        return functions;
    }

    /**
     * Clear Javascript functions
     */
    public void clearJavascriptFunctions()
    {
        // Like clearFilenameMasks but without logging; only the contiguous run from index 0 is
        // removed.
        int count = 0;
        while (Boolean.TRUE)
        {
            String path = RenameMaskProperties.getInstance().getJavascriptFunctions(count);
            if (path != null)
            {
                settings.remove(JAVASCRIPT_FUNCTIONS + count);
                count++;
            }
            else
            {
                break;
            }
        }
    }

    /**
     * Set JavascriptFunctions at the specified index
     *
     * @param index 0 based index
     * @param path
     */
    public void setJavascriptFunctions(int index, String path)
    {
        this.settings.setProperty(JAVASCRIPT_FUNCTIONS + index, path);
    }

    /**
     * @return number of javascript functions stored
     */
    public int getJavascriptFunctionsCount()
    {
        int count = 0;
        while (true)
        {
            String function = RenameMaskProperties.getInstance().getJavascriptFunctions(count);
            if (function != null)
            {
                count++;
            }
            else
            {
                return count;
            }
        }
    }

    /**
     * Rewrites all masks. Existing entries are cleared first, so a shorter set leaves no old
     * higher indexes behind. The new masks are then stored from index 0 in the set's iteration
     * order, and the file is saved, with any IOException thrown to the caller.
     */
    public void replaceMasks(Set<FilenameMask> masks) throws IOException
    {
        int count = 0;
        this.clearFilenameMasks();
        for (FilenameMask next : masks)
        {
            this.setFilenameMasks(count, next.toPreference());
            count++;
        }
        RenameMaskProperties.getInstance().saveSettings();
    }

}
