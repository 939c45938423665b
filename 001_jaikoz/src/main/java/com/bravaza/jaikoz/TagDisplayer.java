package com.bravaza.jaikoz;

import com.google.common.base.Strings;
import com.bravaza.jaikoz.celldata.Images;
import com.bravaza.jaikoz.data.AbstractAudioFilesLoader;
import com.bravaza.jaikoz.data.AudioDataModel;
import com.bravaza.jaikoz.data.AudioFileFromDirectoryAndFilesLoader;
import com.bravaza.jaikoz.data.LoadAudioRecordsProgressDialog;
import com.bravaza.jaikoz.detail.Detail;
import com.bravaza.jaikoz.guielement.EnableCursor;
import com.bravaza.jaikoz.guielement.WarningMessagePopupDisplayer;
import com.bravaza.jaikoz.guielement.swing.JaikozSplitPane;
import com.bravaza.jaikoz.guielement.swing.JaikozTabbedPane;
import com.bravaza.jaikoz.indexed.DataIndexerManager;
import com.bravaza.jaikoz.settings.MetadataColumnProperties;
import com.bravaza.jaikoz.settings.UserProperties;
import com.bravaza.jaikoz.table.JaikozMainDataTable;
import com.bravaza.jaikoz.table.datasheet.Datasheet;
import com.bravaza.jaikoz.table.datasheet.DatasheetPair;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.table.tablemodel.TagDisplayModel;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import javax.swing.JComponent;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.RowSorter;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Singleton class that sets up the view and edit tabbed panes holding the datasheets, keeps their
 * selected tabs in step, and loads audio files into the datasheets.
 */
public final class TagDisplayer
{
    public final static String PANE_INDEX_PROPERTY  = "PANEINDEX";

    public static final int V2_STARTING_INDEX = 2;
    public static final int V2_ENDING_INDEX   = 4;


    /**
     * Single instance of class, created lazily
     */
    private static TagDisplayer td;

    /**
     * Datasheets
     */
    public List<Datasheet> datasheets;

    /**
     * Main Datasheet Panel
     */
    private JTabbedPane jtbView;

    /**
     * Datasheet Sub Panels
     */
    private JTabbedPane jtbViewSubTab;

    /**
     * Main Edit Panel
     */
    private JTabbedPane jtbEdit;

    /**
     * Edit Panel Sub Panels
     */
    private JTabbedPane jtbEditSubTab;

    private JSplitPane splitPane;

    /**
     * Progress Monitor
     */
    private LoadAudioRecordsProgressDialog pd;

    /**
     * Files or Folder that should be loaded into the datasheets
     * <p/>
     * or a playlist
     */
    private File[] audioFilesLoadFromDirs;

    /**
     * Set to the files to be loaded
     */
    private File[] audioFilesToLoad;

    /**
     * Handles the loading of the files, implemented as Runnable
     */
    public AbstractAudioFilesLoader loader;

    /**
     * If loading multiple files and folder, when searching for files, do we want to search sub directories or not
     */
    private Boolean isSubDirs;
    /**
     * Base folder depth passed to the loader
     */
    private int baseDirLevel;
    private Timer timer;
    private Thread t;
    private static final int ONE_SECOND = 1000;
    private static final int INTERVAL   = 5;

    /**
     * Are we loading a playlist
     */
    private boolean isLoadFromPlaylist = false;
    /**
     * Whether the loader should guess base folders
     */
    private boolean isGuessBaseFolders;

    public void setGuessBaseFolders(boolean guessBaseFolders)
    {
        this.isGuessBaseFolders = guessBaseFolders;
    }

    public static final String IDENT = "$Id: TagDisplayer.java,v 1.68 2009/11/05 14:56:36 devuser Exp $";

