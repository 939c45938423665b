package com.bravaza.jaikoz.layout;

import com.bravaza.jaikoz.settings.Platform;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Properties;

/**
 * This class saves where we place various screen widgets
 */
public class LayoutSaver {

    /**
     * Resolved in Platform.getPlatformPreferencesFolder() for both load and save.
     */
    public static final String PROPERTIES_FILE_NAME = "layout.properties";

    /**
     * These key strings are what the file holds. Renaming one makes existing saved values
     * unreachable, and its getter falls back to the default.
     */
    private static String MAIN_FRAME_LOCATION_X = "mainframe.location.x";
    private static String MAIN_FRAME_LOCATION_Y = "mainframe.location.y";
    private static String MAIN_FRAME_WIDTH = "mainframe.width";
    private static String MAIN_FRAME_HEIGHT = "mainframe.height";
    private static String MAIN_FRAME_SPLIT = "mainframe.split";
    private static String SHOW_EDIT_PANE = "show.editpane";
    private static String SHOW_VIEW_PANE = "show.viewpane";
    private static String SHOW_TAGBROWSER = "show.tagbrowser";
    private static String SHOW_CONSOLE_PANE = "show.consolepane";
    private static String SHOW_TOOLBAR = "show.toolbar";
    private static String SHOW_ID3TAGS = "show.id3tags";
    private static String RECENT_PATH = "recent.path";

    private static LayoutSaver layoutSaver;

    /**
     * Holds every value in memory; setters change only this until saveSettings writes the file.
     */
    private Properties settings = new Properties();

    /**
     * Constructor
     */
    private LayoutSaver() {
        // The file must already exist. A missing or unreadable file becomes a RuntimeException, so
        // the first getInstanceOf call fails and no instance is kept. It is read as UTF-8 to match
        // saveSettings.
        FileInputStream in = null;
        try {
            in = new FileInputStream(new File(Platform.getPlatformPreferencesFolder(),PROPERTIES_FILE_NAME));
            settings.load(new InputStreamReader(in,"UTF8"));
        }
        catch (FileNotFoundException fnfe) {
            throw new RuntimeException("Missing file:"+new File(Platform.getPlatformPreferencesFolder(),PROPERTIES_FILE_NAME));
        }
        catch (IOException fnfe) {
            throw new RuntimeException("Error accessing file:"+new File(Platform.getPlatformPreferencesFolder(),PROPERTIES_FILE_NAME));
        }
        finally {
            if (in != null) {
                try {
                    in.close();
                }
                catch (IOException ioe) {
                    // nothing more can be done here
                }
            }
        }
    }

    /**
     * This method returns the instance of LayoutSaver
     *
     * @return The instance of LayoutSaver
     */
    public static LayoutSaver getInstanceOf() {
        if (layoutSaver == null) {
            layoutSaver = new LayoutSaver();
        }
        return layoutSaver;
    }

    /**
     * Get value for this property
     *
     * @param propertyName
     * @return value
     */
    public String getValue(String propertyName) {
        // Returns null when the key is absent.
        return settings.getProperty(propertyName);
    }

    /**
     * Set value for this property
     *
     * @param propertyName
     * @param value
     */
    public void setValue(String propertyName, String value) {
        // A null name or value throws NullPointerException.
        settings.setProperty(propertyName, value);
    }

    /**
     * Returns the x location of the mainframe on the users desktop
     *
     * @return The x location of mainframe
     */
    public int getMainFrameLocationX() {
        // A missing key gives the default, but a stored value that is not a plain integer makes
        // parseInt throw NumberFormatException.
        return Integer.parseInt(settings.getProperty(MAIN_FRAME_LOCATION_X, "0"));
    }

    /**
     * Set main frame x location
     *
     * @param x The x location of mainframe
     */
    public void setMainFrameLocationX(int x) {
        settings.setProperty(MAIN_FRAME_LOCATION_X, String.valueOf(x));
    }

    /**
     * Returns the y location of the mainframe on the users desktop
     *
     * @return The y location of mainframe
     */
    public int getMainFrameLocationY() {
        return Integer.parseInt(settings.getProperty(MAIN_FRAME_LOCATION_Y, "0"));
    }

    /**
     * Set main frame Y location
     *
     * @param y
     */
    public void setMainFrameLocationY(int y) {
        settings.setProperty(MAIN_FRAME_LOCATION_Y, String.valueOf(y));
    }

    /**
     * Returns the width of mainframe
     *
     * @return width of main frame in pixels
     */
    public int getMainFrameWidth() {
        // Defaults when nothing is saved: 1000 by 600 at 0,0, with the split at 350.
        return Integer.parseInt(settings.getProperty(MAIN_FRAME_WIDTH, "1000"));
    }

