/*
 * Keeps the scripter settings in one lazily created Properties instance, loaded from a UTF-8 file
 * in the platform preferences folder. The script list is stored as numbered keys, built from
 * SCRIPTS plus a zero-based index. Every reader walks the indices from 0 and stops at the first
 * missing key, so the list must stay contiguous. replaceScripts clears the old keys, writes the
 * new ones and saves, and each successful save then tells the registered change listeners.
 */
package com.bravaza.jaikoz.settings;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.settings.scripter.Script;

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

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Scripter Properties File
 */
public class ScripterProperties
{
    /**
     * Location of the scripter properties file
     */
    private File scripterPropertiesFile;

    /**
     * Scripter Properties file
     */
    public static final String PROPERTIES_FILE_NAME = "scripter.properties";

    /**
     * Key prefix for script entries: with three scripts the keys are scripts0, scripts1 and
     * scripts2.
     */
    public static final String SCRIPTS = "scripts";

    /**
     * Names the script that the toolbar runs by default
     */
    public static final String TOOLBAR_DEFAULT_SCRIPT = "toolbarDefaultScript";

    /**
     * Listeners told, in the order they were added, after each successful write of the file.
     */
    private final List<ChangeListener> changeListeners = new ArrayList<>();

    /**
     * Settings container
     */
    private Properties settings;

    /**
     * Scripter Properties
     */
    private static ScripterProperties scripterPreferences;

    /**
     * Load Scripter Preferences
     */
    private ScripterProperties()
    {
        settings = new Properties();
        scripterPropertiesFile = new File(Platform.getPlatformPreferencesFolder(),PROPERTIES_FILE_NAME);

        // A missing or unreadable file becomes an unchecked exception, so getInstance fails rather
        // than starting with empty settings; try-with-resources closes the reader either way.
        try (InputStreamReader ir = new InputStreamReader(new FileInputStream(scripterPropertiesFile),"UTF8"))
        {
            settings.load(ir);
        }
        catch (FileNotFoundException fnfe)
        {
            throw new RuntimeException("Missing file:" + scripterPropertiesFile);
        }
        catch(IOException ioe)
        {
            throw new RuntimeException("Error accessing file:" + scripterPropertiesFile);
        }
    }


    /**
     * Get the properties instance
     *
     * @return properties
     */
    public static ScripterProperties getInstance()
    {
        // The instance is created on the first call, and later calls return the same object, so
        // every caller shares one settings map and one listener list.
        if (scripterPreferences == null)
        {
            scripterPreferences = new ScripterProperties();
        }
        return scripterPreferences;
    }

    /**
     * Get value from properties file
     *
     * @param propertyName
     */
    public String getValue(String propertyName)
    {
        return settings.getProperty(propertyName);
    }

    /**
     * Save the changes to file, logging any failure
     */
    public void saveSettingsAndIgnoreException()
    {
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


    /**
     * Save the changes to file
     */
    public void saveSettings() throws IOException
    {
        try (OutputStreamWriter osw = new OutputStreamWriter(new FileOutputStream(scripterPropertiesFile),"UTF8"))
        {
            // Writes the whole map in UTF-8; if this throws, the IOException propagates before any
            // listener is told.
            settings.store(osw, null);
        }
        for (ChangeListener next : changeListeners)
        {
            next.stateChanged(new ChangeEvent(this));
        }
    }

    /**
     * Told each time the scripts are saved
     */
    public void addChangeListener(ChangeListener listener)
    {
        changeListeners.add(listener);
    }

    /**
     * @return the script named by TOOLBAR_DEFAULT_SCRIPT, or null if none is named or no script has that name
     */
    public Script getToolbarDefaultScript()
    {
        // The script list is rebuilt from the properties on every call. If no default is set, name
        // is null, equals never matches, and null is returned.
        String name = getValue(TOOLBAR_DEFAULT_SCRIPT);
        for (Script next : initScriptsListFromFile())
        {
            if (next.getName().equals(name))
            {
                return next;
            }
        }
        return null;
    }

    /**
     * Get scripts identified by index
     */
    public String getScripts(int index)
    {
        return getValue(SCRIPTS + index);
    }

    /**
     * Return number of scripts
     *
     * @return number of scripts
     */
    public int getScriptCount()
    {
        // Counts up from index 0 to the first missing key. For example, with scripts0 and scripts2
        // set but scripts1 absent, the result is 1.
        int count = 0;
        while (true)
        {
            String path = ScripterProperties.getInstance().getScripts(count);
            if (path == null)
            {
                break;
            }
            count++;
        }
        return count;
    }

    /**
     * Returns the mask of the first entry whose FilenameMask name equals maskName, or an empty
     * string when none matches; entries past the first missing index are never examined.
     */
    public String getScriptByName(String maskName)
    {
        int count = 0;
        while (true)
        {
            String path = ScripterProperties.getInstance().getScripts(count);
            if (path == null)
            {
                break;
            }
            FilenameMask filenameMask = new FilenameMask(path);
            if (filenameMask.getName().equals(maskName))
            {
                return filenameMask.getMask();
            }
            count++;
        }
        return "";
    }

    /**
     * Set scripts
     */
    public void setScripts(int index, String path)
    {
        settings.setProperty(SCRIPTS + index, path);
    }

    /**
     * Remove all scripts
     */
    public void clearScripts()
    {
        // Removes keys from index 0 upward and stops at the first gap, logging at SEVERE level how
        // many were removed.
        int count = 0;
        while (true)
        {
            String path = getValue(SCRIPTS + count);
            if (path == null)
            {
                MainWindow.logger.severe("RemovedUptoCount:"+count);
                break;
            }
            else
            {
                settings.remove(SCRIPTS + count);
                count++;
            }
        }
    }

    /**
     * Initialise list of scripts from file
     */
    public static Vector<Script> initScriptsListFromFile()
    {
        // Static, so it reads through the singleton; each stored string is wrapped in a new
        // Script, in index order.
        Vector<Script> masks = new Vector<Script>();
        int count = 0;

        while (true)
        {
            String path = ScripterProperties.getInstance().getScripts(count);
            if (path == null)
            {
                break;
            }
            masks.add(new Script(path));
            count++;
        }
        return masks;
    }

    /**
     * Replace scripts in properties file
     *
     * @param masks
     */
    public void replaceScripts(Set<Script> masks) throws IOException
    {
        // Old keys are cleared first so that a shorter new list leaves no stale high-index
        // entries. For example, replacing five scripts with two removes scripts0 to scripts4 and
        // writes scripts0 and scripts1. The set's iteration order decides the indices, and the
        // final save tells the change listeners.
        int count = 0;
        clearScripts();
        for (Script next : masks)
        {
            setScripts(count, next.toPreference());
            count++;
        }
        saveSettings();
    }
}