    /**
     * Constructor
     */
    private TagDisplayer()
    {

        //Only the first element is used, set to the startup read folder if configured
        this.audioFilesLoadFromDirs = new File[1];
        // The startup folder is used only when one is configured. Otherwise the single element
        // stays null while the array length stays 1.
        if (!Strings.isNullOrEmpty(UserProperties.getInst().getStartupReadFolder()))
        {
            this.audioFilesLoadFromDirs[0] = new File(UserProperties.getInst().getStartupReadFolder());
        }
        // isSubDirs starts from the user's include-sub-folders setting until setSubDirs replaces
        // it.
        isSubDirs = UserProperties.getInst().isIncludeSubFolders();
    }

    public final void setDirectories(File[] dirs)
    {
        this.audioFilesLoadFromDirs = dirs;
    }

    public final void setFiles(File[] files)
    {
        this.audioFilesToLoad = files;
    }

    public final void setSubDirs(Boolean isSub)
    {
        this.isSubDirs = isSub;
    }

    public final void setBaseDirLevel(int level)
    {
        this.baseDirLevel = level;
    }

    public final int getBaseDirLevel()
    {
        return this.baseDirLevel;
    }

    /**
     * Get Singleton
     *
     * @return singleton
     */
    public static TagDisplayer getInstanceOf()
    {
        // The instance is created on the first call and reused after that. The check and the
        // creation are not synchronized.
        if (td == null)
        {
            td = new TagDisplayer();
        }
        return td;
    }

    /**
     * Reset the screen, clear records, datatable edits etc, but does not reload metadata or place datatable to initial state
     */
    public void resetScreen()
    {
        //Suspend View Listners so reset does not cause actions.
        Detail.getInstanceOf().suspendActiveListSelectionListener();
        DataIndexerManager.getInstanceOf().stopListening();

        //Clear Selections so no records in the table are selected
        for (Datasheet ds : datasheets)
        {
            // Selections are cleared before the records are removed, so no selection points at
            // rows that no longer exist.
            ds.clearSelection();
        }

        //Clear the records in the model
        AudioDataModel.getInstance().clearAllRecords();

        //Tell each table that the data has changed
        for (Datasheet d : datasheets)
        {
            // Each table is told the model changed after the clear, so it redraws as empty.
            d.getRealModel().fireTableDataChanged();
        }

        //Reset the loader's record count
        AudioFileFromDirectoryAndFilesLoader.getInstanceOf().resetRecCount();

        //Clear the Image List so doesnt reuse on next load
        Images.clearImageMap();

        //Reset Sort
        resetSort();
    }

    /**
     * Reset the Sort Keys on every datasheet table and its row header
     */
    public void resetSort()
    {
        for (Datasheet d : datasheets)
        {
            // An empty key list removes sorting. The row header has its own sorter and is reset
            // too, so header rows stay lined up with table rows.
            d.getTable().getRowSorter().setSortKeys(new ArrayList<RowSorter.SortKey>());
            d.getRowHeader().getRowSorter().setSortKeys(new ArrayList<RowSorter.SortKey>());
        }
    }

    /**
     * Load Datasheets within this singleton
     */
    public List<Datasheet> reloadDatasheets()
    {
        return Datasheets.setupDatasheets();
    }