    /**
     * Set main frame width
     *
     * @param width in pixels
     */
    public void setMainFrameWidth(int width) {
        settings.setProperty(MAIN_FRAME_WIDTH, String.valueOf(width));
    }

    /**
     * Returns the height of mainframe
     *
     * @return height of main frame in pixels
     */
    public int getMainFrameHeight() {
        return Integer.parseInt(settings.getProperty(MAIN_FRAME_HEIGHT, "600"));
    }

    /**
     * Set main frame height
     *
     * @param height in pixels
     */
    public void setMainFrameHeight(int height) {
        settings.setProperty(MAIN_FRAME_HEIGHT, String.valueOf(height));
    }

    /**
     * Returns the split pane location of mainframe
     *
     * @return split pane location in pixels
     */
    public int getMainFrameSplit() {
        return Integer.parseInt(settings.getProperty(MAIN_FRAME_SPLIT, "350"));
    }

    /**
     * Set main frame split pane location in pixels
     *
     * @param split
     */
    public void setMainFrameSplit(int split) {
        settings.setProperty(MAIN_FRAME_SPLIT, String.valueOf(split));
    }

    /**
     * Is show edit pane visible
     *
     * @return visible
     */
    public boolean isShowEditPane() {
        // Any stored text other than "true" (case ignored) reads as false; only a missing key uses
        // the default.
        return Boolean.valueOf(settings.getProperty(SHOW_EDIT_PANE, "true"));
    }

    /**
     * Set show edit pane
     *
     * @param showPane
     */
    public void setShowEditPane(boolean showPane) {
        settings.setProperty(SHOW_EDIT_PANE, String.valueOf(showPane));
    }

    /**
     * Is show view pane visible
     *
     * @return visible
     */
    public boolean isShowViewPane() {
        // The view pane alone defaults to hidden.
        return Boolean.valueOf(settings.getProperty(SHOW_VIEW_PANE, "false"));
    }

    /**
     * Set show view pane
     *
     * @param showPane
     */
    public void setShowViewPane(boolean showPane) {
        settings.setProperty(SHOW_VIEW_PANE, String.valueOf(showPane));
    }

    /**
     * Is show tag browser visible
     *
     * @return visible
     */
    public boolean isShowTagBrowser() {
        return Boolean.valueOf(settings.getProperty(SHOW_TAGBROWSER, "true"));
    }

    /**
     * Set show tag browser
     *
     * @param showTagBrowser
     */
    public void setShowTagBrowser(boolean showTagBrowser) {
        settings.setProperty(SHOW_TAGBROWSER, String.valueOf(showTagBrowser));
    }

    /**
     * Is show console pane
     *
     * @return state of the console pane
     */
    public boolean isShowConsolePane() {
        return Boolean.valueOf(settings.getProperty(SHOW_CONSOLE_PANE, "true"));
    }

    /**
     * Set show console pane
     *
     * @param showPane
     */
    public void setShowConsolePane(boolean showPane) {
        settings.setProperty(SHOW_CONSOLE_PANE, String.valueOf(showPane));
    }

    /**
     * Is show tool bar
     *
     * @return state of the tool bar
     */
    public boolean isShowToolBar() {
        return Boolean.valueOf(settings.getProperty(SHOW_TOOLBAR, "true"));
    }

    /**
     * Set show tool bar pane
     *
     * @param showToolBar
     */
    public void setShowToolBar(boolean showToolBar) {
        settings.setProperty(SHOW_TOOLBAR, String.valueOf(showToolBar));
    }

    /**
     * Set ID3 Tabs visible
     *
     * @param showId3Tags
     */
    public void setId3Tags(boolean showId3Tags) {
        settings.setProperty(SHOW_ID3TAGS, String.valueOf(showId3Tags));
    }

    /**
     * Is show ID3 Tabs
     *
     * @return state of the ID3 Tabs
     */
    public boolean isShowId3Tags() {
        return Boolean.valueOf(settings.getProperty(SHOW_ID3TAGS, "true"));
    }


    /**
     * This method saves all user settings to disk.
     *
     * @throws IOException
     */
    public void saveSettings() throws IOException {
        // Rewrites the whole file from memory in UTF-8. The null comment means nothing is written
        // beyond the date header Properties always adds.
        OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(new File(Platform.getPlatformPreferencesFolder(),PROPERTIES_FILE_NAME)),"UTF8");
        try {
            settings.store(writer,
                null);
        }
        finally {
            writer.close();
        }
    }

    public String getRecentPath(int i)
    {
        // The index is appended with no separator, so i = 3 reads "recent.path3". Returns null
        // when unset.
        return settings.getProperty(RECENT_PATH+i);
    }

    /**
     * Set recent path
     *
     * @param i
     * @param path
     */
    public void setRecentPath(int i,String path)
    {
        // Properties rejects null, so a null path throws NullPointerException.
        settings.setProperty(RECENT_PATH+i, path);
    }
}
