package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.settings.Platform;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

import java.io.File;
import java.util.HashSet;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JSpinner;

/**
 * Used to select files and directories and displays a preview.
 *
 * 
 */
public abstract class AbstractChooser extends JaikozAction
{
    /**
     * Only used for folder choooser, if true then for each folder choosen indexing will try and identify
     * whether current folder is base one (ie one containing albums, rather than artists etc)
     */
    boolean guessBaseFolders = true;
    JCheckBox guessBaseFoldersCheckbox;

    /**
     * For DirectoryChooserAction than can search to levels lower than the root of selected tree
     */
    JSpinner rootLevel;

    /**
     * Static, so it is shared by every chooser. Lookups use the form returned by
     * convertPathToSystemIndependent, so stored entries must be in that form to match.
     */
    private static HashSet<String> loadedRecordsSet = new HashSet<String>();

    /**
     * Remove path from list
     *
     * @param file
     */
    public static void removePathFromList(File file)
    {
        // The path is converted before lookup so that backslash and forward-slash spellings of the
        // same Windows path match.
        String path = file.getAbsolutePath();
        String convertedPath = convertPathToSystemIndependent(path);
        MainWindow.logger.finest("Checking posible removal of Path:" + convertedPath);
        if (loadedRecordsSet.contains(convertedPath))
        {
            MainWindow.logger.finest("Removed Path:" + convertedPath);
            loadedRecordsSet.remove(convertedPath);
        }

    }

    /**
     * IF directory sets the level to read to
     */
    static int valueRootLevel;
    static JLabel rootLevelLabel = new JLabel(TextLabel.DIRECTORY_READROOTLEVEL.getMsg());

    void updateToNewLanguage()
    {
        rootLevelLabel.setText(TextLabel.DIRECTORY_READROOTLEVEL.getMsg());
    }

    /**
     * 
     *
     * @param actionName
     * @param actionDisplayName
     */
    AbstractChooser(String actionName, String actionDisplayName, int paneIndex)
    {
        super(actionName, actionDisplayName, paneIndex);
        // The label is static and shared, so each new chooser resets its text to the current
        // language.
        rootLevelLabel.setText(TextLabel.DIRECTORY_READROOTLEVEL.getMsg());
    }

    /**
     * @param actionName
     * @param actionDisplayName
     * @param icon
     */
    AbstractChooser(String actionName, TextLabel actionDisplayName, JaikozIcon icon, int paneIndex)
    {
        super(actionName, actionDisplayName, icon, paneIndex);
        rootLevelLabel.setText(TextLabel.DIRECTORY_READROOTLEVEL.getMsg());
    }

    /**
     * Convert path to use forward slashes on Windows
     * @param path
     * @return
     */
    public static String convertPathToSystemIndependent(String path)
    {
        String convertedPath;
        if(Platform.isWindows())
        {
            // replaceAll takes a regex, and the four backslashes here mean one literal backslash.
            // For example, C:\Music\A becomes C:/Music/A.
            convertedPath = path.replaceAll("\\\\","/");
        }
        else
        {
            convertedPath = path;
        }
        return convertedPath;
    }

    /**
     * @return
     */
    int getRootLevelValue()
     {
         // rootLevel must be set and hold a Number, otherwise this throws.
         return ((Number)rootLevel.getValue()).intValue();
     }


    /**
     * Get the button text we want to display (we don't have space for trailing elipsis)
     *
     * @param menuName
     * @return
     */
    String parseApproveButtonText(String menuName)
    {
        // indexOf finds the first ellipsis, so "Open..." gives "Open". Text that contains an
        // earlier ellipsis is cut at that earlier point.
        if (menuName.endsWith("..."))
        {
            return menuName.substring(0, menuName.indexOf("..."));
        }
        if (menuName.endsWith("…"))
        {
            return menuName.substring(0, menuName.indexOf('…'));
        }
        return menuName;
    }

}