    /**
     * User has configured metadata fields, redisplay to reflect these changes
     * (and more importantly ensure the new text for each tab is applied)
     */
    public final void reloadMetadataTabs()
    {
        //Remove all tabs and listeners
        jtbViewSubTab.removeAll();
        jtbEditSubTab.removeAll();
        // Only this class's own sub-tab listeners are removed, and they are added back once at the
        // end. Without this, every reload would add another pair of listeners.
        for (ChangeListener next : jtbViewSubTab.getChangeListeners())
        {
            if (next instanceof TagDisplayer.UserChangedViewSubTabListener)
            {
                jtbViewSubTab.removeChangeListener(next);
            }
        }
        for (ChangeListener next : jtbEditSubTab.getChangeListeners())
        {
            if (next instanceof TagDisplayer.UserChangedEditSubTabListener)
            {
                jtbEditSubTab.removeChangeListener(next);
            }
        }

        // This replaces the datasheets list. Any earlier reference to the old list or its sheets
        // no longer matches what is displayed.
        datasheets = reloadDatasheets();

        //Create Sub Datasheet Panels
        for (Map.Entry<Integer, DatasheetPair> next : Datasheets.getDatasheetsMetadataPairs().entrySet())
        {
            // View and edit tabs are added in the same iteration, so sub-tab index i refers to the
            // same metadata group in both panes. The sub-tab listeners depend on this.
            String tabName = MetadataColumnProperties.getInst(next.getKey()).getTabName();
            jtbViewSubTab.addTab(tabName, next.getValue().getViewDatasheet().getScrollPane());
            jtbEditSubTab.addTab(tabName, next.getValue().getEditDatasheet().getScrollPane());
        }

        // Column sizes and header text are applied after the new datasheets exist and are placed
        // in tabs.
        Datasheets.updateColumnSizesAndDisplay();

        //Listens for user changing subtab within view and edit pane maintains the selected indexs to be the same
        jtbViewSubTab.addChangeListener(new UserChangedViewSubTabListener());
        jtbEditSubTab.addChangeListener(new UserChangedEditSubTabListener());
    }

