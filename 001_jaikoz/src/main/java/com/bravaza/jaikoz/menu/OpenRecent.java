package com.bravaza.jaikoz.menu;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.TagDisplayer;
import com.bravaza.jaikoz.action.JaikozAction;
import com.bravaza.jaikoz.action.SaveChangesAction;
import com.bravaza.jaikoz.data.AudioFileFromDirectoryAndFilesLoader;
import com.bravaza.jaikoz.guielement.DisableCursor;
import com.bravaza.jaikoz.layout.LayoutSaver;
import com.bravaza.jaikoz.playlist.PlayListOpener;
import com.bravaza.jaikoz.playlist.PlayListReaderFactory;
import com.bravaza.jaikoz.settings.UserProperties;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

public class OpenRecent
{
    /**
     * At most this many paths are kept, shown and read back from preferences.
     */
    private static final int RECENT_LIST_COUNT = 10;

    private static OpenRecent openRecent;

    private JaikozMenu menu;
    /**
     * Insertion order is the menu order, most recent first. The set also prevents duplicate paths.
     */
    private Set<String> paths = new LinkedHashSet<String>();
    private int count=0;

    /**
     * ResetGUI components with current Locale.
     */
    public void updateToNewLanguage()
    {
        // The menu is rebuilt with the title in the new locale and filled from the current paths.
        menu = new OpenRecentSubmenu();
        initListFromMap();
        count = paths.size();
    }

    /**
    *  Access singleton
    * @return
    */
    public static OpenRecent getInstance()
    {
        // Created on first access and shared afterwards.
        if(openRecent==null)
        {
            openRecent = new OpenRecent();
        }
        return openRecent;
    }

    /**
    * Init RecentSubmenu
    */
    private OpenRecent()
    {
        menu = new OpenRecentSubmenu();
        initListFromFile();
        count = paths.size();
    }

    /**
    * Get the Menu
    * @return the menu
    */
    public JaikozMenu getMenu()
    {
        return menu;
    }

    /**
    * Create Open Recent Menu
    */
    class OpenRecentSubmenu extends JaikozMenu
    {
        OpenRecentSubmenu()
        {
            super(TextLabel.MENU_OPEN_RECENT.getMsg());
        }
    }

    /**
    * Add to List
    * 
    * @param file
    */
    public void addToRecentList(File file)
    {
        //Newly Added so add to top of list
        if (!paths.contains(file.getPath()))
        {
            // The new path goes first, then older paths until the limit. With 10 stored, the new
            // one and the first 9 are kept and the oldest is dropped.
            Set<String> newPath = new LinkedHashSet<String>();
            newPath.add(file.getPath());

            //If the list is too big miss off the last
            for (String next : paths)
            {
                if (newPath.size() >= RECENT_LIST_COUNT)
                {
                    break;
                }
                newPath.add(next);
            }
            paths=newPath;
            initListFromMap();
            return;
        }
        //Already in recent files list so move to top
        else
        {
            // An existing path moves to the front and the size stays the same.
            Set<String> newPath = new LinkedHashSet<String>();
            newPath.add(file.getPath());

            for (String next : paths)
            {
                if(!next.equals(file.getPath()))
                {
                    newPath.add(next);
                }
            }
            paths=newPath;
            initListFromMap();
            return;
        }
    }

    class ReopenFilesAction extends JaikozAction
    {
        private static final String ACTION_NAME= "reopenfiles";

        /**
         * A one-element array, because the TagDisplayer setters take arrays.
         */
        private File[] filelist = new File[1];

        public ReopenFilesAction(File file)
        {
            super(ACTION_NAME, file.getAbsolutePath(), -1);
            filelist[0]= file;
        }




        /**
         * Open Folder
         *
         * @param e
         * @see AbstractAction
         */
        public final void actionPerformed(ActionEvent e)
        {

            //Check to see if we save any changes made before performing the action
            SaveChangesAction sc = new SaveChangesAction(-1, false);
            if (sc.isSelectedChangesMadeButNotSaved())
            {
                int response = sc.showSaveChangesBeforeOpenFoldersDialog();

                // Responses -1 and 1 abandon the reopen. Any other response continues, saved or
                // not.
                if ((response == -1) || (response == 1))
                {
                    return;
                }
            }

            // A playlist entry is opened as a playlist, loading the files it lists.
            if (PlayListReaderFactory.getReader(filelist[0]) != null)
            {
                PlayListOpener.open(filelist, UserProperties.getInst().getBaseFolderRootLevel());
                return;
            }

            DisableCursor sw = new DisableCursor(MainWindow.getStart().frame);
            sw.run();

            // Clears the previous load and the screen before the new load starts.
            AudioFileFromDirectoryAndFilesLoader.getInstanceOf().resetLoadedFileList();
            MainWindow.getStart().tagDisplayer.resetScreen();
            // The unused setter is set to null so a file or folder from an earlier load is not
            // loaded again.
            if(filelist[0].isDirectory())
            {
                TagDisplayer.getInstanceOf().setFiles(null);
                TagDisplayer.getInstanceOf().setDirectories(filelist);
                TagDisplayer.getInstanceOf().setBaseDirLevel(UserProperties.getInst().getBaseFolderRootLevel());
                TagDisplayer.getInstanceOf().setLoadFromPlaylist(false);
                TagDisplayer.getInstanceOf().setGuessBaseFolders(UserProperties.getInst().isGuessBaseFolder());
            }
            else
            {
                TagDisplayer.getInstanceOf().setFiles(filelist);
                TagDisplayer.getInstanceOf().setDirectories(null);
                TagDisplayer.getInstanceOf().setBaseDirLevel(UserProperties.getInst().getBaseFolderRootLevel());
                TagDisplayer.getInstanceOf().setLoadFromPlaylist(false);
                TagDisplayer.getInstanceOf().setGuessBaseFolders(UserProperties.getInst().isGuessBaseFolder());
            }
            TagDisplayer.getInstanceOf().loadFilesAndFolders();
        }


    }

    /*
     * Takes paths and from them generates File objects to create the menulist
     */
    private void initListFromMap()
    {
        //Removing all first
        menu.removeAll();

        // Menu order follows the paths order.
        for(String path:paths)
        {
            menu.add(new ReopenFilesAction(new File(path)));
        }
    }

    /*
     * Loads a list from the user preference.
     */
    void initListFromFile()
    {

        // Load data, stopping at the first missing entry
        for (int count = 0; count< RECENT_LIST_COUNT; count++)
        {
            // Reads slots 0 to 9 and stops at the first missing one, so slots after a gap are
            // ignored.
            String path= LayoutSaver.getInstanceOf().getRecentPath(count);

            if (path == null)
            {
                break;
            }
            paths.add(path);
            menu.add(new ReopenFilesAction(new File(path)));
        }
    }

    /*
     * Saves the list values to the user preferences.
     */
    public void saveListToFile()
    {
        // The slot index equals the list position, so the most recent path is slot 0, matching the
        // order initListFromFile reads.
        int count=0;
        for (String path:paths)
        {
            LayoutSaver.getInstanceOf().setRecentPath(count, path);
            count++;
        }
    }
}