    /**
     * Creates the Tab Panels and those contained within them
     */
    public final void setupScreen()
    {
        //Tab Panels
        this.jtbView = new JaikozTabbedPane();
        this.jtbViewSubTab = new JaikozTabbedPane();
        this.jtbEdit = new JaikozTabbedPane();
        this.jtbEditSubTab = new JaikozTabbedPane();

        //Create Datasheets
        datasheets = reloadDatasheets();
        //Set text into main tables headers
        Datasheets.updateColumnSizesAndDisplay();

        //Create Sub Datasheet Panels
        for (Map.Entry<Integer, DatasheetPair> next : Datasheets.getDatasheetsMetadataPairs().entrySet())
        {
            String tabName = MetadataColumnProperties.getInst(next.getKey()).getTabName();
            jtbViewSubTab.addTab(tabName, next.getValue().getViewDatasheet().getScrollPane());
            jtbEditSubTab.addTab(tabName, next.getValue().getEditDatasheet().getScrollPane());
        }

        //Add Sub Datasheet panels added to View Tab Panel
        jtbView.addTab(TextLabel.LAYOUT_DATASHEET_READ_MERGED_TAB.getMsg(), this.jtbViewSubTab);
        jtbView.addTab(TextLabel.LAYOUT_DATASHEET_READ_ID3_MERGED_TAB.getMsg(), Datasheets.getId3MergedSheet().getScrollPane());
        jtbView.addTab(TextLabel.LAYOUT_DATASHEET_READ_ID3V1_TAB.getMsg(), Datasheets.getId3v1Sheet().getScrollPane());
        jtbView.addTab(TextLabel.LAYOUT_DATASHEET_READ_ID3V2_TAB.getMsg(), Datasheets.getId3v2Sheet().getScrollPane());

        //Add Sub Edit Panels added to Edit Tab Panel
        jtbEdit.addTab(TextLabel.LAYOUT_DATASHEET_EDIT_TAB.getMsg(), this.jtbEditSubTab);
        jtbEdit.addTab(TextLabel.LAYOUT_DATASHEET_ID3_EDIT_TAB.getMsg(), Datasheets.getId3EditSheet().getScrollPane());

        //Datasheet
        this.splitPane = new JaikozSplitPane(JSplitPane.VERTICAL_SPLIT, jtbView, jtbEdit);
        // The split pane will not shrink below 100 x 100 pixels.
        splitPane.setMinimumSize(new Dimension(100, 100));

        //Remove the split pane's F8 and F6 keyboard shortcuts
        this.splitPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0), "none");
        // Binding these keys to the action name "none" stops the split pane from handling F6 and
        // F8 itself.
        this.splitPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0), "none");

        //Refresh the active view table when the view pane is shown
        jtbView.addComponentListener(new TagDisplayer.TableNowVisibleListener());

        //Keep the selected view and edit tabs in step
        jtbView.addChangeListener(new TagDisplayer.UserChangedViewTabListener());
        jtbEdit.addChangeListener(new TagDisplayer.UserChangedEditTabListener());

        //Listens for user changing subtab within view and edit pane maintains the selected indexs to be the same
        jtbViewSubTab.addChangeListener(new UserChangedViewSubTabListener());
        jtbEditSubTab.addChangeListener(new UserChangedEditSubTabListener());
    }

    /**
     * true if loading a single playlist
     *
     * @param isLoadFromPlaylist
     */
    public void setLoadFromPlaylist(boolean isLoadFromPlaylist)
    {
        this.isLoadFromPlaylist = isLoadFromPlaylist;
    }

    private class UserChangedViewTabListener implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
            int tabIndex = TagDisplayer.getInstanceOf().getViewTabbedPane().getSelectedIndex();
            // View tab 0 (merged) pairs with edit tab 0. View tabs 1 to 3 (ID3 merged, ID3v1,
            // ID3v2) all pair with edit tab 1, the single ID3 edit sheet. Any other index, such as
            // -1 when no tab is selected, is ignored.
            switch (tabIndex)
            {
                case 0:
                    TagDisplayer.getInstanceOf().getEditTabbedPane().setSelectedIndex(0);
                    break;
                case 1:
                    TagDisplayer.getInstanceOf().getEditTabbedPane().setSelectedIndex(1);
                    break;
                case 2:
                    TagDisplayer.getInstanceOf().getEditTabbedPane().setSelectedIndex(1);
                    break;
                case 3:
                    TagDisplayer.getInstanceOf().getEditTabbedPane().setSelectedIndex(1);
                    break;
            }
        }
    }

    private class UserChangedEditTabListener implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
            int tabIndex = TagDisplayer.getInstanceOf().getEditTabbedPane().getSelectedIndex();
            // Edit tab 1 maps back to view tab 1. setSelectedIndex only notifies the other pane's
            // listener when its index actually changes, which keeps the two listeners from calling
            // each other forever.
            switch (tabIndex)
            {
                case 0:
                    TagDisplayer.getInstanceOf().getViewTabbedPane().setSelectedIndex(0);
                    break;
                case 1:
                    TagDisplayer.getInstanceOf().getViewTabbedPane().setSelectedIndex(1);
                    break;
            }
        }
    }

    private class UserChangedViewSubTabListener implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
            int tabIndex = TagDisplayer.getInstanceOf().getViewTabbedPane().getSelectedIndex();
            // The sub panes live inside tab 0 of each main pane, so they are kept in step only
            // while that tab is selected. This relies on both sub panes holding their tabs in the
            // same order.
            if (tabIndex == 0)
            {
                int selectedTabIndex = TagDisplayer.getInstanceOf().getSubViewTabbedPane().getSelectedIndex();
                TagDisplayer.getInstanceOf().getSubEditTabbedPane().setSelectedIndex(selectedTabIndex);
            }
        }
    }

    private class UserChangedEditSubTabListener implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
            int tabIndex = TagDisplayer.getInstanceOf().getEditTabbedPane().getSelectedIndex();
            if (tabIndex == 0)
            {
                int selectedTabIndex = TagDisplayer.getInstanceOf().getSubEditTabbedPane().getSelectedIndex();
                TagDisplayer.getInstanceOf().getSubViewTabbedPane().setSelectedIndex(selectedTabIndex);
            }
        }
    }

    private class TableNowVisibleListener implements ComponentListener
    {
        public void componentResized(ComponentEvent e)
        {

        }

        public void componentMoved(ComponentEvent e)
        {

        }

        /**
         * Firing a data change on the active view sheet's model makes it redraw whenever the view
         * pane becomes visible.
         */
        public void componentShown(ComponentEvent e)
        {
            ((TagDisplayModel) Datasheets.getActiveViewSheet().getTable().getModel()).fireTableDataChanged();
        }

        public void componentHidden(ComponentEvent e)
        {

        }
    }

    /**
     * Update the language in response to user changing languages in config panel.
     */
    public void updateLanguage()
    {
        //Reset Pane Headers
        Datasheets.updateColumnSizesAndDisplay();

        //Reset View Panel Text
        this.jtbView.setTitleAt(0, TextLabel.LAYOUT_DATASHEET_READ_MERGED_TAB.getMsg());
        
        //Reset Extra Tabs if present
        if (jtbView.getTabCount() > 1)
        {
            // Titles 1 to 3 assume that whenever more than one view tab exists, all four tabs
            // added by setupScreen are present.
            this.jtbView.setTitleAt(1, TextLabel.LAYOUT_DATASHEET_READ_ID3_MERGED_TAB.getMsg());
            this.jtbView.setTitleAt(2, TextLabel.LAYOUT_DATASHEET_READ_ID3V1_TAB.getMsg());
            this.jtbView.setTitleAt(3, TextLabel.LAYOUT_DATASHEET_READ_ID3V2_TAB.getMsg());
        }
        
        //Reset Edit panel Text
        this.jtbEdit.setTitleAt(0, TextLabel.LAYOUT_DATASHEET_EDIT_TAB.getMsg());
        //Reset second edit tab if present
        if (jtbEdit.getTabCount() > 1)
        {
            // This assumes the ID3 edit tab is the only tab after the first.
            this.jtbEdit.setTitleAt(1, TextLabel.LAYOUT_DATASHEET_ID3_EDIT_TAB.getMsg());
        }

        for (Datasheet next : datasheets)
        {
            next.updateLanguage();
        }
    }

    
    /**
     * Return the TabbedPane holding the Datasheets(s)
     *
     * @return TabbedPane
     */
    public JTabbedPane getViewTabbedPane()
    {
        return this.jtbView;
    }

    /**
     * Return the TabbedPane holding the Edit panels
     *
     * @return TabbedPane
     */
    public JTabbedPane getEditTabbedPane()
    {
        return this.jtbEdit;
    }

    /**
     * Return the TabbedPane holding the Sub Datasheet Panels
     *
     * @return TabbedPane
     */
    public JTabbedPane getSubViewTabbedPane()
    {
        return this.jtbViewSubTab;
    }

    /**
     * Return the TabbedPane holding the Sub Edit Panels
     *
     * @return TabbedPane
     */
    public JTabbedPane getSubEditTabbedPane()
    {
        return this.jtbEditSubTab;
    }

    /**
     * Split pane holding Datasheet and Edit panels
     *
     * @return Split pane
     */
    public JSplitPane getSplitPane()
    {
        return this.splitPane;
    }

    /**
     * @return the number of pane loaded
     */
    public final int getPaneCount()
    {
        // The datasheets list is null until setupScreen has run, so calls before then fail.
        return datasheets.size();
    }

    /**
     * @return the datasheet specified by index
     */
    public final Datasheet getDatasheet(int index)
    {
        return datasheets.get(index);
    }

    /**
     * @return the JTable specified by index
     */
    public final JaikozMainDataTable getJTable(int index)
    {
        return datasheets.get(index).getTable();
    }

    /**
     * @return the Rowheader specified by index
     */
    public final JViewport getRowHeader(int index)
    {
        return datasheets.get(index).getRowHeaderViewport();
    }

    /**
     * @return the Model specified by index, the model without any filters
     */
    public final TagDisplayModel getRealModel(int index)
    {
        return datasheets.get(index).getRealModel();
    }

    /**
     * Load files and Folders based on arrays audioFilesLoadFromDirs and audioFilesToLoad
     * <p/>
     * these are set by calling setDirectories and setFiles
     */
    public final void loadFilesAndFolders()
    {
        MainWindow.logger.severe("LoadFilesAndFolders");
        try
        {
            // The loader field must hold an AudioFileFromDirectoryAndFilesLoader, because the cast
            // below and TimerListener both rely on it.
            this.loader = AudioFileFromDirectoryAndFilesLoader.getInstanceOf();

            //No Files or Folders selected
            if (((audioFilesLoadFromDirs == null) || (audioFilesLoadFromDirs.length == 0)) && ((audioFilesToLoad == null) || (audioFilesToLoad.length == 0)))
            {
                MainWindow.logger.log(Level.SEVERE, "No Files or Folders have been selected");

                //Datatable may not be displayed so transfer error to SwingUtilities
                SwingUtilities.invokeLater(new WarningMessagePopupDisplayer("No Files or Folders have been selected", 1));
                SwingUtilities.invokeLater(new EnableCursor(MainWindow.getStart().frame));
                return;
            }

            //We know we have the right type, but compiler doesn't
            AudioFileFromDirectoryAndFilesLoader worker = (AudioFileFromDirectoryAndFilesLoader) this.loader;
            // The worker receives the current folders, files, flags and datasheets. Set these
            // before calling this method.
            worker.init(audioFilesLoadFromDirs, audioFilesToLoad, isSubDirs, baseDirLevel, this.datasheets, isLoadFromPlaylist, isGuessBaseFolders);
            //Execute Worker
            t = new Thread(JaikozThreadGroup.getInstanceOf(), worker, JaikozThreadGroup.THREAD_LOADAUDIOFILES);
            // The dialog and the thread must both be assigned before the timer starts, because
            // TimerListener reads pd and t on every tick.
            setProgressMonitor(t);
            // The delay is 1000 * 5 = 5000 ms, so the first progress update comes five seconds
            // after the start. Swing Timer callbacks run on the event dispatch thread.
            this.timer = new Timer(ONE_SECOND * INTERVAL, new TagDisplayer.TimerListener());
            timer.start();
            // The worker thread starts after the timer, so the first tick normally finds it alive.
            t.start();

        }
        catch (RuntimeException ex)
        {
            MainWindow.logger.log(Level.SEVERE, "Problem loading files and Folder", ex.getMessage());
            // The exception is logged and then rethrown, so the caller still sees the failure.
            throw ex;
        }
    }

    /**
     * Create Progress Monitor
     * 
     * @param t
     */
    private void setProgressMonitor(Thread t)
    {
        // A new dialog is created for each load and replaces the one from any earlier load.
        this.pd = new LoadAudioRecordsProgressDialog(t);
    }

    /**
     * @return the ProgressMonitor
     */
    public LoadAudioRecordsProgressDialog getProgressMonitor()
    {
        return pd;
    }

    /**
     * Timer
     * When thread finishes, the progressmonitor is closed and the timer stops.
     */
    private final class TimerListener implements ActionListener
    {
        public final void actionPerformed(ActionEvent evt)
        {
            // Progress is updated only while the dialog is showing and the loader thread is alive.
            // If the dialog is no longer showing, it is closed and the timer stops, but the loader
            // thread is not interrupted and keeps loading.
            if (pd.isShowing() && t.isAlive())
            {
                //Progress is number of newly created records added so far
                int progress = datasheets.get(0).getRealModel().getRowCount() - loader.getNoOfLoadedRecordsBeforeStartedLoad();
                // Progress counts only rows added by this load. For example, 10 rows before the
                // load and 25 now gives a progress of 15. Rows are read from the first datasheet's
                // unfiltered model.
                pd.setProgress(progress);
            }
            else
            {
                pd.close();
                timer.stop();
            }
        }
    }

}
