package com.bravaza.jaikoz.detail;

import com.bravaza.jaikoz.JaikozThreadFactory;
import com.bravaza.jaikoz.JaikozThreadGroup;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.TagDisplayer;
import com.bravaza.jaikoz.action.ViewArtistInDiscogs;
import com.bravaza.jaikoz.action.ViewArtistInWikipedia;
import com.bravaza.jaikoz.action.ViewLyricsUrl;
import com.bravaza.jaikoz.action.ViewReleaseInDiscogs;
import com.bravaza.jaikoz.action.ViewReleaseInWikipedia;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.celldata.CommentCell;
import com.bravaza.jaikoz.celldata.ImageCell;
import com.bravaza.jaikoz.celldata.ImageData;
import com.bravaza.jaikoz.celldata.TrackDurationCell;
import com.bravaza.jaikoz.celleditor.UpdateMultiRowCellDialog;
import com.bravaza.jaikoz.celleditor.UpdateMultiRowCellUsingComboDialog;
import com.bravaza.jaikoz.data.AudioDataModel;
import com.bravaza.jaikoz.data.AudioInfoTagNames;
import com.bravaza.jaikoz.data.AudioInfoWrapper;
import com.bravaza.jaikoz.data.Genres;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.data.MetadataWrapper;
import com.bravaza.jaikoz.data.id3.ISOLanguages;
import com.bravaza.jaikoz.guielement.DisableCursor;
import com.bravaza.jaikoz.guielement.FileSelectorWrapper;
import com.bravaza.jaikoz.guielement.Focus;
import com.bravaza.jaikoz.guielement.FullSizeImageDialog;
import com.bravaza.jaikoz.guielement.RatingsEditor;
import com.bravaza.jaikoz.guielement.RatingsVisualization;
import com.bravaza.jaikoz.guielement.SizeConstrainedDialog;
import com.bravaza.jaikoz.guielement.images.ImageFileFilter;
import com.bravaza.jaikoz.guielement.images.ImageFilterFactory;
import com.bravaza.jaikoz.guielement.images.ImagePreview;
import com.bravaza.jaikoz.guielement.swing.JaikozComboBox;
import com.bravaza.jaikoz.guielement.swing.JaikozLabel;
import com.bravaza.jaikoz.guielement.swing.JaikozSmallButton;
import com.bravaza.jaikoz.guielement.swing.JaikozTextArea;
import com.bravaza.jaikoz.guielement.swing.JaikozTextField;
import com.bravaza.jaikoz.menu.OSXExtensions;
import com.bravaza.jaikoz.settings.LAF;
import com.bravaza.jaikoz.settings.Platform;
import com.bravaza.jaikoz.table.CellLocation;
import com.bravaza.jaikoz.table.DatasheetToggleButton;
import com.bravaza.jaikoz.table.datasheet.Datasheet;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.MatteBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;
import javax.swing.text.JTextComponent;

import org.jaudiotagger.tag.reference.ISOScript;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.swingx.JXImageView;
import org.jdesktop.swingx.JXLabel;
import org.jdesktop.swingx.JXList;
import org.jdesktop.swingx.JXPanel;

/**
 * Owner of every detail pane. It hands out the panes through getters, switches them all on or off
 * together, rebuilds them on a language change, and can mute the listeners of the active pane
 * while a caller works on the sheet. The isDisabled flag set here is read by every pane listener
 * before it re-enables a pane, so disablePanels keeps the view locked even while the selected row
 * keeps changing underneath it.
 */
public class Detail
{
    /**
     * Provides the Details View for user
     */
    private static Detail detail;

    /**
     * Used to handle to current active and visible tab
     */
    static com.bravaza.jaikoz.detail.AbstractDetailPane activePanel;
    /**
     * Individual Tabs of Detail View
     */

    private com.bravaza.jaikoz.detail.SummaryDetailPane summaryDetailPane;
    /**
     * Each field holds one pane. createPanels overwrites all twelve at once, so a reference
     * obtained before updateLanguage keeps pointing at a pane that Detail no longer enables,
     * disables or refreshes.
     */
    private com.bravaza.jaikoz.detail.InfoDetailPane infoDetailPane;
    private com.bravaza.jaikoz.detail.MusicBrainzDetailPane musicbrainzDetailPane;
    private com.bravaza.jaikoz.detail.SortingDetailPane sortingDetailPane;
    private com.bravaza.jaikoz.detail.RelationDetailPane relationDetailPane;
    private RoonDetailPane roonDetailPane;
    private ClassicalDetailPane classicalDetailPane;
    private MoodDetailPane moodDetailPane;
    private com.bravaza.jaikoz.detail.CustomDetailPane customDetailPane;
    private com.bravaza.jaikoz.detail.LyricsDetailPane lyricsDetailPane;
    private com.bravaza.jaikoz.detail.ArtworkDetailPane artworkDetailPane;
    private com.bravaza.jaikoz.detail.ChangesDetailPane changesDetailPane;

    /**
     * Is entire panel disabled
     */
    boolean isDisabled = false;


    /**
     * enable all panels
     */
    public void enablePanels()
    {
        // The flag is cleared before any pane is touched, so a listener firing during this loop
        // already sees the view as enabled. Each pane's enablePanel only queues its widget changes
        // on the event thread, so the widgets change after this method returns, in the same order
        // as the calls.
        isDisabled = false;
        getArtworkPanel().enablePanel();
        getInfoPanel().enablePanel();
        getLyricsPanel().enablePanel();
        getMusicBrainzPanel().enablePanel();
        getRelationPanel().enablePanel();
        getRoonPanel().enablePanel();
        getClassicalPanel().enablePanel();
        getMoodPanel().enablePanel();
        getSortingPanel().enablePanel();
        getCustomPanel().enablePanel();
        getSummaryPanel().enablePanel();
        getChangesPanel().enablePanel();
    }

    /**
     * disable all panels
     */
    public void disablePanels()
    {
        // Setting the flag first keeps the selection, cell-update and sheet-switch listeners from
        // re-enabling a pane when the selected row changes afterwards; those listeners still
        // refresh the displayed values, they just leave the controls locked until enablePanels
        // runs.
        isDisabled = true;
        getArtworkPanel().disablePanel();
        getInfoPanel().disablePanel();
        getLyricsPanel().disablePanel();
        getMusicBrainzPanel().disablePanel();
        getRelationPanel().disablePanel();
        getRoonPanel().disablePanel();
        getClassicalPanel().disablePanel();
        getMoodPanel().disablePanel();
        getSortingPanel().disablePanel();
        getCustomPanel().disablePanel();
        getSummaryPanel().disablePanel();
        getChangesPanel().disablePanel();
    }


    /**
     * Constructor
     */
    private Detail()
    {
        // A runtime failure while building the panes is logged rather than thrown, so
        // getInstanceOf still returns an object. Fields assigned before the failing constructor
        // hold their new panes, and the ones after it keep their previous value, which on first
        // construction is null.
        try
        {
            createPanels();
        }
        catch (RuntimeException re)
        {
            MainWindow.logger.log(Level.SEVERE, re.getMessage(), re);
        }
    }

    /**
     * Get instance
     *
     * @return detail
     */
    public static Detail getInstanceOf()
    {
        // The null check and the assignment use no locking; the first call creates the instance
        // and every later call returns that same object.
        if (detail == null)
        {
            detail = new Detail();
        }
        return detail;
    }


    /**
     * Update all tabs because language has changed
     */
    public void updateLanguage()
    {
        // Rebuilding is how new language text reaches the panes: every label, button and column
        // heading takes its text from TextLabel or the field names only when it is constructed.
        // Components that already hold the old panel or scroll pane keep showing the old widgets
        // until they fetch the new ones through the getters.
        createPanels();
    }

    /**
     * Creates a fresh instance of each of the twelve panes, each given this Detail. For the panes
     * defined below, construction builds the form, wraps it, installs the commit verifiers and
     * attaches the visibility listener, so this method carries the whole setup cost of the detail
     * view and replaces all previous pane objects.
     */
    private void createPanels()
    {
        summaryDetailPane = new com.bravaza.jaikoz.detail.SummaryDetailPane(this);
        infoDetailPane = new com.bravaza.jaikoz.detail.InfoDetailPane(this);
        musicbrainzDetailPane = new com.bravaza.jaikoz.detail.MusicBrainzDetailPane(this);
        sortingDetailPane = new com.bravaza.jaikoz.detail.SortingDetailPane(this);
        relationDetailPane = new com.bravaza.jaikoz.detail.RelationDetailPane(this);
        roonDetailPane = new RoonDetailPane(this);
        classicalDetailPane = new ClassicalDetailPane(this);
        moodDetailPane = new MoodDetailPane(this);
        customDetailPane = new com.bravaza.jaikoz.detail.CustomDetailPane(this);
        lyricsDetailPane = new com.bravaza.jaikoz.detail.LyricsDetailPane(this);
        artworkDetailPane = new com.bravaza.jaikoz.detail.ArtworkDetailPane(this);
        changesDetailPane = new com.bravaza.jaikoz.detail.ChangesDetailPane(this);
    }

    /**
     * The currently selected tab
     *
     * @return active tab
     */
    public com.bravaza.jaikoz.detail.AbstractDetailPane getActivePanel()
    {
        // Returns Detail's own static field. Inside AbstractDetailPane the name activePanel refers
        // to that nested class's separate static field, which is the one TabVisibleListener
        // assigns when a pane is shown and clears when it is hidden.
        return activePanel;
    }

    /**
     * Get summary tab
     *
     * @return summary tab
     */
    public com.bravaza.jaikoz.detail.SummaryDetailPane getSummaryPanel()
    {
        return summaryDetailPane;
    }

    /**
     * Get info tab
     *
     * @return info tab
     */
    public com.bravaza.jaikoz.detail.InfoDetailPane getInfoPanel()
    {
        return infoDetailPane;
    }

    /**
     * Get music brainz tab
     *
     * @return music brainz tab
     */
    public com.bravaza.jaikoz.detail.MusicBrainzDetailPane getMusicBrainzPanel()
    {
        return musicbrainzDetailPane;
    }

    /**
     * Get sorting tab
     *
     * @return sorting tab
     */
    public com.bravaza.jaikoz.detail.SortingDetailPane getSortingPanel()
    {
        return sortingDetailPane;
    }

    /**
     * Get relation tab
     *
     * @return relation tab
     */
    public com.bravaza.jaikoz.detail.RelationDetailPane getRelationPanel()
    {
        return relationDetailPane;
    }

    public RoonDetailPane getRoonPanel()
    {
        return roonDetailPane;
    }

    public ClassicalDetailPane getClassicalPanel()
    {
        return classicalDetailPane;
    }

    public MoodDetailPane getMoodPanel()
    {
        return moodDetailPane;
    }

    /**
     * Get custom tab
     *
     * @return custom tab
     */
    public com.bravaza.jaikoz.detail.CustomDetailPane getCustomPanel()
    {
        return customDetailPane;
    }

    /**
     * Get lyrics tab
     *
     * @return get lyrics tab
     */
    public com.bravaza.jaikoz.detail.LyricsDetailPane getLyricsPanel()
    {
        return lyricsDetailPane;
    }

    /**
     * Get artwork tab
     *
     * @return artwork tab
     */
    public com.bravaza.jaikoz.detail.ArtworkDetailPane getArtworkPanel()
    {
        return artworkDetailPane;
    }

    /**
     * Get changes tab
     *
     * @return Changes Tab
     */
    public com.bravaza.jaikoz.detail.ChangesDetailPane getChangesPanel()
    {
        return changesDetailPane;
    }

    /**
     * Suspend listening for table selection and model events on the active tab
     */
    public void suspendActiveListSelectionListener()
    {
        // The local variable hides the static field of the same name. Turning off both flags
        // leaves the listeners registered but makes them drop every selection and model event
        // until resumeActiveListSelectionListener turns them back on; nothing replays the dropped
        // events, so a caller that needs the pane current afterwards has to refresh it, for
        // example through syncPanelWithSelectedRow. The sheet-switch listener is not muted.
        com.bravaza.jaikoz.detail.AbstractDetailPane activePanel = getActivePanel();
        if (activePanel != null)
        {
            MainWindow.logger.finer("Activepanel:Disabling listening for table selection and model events");
            activePanel.newRecordSelectedListener.setEnabled(false);
            activePanel.dataChangedListener.setEnabled(false);
        }
        else
        {
            MainWindow.logger.finer("ActivePanel:Is Null, unable to disable listening");
        }
    }

    /**
     * Resume listening for table selection and model events
     */
    public void resumeActiveListSelectionListener()
    {
        // getInstanceOf yields this same singleton, so this reads the same static field as the
        // suspend method. If a different pane became active between the two calls, it is that pane
        // whose flags are switched back on, and the previously muted pane stays muted.
        com.bravaza.jaikoz.detail.AbstractDetailPane activePanel = getInstanceOf().getActivePanel();
        if (activePanel != null)
        {
            MainWindow.logger.finer("ActivePanel:Resuming listening for table selection and model events");
            activePanel.newRecordSelectedListener.setEnabled(true);
            activePanel.dataChangedListener.setEnabled(true);
        }
        else
        {
            MainWindow.logger.finer("ActivePanel:Is Null, unable to resume");
        }
    }

    /**
     * Base class for each tab of the detail view
     */
    public static abstract class AbstractDetailPane
    {
        /**
         * All editable text fields
         */
        protected ArrayList<JTextField> editableFields = new ArrayList<JTextField>();

        /**
         * Textfield widths in characters
         */
        final static int TEXTFIELD_WIDTH_IN_CHARACTERS = 20;
        /**
         * GUID_WIDTH_IN_CHARACTERS sizes the identifier fields of the MusicBrainz pane under Aqua,
         * and FRIGGED_GUID_WIDTH_IN_CHARACTERS sizes the same fields under every other look and
         * feel; both are column counts handed to JaikozTextField, so 30 columns on Aqua and 22
         * elsewhere.
         */
        final static int GUID_WIDTH_IN_CHARACTERS = 30;
        final static int FRIGGED_GUID_WIDTH_IN_CHARACTERS = 22;
        protected final static int TRACK_NO_WIDTH_IN_CHARACTERS = 4;

        /**
         * The shown pane of these nested panes; Detail.activePanel holds the top-level panes that Detail builds
         */
        static AbstractDetailPane activePanel;

        /**
         * Scrollpanel
         */
        JScrollPane scrollPanel;

        /**
         * Real contents of each tab
         */
        public JPanel panel;

        /**
         * Go to previous record
         */
        JButton previousButton = new JButton(JaikozIcon.UP.getIcon());

        /**
         * Go to next record
         */
        JButton nextButton = new JButton(JaikozIcon.DOWN.getIcon());

        /**
         * Record No Label
         */
        JXLabel recNoLabel = new JaikozLabel(TextLabel.MB_MANUAL_RECNO_LABEL.getMsg());

        /**
         * The model index into of selected row
         */
        int selectedModelRowIndex = -1;

        /**
         * This is no or row the user is current Viewing
         */
        JaikozLabel recNo = new JaikozLabel("", false, false, false);

        /**
         * Listens to when tab becomes visible or hidden
         */
        TabVisibleListener tabVisibleListener = new TabVisibleListener();

        /**
         * Listens for a new row being selected
         */
        public NewRecordSelectedListener newRecordSelectedListener = new NewRecordSelectedListener();

        /**
         * Listens for data having been updated
         */
        TableCellDataChangedListener dataChangedListener = new TableCellDataChangedListener();

        /**
         * Listens for the user switching between edit tabs
         */
        UserChangedEditTabListener userChangedEditTabListener = new UserChangedEditTabListener();

        /**
         * Ensure vertical distance is correct
         */
        private static final int VERTICAL_GAP_ABOVE_BUTTONS = 15;

        /**
         * Ensure vertical distance is correct for lyrics
         */
        private static final int VERTICAL_GAP_ABOVE_LYRICS_BUTTONS = 12;

        /**
         * Ensure vertical distance is correct for osx
         */
        private static final int VERTICAL_GAP_ABOVE_OSX_BUTTONS = 2;

        /**
         * Ensure vertical distance is correct for osx on lyrics
         */
        private static final int VERTICAL_GAP_ABOVE_LYRICS_OSX_BUTTONS = 0;
        
        /**
         * To find out which row selected
         *
         * @return row
         */
        public int getSelectedModelRowIndex()
        {
            // This is a model index, not a view index: -1 until the first updateRecNo, and
            // afterwards the row last shown, even after clearPanel, which empties the label but
            // leaves this value in place. FieldVerifier, the count buttons and the cover-art
            // dialog all write to or read from this row.
            return selectedModelRowIndex;
        }

        /**
         * Constructor
         */
        AbstractDetailPane()
        {

        }

        /**
         * Get scroll pane
         *
         * @return scroll pane associated with each tab
         */
        public JScrollPane getScrollPane()
        {
            // Null until setupScroll runs. The lyrics pane never calls setupScroll, so for it this
            // stays null and its wrapped panel is what carries the visibility listener.
            return scrollPanel;
        }

        /**
         * Get panel
         *
         * @return panel associated with each tab
         */
        public JPanel getPanel()
        {
            // After positionPanel this returns the wrapper holding the record-number block and the
            // form, not the form built in setupPanel; inside setupPanel, before the wrapping, it
            // still returns the form itself.
            return panel;
        }

        /**
         * Get Title of tab
         *
         * @return the title ofthe tab
         */
        public abstract String getTitle();

        /**
         * Listens to when tab becomes visible or hidden and starts or stops listening to the active sheet
         */
        class TabVisibleListener extends ComponentAdapter
        {
            /**
             * Update information for the selected row and start listening
             *
             * @param e
             */
            public void componentShown(ComponentEvent e)
            {
                // Runs when the component carrying this listener, the scroll pane or for lyrics
                // the wrapped panel, becomes visible. The pane is refreshed from the active sheet
                // before any listener is attached, so it shows the current row straight away
                // instead of waiting for the next selection or data event.
                MainWindow.logger.finer("Detail panel Tab:" + getTitle() + " is shown");
                // The lead selection index is in view coordinates and is -1 when nothing is
                // selected; each updateInformation converts it to a model row through the same
                // active table.
                int selectedViewRowIndex = Datasheet.getActiveEditSheet().getTable().getSelectionModel().getLeadSelectionIndex();

                //Valid Rows so updating is safe
                if ((selectedViewRowIndex >= 0) && Datasheet.getActiveEditSheet().getRealModel().getRowCount() > 0)
                {
                    //Update details every time tab becomes visible
                    updateInformation(selectedViewRowIndex);

                    // Values are refreshed even when the whole view is disabled; only the
                    // re-enable step honours the global flag set by Detail.disablePanels.
                    if (!getInstanceOf().isDisabled)
                    {
                        enablePanel();
                    }
                }
                //Clear panel
                else
                {
                    // Nothing selected or an empty sheet: the fields are blanked and locked. Both
                    // calls only queue work on the event thread, so they take effect after any
                    // refresh already queued there.
                    clearPanel();
                    disablePanel();
                }

                // Listeners are attached to whichever sheet is active at this moment.
                // UserChangedEditTabListener moves them when the user switches sheets, and
                // componentHidden removes them again, so a pane that is not visible does no work
                // on selection, data or sheet changes.
                Datasheet.getActiveEditSheet().getTable().getSelectionModel().addListSelectionListener(newRecordSelectedListener);
                Datasheet.getActiveEditSheet().getTable().getModel().addTableModelListener(dataChangedListener);
                TagDisplayer.getInstanceOf().getEditTabbedPane().addChangeListener(userChangedEditTabListener);
                // AbstractDetailPane.this is the pane owning this listener. The static field is
                // shared by all panes; componentHidden sets it back to null, so it names the
                // visible pane as long as the old tab is hidden before the new one is shown.
                activePanel = AbstractDetailPane.this;
            }

            public void componentHidden(ComponentEvent e)
            {
                MainWindow.logger.finer("Detail panel Tab:" + getTitle() + " is hidden");
                // Removal targets the sheet that is active when the tab is hidden. If the user
                // switched sheets while the tab was visible, UserChangedEditTabListener has
                // already moved the listeners to the new active sheet, so they are found there.
                Datasheet.getActiveEditSheet().getTable().getSelectionModel().removeListSelectionListener(newRecordSelectedListener);
                Datasheet.getActiveEditSheet().getTable().getModel().removeTableModelListener(dataChangedListener);
                TagDisplayer.getInstanceOf().getEditTabbedPane().removeChangeListener(userChangedEditTabListener);
                activePanel = null;
            }
        }

        /**
         * Handle when a Table Cell is updated
         */
        class TableCellDataChangedListener implements TableModelListener
        {
            /**
             * Switched off by Detail.suspendActiveListSelectionListener and back on by the resume
             * method; while false every model event is ignored without being stored.
             */
            private boolean enabled = true;

            public void tableChanged(TableModelEvent e)
            {
                if (enabled)
                {
                    // Only UPDATE events are handled. Inserted or deleted rows produce other event
                    // types and do not refresh the pane through this listener.
                    if (e.getType() == TableModelEvent.UPDATE)
                    {
                        int selectedViewRowIndex = Datasheet.getActiveEditSheet().getTable().getSelectionModel().getLeadSelectionIndex();

                        if ((selectedViewRowIndex >= 0) && Datasheet.getActiveEditSheet().getRealModel().getRowCount() > 0)
                        {
                            // The view index of the lead row is checked against the model's row
                            // count before any lookup. Example: with 10 rows in the model, a lead
                            // index of 10 makes the listener return at once instead of reaching
                            // updateInformation.
                            if (selectedViewRowIndex >= Datasheet.getActiveEditSheet().getRealModel().getRowCount())
                            {
                                return;
                            }

                            // A row that is out of range for the table can still surface inside
                            // updateInformation. It is caught and logged together with the
                            // selected index, the sheet size, the sizes of the edit and view lists
                            // and the converted model index, so the mismatch can be traced; the
                            // pane keeps whatever it showed before.
                            try
                            {
                                updateInformation(selectedViewRowIndex);
                            }
                            catch (IndexOutOfBoundsException ibe)
                            {
                                MainWindow.logger.log(Level.SEVERE,
                                        "OutOfBoundException in Detail Panel when shouldnt be listening:" + "selrowindex" + selectedViewRowIndex);
                                MainWindow.logger.log(Level.SEVERE,
                                        "OutOfBoundException in Detail Panel when shouldnt be listening:" + "editsheetsize" + Datasheet.getActiveEditSheet().getRealModel().getRowCount());
                                MainWindow.logger.log(Level.SEVERE,
                                        "OutOfBoundException in Detail Panel when shouldnt be listening:" + "editlistsize" + AudioDataModel.getInstance().getEditList().size());
                                MainWindow.logger.log(Level.SEVERE,
                                        "OutOfBoundException in Detail Panel when shouldnt be listening:" + "viewlistsize" + AudioDataModel.getInstance().getViewList().size());
                                MainWindow.logger.log(Level.SEVERE,
                                        "OutOfBoundException in Detail Panel when shouldnt be listening:" + "modelno" + Datasheet.getActiveEditSheet().getTable().convertRowIndexToModel(selectedViewRowIndex));
                                MainWindow.logger.log(Level.SEVERE, "OutOfBoundException in Detail Panel when shouldnt be listening", ibe);
                            }
                        }
                    }
                }
            }

            public boolean isEnabled()
            {
                return enabled;
            }

            public void setEnabled(boolean enabled)
            {
                this.enabled = enabled;
            }
        }

        /**
         * Listens for new row/cell selected in table
         */
        class NewRecordSelectedListener implements ListSelectionListener
        {
            /**
             * Toggled by the same suspend and resume methods as the data listener; while false no
             * selection event reaches the pane.
             */
            private boolean enabled = true;

            public void valueChanged(ListSelectionEvent e)
            {
                if (enabled)
                {
                    // While the user drags a selection, Swing sends events with
                    // getValueIsAdjusting true; only the final event of the gesture refreshes the
                    // pane, so a drag across many rows costs one refresh.
                    if (!e.getValueIsAdjusting())
                    {
                        // The source is the selection model of whichever table fired, which is the
                        // active sheet's table as long as the listener is only attached there.
                        ListSelectionModel lsm = (ListSelectionModel) e.getSource();
                        int selectedViewRowIndex = lsm.getLeadSelectionIndex();
                        if ((selectedViewRowIndex >= 0) && Datasheet.getActiveEditSheet().getRealModel().getRowCount() > 0)
                        {
                            // A lead index at or past the row count does nothing at all: the pane
                            // neither refreshes nor clears and keeps the previous row's values.
                            // Example: with 5 rows and a lead index of 5, the display stays as it
                            // was.
                            if (selectedViewRowIndex < Datasheet.getActiveEditSheet().getRealModel().getRowCount())
                            {
                                updateInformation(selectedViewRowIndex);
                                if (!getInstanceOf().isDisabled)
                                {
                                    enablePanel();
                                }
                            }
                        }
                        //Clear panel
                        else
                        {
                            // Reached when nothing is selected (lead -1) or the sheet has no rows;
                            // the pane is locked and blanked through two queued event-thread
                            // tasks, disable first, then clear.
                            disablePanel();
                            clearPanel();
                        }
                    }
                }
            }

            public boolean isEnabled()
            {
                return enabled;
            }

            public void setEnabled(boolean enabled)
            {
                this.enabled = enabled;
            }
        }


        /**
         * Update tab for selected row
         *
         * @param selectedViewRowIndex
         */
        public void syncPanelWithSelectedRow(int selectedViewRowIndex)
        {
            // Same refresh the listeners perform, for code outside the event flow. The argument
            // must be a view row of the active edit sheet, because updateInformation converts it
            // through that sheet's table, and no range check is made here, unlike in the
            // listeners.
            updateInformation(selectedViewRowIndex);
            if (!getInstanceOf().isDisabled)
            {
                enablePanel();
            }
        }

        /**
         * Listens for user having selected a different embedded tab
         */
        class UserChangedEditTabListener implements ChangeListener
        {
            /**
             * Asks the focus owner's InputVerifier whether focus may leave. When the focus owner
             * is one of the fields given a FieldVerifier in these panes, that check writes the
             * field's text into the metadata. The answer is ignored, so focus itself does not
             * move; focus owners that are not JComponents or carry no verifier are left alone.
             */
            private void forceChangesToCurrentlyFocussedFieldToBeCommitted()
            {
                // The current focus owner may belong to any window or pane, not only to this one.
                Component comp = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
                if (comp instanceof JComponent)
                {
                    InputVerifier iv = ((JComponent) comp).getInputVerifier();
                    if (iv != null)
                    {
                        iv.shouldYieldFocus((JComponent) comp);
                    }
                }
            }

            /**
             * Update information and move listeners to the active sheet
             *
             * @param e
             */
            public void stateChanged(ChangeEvent e)
            {
                //Currently focussed field may have changed, so need to update now so all views are updated.
                forceChangesToCurrentlyFocussedFieldToBeCommitted();

                // The code treats getActiveEditSheet as the sheet just switched to and
                // getInactiveEditSheet as the one just left; both the refresh and the listener
                // move below depend on that.
                int selectedViewRowIndex = Datasheet.getActiveEditSheet().getTable().getSelectionModel().getLeadSelectionIndex();

                if ((selectedViewRowIndex >= 0) && Datasheet.getActiveEditSheet().getRealModel().getRowCount() > 0)
                {
                    updateInformation(selectedViewRowIndex);

                    // As in componentShown, the values are refreshed whether or not the view is
                    // globally disabled, and only the re-enable honours the flag.
                    if (!getInstanceOf().isDisabled)
                    {
                        enablePanel();
                    }
                }
                //Clear panel
                else
                {
                    disablePanel();
                    clearPanel();
                }

                //No need to listen for changes to inactive sheet
                Datasheet.getInactiveEditSheet().getTable().getSelectionModel().removeListSelectionListener(newRecordSelectedListener);
                // Removing a listener that was never added is a no-op in Swing, so this step also
                // works on the first switch, when the inactive sheet never had these listeners.
                Datasheet.getInactiveEditSheet().getTable().getModel().removeTableModelListener(dataChangedListener);

                //Listen for changes to active sheet
                Datasheet.getActiveEditSheet().getTable().getSelectionModel().addListSelectionListener(newRecordSelectedListener);
                // From now on selection and data events come only from the newly active sheet; the
                // sheet just left no longer reaches this pane.
                Datasheet.getActiveEditSheet().getTable().getModel().addTableModelListener(dataChangedListener);
            }
        }

        /**
         * Commits the text of an edited field to the metadata
         */
        public class FieldVerifier extends InputVerifier
        {
            /**
             * The ordinal of this enum value is used as the column index in the metadata edit
             * sheet's model, both when committing text and when deleting, so the enum order has to
             * match the model's column order.
             */
            private JaikozFieldName field;

            /**
             * Construct Verifier
             *
             * @param field
             */
            public FieldVerifier(JaikozFieldName field)
            {
                this.field = field;
            }

            public boolean verify(JComponent input)
            {
                // The component must be a text component; the plain fields, the comments and
                // lyrics areas and the combo editors hooked below all are. The text is written
                // every time focus leaves, whether or not the user changed it.
                String text = ((JTextComponent) input).getText();

                /**
                 * Update Metatdata
                 */
                updateValue(text);
                // Always answering true means this verifier never holds focus back; its only
                // effect is the write made by updateValue above.
                return true;
            }

            public boolean shouldYieldFocus(JComponent input)
            {
                // Swing calls this when focus tries to leave the field; UserChangedEditTabListener
                // also calls it directly to commit the focused field before the sheets switch.
                return verify(input);
            }

            class CommitField implements Runnable
            {
                private String text;


                CommitField(String text)
                {
                    this.text = text;
                }

                /**
                 * Reads selectedModelRowIndex when it runs, so it targets the row the pane shows
                 * at that moment. The model row and the field ordinal pick the cell, the clone
                 * receives the text, and the result goes back through setValueAt on the same
                 * model.
                 */
                public void run()
                {
                    //Work on a copy of the cell
                    Cell clonedCell = (Cell) ((Cell) Datasheet.getMetadataEditSheet().getRealModel().getValueAt(selectedModelRowIndex, field.ordinal())).clone();
                    //Update value
                    clonedCell.setValue(text);
                    Datasheet.getMetadataEditSheet().getRealModel().setValueAt(clonedCell, selectedModelRowIndex, field.ordinal());
                }
            }

            /**
             * Update value of the field in the metadata
             *
             * @param text
             */
            public void updateValue(String text)
            {
                //The selected row may no longer be valid if a smaller dataset has been loaded
                if (selectedModelRowIndex < AudioDataModel.getInstance().getRowCount())
                {
                    /**
                     * If already on eventhread continue to do table update otherwise schedule it to run on EDT.
                     */
                    if (SwingUtilities.isEventDispatchThread())
                    {
                        // On the event thread the commit happens inside this call, so the model
                        // already holds the new text when verify returns.
                        new CommitField(text).run();
                    }
                    else
                    {
                        try
                        {
                            // invokeAndWait blocks the calling thread until the event thread has
                            // run the commit. An interruption or an exception thrown inside the
                            // commit is only logged as a warning, and the caller carries on with
                            // no sign that the value may not have been written.
                            SwingUtilities.invokeAndWait(new CommitField(text));
                        }
                        catch (InterruptedException ie)
                        {
                            MainWindow.logger.warning(ie.getMessage());
                        }
                        catch (InvocationTargetException ioe)
                        {
                            MainWindow.logger.warning(ioe.getMessage());
                        }
                    }
                }
            }

            public JaikozFieldName getField()
            {
                return field;
            }

            /**
             * Delete content for field
             */
            public void deleteValue()
            {
                //The selected row may no longer be valid if a smaller dataset has been loaded
                if (selectedModelRowIndex < AudioDataModel.getInstance().getRowCount())
                {
                    // Unlike updateValue this is always queued, even when called on the event
                    // thread, so the cell is reset only after the current event has finished.
                    // selectedModelRowIndex is read when the task runs, not when it is queued.
                    SwingUtilities.invokeLater(new Runnable()
                    {
                        public void run()
                        {
                            //Work on a copy of the cell
                            Cell clonedCell = (Cell) ((Cell) Datasheet.getMetadataEditSheet().getRealModel().getValueAt(selectedModelRowIndex, field.ordinal())).clone();
                            // The cell is cleared through resetValues instead of setValue with
                            // empty text, so deleting a field takes a different path in Cell from
                            // committing blank text.
                            clonedCell.resetValues();

                            //Update value
                            Datasheet.getMetadataEditSheet().getRealModel().setValueAt(clonedCell, selectedModelRowIndex, field.ordinal());
                        }
                    });
                }
            }
        }

        /**
         * Update the recordno of the row this tab is currently located
         *
         * @param selectedModelRowIndex
         */
        void updateRecNo(final int selectedModelRowIndex)
        {
            // The field is set at once on the calling thread, so a FieldVerifier or count button
            // used right afterwards already targets the new row, while the label catches up later
            // on the event thread. The parameter hides the field of the same name, which is why
            // the field is reached through this.
            this.selectedModelRowIndex = selectedModelRowIndex;
            SwingUtilities.invokeLater(
                new Runnable()
                {
                    public void run()
                    {
                        // The label shows the zero-based model row, not the view position: if the
                        // table is sorted so that model row 7 is shown first, selecting that first
                        // row displays 7.
                        recNo.setText(String.valueOf(selectedModelRowIndex));
                    }
                });
        }

        /**
         * Update information
         */
        protected abstract void updateInformation(int selectedViewRowIndex);

        /**
         * If some details can be directly edited allow update to have effect on the underlying metadata object
         */
        protected abstract void setupUserEditedChangesListener();

        /**
         * Creates the actual panel
         */
        protected abstract void setupPanel();

        /**
         * Clear panel
         */
        public void clearPanel()
        {
            // Only the record number and the plain text fields in editableFields are blanked.
            // Combos, text areas, check boxes and counters are reset by subclass overrides, and
            // selectedModelRowIndex is left unchanged.
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    recNo.setText("");
                    for (JTextField field : editableFields)
                    {
                        field.setText("");
                    }
                }
            });
        }

        /**
         * Enable panel
         */
        public void enablePanel()
        {
            SwingUtilities.invokeLater(
                new Runnable()
                {
                    public void run()
                    {
                        // The first editable field stands for the state of the whole pane, so
                        // every subclass using this method has to register at least one field and
                        // switch all of them together. When that first field is already enabled
                        // the call changes nothing, which keeps repeated enable calls cheap.
                        if (!editableFields.get(0).isEnabled())
                        {
                            previousButton.setEnabled(true);
                            nextButton.setEnabled(true);
                            for (JTextField field : editableFields)
                            {
                                field.setEnabled(true);
                            }
                        }
                    }
                });
        }

        /**
         * disable panel
         */
        public void disablePanel()
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    // Mirror of enablePanel: a no-op when the first field is already disabled,
                    // otherwise the navigation buttons and every registered field are switched off
                    // together.
                    if (editableFields.get(0).isEnabled())
                    {
                        previousButton.setEnabled(false);
                        nextButton.setEnabled(false);
                        for (JTextField field : editableFields)
                        {
                            field.setEnabled(false);
                        }
                    }
                }
            });
        }

        /**
         * Wrap panel in a scroll pane
         */
        void setupScroll()
        {
            // Must run after positionPanel, because it wraps whatever panel holds at that point.
            // The visibility listener goes on the scroll pane, so componentShown and
            // componentHidden follow the showing and hiding of that scroll pane.
            scrollPanel = new JScrollPane(panel);
            scrollPanel.addComponentListener(tabVisibleListener);
        }

        /**
         * Create the panel showing the record number
         *
         * @return record number panel
         */
        private JPanel setupButtons()
        {
            // Builds the record-number block that the positioning methods put to the left of the
            // form: the label and the model row number side by side, pushed down by a fixed gap
            // that depends on the look and feel and on the pane.
            JPanel buttonPanel = new JPanel();

            // The record number uses the small Aqua size variant to match the small forms the
            // panes build under Aqua.
            if (LAF.isAquaLAF())
            {
                recNo.putClientProperty("JComponent.sizeVariant","small");
            }

            //Use custom background on mac leopard
            if (LAF.isAquaLeopardOrLater())
            {
                buttonPanel.setOpaque(true);
                buttonPanel.setBackground(OSXExtensions.getPanelColor());
            }

            GroupLayout layout = new GroupLayout(buttonPanel);
            buttonPanel.setLayout(layout);
            if (!LAF.isAquaLAF())
            {
                // Container gaps are created automatically only outside Aqua; under Aqua the block
                // relies on the fixed gaps chosen below.
                layout.setAutocreateContainerGaps(true);
            }

            GroupLayout.SequentialGroup hs2 = layout.createSequentialGroup();
            hs2.add(recNoLabel).add(recNo);
            GroupLayout.ParallelGroup hp1 = layout.createParallelGroup();
            hp1.add(hs2);
            // A baseline group keeps the label and the number on one text baseline even if their
            // fonts differ in size.
            GroupLayout.ParallelGroup vp2 = layout.createBaselineGroup(false, true);
            vp2.add(recNoLabel).add(recNo);


            GroupLayout.SequentialGroup vs1 = layout.createSequentialGroup();
            // Gap above the record number: 15 pixels for most panes and 12 for the lyrics pane
            // outside Aqua, 2 and 0 pixels under Aqua. The instanceof check is the only place the
            // base class treats one subclass specially.
            if (!LAF.isAquaLAF())
            {
                if (this instanceof LyricsDetailPane)
                {
                    vs1.add(VERTICAL_GAP_ABOVE_LYRICS_BUTTONS).add(vp2);
                }
                else
                {
                    vs1.add(VERTICAL_GAP_ABOVE_BUTTONS).add(vp2);
                }
            }
            else
            {
                if (this instanceof LyricsDetailPane)
                {
                    vs1.add(VERTICAL_GAP_ABOVE_LYRICS_OSX_BUTTONS).add(vp2);
                }
                else
                {
                    vs1.add(VERTICAL_GAP_ABOVE_OSX_BUTTONS).add(vp2);

                }
            }
            layout.setHorizontalGroup(hp1);
            layout.setVerticalGroup(vs1);
            return buttonPanel;
        }

        /**
         * Centre align on osx if requested, otherwise left align
         *
         * @param isOSXCentre true if want to centre on osx, false tio just left align
         */
        void positionPanel(boolean isOSXCentre)
        {
            // Centring happens only when asked for and the look and feel is Aqua; every other
            // combination left-aligns. The artwork pane asks for no centring, so it is
            // left-aligned under every look and feel.
            if(isOSXCentre)
            {
                if (LAF.isAquaLAF())
                {
                    centreAlignPanel();
                }
                else
                {
                    leftAlignPanel();
                }
            }
            else
            {
                leftAlignPanel();
            }
        }

        /**
         * Position panel centre, for OSXisation
         */
        void positionPanel()
        {
            // Default used by every pane in this file except the artwork pane.
            positionPanel(true);
        }

        /**
         * Centre align panel
         */
        void centreAlignPanel()
        {
            // Replaces panel with a horizontal box holding the record-number block, glue, the form
            // and glue. The two glues share the leftover width equally, which centres the form in
            // the space to the right of the block.
            JPanel buttonPanel = setupButtons();
            JPanel topPanel = new JPanel();

            // Under Leopard-style Aqua both the wrapper and the form get the panel colour, so the
            // form does not show a different background inside the wrapper.
            if (LAF.isAquaLeopardOrLater())
            {
                topPanel.setOpaque(true);
                topPanel.setBackground(OSXExtensions.getPanelColor());
                panel.setOpaque(true);
                panel.setBackground(OSXExtensions.getPanelColor());
            }

            //Align to top
            buttonPanel.setAlignmentY(Component.TOP_ALIGNMENT);
            // Both children need the same TOP_ALIGNMENT; an X-axis BoxLayout lines children up by
            // their alignment values, and the shorter record-number block would otherwise not sit
            // at the top edge of the taller form.
            panel.setAlignmentY(Component.TOP_ALIGNMENT);

            topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.X_AXIS));
            topPanel.add(buttonPanel);
            topPanel.add(Box.createHorizontalGlue());
            topPanel.add(panel);
            topPanel.add(Box.createHorizontalGlue());
            // From here on getPanel, setupScroll and the lyrics pane's visibility listener see
            // this wrapper, not the form built in setupPanel.
            panel = topPanel;
        }

        /**
         * Position panel left
         */
        void leftAlignPanel()
        {
            // Same wrapper as centreAlignPanel but without glue before the form: block, form, then
            // one glue that takes all leftover width, so the form stays next to the block at the
            // left. Unlike centreAlignPanel, only the wrapper gets the Leopard colour.
            JPanel buttonPanel = setupButtons();
            JPanel topPanel = new JPanel();

            if (LAF.isAquaLeopardOrLater())
            {
                topPanel.setOpaque(true);
                topPanel.setBackground(OSXExtensions.getPanelColor());
            }

            //Align to top
            buttonPanel.setAlignmentY(Component.TOP_ALIGNMENT);
            panel.setAlignmentY(Component.TOP_ALIGNMENT);

            topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.X_AXIS));
            topPanel.add(buttonPanel);
            topPanel.add(panel);
            // The trailing glue absorbs all extra width, so widening the window moves nothing but
            // empty space.
            topPanel.add(Box.createHorizontalGlue());

            panel = topPanel;
        }

        //This falls to the bottom
        protected void leftAlignPanelNew()
        {
            JPanel buttonPanel = setupButtons();
            JPanel topPanel = new JPanel();

            if (LAF.isAquaLeopardOrLater())
            {
                topPanel.setOpaque(true);
                topPanel.setBackground(OSXExtensions.getPanelColor());
            }

            topPanel.setBackground(Color.BLUE);
            GroupLayout layout = new GroupLayout(topPanel);

            GroupLayout.SequentialGroup hs1 = layout.createSequentialGroup();
            GroupLayout.ParallelGroup vp1 = layout.createParallelGroup(GroupLayout.BASELINE);

            hs1.add(buttonPanel);
            hs1.add(panel);
            hs1.add(Box.createRigidArea(new Dimension(60, 60)));

            vp1.add(buttonPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);
            vp1.add(panel);

            layout.setHorizontalGroup(hs1);
            layout.setVerticalGroup(vp1);
            panel = topPanel;
        }
    }

    /**
     * Summary of the selected record
     */
    public static class SummaryDetailPane extends AbstractDetailPane
    {
        /**
         * Used as the minimum, preferred and maximum width of each value label in the first text
         * column, which fixes that column at 400 pixels whatever the length of the text.
         */
        private final static int MINIMUM_WIDTH_OF_TEXT_COLUMN1 = 400;

        /**
         * Image
         */
        JXLabel coverArtLabel = new JXLabel(ImageData.getEmptyPreview());

        /**
         * Image dimensions
         */
        JXLabel coverArtDimensions = new JaikozLabel("", false, false);

        /**
         * is  artist or track listed on Musicbrainz
         */
        JXLabel isMusicBrainzLabel = new JaikozLabel(JaikozDetailFieldName.MUSICBRAINZ_EXISTS.getName());

        /**
         * Is Acoustid
         */
        JXLabel isAcoustidLabel = new JaikozLabel(JaikozDetailFieldName.ACOUSTID_EXISTS.getName());

        /**
         * Is Discogs
         */
        JXLabel isDiscogsLabel = new JaikozLabel(JaikozDetailFieldName.DISCOGS_EXISTS.getName());

        /**
         * Has MusicBrainz
         */
        JCheckBox isMusicBrainz = new JCheckBox();
        
        /**
         * Has Acoustid
         */
        JCheckBox isAcoustid = new JCheckBox();

        /**
         * Has Discogs
         */
        JCheckBox isDiscogs = new JCheckBox();

        /**
         * Title
         */
        JXLabel titleLabel = new JaikozLabel(JaikozFieldName.TITLE.getName());

        /**
         * Artist
         */
        JXLabel artistLabel = new JaikozLabel(JaikozFieldName.ARTIST.getName());

        /**
         * Album Artist
         */
        JXLabel albumArtistLabel = new JaikozLabel(JaikozFieldName.ALBUM_ARTIST.getName());

        /**
         * Album
         */
        JXLabel albumLabel = new JaikozLabel(JaikozFieldName.ALBUM.getName());

        /**
         * Encoder
         */
        JXLabel encoderLabel = new JaikozLabel(JaikozFieldName.ENCODER.getName());

        /**
         * Rating
         */
        JXLabel ratingLabel = new JaikozLabel(JaikozFieldName.RATING.getName());

        /**
         * Artist
         */
        JXLabel artist = new JaikozLabel("", false, false);

        /**
         * Album
         */
        JXLabel album = new JaikozLabel("", false, false);

        /**
         * Album Artist
         */
        JXLabel albumArtist = new JaikozLabel("", false, false);

        /**
         * Title
         */
        JXLabel title = new JaikozLabel("", false, false);

        /**
         * Encoder
         */
        JXLabel encoder = new JaikozLabel("", false, false);

        /**
         * Rating
         */
        JXLabel rating = new JaikozLabel("", false, false);


        /**
         * Format
         */
        JXLabel formatLabel = new JaikozLabel(AudioInfoTagNames.getInstanceOf().getColumnName(2));

        /**
         * Size
         */
        JXLabel sizeLabel = new JaikozLabel(AudioInfoTagNames.getInstanceOf().getColumnName(13));

        /**
         * Bitrate
         */
        JXLabel bitrateLabel = new JaikozLabel(AudioInfoTagNames.getInstanceOf().getColumnName(5));

        /**
         * Samplerate
         */
        JXLabel samplerateLabel = new JaikozLabel(AudioInfoTagNames.getInstanceOf().getColumnName(7));

        /**
         * Channels
         */
        JXLabel channelsLabel = new JaikozLabel(AudioInfoTagNames.getInstanceOf().getColumnName(4));

        /**
         * Format
         */
        JXLabel format = new JaikozLabel("", false, false);

        /**
         * Size
         */
        JXLabel size = new JaikozLabel("", false, false);

        /**
         * Bitrate
         */
        JXLabel bitrate = new JaikozLabel("", false, false);

        /**
         * Frequency
         */
        JXLabel samplerate = new JaikozLabel("", false, false);

        /**
         * Channels
         */
        JXLabel channels = new JaikozLabel("", false, false);

        /**
         * Where file located
         */
        JXLabel whereLabel = new JaikozLabel(TextLabel.DETAIL_SUMMARY_FILELOCATION.getMsg());

        /**
         * Where file located
         */
        JXLabel where = new JaikozLabel("", false, false);

        /**
         * Constructor
         */
        SummaryDetailPane()
        {
            // No editable fields are registered here, which is why this pane overrides clearPanel,
            // enablePanel and disablePanel instead of using the base versions that read the first
            // registered field.
            setupPanel();
            positionPanel();
            setupScroll();
            setupUserEditedChangesListener();
        }

        /**
         * Get Title
         */
        public String getTitle()
        {
            return TextLabel.DETAIL_SUMMARY_TITLE.getMsg();
        }

        /**
         * Creates the actual panel
         */
        protected void setupPanel()
        {
            //View Image Fullsize on doubleclick
            coverArtLabel.addMouseListener(new MouseAdapter()
            {
                public void mouseClicked(MouseEvent e)
                {
                    // The full-size view opens only on a double click, only after some row has
                    // been shown, and only when the label holds a real preview rather than the
                    // empty placeholder.
                    if (e.getClickCount() >= 2)
                    {
                        if (selectedModelRowIndex > -1)
                        {
                            // updateInformation and clearPanel both set the placeholder from
                            // ImageData.getEmptyPreview, so comparing against the same call is how
                            // this handler recognises that no artwork is displayed.
                            if (!coverArtLabel.getIcon().equals(ImageData.getEmptyPreview()))
                            {
                                // DisableCursor is constructed for the main frame and run here on
                                // the event thread, before the work is handed to another thread.
                                DisableCursor dc = new DisableCursor(MainWindow.getStart().frame, false);
                                dc.run();
                                // A single-thread executor with a named thread from
                                // JaikozThreadFactory runs the lookup and the dialog away from the
                                // event thread. Calling shutdown right after execute lets the one
                                // queued task finish and then ends the thread, so each double
                                // click gets its own short-lived thread.
                                ExecutorService viewExecutor = Executors.newSingleThreadExecutor(new JaikozThreadFactory(JaikozThreadGroup.THREAD_VIEW_COVERART_FULLSIZE));
                                viewExecutor.execute(new Runnable()
                                {
                                    public void run()
                                    {
                                        // selectedModelRowIndex is read when the task runs on the
                                        // worker thread, so if the selection changes in between,
                                        // the dialog shows the newer row's artwork.
                                        MetadataChangedWrapper wrapper = AudioDataModel.getInstance().getMetadataEditedWrapper(selectedModelRowIndex);
                                        FullSizeImageDialog.showDialog(MainWindow.getStart().frame, wrapper, 0);
                                    }

                                });
                                viewExecutor.shutdown();
                            }
                        }
                    }
                }
            });

            //Only used to show state not to hold state
            isMusicBrainz.setEnabled(false);
            isAcoustid.setEnabled(false);
            isDiscogs.setEnabled(false);

            // The form is built fresh; positionPanel replaces this reference with a wrapper once
            // setupPanel returns.
            panel = new JPanel();

            //Create the GroupLayout manager
            GroupLayout layout = new GroupLayout(panel);
            panel.setLayout(layout);

            if (!LAF.isAquaLAF())
            {
                layout.setAutocreateGaps(true);
                layout.setAutocreateContainerGaps(true);
            }

            // Define the Horizontal Group
            GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();
            // Horizontally the pane has three parts side by side: the cover art with its
            // dimensions centred under it, the label column, and a block holding the fixed-width
            // value column, the audio labels and values, and beneath them the file path and the
            // lookup check boxes.
            GroupLayout.SequentialGroup hs1 = layout.createSequentialGroup();
            GroupLayout.SequentialGroup hs3 = layout.createSequentialGroup();
            GroupLayout.ParallelGroup hp0 = layout.createParallelGroup(GroupLayout.CENTER);
            hp0.add(coverArtLabel);
            hp0.add(coverArtDimensions);
            hs1.add(hp0);
            hs1.add(
                layout.createParallelGroup(LAF.getGroupFormLabelAlignment()).
                    add(artistLabel).
                    add(albumArtistLabel).
                    add(albumLabel).
                    add(titleLabel).
                    add(isMusicBrainzLabel).
                    add(ratingLabel).
                    add(whereLabel));
            // Row of three check boxes: the MusicBrainz box follows its label in the shared label
            // column, while the Acoustid and Discogs labels sit inline before their boxes,
            // separated by preferred gaps.
            hs3.add(isMusicBrainz).addPreferredGap(1).add(isAcoustidLabel).add(isAcoustid).addPreferredGap(1).add(isDiscogsLabel).add(isDiscogs);
            GroupLayout.SequentialGroup hs2 = layout.createSequentialGroup();
            hs2.add(
                layout.createParallelGroup(GroupLayout.LEADING).
                    add(artist, MINIMUM_WIDTH_OF_TEXT_COLUMN1, MINIMUM_WIDTH_OF_TEXT_COLUMN1, MINIMUM_WIDTH_OF_TEXT_COLUMN1).
                    add(albumArtist, MINIMUM_WIDTH_OF_TEXT_COLUMN1, MINIMUM_WIDTH_OF_TEXT_COLUMN1, MINIMUM_WIDTH_OF_TEXT_COLUMN1).
                    add(album, MINIMUM_WIDTH_OF_TEXT_COLUMN1, MINIMUM_WIDTH_OF_TEXT_COLUMN1, MINIMUM_WIDTH_OF_TEXT_COLUMN1).
                    add(title, MINIMUM_WIDTH_OF_TEXT_COLUMN1, MINIMUM_WIDTH_OF_TEXT_COLUMN1, MINIMUM_WIDTH_OF_TEXT_COLUMN1).
                    add(rating, MINIMUM_WIDTH_OF_TEXT_COLUMN1, MINIMUM_WIDTH_OF_TEXT_COLUMN1, MINIMUM_WIDTH_OF_TEXT_COLUMN1)
            );
            hs2.add(
                layout.createParallelGroup(LAF.getGroupFormLabelAlignment()).
                    add(formatLabel).
                    add(sizeLabel).
                    add(bitrateLabel).
                    add(samplerateLabel).
                    add(channelsLabel).
                    add(encoderLabel));
            hs2.add(
                layout.createParallelGroup().
                    add(format).
                    add(size).
                    add(bitrate).
                    add(samplerate).
                    add(channels).
                    add(encoder));
            GroupLayout.ParallelGroup hp6 = layout.createParallelGroup();
            // The value block, the file path and the check-box row are stacked in one parallel
            // group, so they share the same left edge to the right of the label column.
            hp6.add(hs2).add(where).add(hs3);
            hGroup.add(hs1).add(hp6);
            layout.setHorizontalGroup(hGroup);

            // Define the Vertical Group
            GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
            // Vertically the image, the first text column and the audio column are parallel
            // sequential groups, so all three start at the top and grow downward independently of
            // each other.
            GroupLayout.ParallelGroup vGroup1 = layout.createParallelGroup();
            GroupLayout.SequentialGroup vImageGroup = layout.createSequentialGroup();
            vImageGroup.add(coverArtLabel);
            vImageGroup.add(coverArtDimensions);
            GroupLayout.SequentialGroup vTextGroup1 = layout.createSequentialGroup();

            vTextGroup1.add(layout.createParallelGroup(GroupLayout.BASELINE).add(titleLabel).add(title));
            vTextGroup1.add(layout.createParallelGroup(GroupLayout.BASELINE).add(artistLabel).add(artist));
            vTextGroup1.add(layout.createParallelGroup(GroupLayout.BASELINE).add(albumArtistLabel).add(albumArtist));
            vTextGroup1.add(layout.createParallelGroup(GroupLayout.BASELINE).add(albumLabel).add(album));
            vTextGroup1.add(layout.createParallelGroup(GroupLayout.BASELINE).add(ratingLabel).add(rating));
            // Unlike the other rows this is a plain parallel group rather than a BASELINE one, so
            // the labels and check boxes are aligned by the group's default alignment instead of
            // by text baseline.
            vTextGroup1.add(
                layout.createParallelGroup().
                    
                    add(isMusicBrainzLabel).
                    add(isMusicBrainz).
                    add(isAcoustidLabel).
                    add(isAcoustid).
                    add(isDiscogsLabel).
                    add(isDiscogs)
            );
            vTextGroup1.add(layout.createParallelGroup(GroupLayout.BASELINE).add(whereLabel).add(where));

            GroupLayout.SequentialGroup vTextGroup2 = layout.createSequentialGroup();
            vTextGroup2.add(layout.createParallelGroup(GroupLayout.BASELINE).add(formatLabel).add(format));
            vTextGroup2.add(layout.createParallelGroup(GroupLayout.BASELINE).add(sizeLabel).add(size));
            vTextGroup2.add(layout.createParallelGroup(GroupLayout.BASELINE).add(bitrateLabel).add(bitrate));
            vTextGroup2.add(layout.createParallelGroup(GroupLayout.BASELINE).add(samplerateLabel).add(samplerate));
            vTextGroup2.add(layout.createParallelGroup(GroupLayout.BASELINE).add(channelsLabel).add(channels));
            vTextGroup2.add(layout.createParallelGroup(GroupLayout.BASELINE).add(encoderLabel).add(encoder));

            vGroup1.add(vImageGroup).add(vTextGroup1).add(vTextGroup2);
            vGroup.add(vGroup1);
            layout.setVerticalGroup(vGroup);
        }
        /**
         * Not Required
         */
        public void setupUserEditedChangesListener() { }

        /**
         * Update tag information
         */
        public void updateInformation(int selectedViewRowIndex)
        {
            // Every value is read on the calling thread from the edited metadata of the model row
            // and captured in final locals; only the widget changes go to the event thread, so the
            // queued task shows this row even if another refresh is queued after it.
            int modelRowIndex = Datasheet.getActiveEditSheet().getTable().convertRowIndexToModel(selectedViewRowIndex);
            super.updateRecNo(modelRowIndex);

            final MetadataChangedWrapper edited = AudioDataModel.getInstance().getMetadataEditedWrapper(modelRowIndex);
            final ImageCell coverArtCell = (ImageCell) edited.getCell(JaikozFieldName.ARTWORK.ordinal());
            // Each flag is true when its source field is non-empty: a recording ID ticks
            // MusicBrainz, an Acoustid ID ticks Acoustid, and a Discogs release URL ticks Discogs.
            // The boxes therefore show whether those identifiers are present, not any remote
            // lookup.
            final Boolean isMusicBrainzValue = (edited.getFieldValueOrEmptyString(JaikozFieldName.MUSICBRAINZ_RECORDING_ID.ordinal())).length()>0?true:false;
            final Boolean isAcoustidValue = (edited.getFieldValueOrEmptyString(JaikozFieldName.ACOUSTID_ID.ordinal())).length()>0?true:false;
            final Boolean isDiscogsValue = (edited.getFieldValueOrEmptyString(JaikozFieldName.URL_DISCOGS_RELEASE_SITE.ordinal())).length()>0?true:false;
            final String artistValue = edited.getFieldValueOrEmptyString(JaikozFieldName.ARTIST.ordinal());
            final String albumArtistValue = edited.getFieldValueOrEmptyString(JaikozFieldName.ALBUM_ARTIST.ordinal());
            final String albumValue = edited.getFieldValueOrEmptyString(JaikozFieldName.ALBUM.ordinal());
            String timeValue;
            // The track length is read as a duration cell. A missing cell falls back to empty
            // brackets.
            TrackDurationCell cell = (TrackDurationCell) edited.getCell(JaikozFieldName.AUDIOTAGNAME_MPEG_TRACK_LENGTH.ordinal());
            if (cell != null)
            {
                timeValue = "(" + cell.getValue() + ')';
            }
            else
            {
                timeValue = "()";
            }
            // Example: title Intro with a duration value of 3:05 gives "Intro (3:05)"; with no
            // title the text starts with a space before the brackets.
            final String titleValue = edited.getFieldValueOrEmptyString(JaikozFieldName.TITLE.ordinal()) + ' ' + timeValue;
            final String encoderValue = edited.getFieldValueOrEmptyString(JaikozFieldName.ENCODER.ordinal());
            // The full path of the underlying file is shown, not just its name.
            final String filename = edited.getFile().getPath();


            // The audio values are read-only columns of the edited record.
            final String kindValue = edited.getFieldValueOrEmptyString(JaikozFieldName.AUDIOTAGNAME_MPEG_FORMAT);
            final String sizeValue = edited.getFieldValueOrEmptyString(JaikozFieldName.AUDIOTAGNAME_MPEG_FILESIZE);
            final String bitrateValue = edited.getFieldValueOrEmptyString(JaikozFieldName.AUDIOTAGNAME_MPEG_BITRATE);
            final String samplerateValue = edited.getFieldValueOrEmptyString(JaikozFieldName.AUDIOTAGNAME_MPEG_SAMPLE_RATE);
            final String channelsValue = edited.getFieldValueOrEmptyString(JaikozFieldName.AUDIOTAGNAME_MPEG_CHANNELS);

            SwingUtilities.invokeLater(
                new Runnable()
                {
                    public void run()
                    {
                        // Cell, image data and preview may each be missing; any missing link shows
                        // the empty placeholder with no dimensions. A present preview shows the
                        // stored width and height, for example 600 and 500 give "600px x 500px".
                        if (coverArtCell != null)
                        {
                            if (coverArtCell.getImageData() != null)
                            {
                                if (coverArtCell.getImageData().getPreview() != null)
                                {
                                    coverArtLabel.setIcon(coverArtCell.getImageData().getPreview());
                                    coverArtDimensions.setText(coverArtCell.getImageData().getWidth() + "px x " + coverArtCell.getImageData().getHeight() + "px");
                                }
                                else
                                {
                                    coverArtLabel.setIcon(ImageData.getEmptyPreview());
                                    coverArtDimensions.setText("");
                                }
                            }
                            else
                            {
                                coverArtLabel.setIcon(ImageData.getEmptyPreview());
                                coverArtDimensions.setText("");
                            }
                        }
                        else
                        {
                            coverArtLabel.setIcon(ImageData.getEmptyPreview());
                            coverArtDimensions.setText("");
                        }
                        where.setText(filename);
                        isMusicBrainz .setSelected(isMusicBrainzValue);
                        isAcoustid .setSelected(isAcoustidValue);
                        isDiscogs .setSelected(isDiscogsValue);
                        title.setText(titleValue);
                        artist.setText(artistValue);
                        albumArtist.setText(albumArtistValue);
                        album.setText(albumValue);
                        // The rating cell is looked up here on the event thread, unlike the other
                        // values, which were captured before the task was queued.
                        rating.setIcon(RatingsVisualization.getVisualisationForCell(edited.getCell(JaikozFieldName.RATING.ordinal())));
                        encoder.setText(encoderValue);
                        format.setText(kindValue);
                        size.setText(sizeValue);
                        bitrate.setText(bitrateValue);
                        samplerate.setText(samplerateValue);
                        channels.setText(channelsValue);
                    }
                });
        }

        /**
         * Clear Panel
         */
        public void clearPanel()
        {
            // Replaces the base version entirely, because this pane registers no editable fields:
            // every label, icon and check box is reset here instead.
            SwingUtilities.invokeLater(
                new Runnable()
                {
                    public void run()
                    {
                        recNo.setText("");
                        coverArtLabel.setIcon(ImageData.getEmptyPreview());
                        coverArtDimensions.setText("");
                        isMusicBrainz.setSelected(false);
                        isAcoustid.setSelected(false);
                        isDiscogs.setSelected(false);
                        where.setText("");
                        artist.setText("");
                        albumArtist.setText("");
                        album.setText("");
                        title.setText("");
                        rating.setIcon(null);
                        encoder.setText("");
                        format.setText("");
                        size.setText("");
                        bitrate.setText("");
                        samplerate.setText("");
                        channels.setText("");
                    }
                });
        }

        /**
         * Enable panel
         */
        public void enablePanel()
        {
            SwingUtilities.invokeLater(
                new Runnable()
                {
                    public void run()
                    {
                        // previousButton stands for the state of this pane; only the two
                        // navigation buttons are switched, since everything else here is a
                        // display-only label or an always-disabled check box.
                        if (!previousButton.isEnabled())
                        {
                            previousButton.setEnabled(true);
                            nextButton.setEnabled(true);
                        }
                    }
                });
        }

        /**
         * Disable Panel
         */
        public void disablePanel()
        {
            SwingUtilities.invokeLater(
                new Runnable()
                {
                    public void run()
                    {
                        if (previousButton.isEnabled())
                        {
                            previousButton.setEnabled(false);
                            nextButton.setEnabled(false);
                        }
                    }
                });
        }
    }

    /**
     * Basics Info
     */
    public static class InfoDetailPane extends AbstractDetailPane
    {
        /**
         * Labels
         */
        JXLabel titleLabel = new JaikozLabel(JaikozFieldName.TITLE.getName());
        JXLabel artistLabel = new JaikozLabel(JaikozFieldName.ARTIST.getName());
        JXLabel albumArtistLabel = new JaikozLabel(JaikozFieldName.ALBUM_ARTIST.getName());
        JXLabel albumLabel = new JaikozLabel(JaikozFieldName.ALBUM.getName());
        JXLabel trackNoLabel = new JaikozLabel(JaikozFieldName.TRACK_NO.getName());
        JXLabel trackTotalLabel = new JaikozLabel(TextLabel.DETAIL_OF.getMsg());
        JXLabel languageLabel = new JaikozLabel(JaikozFieldName.LANGUAGE.getName());
        JXLabel commentsLabel = new JaikozLabel(JaikozFieldName.COMMENTS.getName());
        JXLabel genreLabel = new JaikozLabel(JaikozFieldName.GENRE.getName());
        /**
         * Shows how many genre values the row holds; pressing it opens the multi-value genre
         * editor through GenreComboCountListener.
         */
        DatasheetToggleButton genreCount = new DatasheetToggleButton();
        JXLabel yearLabel = new JaikozLabel(JaikozFieldName.YEAR.getName());
        JXLabel discNoLabel = new JaikozLabel(JaikozFieldName.DISC_NO.getName());
        JXLabel discNoTotalLabel = new JaikozLabel(TextLabel.DETAIL_OF.getMsg());
        JXLabel bpmLabel = new JaikozLabel(JaikozFieldName.BPM.getName());
        JXLabel groupingLabel = new JaikozLabel(JaikozFieldName.GROUPING.getName());
        JXLabel tagsLabel = new JaikozLabel(JaikozFieldName.TAGS.getName());
        JXLabel ratingLabel = new JaikozLabel(JaikozFieldName.RATING.getName());
        JXLabel scriptLabel = new JaikozLabel(JaikozFieldName.SCRIPT.getName());
        /**
         * The check box carries the field name as its own text, so no separate label is laid out
         * for it; its state is committed by IsCompilationVerifier on each click rather than on
         * focus loss.
         */
        JCheckBox isCompilation = new JCheckBox(JaikozFieldName.IS_COMPILATION.getName());

        /**
         * Editable fields
         */
        JTextField title = new JaikozTextField(20);
        JTextField artist = new JaikozTextField(20);
        JTextField albumArtist = new JaikozTextField(20);
        JTextField album = new JaikozTextField(20);
        JTextField trackNo = new JaikozTextField(2);
        JTextField trackNoTotal = new JaikozTextField(2);
        JComboBox language = new JaikozComboBox(ISOLanguages.getAsArray());
        JTextArea comments = new JaikozTextArea(3, 20);
        JTextField grouping = new JaikozTextField(14);
        /**
         * The layout places this scroll pane, not the comments area itself.
         */
        JScrollPane commScroll = new JScrollPane(comments);
        JComboBox genre = new JaikozComboBox(Genres.getAsArray());
        JTextField year = new JaikozTextField(10);
        JTextField discNo = new JaikozTextField(2);
        JTextField discNoTotal = new JaikozTextField(2);
        JTextField bpm = new JaikozTextField(4);
        /**
         * Rating editor; each refresh hands it the model row and the rating cell through
         * setContainerInfo.
         */
        RatingsEditor rating = new RatingsEditor(false);
        JTextField tags = new JaikozTextField(14);
        JComboBox script = new JaikozComboBox(ISOScript.getDescriptionsAsArray());

        /**
         * Constructor
         */
        InfoDetailPane()
        {
            // Only the twelve JTextFields go into editableFields; the combos, the comments area,
            // the compilation box, the rating editor and the genre count are switched by this
            // pane's own overrides. title is added first, so its enabled state decides whether the
            // base enablePanel and disablePanel act at all.
            editableFields.add(title);
            editableFields.add(artist);
            editableFields.add(albumArtist);
            editableFields.add(album);
            editableFields.add(trackNo);
            editableFields.add(trackNoTotal);
            editableFields.add(grouping);
            editableFields.add(year);
            editableFields.add(discNo);
            editableFields.add(discNoTotal);
            editableFields.add(bpm);
            editableFields.add(tags);

            //Allow string values not in dropdown list
            language.setEditable(true);
            script.setEditable(true);

            if (LAF.isAquaLAF())
            {
                rating.putClientProperty("JComponent.sizeVariant", "small");
            }
            // setupPanel must run before positionPanel, which wraps the form it builds, and
            // positionPanel before setupScroll, which wraps that wrapper; the verifiers are
            // attached last.
            setupPanel();
            positionPanel();
            setupScroll();
            setupUserEditedChangesListener();
        }

        /**
         * get title
         */
        public String getTitle()
        {
            return TextLabel.DETAIL_INFO_TITLE.getMsg();
        }

        /**
         * Opens the combo-based multi-value dialog for the genre cell of the row this pane shows,
         * passing a clone of the cell together with its location, built from the current model row
         * and the genre column.
         */
        class GenreComboCountListener implements ActionListener
        {
            public void actionPerformed(ActionEvent e)
            {
                // selectedModelRowIndex is read when the button is pressed, so the dialog always
                // targets the row last passed to updateRecNo.
                MetadataChangedWrapper changed = AudioDataModel.getInstance().getMetadataEditedWrapper(selectedModelRowIndex);
                CellLocation cl = new CellLocation(selectedModelRowIndex, JaikozFieldName.GENRE.ordinal());

                //Open dialog to edit the multiple genre values of the selected row
                new UpdateMultiRowCellUsingComboDialog(Genres.getAsArray()).display((Cell) changed.getCell(JaikozFieldName.GENRE.ordinal()).clone(), cl);
            }
        }

        /**
         * Creates the actual panel
         */
        protected void setupPanel()
        {
            panel = new JPanel();
            if (LAF.isAquaLAF())
            {
                panel.putClientProperty("JComponent.sizeVariant", "small");
                isCompilation.putClientProperty("JComponent.sizeVariant", "small");
                // Under Aqua the panel and the compilation box use the small size variant, and the
                // compilation box's font is made bold.
                isCompilation.setFont(isCompilation.getFont().deriveFont(Font.BOLD));
            }

            //Create the GroupLayout manager
            GroupLayout layout = new GroupLayout(panel);
            panel.setLayout(layout);
            if (!LAF.isAquaLAF())
            {
                layout.setAutocreateGaps(true);
                layout.setAutocreateContainerGaps(true);
            }

            // Genre is editable so free text can be typed; its editor's text field gets a
            // FieldVerifier in setupUserEditedChangesListener so typed genres are committed like
            // the other fields.
            genre.setEditable(true);
            genreCount.addActionListener(new GenreComboCountListener());

            //Ensures that comments are vertically scrolled
            comments.setLineWrap(true);
            Focus.setTabAsFocusKey(comments);

            commScroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

            // The rating editor is 120 pixels wide and exactly as tall as the script combo's
            // preferred height, so the two sit on one row without a height mismatch; it is made
            // opaque with a plain text field's background colour so it looks like an input field.
            rating.setPreferredSize(new Dimension(120, script.getPreferredSize().height));
            rating.setOpaque(true);
            rating.setBackground(new JTextField().getBackground());

            // getPanel still returns the form panel here, because positionPanel wraps it only
            // after setupPanel returns; mouse presses and moves over the form are passed to the
            // rating editor as well.
            this.getPanel().addMouseListener(rating);
            this.getPanel().addMouseMotionListener(rating);

            // Define the Horizontal Group
            GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();
            /**
             * Column 1
             */
            GroupLayout.SequentialGroup hs1 = layout.createSequentialGroup();
            // Column 1 holds the labels for title, artist, album artist, album, language and
            // script, with the four text fields and two mixed rows to their right: script with
            // rating, and language with BPM.
            GroupLayout.ParallelGroup hp1 = layout.createParallelGroup(LAF.getGroupFormLabelAlignment());

            hp1.add(titleLabel)
                    .add(artistLabel)
                    .add(albumArtistLabel)
                    .add(albumLabel)
                    .add(languageLabel)
                    .add(scriptLabel);

            GroupLayout.SequentialGroup hs10 = layout.createSequentialGroup();
            // Giving PREFERRED_SIZE as minimum, preferred and maximum fixes each component at its
            // preferred width, so these rows do not stretch when the window widens.
            hs10.add((Component) script, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(ratingLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add((Component) rating, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);

            GroupLayout.SequentialGroup hs11 = layout.createSequentialGroup();
            hs11.add((Component) language, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(bpmLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add((Component) bpm, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);

            GroupLayout.ParallelGroup hp2 = layout.createParallelGroup();
            hp2.add(title)
                    .add(artist)
                    .add(albumArtist)
                    .add(album)
                    .add(hs10)
                    .add(hs11);

            hs1.add(hp1).add(hp2);

            /**
             * Column 2
             */
            GroupLayout.ParallelGroup hp3 = layout.createParallelGroup(LAF.getGroupFormLabelAlignment());
            // Column 2 holds the year, genre and comments labels; to their right come the year,
            // track and disc row, the genre row and the comments box, stacked in one parallel
            // group.
            hp3.add(yearLabel)
                    .add(genreLabel)
                    .add(commentsLabel);

            GroupLayout.SequentialGroup hs4 = layout.createSequentialGroup();
            hs4.add((Component) year, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
              .add(trackNoLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
              .add((Component) trackNo, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
              .add(trackTotalLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
              .add((Component) trackNoTotal, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
              .add(discNoLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
              .add((Component) discNo, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
              .add(discNoTotalLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
              .add((Component) discNoTotal, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
              .add(isCompilation, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);

            GroupLayout.SequentialGroup hs5 = layout.createSequentialGroup();
            // A fixed zero-width gap sits between the count button and the genre combo, so the two
            // read as one control.
            hs5.add(genreCount)
                    .add(0, 0, 0)
                    .add((Component) genre, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(groupingLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add((Component) grouping, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(tagsLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add((Component) tags, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            ;
            GroupLayout.ParallelGroup hp5 = layout.createParallelGroup();
            hp5.add(hs4).add(hs5);

            GroupLayout.ParallelGroup hp4 = layout.createParallelGroup();
            hp4.add(commScroll);

            GroupLayout.ParallelGroup hp6 = layout.createParallelGroup();
            hp6.add(hp5).add(hp4);

            GroupLayout.SequentialGroup hs2 = layout.createSequentialGroup();
            hs2.add(hp3).add(hp6);


            hGroup.add(hs1).add(hs2);
            layout.setHorizontalGroup(hGroup);

            // Define the Vertical Group
            GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();

            // Row 1 puts title, year, track number and total, disc number and total and the
            // compilation box on one baseline.
            GroupLayout.ParallelGroup vp1 = layout.createParallelGroup(GroupLayout.BASELINE);
            vp1.add(titleLabel).add(title, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(yearLabel).add(year, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(trackNoLabel).add(trackNo, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(trackTotalLabel).add(trackNoTotal, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(discNoLabel).add(discNo, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(discNoTotalLabel).add(discNoTotal, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(isCompilation);

            // Row 2 is centre-aligned rather than baseline-aligned and holds artist, the genre
            // count button, genre, grouping and tags.
            GroupLayout.ParallelGroup vp2 = layout.createParallelGroup(GroupLayout.CENTER);
            //OSX doesnt do the correct autosizing so workout ourselves
            int genreCountSize = genre.getPreferredSize().height;
            // Outside Aqua the count button's preferred and maximum height are set to the genre
            // combo's preferred height, with its own preferred height as the minimum; a 24-pixel
            // combo gives a 24-pixel button. Under Aqua all three bounds are the button's own
            // preferred size.
            if (LAF.isAquaLAF())
            {
                genreCountSize=GroupLayout.PREFERRED_SIZE;
            }
            vp2.add(artistLabel).add(artist, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(genreCount, GroupLayout.PREFERRED_SIZE, genreCountSize, genreCountSize)
                    .add(genreLabel).add(genre, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(groupingLabel).add(grouping, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(tagsLabel).add(tags, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            ;

            GroupLayout.ParallelGroup vp3 = layout.createParallelGroup(GroupLayout.BASELINE);
            vp3.add(albumArtistLabel).add(albumArtist, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(commentsLabel);

            GroupLayout.ParallelGroup vp4 = layout.createParallelGroup(GroupLayout.BASELINE);
            vp4.add(albumLabel).add(album, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);

            GroupLayout.ParallelGroup vp5 = layout.createParallelGroup(GroupLayout.CENTER);
            vp5.add(languageLabel).add(language, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(bpmLabel).add(bpm, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);

            GroupLayout.ParallelGroup vp6 = layout.createParallelGroup(GroupLayout.BASELINE);
            vp6.add(commScroll);

            GroupLayout.ParallelGroup vp8 = layout.createParallelGroup(GroupLayout.CENTER);
            vp8.add(scriptLabel).add(script, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(ratingLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add((Component) rating, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);

            GroupLayout.SequentialGroup vs1 = layout.createSequentialGroup();
            vs1.add(vp3)
                    .add(vp4)
                    .add(vp5)
                    .add(vp8);
            // Rows 3 to 6 (album artist, album, language with BPM, script with rating) run in
            // parallel with the comments box, so the box spans those four rows beside them while
            // its label stays on row 3.
            GroupLayout.ParallelGroup vp7 = layout.createParallelGroup(GroupLayout.BASELINE);
            vp7.add(vs1).add(vp6);

            vGroup.add(vp1).add(vp2).add(vp7);
            layout.setVerticalGroup(vGroup);
        }

        /**
         * @param selectedViewRowIndex
         */
        public void updateInformation(int selectedViewRowIndex)
        {
            // Every value is read on the calling thread and captured in final locals; the task
            // queued at the end only copies them into the widgets.
            final int modelRowIndex = Datasheet.getActiveEditSheet().getTable().convertRowIndexToModel(selectedViewRowIndex);
            super.updateRecNo(modelRowIndex);

            MetadataChangedWrapper changed = AudioDataModel.getInstance().getMetadataEditedWrapper(modelRowIndex);
            final String title = changed.getFieldValueOrEmptyString(JaikozFieldName.TITLE.ordinal());
            final String artist = changed.getFieldValueOrEmptyString(JaikozFieldName.ARTIST.ordinal());
            final String albumArtist = changed.getFieldValueOrEmptyString(JaikozFieldName.ALBUM_ARTIST.ordinal());
            final String album = changed.getFieldValueOrEmptyString(JaikozFieldName.ALBUM.ordinal());
            final String language = changed.getFieldValueOrEmptyString(JaikozFieldName.LANGUAGE.ordinal());
            final String trackNo = changed.getFieldValueOrEmptyString(JaikozFieldName.TRACK_NO.ordinal());
            final String trackNoTotal = changed.getFieldValueOrEmptyString(JaikozFieldName.TRACKNO_TOTAL.ordinal());
            final String year = changed.getFieldValueOrEmptyString(JaikozFieldName.YEAR.ordinal());
            final String genre = changed.getFieldValueOrEmptyString(JaikozFieldName.GENRE.ordinal());
            final String discNo = changed.getFieldValueOrEmptyString(JaikozFieldName.DISC_NO.ordinal());
            final String discNoTotal = changed.getFieldValueOrEmptyString(JaikozFieldName.DISCNO_TOTAL.ordinal());
            final String bpm = changed.getFieldValueOrEmptyString(JaikozFieldName.BPM.ordinal());
            final String grouping = changed.getFieldValueOrEmptyString(JaikozFieldName.GROUPING.ordinal());
            final String tags = changed.getFieldValueOrEmptyString(JaikozFieldName.TAGS.ordinal());
            final String isCompilation = changed.getFieldValueOrEmptyString(JaikozFieldName.IS_COMPILATION.ordinal());
            CommentCell comment = (CommentCell) changed.getCell(JaikozFieldName.COMMENTS.ordinal());
            final String comments;

            // The comment is read from the cell directly; a missing comment cell shows as empty
            // text.
            if (comment != null)
            {
                comments = comment.getValue();
            }
            else
            {
                comments = "";
            }
            // Number of simple values in the genre cell, fetched through getCellOrCreate; for
            // example a row tagged Rock and Pop shows 2 on the button.
            final String genreCount = String.valueOf(changed.getCellOrCreate(JaikozFieldName.GENRE).getSimpleValues().size());
            final String script = changed.getFieldValueOrEmptyString(JaikozFieldName.SCRIPT.ordinal());
            final Cell ratingValue = changed.getCell(JaikozFieldName.RATING.ordinal());
            SwingUtilities.invokeLater(
                new Runnable()
                {
                    public void run()
                    {
                        InfoDetailPane.this.title.setText(title);
                        InfoDetailPane.this.artist.setText(artist);
                        InfoDetailPane.this.albumArtist.setText(albumArtist);
                        InfoDetailPane.this.album.setText(album);
                        InfoDetailPane.this.language.setSelectedItem(language);
                        InfoDetailPane.this.trackNo.setText(trackNo);
                        InfoDetailPane.this.trackNoTotal.setText(trackNoTotal);

                        InfoDetailPane.this.genreCount.setText(genreCount);
                        // validate lays the button out again after its text, and so its width, may
                        // have changed, for example from 9 to 10.
                        InfoDetailPane.this.genreCount.validate();

                        InfoDetailPane.this.genre.setSelectedItem(genre);
                        InfoDetailPane.this.year.setText(year);
                        InfoDetailPane.this.discNo.setText(discNo);
                        InfoDetailPane.this.discNoTotal.setText(discNoTotal);
                        InfoDetailPane.this.bpm.setText(bpm);
                        // Only the exact string true ticks the box; True, 1 or yes leave it clear.
                        // IsCompilationVerifier writes exactly true, so a value set through this
                        // pane is shown again as ticked.
                        if (isCompilation.equals("true"))
                        {
                            InfoDetailPane.this.isCompilation.setSelected(true);
                        }
                        else
                        {
                            InfoDetailPane.this.isCompilation.setSelected(false);
                        }
                        InfoDetailPane.this.grouping.setText(grouping);
                        InfoDetailPane.this.tags.setText(tags);
                        InfoDetailPane.this.comments.setText(comments);
                        // After each refresh the area is set back to 20 columns and 3 rows, the
                        // size it was created with.
                        InfoDetailPane.this.comments.setColumns(20);
                        InfoDetailPane.this.comments.setRows(3);
                        InfoDetailPane.this.script.setSelectedItem(script);

                        // The rating editor receives the model row and the current rating cell,
                        // and its icon is redrawn from that same cell.
                        InfoDetailPane.this.rating.setContainerInfo(modelRowIndex, ratingValue);
                        InfoDetailPane.this.rating.setIcon(RatingsVisualization.getVisualisationForCell(ratingValue));
                    }
                });
        }

        /**
         * When user leaves an edited field its value is written to the metadata
         */
        public void setupUserEditedChangesListener()
        {
            // Each editor gets a FieldVerifier bound to its field, so leaving it writes its text
            // to that column of the selected row. For genre, script and language the verifier goes
            // on the combo's editor component, cast to JTextField; the compilation box is
            // committed through an ActionListener on each click instead.
            artist.setInputVerifier(new FieldVerifier(JaikozFieldName.ARTIST));
            album.setInputVerifier(new FieldVerifier(JaikozFieldName.ALBUM));
            albumArtist.setInputVerifier(new FieldVerifier(JaikozFieldName.ALBUM_ARTIST));
            title.setInputVerifier(new FieldVerifier(JaikozFieldName.TITLE));
            trackNo.setInputVerifier(new FieldVerifier(JaikozFieldName.TRACK_NO));
            trackNoTotal.setInputVerifier(new FieldVerifier(JaikozFieldName.TRACKNO_TOTAL));
            year.setInputVerifier(new FieldVerifier(JaikozFieldName.YEAR));
            ((JTextField) genre.getEditor().getEditorComponent()).setInputVerifier(new FieldVerifier(JaikozFieldName.GENRE));
            discNo.setInputVerifier(new FieldVerifier(JaikozFieldName.DISC_NO));
            discNoTotal.setInputVerifier(new FieldVerifier(JaikozFieldName.DISCNO_TOTAL));
            isCompilation.addActionListener(new IsCompilationVerifier());
            bpm.setInputVerifier(new FieldVerifier(JaikozFieldName.BPM));
            grouping.setInputVerifier(new FieldVerifier(JaikozFieldName.GROUPING));
            tags.setInputVerifier(new FieldVerifier(JaikozFieldName.TAGS));
            comments.setInputVerifier(new FieldVerifier(JaikozFieldName.COMMENTS));
            ((JTextField) script.getEditor().getEditorComponent()).setInputVerifier(new FieldVerifier(JaikozFieldName.SCRIPT));
            ((JTextField) language.getEditor().getEditorComponent()).setInputVerifier(new FieldVerifier(JaikozFieldName.LANGUAGE));
        }

        /**
         * A FieldVerifier used only for its updateValue and deleteValue; it is registered as an
         * ActionListener on the compilation box and never as an InputVerifier, so Swing never
         * calls its verify.
         */
        class IsCompilationVerifier extends FieldVerifier implements ActionListener
        {
            /**
             * Construct Verifier
             */
            public IsCompilationVerifier()
            {
                super(JaikozFieldName.IS_COMPILATION);
            }

            /**
             * When clicked need to do something different depending on whetherselecetd or not
             *
             * @param e
             */
            public void actionPerformed(ActionEvent e)
            {
                // Ticking writes true synchronously through updateValue; clearing removes the
                // value through deleteValue, which is queued on the event thread. The field is
                // never written as false.
                if (isCompilation.isSelected())
                {
                    updateValue("true");
                }
                else
                {
                    deleteValue();
                }
            }
        }

        /**
         * Clear Panel
         */
        public void clearPanel()
        {
            // The base clearPanel blanks the text fields and the record number; this adds the
            // remaining editors. Selecting index -1 leaves a combo with no selection, and the
            // genre counter returns to 0.
            super.clearPanel();
            SwingUtilities.invokeLater(
                new Runnable()
                {
                    public void run()
                    {
                        isCompilation.setSelected(false);
                        comments.setText("");
                        rating.setIcon(null);
                        genre.setSelectedIndex(-1);
                        language.setSelectedIndex(-1);
                        script.setSelectedIndex(-1);
                        genreCount.setText("0");
                    }
                });
        }

        /**
         * Enable Panel
         */
        public void enablePanel()
        {
            // The base version switches the navigation buttons and text fields only when the title
            // field is disabled; the extra editors below are switched on every call, whatever
            // their current state.
            super.enablePanel();
            SwingUtilities.invokeLater(
                new Runnable()
                {
                    public void run()
                    {
                        isCompilation.setEnabled(true);
                        comments.setEnabled(true);
                        genre.setEnabled(true);
                        genreCount.setEnabled(true);
                        language.setEnabled(true);
                        script.setEnabled(true);
                    }
                });
        }

        /**
         * disable panel
         */
        public void disablePanel()
        {
            // Same split as enablePanel: the base part checks the title field, the editors below
            // are switched off unconditionally.
            super.disablePanel();
            SwingUtilities.invokeLater(
                new Runnable()
                {
                    public void run()
                    {
                        isCompilation.setEnabled(false);
                        comments.setEnabled(false);
                        genre.setEnabled(false);
                        genreCount.setEnabled(false);
                        language.setEnabled(false);
                        script.setEnabled(false);
                    }
                });
        }
    }

    /**
     * MusicBrainz details
     */
    public static class MusicBrainzDetailPane extends AbstractDetailPane
    {
        /**
         * Column counts for the shorter fields: under Aqua small fields get 13 and the country
         * code 8; under other looks and feels they get 8 and 4, next to the 30 and 22 used for
         * identifiers.
         */
        static final int SMALL_TEXTFIELD_WIDTH_IN_CHARACTERS = 13;
        static final int TINY_TEXTFIELD_WIDTH_IN_CHARACTERS = 8;
        static final int SMALL_FRIGGED_TEXTFIELD_WIDTH_IN_CHARACTERS = 8;
        static final int TINY_FRIGGED_TEXTFIELD_WIDTH_IN_CHARACTERS = 4;
        /**
         * Buttons showing how many values the artist ID, release artist ID and disc ID fields
         * hold; each opens the multi-value editor for its own field.
         */
        DatasheetToggleButton artistIdCount = new DatasheetToggleButton();
        DatasheetToggleButton releaseArtistIdCount = new DatasheetToggleButton();
        DatasheetToggleButton discIdCount = new DatasheetToggleButton();
        JXLabel artistIdLabel = new JaikozLabel(JaikozFieldName.MUSICBRAINZ_ARTISTID.getName());
        JXLabel releaseArtistIdLabel = new JaikozLabel(JaikozFieldName.MUSICBRAINZ_RELEASEARTIST_ID.getName());
        JXLabel releaseIdLabel = new JaikozLabel(JaikozFieldName.MUSICBRAINZ_RELEASEID.getName());
        JXLabel releaseGroupIdLabel = new JaikozLabel(JaikozFieldName.MUSICBRAINZ_RELEASE_GROUP_ID.getName());
        JXLabel workIdLabel = new JaikozLabel(JaikozFieldName.MUSICBRAINZ_WORK_ID.getName());
        JXLabel trackIdLabel = new JaikozLabel(JaikozFieldName.MUSICBRAINZ_RECORDING_ID.getName());
        JXLabel discIdLabel = new JaikozLabel(JaikozFieldName.MUSICBRAINZ_DISC_ID.getName());
        JXLabel releaseStatusLabel = new JaikozLabel(JaikozFieldName.MUSICBRAINZ_RELEASE_STATUS.getName());
        JXLabel releaseTypeLabel = new JaikozLabel(JaikozFieldName.MUSICBRAINZ_RELEASE_TYPE.getName());
        JXLabel releaseCountryLabel = new JaikozLabel(JaikozFieldName.MUSICBRAINZ_RELEASE_COUNTRY.getName());
        JXLabel isrcLabel = new JaikozLabel(JaikozFieldName.ISRC.getName());
        JXLabel acoustidIdLabel = new JaikozLabel(JaikozFieldName.ACOUSTID_ID.getName());
        JXLabel amazonIdLabel = new JaikozLabel(JaikozFieldName.AMAZON_ID.getName());
        JXLabel barcodeLabel = new JaikozLabel(JaikozFieldName.BARCODE.getName());
        JXLabel catalogNoLabel = new JaikozLabel(JaikozFieldName.CATALOG_NO.getName());
        JXLabel recordLabelLabel = new JaikozLabel(JaikozFieldName.RECORD_LABEL.getName());
        JXLabel mediaTypeLabel = new JaikozLabel(JaikozFieldName.MEDIA.getName());
        /**
         * These fields are created in the constructor rather than here, because their widths
         * depend on whether the look and feel is Aqua.
         */
        JTextField artistId;
        JTextField releaseArtistId;
        JTextField releaseId;
        JTextField releaseGroupId;
        JTextField workId;
        JTextField trackId;
        JTextField discId;
        JTextField releaseStatus;
        JTextField releaseType;
        JTextField countryCode;
        JTextField isrc;
        JTextField acoustidId;
        JTextField amazonId;
        JTextField barcode;
        JTextField catalogNo;
        JTextField recordLabel;
        JTextField mediaType;


        /**
         * Constructor
         */
        MusicBrainzDetailPane()
        {
            //Aqua uses different textfield widths than other look and feels
            if (LAF.isAquaLAF())
            {
                artistId = new JaikozTextField(GUID_WIDTH_IN_CHARACTERS);
                releaseArtistId = new JaikozTextField(GUID_WIDTH_IN_CHARACTERS);
                releaseId = new JaikozTextField(GUID_WIDTH_IN_CHARACTERS);
                releaseGroupId = new JaikozTextField(GUID_WIDTH_IN_CHARACTERS);
                workId = new JaikozTextField(GUID_WIDTH_IN_CHARACTERS);
                trackId = new JaikozTextField(GUID_WIDTH_IN_CHARACTERS);
                discId = new JaikozTextField(GUID_WIDTH_IN_CHARACTERS);
                acoustidId = new JaikozTextField(GUID_WIDTH_IN_CHARACTERS);
                recordLabel = new JaikozTextField(GUID_WIDTH_IN_CHARACTERS);
                barcode = new JaikozTextField(SMALL_TEXTFIELD_WIDTH_IN_CHARACTERS);
                catalogNo = new JaikozTextField(SMALL_TEXTFIELD_WIDTH_IN_CHARACTERS);
                mediaType = new JaikozTextField(SMALL_TEXTFIELD_WIDTH_IN_CHARACTERS);
                releaseStatus = new JaikozTextField(SMALL_TEXTFIELD_WIDTH_IN_CHARACTERS);
                releaseType = new JaikozTextField(SMALL_TEXTFIELD_WIDTH_IN_CHARACTERS);
                countryCode = new JaikozTextField(TINY_TEXTFIELD_WIDTH_IN_CHARACTERS);
                isrc = new JaikozTextField(SMALL_TEXTFIELD_WIDTH_IN_CHARACTERS);
                amazonId = new JaikozTextField(SMALL_TEXTFIELD_WIDTH_IN_CHARACTERS);
            }
            else
            {
                artistId = new JaikozTextField(FRIGGED_GUID_WIDTH_IN_CHARACTERS);
                releaseArtistId = new JaikozTextField(FRIGGED_GUID_WIDTH_IN_CHARACTERS);
                releaseId = new JaikozTextField(FRIGGED_GUID_WIDTH_IN_CHARACTERS);
                releaseGroupId = new JaikozTextField(FRIGGED_GUID_WIDTH_IN_CHARACTERS);
                workId = new JaikozTextField(FRIGGED_GUID_WIDTH_IN_CHARACTERS);
                trackId = new JaikozTextField(FRIGGED_GUID_WIDTH_IN_CHARACTERS);
                discId = new JaikozTextField(FRIGGED_GUID_WIDTH_IN_CHARACTERS);
                acoustidId = new JaikozTextField(FRIGGED_GUID_WIDTH_IN_CHARACTERS);
                recordLabel = new JaikozTextField(FRIGGED_GUID_WIDTH_IN_CHARACTERS);
                barcode = new JaikozTextField(SMALL_FRIGGED_TEXTFIELD_WIDTH_IN_CHARACTERS);
                catalogNo = new JaikozTextField(SMALL_FRIGGED_TEXTFIELD_WIDTH_IN_CHARACTERS);
                mediaType = new JaikozTextField(SMALL_FRIGGED_TEXTFIELD_WIDTH_IN_CHARACTERS);
                releaseStatus = new JaikozTextField(SMALL_FRIGGED_TEXTFIELD_WIDTH_IN_CHARACTERS);
                releaseType = new JaikozTextField(SMALL_FRIGGED_TEXTFIELD_WIDTH_IN_CHARACTERS);
                countryCode = new JaikozTextField(TINY_FRIGGED_TEXTFIELD_WIDTH_IN_CHARACTERS);
                isrc = new JaikozTextField(SMALL_FRIGGED_TEXTFIELD_WIDTH_IN_CHARACTERS);
                amazonId = new JaikozTextField(SMALL_FRIGGED_TEXTFIELD_WIDTH_IN_CHARACTERS);
            }

            // All seventeen fields are registered, with artistId first, so its enabled state
            // decides whether the base enablePanel and disablePanel act. They must exist before
            // setupPanel, which lays them out, and before setupUserEditedChangesListener, which
            // hooks them.
            editableFields.add(artistId);
            editableFields.add(releaseArtistId);
            editableFields.add(releaseId);
            editableFields.add(releaseGroupId);
            editableFields.add(workId);
            editableFields.add(trackId);
            editableFields.add(discId);
            editableFields.add(acoustidId);
            editableFields.add(recordLabel);
            editableFields.add(barcode);
            editableFields.add(catalogNo);
            editableFields.add(mediaType);
            editableFields.add(releaseStatus);
            editableFields.add(releaseType);
            editableFields.add(countryCode);
            editableFields.add(isrc);
            editableFields.add(amazonId);
            setupPanel();
            positionPanel();
            setupScroll();
            setupUserEditedChangesListener();
        }

        /**
         * Opens the multi value dialog for a specific field
         */
        class CountListener implements ActionListener
        {
            /**
             * The field whose multi-value dialog this listener opens; it also gives the column of
             * the cell location.
             */
            private JaikozFieldName fieldName;

            /**
             * Construct Action Listener bound to a specific TagField
             *
             * @param fieldName
             */
            public CountListener(JaikozFieldName fieldName)
            {
                this.fieldName = fieldName;
            }

            /**
             * Open dialog for the field of the selected row
             *
             * @param e
             */
            public void actionPerformed(ActionEvent e)
            {
                // selectedModelRowIndex is read when the button is pressed; the dialog receives a
                // clone of the cell fetched through getCellOrCreate, plus the location built from
                // the model row and the field ordinal.
                MetadataChangedWrapper changed = AudioDataModel.getInstance().getMetadataEditedWrapper(selectedModelRowIndex);
                CellLocation cl = new CellLocation(selectedModelRowIndex, fieldName.ordinal());
                new UpdateMultiRowCellDialog().display((Cell) changed.getCellOrCreate(fieldName).clone(), cl);
            }
        }

        /**
         * Get title
         */
        public String getTitle()
        {
            return TextLabel.DETAIL_MUSICBRAINZ_TITLE.getMsg();
        }

        /**
         * Creates the actual panel
         */
        protected void setupPanel()
        {
            //Count buttons open the multi value dialogs
            artistIdCount.addActionListener(new CountListener(JaikozFieldName.MUSICBRAINZ_ARTISTID));
            releaseArtistIdCount.addActionListener(new CountListener(JaikozFieldName.MUSICBRAINZ_RELEASEARTIST_ID));
            discIdCount.addActionListener(new CountListener(JaikozFieldName.MUSICBRAINZ_DISC_ID));

            panel = new JPanel();
            if (LAF.isAquaLAF())
            {
                panel.putClientProperty("JComponent.sizeVariant", "small");
            }

            //Create the GroupLayout manager
            GroupLayout layout = new GroupLayout(panel);
            panel.setLayout(layout);
            if (!LAF.isAquaLAF())
            {
                layout.setAutocreateGaps(true);
                layout.setAutocreateContainerGaps(true);
            }

            // Define the Horizontal Group
            GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();
            /**
             * Column 1
             */
            GroupLayout.SequentialGroup hs1 = layout.createSequentialGroup();
            // Column 1 lists the identifier labels, then a narrow column of count buttons followed
            // by a zero gap, then the identifier fields at their preferred width.
            GroupLayout.ParallelGroup hp1 = layout.createParallelGroup(LAF.getGroupFormLabelAlignment());

            hp1.add(trackIdLabel)
                    .add(artistIdLabel)
                    .add(releaseGroupIdLabel)
                    .add(releaseArtistIdLabel)
                    .add(releaseIdLabel)
                    .add(discIdLabel);

            GroupLayout.ParallelGroup hp11 = layout.createParallelGroup();
            hp11.add(artistIdCount)
              .add(releaseArtistIdCount)
              .add(discIdCount);
            GroupLayout.SequentialGroup hs5 = layout.createSequentialGroup();
            // The zero gap keeps the count buttons right next to the fields they belong to.
            hs5.add(hp11).add(0, 0, 0);

            GroupLayout.ParallelGroup hp2 = layout.createParallelGroup();
            hp2.add(trackId, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
              .add(artistId, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
              .add(releaseGroupId, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
              .add(releaseArtistId, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
              .add(releaseId, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
              .add(discId, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);

            hs1.add(hp1).add(hs5).add(hp2);

            /**
             * Column 2
             */
            GroupLayout.SequentialGroup hs2 = layout.createSequentialGroup();
            GroupLayout.ParallelGroup hp3 = layout.createParallelGroup(LAF.getGroupFormLabelAlignment());
            // Column 2 has labels for Acoustid, work, record label, release status, Amazon and
            // country; the first three values get full-width fields, while the last three share a
            // grid with the release type, barcode, ISRC, catalogue number and media pairs.
            hp3.add(acoustidIdLabel)
              .add(workIdLabel)
              .add(recordLabelLabel)
              .add(releaseStatusLabel)
              .add(amazonIdLabel)
              .add(releaseCountryLabel);

            GroupLayout.ParallelGroup hp4 = layout.createParallelGroup();

            hp4.add(countryCode, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
              .add(releaseStatus, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
              .add(amazonId, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);
            GroupLayout.ParallelGroup hp5 = layout.createParallelGroup(LAF.getGroupFormLabelAlignment());
            hp5.add(releaseTypeLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
              .add(barcodeLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
              .add(isrcLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);
            GroupLayout.ParallelGroup hp6 = layout.createParallelGroup();
            hp6.add(releaseType, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
              .add(barcode, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
              .add(isrc, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);
            GroupLayout.ParallelGroup hp9 = layout.createParallelGroup(LAF.getGroupFormLabelAlignment());
            hp9.add(catalogNoLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
              .add(mediaTypeLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);
            GroupLayout.ParallelGroup hp10 = layout.createParallelGroup();
            hp10.add(catalogNo, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
              .add(mediaType, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);

            GroupLayout.SequentialGroup hs7 = layout.createSequentialGroup();
            // hs7 lays the short fields out as five side-by-side columns: country, status and
            // Amazon values; type, barcode and ISRC labels; their values; catalogue and media
            // labels; their values.
            hs7.add(hp4).add(hp5).add(hp6).add(hp9).add(hp10);
            GroupLayout.ParallelGroup hp7 = layout.createParallelGroup();
            hp7.add(acoustidId, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
              .add(workId, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
              .add(recordLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
              .add(hs7);

            hs2.add(hp3).add(hp7);

            hGroup.add(hs1).add(hs2);
            layout.setHorizontalGroup(hGroup);

            // Define the Vertical Group
            GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
            //Row 1
            vGroup.add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(releaseIdLabel)
                    .add(releaseId, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(acoustidIdLabel)
                    .add(acoustidId, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE));
            //Row 2
            vGroup.add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(trackIdLabel)
                    .add(trackId, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(workIdLabel)
                    .add(workId, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE));
            //Row 3
            vGroup.add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(releaseGroupIdLabel)
                    .add(releaseGroupId, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(recordLabelLabel)
                    .add(recordLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE));
            //Row 4
            vGroup.add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(artistIdLabel)
                    .add(artistIdCount)
                    .add(artistId, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE )
                    .add(releaseCountryLabel)
                    .add(countryCode, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(isrcLabel)
                    .add(isrc, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE));
            //Row 5
            vGroup.add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(releaseArtistIdLabel)
                    .add(releaseArtistId, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(releaseArtistIdCount)
                    .add(releaseStatusLabel)
                    .add(releaseStatus, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(releaseTypeLabel)
                    .add(releaseType, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(mediaTypeLabel)
                    .add(mediaType, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE));

            //Row 6
            vGroup.add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(discIdLabel)
                    .add(discId, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(discIdCount)
                    .add(amazonIdLabel)
                    .add(amazonId, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(barcodeLabel)
                    .add(barcode, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(catalogNoLabel)
                    .add(catalogNo, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE));
            // Six rows in all, each baseline-aligned; the count buttons appear only in rows 4 to
            // 6, next to the artist ID, release artist ID and disc ID fields.
            layout.setVerticalGroup(vGroup);
        }

        /**
         * Update information
         *
         * @param selectedViewRowIndex
         */
        public void updateInformation(int selectedViewRowIndex)
        {
            // Same pattern as the info pane: convert the view row, record the model row, read and
            // capture every value on the calling thread, then set the widgets on the event thread.
            final int modelRowIndex = Datasheet.getActiveEditSheet().getTable().convertRowIndexToModel(selectedViewRowIndex);
            super.updateRecNo(modelRowIndex);

            MetadataChangedWrapper changed = AudioDataModel.getInstance().getMetadataEditedWrapper(modelRowIndex);

            final String artistId = changed.getFieldValueOrEmptyString(JaikozFieldName.MUSICBRAINZ_ARTISTID.ordinal());
            final String releaseArtistId = changed.getFieldValueOrEmptyString(JaikozFieldName.MUSICBRAINZ_RELEASEARTIST_ID.ordinal());
            final String releaseId = changed.getFieldValueOrEmptyString(JaikozFieldName.MUSICBRAINZ_RELEASEID.ordinal());
            final String releaseGroupId = changed.getFieldValueOrEmptyString(JaikozFieldName.MUSICBRAINZ_RELEASE_GROUP_ID.ordinal());
            final String workId = changed.getFieldValueOrEmptyString(JaikozFieldName.MUSICBRAINZ_WORK_ID.ordinal());
            final String discId = changed.getFieldValueOrEmptyString(JaikozFieldName.MUSICBRAINZ_DISC_ID.ordinal());
            final String acoustidId = changed.getFieldValueOrEmptyString(JaikozFieldName.ACOUSTID_ID.ordinal());
            final String releaseStatus = changed.getFieldValueOrEmptyString(JaikozFieldName.MUSICBRAINZ_RELEASE_STATUS.ordinal());
            final String releaseType = changed.getFieldValueOrEmptyString(JaikozFieldName.MUSICBRAINZ_RELEASE_TYPE.ordinal());
            final String releaseCountry = changed.getFieldValueOrEmptyString(JaikozFieldName.MUSICBRAINZ_RELEASE_COUNTRY.ordinal());
            final String isrc = changed.getFieldValueOrEmptyString(JaikozFieldName.ISRC.ordinal());
            final String amazonId = changed.getFieldValueOrEmptyString(JaikozFieldName.AMAZON_ID.ordinal());
            final String trackId = changed.getFieldValueOrEmptyString(JaikozFieldName.MUSICBRAINZ_RECORDING_ID.ordinal());
            final String barcode = changed.getFieldValueOrEmptyString(JaikozFieldName.BARCODE.ordinal());
            final String catalogNo = changed.getFieldValueOrEmptyString(JaikozFieldName.CATALOG_NO.ordinal());
            final String recordLabel = changed.getFieldValueOrEmptyString(JaikozFieldName.RECORD_LABEL.ordinal());
            final String mediaType = changed.getFieldValueOrEmptyString(JaikozFieldName.MEDIA.ordinal());

            // Each count is the number of simple values in its multi-value cell; a track credited
            // to two artists with two artist IDs shows 2 on the artist ID button.
            final String artistIdCount = String.valueOf(changed.getCellOrCreate(JaikozFieldName.MUSICBRAINZ_ARTISTID).getSimpleValues().size());
            final String releaseArtistIdCount = String.valueOf(changed.getCellOrCreate(JaikozFieldName.MUSICBRAINZ_RELEASEARTIST_ID).getSimpleValues().size());
            final String discIdCount = String.valueOf(changed.getCellOrCreate(JaikozFieldName.MUSICBRAINZ_DISC_ID).getSimpleValues().size());
            SwingUtilities.invokeLater(
                new Runnable()
                {
                    public void run()
                    {
                        MusicBrainzDetailPane.this.trackId.setText(trackId);
                        MusicBrainzDetailPane.this.artistId.setText(artistId);
                        MusicBrainzDetailPane.this.artistIdCount.setText(artistIdCount);
                        MusicBrainzDetailPane.this.releaseArtistId.setText(releaseArtistId);
                        MusicBrainzDetailPane.this.releaseArtistIdCount.setText(releaseArtistIdCount);
                        MusicBrainzDetailPane.this.releaseId.setText(releaseId);
                        MusicBrainzDetailPane.this.releaseGroupId.setText(releaseGroupId);
                        MusicBrainzDetailPane.this.workId.setText(workId);
                        MusicBrainzDetailPane.this.discId.setText(discId);
                        MusicBrainzDetailPane.this.discIdCount.setText(discIdCount);
                        MusicBrainzDetailPane.this.acoustidId.setText(acoustidId);

                        MusicBrainzDetailPane.this.releaseStatus.setText(releaseStatus);
                        MusicBrainzDetailPane.this.releaseType.setText(releaseType);
                        MusicBrainzDetailPane.this.countryCode.setText(releaseCountry);
                        MusicBrainzDetailPane.this.isrc.setText(isrc);
                        MusicBrainzDetailPane.this.amazonId.setText(amazonId);
                        MusicBrainzDetailPane.this.barcode.setText(barcode);
                        MusicBrainzDetailPane.this.catalogNo.setText(catalogNo);
                        MusicBrainzDetailPane.this.recordLabel.setText(recordLabel);
                        MusicBrainzDetailPane.this.mediaType.setText(mediaType);
                    }
                });
        }

        /**
         * When user leaves an edited field its value is written to the metadata
         */
        public void setupUserEditedChangesListener()
        {
            // Each of the seventeen text fields commits to its own field on focus loss; the count
            // buttons only open their dialogs.
            trackId.setInputVerifier(new FieldVerifier(JaikozFieldName.MUSICBRAINZ_RECORDING_ID));
            artistId.setInputVerifier(new FieldVerifier(JaikozFieldName.MUSICBRAINZ_ARTISTID));
            releaseArtistId.setInputVerifier(new FieldVerifier(JaikozFieldName.MUSICBRAINZ_RELEASEARTIST_ID));
            releaseId.setInputVerifier(new FieldVerifier(JaikozFieldName.MUSICBRAINZ_RELEASEID));
            releaseGroupId.setInputVerifier(new FieldVerifier(JaikozFieldName.MUSICBRAINZ_RELEASE_GROUP_ID));
            workId.setInputVerifier(new FieldVerifier(JaikozFieldName.MUSICBRAINZ_WORK_ID));
            discId.setInputVerifier(new FieldVerifier(JaikozFieldName.MUSICBRAINZ_DISC_ID));
            acoustidId.setInputVerifier(new FieldVerifier(JaikozFieldName.ACOUSTID_ID));
            releaseStatus.setInputVerifier(new FieldVerifier(JaikozFieldName.MUSICBRAINZ_RELEASE_STATUS));
            releaseType.setInputVerifier(new FieldVerifier(JaikozFieldName.MUSICBRAINZ_RELEASE_TYPE));
            countryCode.setInputVerifier(new FieldVerifier(JaikozFieldName.MUSICBRAINZ_RELEASE_COUNTRY));
            isrc.setInputVerifier(new FieldVerifier(JaikozFieldName.ISRC));
            amazonId.setInputVerifier(new FieldVerifier(JaikozFieldName.AMAZON_ID));
            barcode.setInputVerifier(new FieldVerifier(JaikozFieldName.BARCODE));
            catalogNo.setInputVerifier(new FieldVerifier(JaikozFieldName.CATALOG_NO));
            recordLabel.setInputVerifier(new FieldVerifier(JaikozFieldName.RECORD_LABEL));
            mediaType.setInputVerifier(new FieldVerifier(JaikozFieldName.MEDIA));
        }

        /**
         * Clear Panel
         */
        public void clearPanel()
        {
            // The counters return to 0 after the base method has blanked the text fields and the
            // record number.
            super.clearPanel();
            SwingUtilities.invokeLater(
                new Runnable()
                {
                    public void run()
                    {
                        artistIdCount.setText("0");
                        releaseArtistIdCount.setText("0");
                        discIdCount.setText("0");
                    }
                });
        }

        /**
         * Enable Panel
         */
        public void enablePanel()
        {
            // Like the info pane, the base part checks the first field while the count buttons are
            // switched on every call.
            super.enablePanel();
            SwingUtilities.invokeLater(
                new Runnable()
                {
                    public void run()
                    {
                        artistIdCount.setEnabled(true);
                        releaseArtistIdCount.setEnabled(true);
                        discIdCount.setEnabled(true);
                    }
                });
        }

        /**
         * disable panel
         */
        public void disablePanel()
        {
            super.disablePanel();
            SwingUtilities.invokeLater(
                new Runnable()
                {
                    public void run()
                    {
                        artistIdCount.setEnabled(false);
                        releaseArtistIdCount.setEnabled(false);
                        discIdCount.setEnabled(false);
                    }
                });
        }
    }

    /**
     * Lyrics details
     */
    public static class LyricsDetailPane extends AbstractDetailPane
    {
        /**
         * The URL field is 50 columns wide, and the View button beside it is wired to
         * ViewLyricsUrl in setupPanel.
         */
        JXLabel lyricsUrlLabel = new JaikozLabel(JaikozFieldName.URL_LYRICS_SITE.getName());
        JTextField lyricsUrl = new JaikozTextField(50);
        JButton lyricsUrlButton = new JaikozSmallButton(TextLabel.MENU_VIEW.getMsg());

        JXLabel lyricsLabel = new JaikozLabel(JaikozFieldName.LYRICS.getName(), false, true);
        /**
         * The lyrics area has no registered field entry; this pane switches and clears it in its
         * own overrides.
         */
        JTextArea lyrics = new JaikozTextArea();
        JScrollPane lyricsScroll = new JScrollPane(lyrics);

        /**
         * Constructuor
         */
        LyricsDetailPane()
        {
            // This pane registers no editable fields and skips setupScroll, so getScrollPane
            // returns null; its overrides of clearPanel, enablePanel and disablePanel are needed
            // because the base versions read the first registered field.
            setupPanel();
            positionPanel();
            // The visibility listener goes on the wrapped panel itself, which is what must be
            // shown for componentShown to fire; lyricsScroll scrolls only the text.
            panel.addComponentListener(tabVisibleListener);
            setupUserEditedChangesListener();
        }

        /**
         * Get title
         */
        public String getTitle()
        {
            return TextLabel.DETAIL_LYRICS_TITLE.getMsg();
        }

        /**
         * Setup panel
         */
        protected void setupPanel()
        {
            panel = new JPanel();
            if (LAF.isAquaLAF())
            {
                panel.putClientProperty("JComponent.sizeVariant", "small");
                recNo.putClientProperty("JComponent.sizeVariant", "small");
                panel.setOpaque(true);
            }
            else if (LAF.isWindowsLAF())
            {
                //Use a font with wide Unicode coverage
                lyrics.setFont(Font.decode("Arial Unicode"));
            }

            //Create the GroupLayout manager
            GroupLayout layout = new GroupLayout(panel);
            panel.setLayout(layout);
            if (!LAF.isAquaLAF())
            {
                layout.setAutocreateGaps(true);
                layout.setAutocreateContainerGaps(true);
            }

            //Use custom background on mac leopard
            if (LAF.isAquaLeopardOrLater())
            {
                panel.setBackground(OSXExtensions.getPanelColor());
            }

            //Ensures that lyrics is vertically scrolled
            lyrics.setLineWrap(true);
            Focus.setTabAsFocusKey(lyrics);

            lyricsScroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

            // Define the Horizontal Group
            GroupLayout.SequentialGroup hs1 = layout.createSequentialGroup();
            // Row 1 is the URL label, the URL field at its preferred width and the View button;
            // below it come the lyrics label and the scrolled text area.
            hs1.add(lyricsUrlLabel).add(lyricsUrl, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).add(lyricsUrlButton);

            GroupLayout.ParallelGroup hp1 = layout.createParallelGroup();
            hp1.add(lyricsLabel).add(lyricsScroll);

            GroupLayout.ParallelGroup hGroup = layout.createParallelGroup();
            hGroup.add(hs1).add(hp1);

            layout.setHorizontalGroup(hGroup);

            // Define the vertical Group
            GroupLayout.ParallelGroup vp1 = layout.createParallelGroup();
            vp1.add(lyricsUrlLabel);
            vp1.add(lyricsUrl, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);
            vp1.add(lyricsUrlButton);

            GroupLayout.SequentialGroup vs1 = layout.createSequentialGroup();
            vs1.add(lyricsLabel);
            vs1.add(lyricsScroll);

            GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
            vGroup.add(vp1).add(vs1);

            layout.setVerticalGroup(vGroup);

            lyricsUrlButton.addActionListener(new ViewLyricsUrl());
        }

        /**
         * Update information
         *
         * @param selectedViewRowIndex
         */
        public void updateInformation(int selectedViewRowIndex)
        {
            int modelRowIndex = Datasheet.getActiveEditSheet().getTable().convertRowIndexToModel(selectedViewRowIndex);
            super.updateRecNo(modelRowIndex);

            MetadataChangedWrapper changed = AudioDataModel.getInstance().getMetadataEditedWrapper(modelRowIndex);
            Cell cell = changed.getCell(JaikozFieldName.LYRICS.ordinal());
            final String lyricsValue;
            // The lyrics are read from the cell directly rather than through
            // getFieldValueOrEmptyString; a missing cell shows empty text.
            if (cell != null)
            {
                lyricsValue = cell.getValue();
            }
            else
            {
                lyricsValue = "";
            }
            final String lyricsUrlValue = changed.getFieldValueOrEmptyString(JaikozFieldName.URL_LYRICS_SITE.ordinal());

            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    lyrics.setText(lyricsValue);
                    // Resetting the caret to 0 after setText shows a long lyric from its first
                    // line rather than from where the inserted text ends.
                    lyrics.setCaretPosition(0);
                    lyricsUrl.setText(lyricsUrlValue);
                }
            });

        }

        /**
         * When user leaves an edited field its value is written to the metadata
         */
        public void setupUserEditedChangesListener()
        {
            // The lyrics area commits on focus loss like the text fields; FieldVerifier reads it
            // as a JTextComponent.
            lyrics.setInputVerifier(new FieldVerifier(JaikozFieldName.LYRICS));
            lyricsUrl.setInputVerifier(new FieldVerifier(JaikozFieldName.URL_LYRICS_SITE));
        }

        /**
         * Clear Panel
         */
        public void clearPanel()
        {
            // Replaces the base version, since no fields are registered: the record number, lyrics
            // and URL are blanked here.
            SwingUtilities.invokeLater(
                new Runnable()
                {
                    public void run()
                    {
                        recNo.setText("");
                        lyrics.setText("");
                        lyricsUrl.setText("");
                    }
                });
        }

        /**
         * Enable Panel
         */
        public void enablePanel()
        {
            SwingUtilities.invokeLater(
                new Runnable()
                {
                    public void run()
                    {
                        // The lyrics area stands for the state of the pane; the URL View button is
                        // not switched here.
                        if (!lyrics.isEnabled())
                        {
                            previousButton.setEnabled(true);
                            nextButton.setEnabled(true);
                            lyrics.setEnabled(true);
                            lyricsUrl.setEnabled(true);
                        }
                    }
                });
        }

        /**
         * disable panel
         */
        public void disablePanel()
        {
            SwingUtilities.invokeLater(
                new Runnable()
                {
                    public void run()
                    {
                        if (lyrics.isEnabled())
                        {
                            previousButton.setEnabled(false);
                            nextButton.setEnabled(false);
                            lyrics.setEnabled(false);
                            lyricsUrl.setEnabled(false);
                        }
                    }
                });
        }
    }

    /**
     * Artwork details
     */
    public static class ArtworkDetailPane extends AbstractDetailPane
    {
        /**
         * Static, so every artwork pane shares one selector; each setupPanel call replaces it with
         * a new one.
         */
        private static FileSelectorWrapper createSelector;
        JButton addButton = new JButton(TextLabel.ADDBUTTON.getMsg() + "...");
        JButton deleteButton = new JButton(TextLabel.DELETEBUTTON.getMsg());
        JList coverArtList = new JXList();
        /**
         * Working list of the row's images. updateInformation replaces it with a fresh list, and
         * the add and delete buttons edit it in place and write a new ImageCell built from it.
         */
        ArrayList<ImageData> imageList = new ArrayList<ImageData>();

        ArtworkDetailPane()
        {
            setupPanel();
            // Passing false keeps this pane left-aligned even under Aqua.
            positionPanel(false);
            setupScroll();
            setupUserEditedChangesListener();
        }

        /**
         * Get title
         */
        public String getTitle()
        {
            return TextLabel.DETAIL_ARTWORK_TITLE.getMsg();
        }

        /**
         * Creates the actual panel
         */
        protected void setupPanel()
        {
            //Show cover art in a single horizontal row
            coverArtList.setLayoutOrientation(JList.HORIZONTAL_WRAP);
            // Horizontal wrap with one visible row lays the thumbnails out left to right in a
            // single row.
            coverArtList.setVisibleRowCount(1);
            coverArtList.setCellRenderer(new ImageViewRenderer());

            panel = new JPanel();
            if (LAF.isAquaLAF())
            {
                panel.putClientProperty("JComponent.sizeVariant", "small");
                panel.setBackground(OSXExtensions.getPanelColor());

                addButton.putClientProperty("JComponent.sizeVariant", "small");
                deleteButton.putClientProperty("JComponent.sizeVariant", "small");
            }

            //Create the GroupLayout manager
            GroupLayout layout = new GroupLayout(panel);
            panel.setLayout(layout);

            if (!LAF.isAquaLAF())
            {
                layout.setAutocreateGaps(true);
                layout.setAutocreateContainerGaps(true);
            }

            // Define the Horizontal Group
            GroupLayout.ParallelGroup hp1Group = layout.createParallelGroup();
            hp1Group.add(addButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);
            hp1Group.add(deleteButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);

            GroupLayout.ParallelGroup hp2Group = layout.createParallelGroup();
            hp2Group.add(coverArtList);

            GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();
            hGroup.add(hp1Group).add(hp2Group);
            layout.setHorizontalGroup(hGroup);

            // Define the Vertical Group
            GroupLayout.SequentialGroup vs1 = layout.createSequentialGroup();
            vs1.add(addButton);
            vs1.add(deleteButton);

            GroupLayout.SequentialGroup vs2 = layout.createSequentialGroup();
            vs2.add(coverArtList);

            GroupLayout.ParallelGroup vGroup = layout.createParallelGroup();
            vGroup.add(vs1).add(vs2);
            layout.setVerticalGroup(vGroup);

            //File selector used to choose artwork to add
            createSelector = new FileSelectorWrapper();
            // On OS X an AWT FileDialog with an image file-name filter, centred on screen, is
            // used; on other platforms a Swing JFileChooser.
            if (Platform.isOSX())
            {
                FileDialog fd = new FileDialog(MainWindow.getStart().frame);
                fd.setFilenameFilter(ImageFilterFactory.getImageFilenameFilter());
                SizeConstrainedDialog.centreDisplay(fd);
                createSelector.setFileDialog(fd);
            }
            else
            {
                JFileChooser createChooser = null;
                try
                {
                    // Files only, no accept-all filter, an image preview accessory, then one
                    // filter for every image type followed by one filter per format.
                    createChooser = new JFileChooser();
                    createChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
                    createChooser.setAcceptAllFileFilterUsed(false);
                    createChooser.setAccessory(new ImagePreview(createChooser));

                    //Filter accepting all image formats
                    ImageFileFilter ifc = ImageFilterFactory.getImageFilter();
                    createChooser.addChoosableFileFilter(ifc);

                    //Filters for individual image formats
                    for (FileFilter imageFileFilter : ifc.getChoosableFileFilters())
                    {
                        createChooser.addChoosableFileFilter(imageFileFilter);
                    }
                    // The combined filter is preselected, so every image format is visible when
                    // the chooser opens.
                    createChooser.setFileFilter(ifc);
                }
                catch (ArrayIndexOutOfBoundsException abe)
                {
                    // After this failure createChooser may be null or only partly configured; it
                    // is still handed to the selector below.
                    MainWindow.userInfoLogger.log(Level.WARNING, TextLabel.MESSAGETITLES_C5.getMsg() + "Unable to initilize JFileChooser" + abe.getMessage());
                    MainWindow.logger.log(Level.WARNING, "Unable to initilize JFileChooser" + abe.getMessage(), abe);
                }
                catch (NullPointerException npe)
                {
                    try
                    {
                        // A NullPointerException while building the chooser triggers a second
                        // attempt with the Metal file chooser UI. The UIManager default is changed
                        // for the whole application, so any JFileChooser created afterwards also
                        // uses the Metal UI.
                        MainWindow.userInfoLogger.log(Level.WARNING, TextLabel.MESSAGETITLES_C5.getMsg() + "Unable to initialize Windows FileChooser using default:" + "Bug:6210674");
                        MainWindow.logger.log(Level.WARNING, "Unable to initilize Windows FileChooser using default" + npe.getMessage(), npe);

                        //Retry using the metal file chooser
                        UIManager.getDefaults().put(
                            "FileChooserUI",
                            "javax.swing.plaf.metal.MetalFileChooserUI");
                        createChooser = new JFileChooser();
                        createChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
                        createChooser.setAcceptAllFileFilterUsed(false);
                        createChooser.setAccessory(new ImagePreview(createChooser));

                        //Filter accepting all image formats
                        ImageFileFilter ifc = ImageFilterFactory.getImageFilter();
                        createChooser.addChoosableFileFilter(ifc);

                        //Filters for individual image formats
                        for (FileFilter imageFileFilter : ifc.getChoosableFileFilters())
                        {
                            createChooser.addChoosableFileFilter(imageFileFilter);
                        }
                        createChooser.setFileFilter(ifc);
                    }
                    catch (NullPointerException npe2)
                    {
                        MainWindow.userInfoLogger.log(Level.WARNING, TextLabel.MESSAGETITLES_C5.getMsg() + "Unable to initialize Windows FileChooser 2nd Attempt:" + "Bug:6210674");
                        MainWindow.logger.log(Level.WARNING, "Unable to initilize Windows FileChooser 2nd attempt" + npe2.getMessage(), npe2);
                        // Returning here also skips registering the delete, add and list-selection
                        // listeners further down, so the selector holds no chooser and the buttons
                        // of this pane have no handlers.
                        return;
                    }
                }
                createSelector.setFileChooser(createChooser);
            }

            deleteButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent ae)
                {
                    // The row to write is read back from the record-number label, which holds the
                    // model row. The label is empty only after clearPanel, which also disables
                    // this button.
                    int recordNo = Integer.parseInt(recNo.getText());
                    Object[] values = coverArtList.getSelectedValues();
                    // Each selected thumbnail is removed from imageList with List.remove, which
                    // drops the first element equal to it; the remaining images become a new
                    // ImageCell written into the artwork column of the metadata edit sheet at that
                    // row.
                    for (Object value : values)
                    {
                        ImageData imageData = (ImageData) value;
                        imageList.remove(imageData);
                    }
                    ImageCell imageCell = new ImageCell();
                    imageCell.setValues(imageList);
                    Datasheet.getMetadataEditSheet().getRealModel().setValueAt(imageCell, recordNo, JaikozFieldName.ARTWORK.ordinal());
                }
            });

            addButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent ae)
                {
                    int recordNo = Integer.parseInt(recNo.getText());
                    // getFile returns null when no file is chosen, in which case nothing is read
                    // or written.
                    String file = createSelector.getFile();
                    if (file != null)
                    {
                        try
                        {
                            // The image is read here on the event thread; an IOException is logged
                            // for the user and in the main log and leaves imageList and the sheet
                            // as they were, because the exception comes before the add.
                            ImageData createImageData = new ImageData(new File(file), false, true);
                            imageList.add(createImageData);
                            ImageCell imageCell = new ImageCell();
                            imageCell.setValues(imageList);
                            Datasheet.getMetadataEditSheet().getRealModel().setValueAt(imageCell, recordNo, JaikozFieldName.ARTWORK.ordinal());
                        }
                        catch (IOException ex)
                        {
                            MainWindow.userInfoLogger.log(Level.WARNING, TextLabel.MESSAGETITLES_C5.getMsg() + ": Unable to read image file:" + file);
                            MainWindow.logger.log(Level.WARNING, "Unable to read image file:" + file + ":" + ex.getMessage(), ex);
                        }
                    }
                }
            });

            coverArtList.addListSelectionListener(new ListSelectionListener()
            {
                public void valueChanged(ListSelectionEvent e)
                {
                    // Delete is available only while at least one thumbnail is selected.
                    if (coverArtList.isSelectionEmpty())
                    {
                        deleteButton.setEnabled(false);
                    }
                    else
                    {
                        deleteButton.setEnabled(true);
                    }
                }
            });
        }

        /**
         * Handles how to render an image
         */
        final static class ImageViewRenderer extends JXImageView implements ListCellRenderer
        {
            /**
             * Width in pixels of both the separating edge and the frame around each thumbnail.
             */
            private static final int BORDER_WIDTH = 5;

            /**
             * The outer matte is a 5-pixel right edge in the panel colour that separates
             * thumbnails; the inner matte is a 5-pixel frame in the list background, or in the
             * selection colour when selected. The colours are read once, when the class is
             * initialised.
             */
            final static Border unselectedBorder = BorderFactory.createCompoundBorder(
                new MatteBorder(0, 0, 0, BORDER_WIDTH, new JXPanel().getBackground()), new MatteBorder(BORDER_WIDTH, BORDER_WIDTH, BORDER_WIDTH, BORDER_WIDTH, new JList().getBackground()));
            final static Border selectedBorder = BorderFactory.createCompoundBorder(
                new MatteBorder(0, 0, 0, BORDER_WIDTH, new JXPanel().getBackground()),
                new MatteBorder(BORDER_WIDTH, BORDER_WIDTH, BORDER_WIDTH, BORDER_WIDTH, new JList().getSelectionBackground()));

            /**
             * Contruct Image Renderer
             */
            public ImageViewRenderer()
            {
                super();
            }

            /**
             * Return rendering component for this image (or a blank place holder if there is no image)
             *
             * @param list
             * @param value
             * @param index
             * @param isSelected
             * @param cellHasFocus
             * @return CellRenderer
             */
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
            {
                // Swing reuses this one component to paint every cell, so each call resets border,
                // enabled state, size and image from the given value.
                ImageData dataValue = (ImageData) value;
                if (isSelected)
                {
                    setBorder(selectedBorder);
                }
                else
                {
                    setBorder(unselectedBorder);
                }
                // The renderer mirrors the list's enabled state, which disablePanel and
                // enablePanel switch.
                setEnabled(list.isEnabled());


                //Fixed size of each image cell
                setSize(130, 125);
                // Every cell is fixed at 130 by 125 pixels whatever the size of the image.
                setMinimumSize(new Dimension(130, 125));
                setPreferredSize(new Dimension(130, 125));

                // An image without a preview is drawn with the empty placeholder.
                if (dataValue.getPreview() != null)
                {
                    setImage(dataValue.getPreview().getImage());
                }
                else
                {
                    setImage(ImageData.getEmptyPreview().getImage());
                }
                return this;
            }
        }

        /**
         * Update information
         *
         * @param selectedViewRowIndex
         */
        public void updateInformation(int selectedViewRowIndex)
        {
            // Converts the view row, records the model row and rebuilds the image list from the
            // row's artwork cell.
            int modelRowIndex = Datasheet.getActiveEditSheet().getTable().convertRowIndexToModel(selectedViewRowIndex);
            super.updateRecNo(modelRowIndex);

            MetadataChangedWrapper changed = AudioDataModel.getInstance().getMetadataEditedWrapper(modelRowIndex);

            ImageCell coverArtCell = (ImageCell) changed.getCell(JaikozFieldName.ARTWORK.ordinal());
            // The list is replaced, not cleared, and each value of the cell is cast to ImageData;
            // a missing artwork cell gives an empty list and so an empty strip.
            imageList = new ArrayList<ImageData>();
            if (coverArtCell != null)
            {
                for (Object o : coverArtCell.getValues())
                {
                    ImageData coverArt = (ImageData) o;
                    imageList.add(coverArt);
                }
            }
            SwingUtilities.invokeLater(
                new Runnable()
                {
                    public void run()
                    {
                        // toArray hands the list a snapshot of imageList as it is when this task
                        // runs.
                        coverArtList.setListData(imageList.toArray());
                    }
                });
        }

        public void setupUserEditedChangesListener()
        {
        }

        /**
         * Clear panel
         */
        public void clearPanel()
        {
            // Replaces the base version: the list is emptied with an empty Vector, and both
            // buttons are disabled, which is what lets the next enablePanel pass its check.
            SwingUtilities.invokeLater(
                new Runnable()
                {
                    public void run()
                    {
                        recNo.setText("");
                        coverArtList.setListData(new Vector());
                        deleteButton.setEnabled(false);
                        addButton.setEnabled(false);
                    }
                });
        }

        /**
         * Enable panel
         */
        public void enablePanel()
        {
            SwingUtilities.invokeLater(
                new Runnable()
                {
                    public void run()
                    {
                        // The add button stands in for the pane's state. clearPanel disables it,
                        // so the next enablePanel turns the controls back on, delete only while a
                        // thumbnail is selected.
                        if (!addButton.isEnabled())
                        {
                            previousButton.setEnabled(true);
                            nextButton.setEnabled(true);
                            coverArtList.setEnabled(true);
                            deleteButton.setEnabled(!coverArtList.isSelectionEmpty());
                            addButton.setEnabled(true);
                        }
                    }
                });
        }

        /**
         * Disable panel
         */
        public void disablePanel()
        {
            SwingUtilities.invokeLater(
                new Runnable()
                {
                    public void run()
                    {
                        // Mirror of enablePanel: an enabled add button means the pane is live, so
                        // only then are the controls switched off.
                        if (addButton.isEnabled())
                        {

                            previousButton.setEnabled(false);
                            nextButton.setEnabled(false);
                            coverArtList.setEnabled(false);
                            deleteButton.setEnabled(false);
                            addButton.setEnabled(false);
                        }
                    }
                });
        }
    }

    /**
     * Sorting details
     */
    public static class SortingDetailPane extends AbstractDetailPane
    {
        /**
         * Labels for the plain names, their sort forms and the original-release fields.
         */
        JXLabel titleLabel = new JaikozLabel(JaikozFieldName.TITLE.getName());
        JXLabel artistLabel = new JaikozLabel(JaikozFieldName.ARTIST.getName());
        JXLabel albumArtistLabel = new JaikozLabel(JaikozFieldName.ALBUM_ARTIST.getName());
        JXLabel albumLabel = new JaikozLabel(JaikozFieldName.ALBUM.getName());
        JXLabel composerLabel = new JaikozLabel(JaikozFieldName.COMPOSER.getName());
        JXLabel lyricistLabel = new JaikozLabel(JaikozFieldName.LYRICIST.getName());
        JXLabel titleSortLabel = new JaikozLabel(JaikozFieldName.TITLE_SORT.getName());
        JXLabel artistSortLabel = new JaikozLabel(JaikozFieldName.ARTIST_SORT.getName());
        JXLabel albumArtistSortLabel = new JaikozLabel(JaikozFieldName.ALBUM_ARTIST_SORT.getName());
        JXLabel albumSortLabel = new JaikozLabel(JaikozFieldName.ALBUM_SORT.getName());
        JXLabel composerSortLabel = new JaikozLabel(JaikozFieldName.COMPOSER_SORT.getName());
        JXLabel originalArtistLabel = new JaikozLabel(JaikozFieldName.ORIGINAL_ARTIST.getName());
        JXLabel originalAlbumLabel = new JaikozLabel(JaikozFieldName.ORIGINAL_ALBUM.getName());
        JXLabel originalYearLabel = new JaikozLabel(JaikozFieldName.ORIGINAL_YEAR.getName());
        JXLabel originalLyricistLabel = new JaikozLabel(JaikozFieldName.ORIGINAL_LYRICIST.getName());

        /**
         * All text fields are 20 columns wide except original year at 10.
         */
        JTextField title = new JaikozTextField(20);
        JTextField artist = new JaikozTextField(20);
        JTextField albumArtist = new JaikozTextField(20);
        JTextField album = new JaikozTextField(20);
        JTextField composer = new JaikozTextField(20);
        JTextField lyricist = new JaikozTextField(20);
        JTextField titleSort = new JaikozTextField(20);
        JTextField artistSort = new JaikozTextField(20);
        JTextField albumArtistSort = new JaikozTextField(20);
        JTextField albumSort = new JaikozTextField(20);
        JTextField composerSort = new JaikozTextField(20);
        JTextField originalArtist = new JaikozTextField(20);
        JTextField originalAlbum = new JaikozTextField(20);
        JTextField originalYear = new JaikozTextField(10);
        JTextField originalLyricist = new JaikozTextField(20);

        /**
         * Constructor
         */
        SortingDetailPane()
        {
            // Fifteen fields are registered with title first, so its state decides whether the
            // base enablePanel and disablePanel act.
            editableFields.add(title);
            editableFields.add(artist);
            editableFields.add(albumArtist);
            editableFields.add(album);
            editableFields.add(composer);
            editableFields.add(lyricist);
            editableFields.add(titleSort);
            editableFields.add(artistSort);
            editableFields.add(albumArtistSort);
            editableFields.add(albumSort);
            editableFields.add(composerSort);
            editableFields.add(originalArtist);
            editableFields.add(originalAlbum);
            editableFields.add(originalYear);
            editableFields.add(originalLyricist);
            setupPanel();
            positionPanel();
            setupScroll();
            setupUserEditedChangesListener();
        }

        /**
         * Get title
         */
        public String getTitle()
        {
            return TextLabel.DETAIL_SORTING_TITLE.getMsg();
        }

        /**
         * Create Panel
         */
        protected void setupPanel()
        {
            panel = new JPanel();
            if (LAF.isAquaLAF())
            {
                panel.putClientProperty("JComponent.sizeVariant", "small");
            }

            //Create the GroupLayout manager
            GroupLayout layout = new GroupLayout(panel);
            panel.setLayout(layout);
            if (!LAF.isAquaLAF())
            {
                layout.setAutocreateGaps(true);
                layout.setAutocreateContainerGaps(true);
            }

            // Define the Horizontal Group
            GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();
            /**
             * Column 1
             */
            GroupLayout.SequentialGroup hs1 = layout.createSequentialGroup();
            // Column 1 holds the plain title, artist, album artist, album, composer and lyricist
            // fields.
            GroupLayout.ParallelGroup hp1 = layout.createParallelGroup(LAF.getGroupFormLabelAlignment());

            hp1.add(titleLabel).add(artistLabel).add(albumArtistLabel).add(albumLabel).add(composerLabel).add(lyricistLabel);
            GroupLayout.ParallelGroup hp2 = layout.createParallelGroup();
            hp2.add(title, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
              .add(artist, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
              .add(albumArtist, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
              .add(album, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
              .add(composer, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
              .add(lyricist, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);

            hs1.add(hp1).add(hp2);

            /**
             * Column 2
             */
            GroupLayout.SequentialGroup hs2 = layout.createSequentialGroup();
            GroupLayout.ParallelGroup hp3 = layout.createParallelGroup(LAF.getGroupFormLabelAlignment());
            // Column 2 holds the sort forms and, at its end, the original lyricist field.
            hp3.add(titleSortLabel)
                    .add(artistSortLabel)
                    .add(albumArtistSortLabel)
                    .add(albumSortLabel)
                    .add(composerSortLabel)
                    .add(originalLyricistLabel);
            GroupLayout.ParallelGroup hp4 = layout.createParallelGroup();
            hp4.add(titleSort, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
               .add(artistSort, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
               .add(albumArtistSort, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
               .add(albumSort, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
               .add(composerSort, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
               .add(originalLyricist, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);

            hs2.add(hp3).add(hp4);

            /**
             * Column 3
             */
            GroupLayout.SequentialGroup hs3 = layout.createSequentialGroup();
            GroupLayout.ParallelGroup hp5 = layout.createParallelGroup(LAF.getGroupFormLabelAlignment());

            // Column 3 holds original artist, album and year.
            hp5.add(originalArtistLabel).add(originalAlbumLabel).add(originalYearLabel);
            GroupLayout.ParallelGroup hp6 = layout.createParallelGroup();
            hp6.add(originalArtist, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
              .add(originalAlbum, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
              .add(originalYear, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);

            hs3.add(hp5).add(hp6);

            hGroup.add(hs1).add(hs2).add(hs3);
            layout.setHorizontalGroup(hGroup);

            // Define the Vertical Group
            GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();

            // Rows pair each name with its sort form; original artist, album and year share rows 2
            // to 4, and original lyricist sits in row 6 beside lyricist. The order of components
            // inside a row does not move them between columns; the horizontal groups decide that.
            vGroup.add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(titleLabel)
                    .add(title, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(titleSortLabel)
                    .add(titleSort, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            );
            vGroup.add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(artistLabel)
                    .add(artist, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(artistSortLabel)
                    .add(artistSort, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(originalArtistLabel)
                    .add(originalArtist, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            );
            vGroup.add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(albumLabel)
                    .add(album, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(originalAlbumLabel)
                    .add(originalAlbum, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(albumSortLabel)
                    .add(albumSort, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            );
            vGroup.add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(albumArtistLabel)
                    .add(albumArtist, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(albumArtistSortLabel)
                    .add(albumArtistSort, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(originalYearLabel)
                    .add(originalYear, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            );
            vGroup.add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(composerLabel)
                    .add(composer, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(composerSortLabel)
                    .add(composerSort, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            );
            vGroup.add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lyricistLabel)
                    .add(lyricist, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(originalLyricistLabel)
                    .add(originalLyricist, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            );
            layout.setVerticalGroup(vGroup);
        }

        /**
         * Update information
         *
         * @param selectedViewRowIndex
         */
        public void updateInformation(int selectedViewRowIndex)
        {
            // Converts the view row, records the model row and captures all fifteen values on the
            // calling thread.
            final int modelRowIndex = Datasheet.getActiveEditSheet().getTable().convertRowIndexToModel(selectedViewRowIndex);
            super.updateRecNo(modelRowIndex);

            MetadataChangedWrapper changed = AudioDataModel.getInstance().getMetadataEditedWrapper(modelRowIndex);
            final String title = changed.getFieldValueOrEmptyString(JaikozFieldName.TITLE.ordinal());
            final String artist = changed.getFieldValueOrEmptyString(JaikozFieldName.ARTIST.ordinal());
            final String albumArtist = changed.getFieldValueOrEmptyString(JaikozFieldName.ALBUM_ARTIST.ordinal());
            final String album = changed.getFieldValueOrEmptyString(JaikozFieldName.ALBUM.ordinal());
            final String composer = changed.getFieldValueOrEmptyString(JaikozFieldName.COMPOSER.ordinal());
            final String lyricist = changed.getFieldValueOrEmptyString(JaikozFieldName.LYRICIST.ordinal());
            final String titleSort = changed.getFieldValueOrEmptyString(JaikozFieldName.TITLE_SORT.ordinal());
            final String artistSort = changed.getFieldValueOrEmptyString(JaikozFieldName.ARTIST_SORT.ordinal());
            final String albumArtistSort = changed.getFieldValueOrEmptyString(JaikozFieldName.ALBUM_ARTIST_SORT.ordinal());
            final String albumSort = changed.getFieldValueOrEmptyString(JaikozFieldName.ALBUM_SORT.ordinal());
            final String composerSort = changed.getFieldValueOrEmptyString(JaikozFieldName.COMPOSER_SORT.ordinal());
            final String originalArtist = changed.getFieldValueOrEmptyString(JaikozFieldName.ORIGINAL_ARTIST.ordinal());
            final String originalAlbum = changed.getFieldValueOrEmptyString(JaikozFieldName.ORIGINAL_ALBUM.ordinal());
            final String originalYear = changed.getFieldValueOrEmptyString(JaikozFieldName.ORIGINAL_YEAR.ordinal());
            final String originalLyricist = changed.getFieldValueOrEmptyString(JaikozFieldName.ORIGINAL_LYRICIST.ordinal());

            // The queued task only copies the captured values into the fields.
            SwingUtilities.invokeLater(
                new Runnable()
                {
                    public void run()
                    {
                        SortingDetailPane.this.title.setText(title);
                        SortingDetailPane.this.artist.setText(artist);
                        SortingDetailPane.this.albumArtist.setText(albumArtist);
                        SortingDetailPane.this.album.setText(album);
                        SortingDetailPane.this.composer.setText(composer);
                        SortingDetailPane.this.lyricist.setText(lyricist);
                        SortingDetailPane.this.titleSort.setText(titleSort);
                        SortingDetailPane.this.artistSort.setText(artistSort);
                        SortingDetailPane.this.albumArtistSort.setText(albumArtistSort);
                        SortingDetailPane.this.albumSort.setText(albumSort);
                        SortingDetailPane.this.composerSort.setText(composerSort);
                        SortingDetailPane.this.originalArtist.setText(originalArtist);
                        SortingDetailPane.this.originalAlbum.setText(originalAlbum);
                        SortingDetailPane.this.originalYear.setText(originalYear);
                        SortingDetailPane.this.originalLyricist.setText(originalLyricist);
                    }
                });
        }

        /**
         * When user leaves an edited field its value is written to the metadata
         */
        public void setupUserEditedChangesListener()
        {
            // Each of the fifteen fields commits to its own column on focus loss.
            title.setInputVerifier(new FieldVerifier(JaikozFieldName.TITLE));
            artist.setInputVerifier(new FieldVerifier(JaikozFieldName.ARTIST));
            albumArtist.setInputVerifier(new FieldVerifier(JaikozFieldName.ALBUM_ARTIST));
            album.setInputVerifier(new FieldVerifier(JaikozFieldName.ALBUM));
            composer.setInputVerifier(new FieldVerifier(JaikozFieldName.COMPOSER));
            lyricist.setInputVerifier(new FieldVerifier(JaikozFieldName.LYRICIST));
            titleSort.setInputVerifier(new FieldVerifier(JaikozFieldName.TITLE_SORT));
            artistSort.setInputVerifier(new FieldVerifier(JaikozFieldName.ARTIST_SORT));
            albumArtistSort.setInputVerifier(new FieldVerifier(JaikozFieldName.ALBUM_ARTIST_SORT));
            albumSort.setInputVerifier(new FieldVerifier(JaikozFieldName.ALBUM_SORT));
            composerSort.setInputVerifier(new FieldVerifier(JaikozFieldName.COMPOSER_SORT));
            originalArtist.setInputVerifier(new FieldVerifier(JaikozFieldName.ORIGINAL_ARTIST));
            originalAlbum.setInputVerifier(new FieldVerifier(JaikozFieldName.ORIGINAL_ALBUM));
            originalYear.setInputVerifier(new FieldVerifier(JaikozFieldName.ORIGINAL_YEAR));
            originalLyricist.setInputVerifier(new FieldVerifier(JaikozFieldName.ORIGINAL_LYRICIST));
        }
    }

    /**
     * Relations Details
     */
    public static class RelationDetailPane extends AbstractDetailPane
    {
        /**
         * Labels for the people credited on the track and for the official, Wikipedia and Discogs
         * URLs of release and artist.
         */
        JXLabel djmixerLabel = new JaikozLabel(JaikozFieldName.DJMIXER.getName());
        JXLabel conductorLabel = new JaikozLabel(JaikozFieldName.CONDUCTOR.getName());
        JXLabel remixerLabel = new JaikozLabel(JaikozFieldName.REMIXER.getName());
        JXLabel producerLabel = new JaikozLabel(JaikozFieldName.PRODUCER.getName());
        JXLabel mixerLabel = new JaikozLabel(JaikozFieldName.MIXER.getName());
        JXLabel engineerLabel = new JaikozLabel(JaikozFieldName.ENGINEER.getName());

        JXLabel officialReleaseUrlLabel = new JaikozLabel(JaikozFieldName.URL_OFFICIAL_RELEASE_SITE.getName());
        JXLabel wikipediaReleaseUrlLabel = new JaikozLabel(JaikozFieldName.URL_WIKIPEDIA_RELEASE_SITE.getName());
        JXLabel discogsReleaseUrlLabel = new JaikozLabel(JaikozFieldName.URL_DISCOGS_RELEASE_SITE.getName());
        JXLabel officialArtistUrlLabel = new JaikozLabel(JaikozFieldName.URL_OFFICIAL_ARTIST_SITE.getName());
        JXLabel wikipediaArtistUrlLabel = new JaikozLabel(JaikozFieldName.URL_WIKIPEDIA_ARTIST_SITE.getName());
        JXLabel discogsArtistUrlLabel = new JaikozLabel(JaikozFieldName.URL_DISCOGS_ARTIST_SITE.getName());


        JTextField djmixer = new JaikozTextField(20);
        JTextField conductor = new JaikozTextField(20);
        JTextField remixer = new JaikozTextField(20);
        JTextField producer = new JaikozTextField(20);
        JTextField mixer = new JaikozTextField(20);
        JTextField engineer = new JaikozTextField(20);

        /**
         * URL fields are ordinary 20-column text fields and commit like the others.
         */
        JTextField officialReleaseUrl = new JaikozTextField(20);
        JTextField wikipediaReleaseUrl = new JaikozTextField(20);
        JTextField discogsReleaseUrl = new JaikozTextField(20);
        JTextField officialArtistUrl = new JaikozTextField(20);
        JTextField wikipediaArtistUrl = new JaikozTextField(20);
        JTextField discogsArtistUrl = new JaikozTextField(20);

        /**
         * View buttons exist only for the Wikipedia and Discogs URLs, for release and artist; the
         * official-site URLs have none.
         */
        JButton discogsReleaseButton = new JaikozSmallButton(TextLabel.MENU_VIEW.getMsg());
        JButton wikipediaReleaseButton = new JaikozSmallButton(TextLabel.MENU_VIEW.getMsg());
        JButton discogsArtistButton = new JaikozSmallButton(TextLabel.MENU_VIEW.getMsg());
        JButton wikipediaArtistButton = new JaikozSmallButton(TextLabel.MENU_VIEW.getMsg());

        RelationDetailPane()
        {
            // Twelve fields are registered with djmixer first as the state probe for the base
            // enablePanel and disablePanel; the view buttons are not in the list.
            editableFields.add(djmixer);
            editableFields.add(conductor);
            editableFields.add(remixer);
            editableFields.add(producer);
            editableFields.add(mixer);
            editableFields.add(engineer);
            editableFields.add(officialReleaseUrl);
            editableFields.add(wikipediaReleaseUrl);
            editableFields.add(discogsReleaseUrl);
            editableFields.add(officialArtistUrl);
            editableFields.add(wikipediaArtistUrl);
            editableFields.add(discogsArtistUrl);
            setupPanel();
            positionPanel();
            setupScroll();
            setupUserEditedChangesListener();
        }

        /**
         * Get title
         */
        public String getTitle()
        {
            return TextLabel.DETAIL_RELATION_TITLE.getMsg();
        }

        /**
         * Build panel
         */
        protected void setupPanel()
        {
            panel = new JPanel();
            if (LAF.isAquaLAF())
            {
                panel.putClientProperty("JComponent.sizeVariant", "small");
            }

            //Create the GroupLayout manager
            GroupLayout layout = new GroupLayout(panel);
            panel.setLayout(layout);
            if (!LAF.isAquaLAF())
            {
                layout.setAutocreateGaps(true);
                layout.setAutocreateContainerGaps(true);
            }

            // Define the Horizontal Group
            GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();
            GroupLayout.SequentialGroup hs1 = layout.createSequentialGroup();
            // Column 1 holds the credit labels and their fields.
            GroupLayout.ParallelGroup hp1 = layout.createParallelGroup(LAF.getGroupFormLabelAlignment());
            hp1.add(djmixerLabel).add(conductorLabel).add(remixerLabel).add(producerLabel).add(mixerLabel).add(engineerLabel);
            GroupLayout.ParallelGroup hp2 = layout.createParallelGroup();
            hp2.add(djmixer, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
              .add(conductor, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
              .add(remixer, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
              .add(producer, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
              .add(mixer, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
              .add(engineer, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);

            GroupLayout.SequentialGroup hs2 = layout.createSequentialGroup();
            GroupLayout.ParallelGroup hp3 = layout.createParallelGroup(LAF.getGroupFormLabelAlignment());
            hp3.add(wikipediaReleaseUrlLabel)
              .add(discogsReleaseUrlLabel)
              .add(officialArtistUrlLabel)
              .add(wikipediaArtistUrlLabel)
              .add(discogsArtistUrlLabel)
              .add(officialReleaseUrlLabel);
            GroupLayout.ParallelGroup hp4 = layout.createParallelGroup();
            hp4.add(wikipediaReleaseUrl, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
              .add(discogsReleaseUrl, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
              .add(officialArtistUrl, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
              .add(wikipediaArtistUrl, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
              .add(discogsArtistUrl, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
              .add(officialReleaseUrl, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);
            // The view buttons form a third column after the URL fields.
            GroupLayout.ParallelGroup hp5 = layout.createParallelGroup();
            hp5.add(discogsReleaseButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);
            hp5.add(wikipediaReleaseButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);
            hp5.add(discogsArtistButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);
            hp5.add(wikipediaArtistButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);

            hs1.add(hp1).add(hp2);
            hs2.add(hp3).add(hp4).add(hp5);

            hGroup.add(hs1).add(hs2);
            layout.setHorizontalGroup(hGroup);

            // Define the Vertical Group
            GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
            // Rows: producer with Wikipedia release, conductor with Discogs release, remixer with
            // official artist, DJ mixer with Wikipedia artist, mixer with Discogs artist, engineer
            // with official release; each button sits on its URL's row.
            vGroup.add(layout.createParallelGroup(GroupLayout.BASELINE)
              .add(producerLabel).add(producer, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
              .add(wikipediaReleaseUrlLabel).add(wikipediaReleaseUrl, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
              .add(wikipediaReleaseButton)
            );
            vGroup.add(layout.createParallelGroup(GroupLayout.BASELINE)
              .add(conductorLabel).add(conductor, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
              .add(discogsReleaseUrlLabel).add(discogsReleaseUrl, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
              .add(discogsReleaseButton)
            );
            vGroup.add(layout.createParallelGroup(GroupLayout.BASELINE)
              .add(remixerLabel).add(remixer, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
              .add(officialArtistUrlLabel).add(officialArtistUrl, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            );
            vGroup.add(layout.createParallelGroup(GroupLayout.BASELINE)
              .add(djmixerLabel).add(djmixer, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
              .add(wikipediaArtistUrlLabel).add(wikipediaArtistUrl, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
              .add(wikipediaArtistButton)
            );
            vGroup.add(layout.createParallelGroup(GroupLayout.BASELINE)
              .add(mixerLabel).add(mixer, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
              .add(discogsArtistUrlLabel).add(discogsArtistUrl, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
              .add(discogsArtistButton)
            );
            vGroup.add(layout.createParallelGroup(GroupLayout.BASELINE)
              .add(engineerLabel).add(engineer, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
              .add(officialReleaseUrlLabel).add(officialReleaseUrl, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            );
            layout.setVerticalGroup(vGroup);

            // Each view button is wired to its view action.
            discogsReleaseButton.addActionListener(new ViewReleaseInDiscogs());
            wikipediaReleaseButton.addActionListener(new ViewReleaseInWikipedia());
            discogsArtistButton.addActionListener(new ViewArtistInDiscogs());
            wikipediaArtistButton.addActionListener(new ViewArtistInWikipedia());

        }

        /**
         * Update information
         *
         * @param selectedViewRowIndex
         */
        public void updateInformation(int selectedViewRowIndex)
        {
            // Converts the view row, records the model row and captures all twelve values on the
            // calling thread.
            int modelRowIndex = Datasheet.getActiveEditSheet().getTable().convertRowIndexToModel(selectedViewRowIndex);
            super.updateRecNo(modelRowIndex);

            MetadataChangedWrapper changed = AudioDataModel.getInstance().getMetadataEditedWrapper(modelRowIndex);
            final String djmixer = changed.getFieldValueOrEmptyString(JaikozFieldName.DJMIXER.ordinal());
            final String conductor = changed.getFieldValueOrEmptyString(JaikozFieldName.CONDUCTOR.ordinal());
            final String remixer = changed.getFieldValueOrEmptyString(JaikozFieldName.REMIXER.ordinal());
            final String producer = changed.getFieldValueOrEmptyString(JaikozFieldName.PRODUCER.ordinal());
            final String mixer = changed.getFieldValueOrEmptyString(JaikozFieldName.MIXER.ordinal());
            final String engineer = changed.getFieldValueOrEmptyString(JaikozFieldName.ENGINEER.ordinal());

            final String officialReleaseUrl = changed.getFieldValueOrEmptyString(JaikozFieldName.URL_OFFICIAL_RELEASE_SITE.ordinal());
            final String wikipediaReleaseUrl = changed.getFieldValueOrEmptyString(JaikozFieldName.URL_WIKIPEDIA_RELEASE_SITE.ordinal());
            final String discogsReleaseUrl = changed.getFieldValueOrEmptyString(JaikozFieldName.URL_DISCOGS_RELEASE_SITE.ordinal());
            final String officialArtistUrl = changed.getFieldValueOrEmptyString(JaikozFieldName.URL_OFFICIAL_ARTIST_SITE.ordinal());
            final String wikipediaArtistUrl = changed.getFieldValueOrEmptyString(JaikozFieldName.URL_WIKIPEDIA_ARTIST_SITE.ordinal());
            final String discogsArtistUrl = changed.getFieldValueOrEmptyString(JaikozFieldName.URL_DISCOGS_ARTIST_SITE.ordinal());

            SwingUtilities.invokeLater(
                new Runnable()
                {
                    public void run()
                    {
                        RelationDetailPane.this.djmixer.setText(djmixer);
                        RelationDetailPane.this.conductor.setText(conductor);
                        RelationDetailPane.this.remixer .setText(remixer);
                        RelationDetailPane.this.producer.setText(producer);
                        RelationDetailPane.this.mixer.setText(mixer);
                        RelationDetailPane.this.engineer.setText(engineer);
                        RelationDetailPane.this.officialReleaseUrl.setText(officialReleaseUrl);
                        RelationDetailPane.this.wikipediaReleaseUrl.setText(wikipediaReleaseUrl);
                        RelationDetailPane.this.discogsReleaseUrl.setText(discogsReleaseUrl);
                        RelationDetailPane.this.officialArtistUrl.setText(officialArtistUrl);
                        RelationDetailPane.this.wikipediaArtistUrl.setText(wikipediaArtistUrl);
                        RelationDetailPane.this.discogsArtistUrl.setText(discogsArtistUrl);

                        // Each view button is enabled only when its URL is non-empty. This happens
                        // only here: the base enablePanel, disablePanel and clearPanel do not
                        // touch these buttons.
                        if (wikipediaReleaseUrl.length() > 0)
                        {
                            wikipediaReleaseButton.setEnabled(true);
                        }
                        else
                        {
                             wikipediaReleaseButton.setEnabled(false);
                        }
                        if (discogsReleaseUrl.length() > 0)
                        {
                            discogsReleaseButton.setEnabled(true);
                        }
                        else
                        {
                            discogsReleaseButton.setEnabled(false);
                        }

                        if (wikipediaArtistUrl.length() > 0)
                        {
                            wikipediaArtistButton.setEnabled(true);
                        }
                        else
                        {
                             wikipediaArtistButton.setEnabled(false);
                        }
                        if (discogsArtistUrl.length() > 0)
                        {
                            discogsArtistButton.setEnabled(true);
                        }
                        else
                        {
                            discogsArtistButton.setEnabled(false);
                        }
                    }
                });
        }

        /**
         * When user leaves an edited field its value is written to the metadata
         */
        public void setupUserEditedChangesListener()
        {
            // Each of the twelve fields commits to its own column on focus loss.
            djmixer.setInputVerifier(new FieldVerifier(JaikozFieldName.DJMIXER));
            conductor.setInputVerifier(new FieldVerifier(JaikozFieldName.CONDUCTOR));
            remixer.setInputVerifier(new FieldVerifier(JaikozFieldName.REMIXER));
            producer.setInputVerifier(new FieldVerifier(JaikozFieldName.PRODUCER));
            mixer.setInputVerifier(new FieldVerifier(JaikozFieldName.MIXER));
            engineer.setInputVerifier(new FieldVerifier(JaikozFieldName.ENGINEER));
            officialReleaseUrl.setInputVerifier(new FieldVerifier(JaikozFieldName.URL_OFFICIAL_RELEASE_SITE));
            wikipediaReleaseUrl.setInputVerifier(new FieldVerifier(JaikozFieldName.URL_WIKIPEDIA_RELEASE_SITE));
            discogsReleaseUrl.setInputVerifier(new FieldVerifier(JaikozFieldName.URL_DISCOGS_RELEASE_SITE));
            officialArtistUrl.setInputVerifier(new FieldVerifier(JaikozFieldName.URL_OFFICIAL_ARTIST_SITE));
            wikipediaArtistUrl.setInputVerifier(new FieldVerifier(JaikozFieldName.URL_WIKIPEDIA_ARTIST_SITE));
            discogsArtistUrl.setInputVerifier(new FieldVerifier(JaikozFieldName.URL_DISCOGS_ARTIST_SITE));
        }
    }

    /**
     * Custom Details Details
     */
    public static class CustomDetailPane extends AbstractDetailPane
    {
        /**
         * Labels for mood, tempo, occasion, quality and the five custom fields.
         */
        JXLabel moodLabel = new JaikozLabel(JaikozFieldName.MOOD.getName());
        JXLabel tempoLabel = new JaikozLabel(JaikozFieldName.TEMPO.getName());
        JXLabel occasionLabel = new JaikozLabel(JaikozFieldName.OCCASION.getName());
        JXLabel qualityLabel = new JaikozLabel(JaikozFieldName.QUALITY.getName());
        JXLabel custom1Label = new JaikozLabel(JaikozFieldName.CUSTOM1.getName());
        JXLabel custom2Label = new JaikozLabel(JaikozFieldName.CUSTOM2.getName());
        JXLabel custom3Label = new JaikozLabel(JaikozFieldName.CUSTOM3.getName());
        JXLabel custom4Label = new JaikozLabel(JaikozFieldName.CUSTOM4.getName());
        JXLabel custom5Label = new JaikozLabel(JaikozFieldName.CUSTOM5.getName());
        /**
         * All nine fields are 20-column text fields.
         */
        JTextField mood = new JaikozTextField(20);
        JTextField tempo = new JaikozTextField(20);
        JTextField occasion = new JaikozTextField(20);
        JTextField quality = new JaikozTextField(20);
        JTextField custom1 = new JaikozTextField(20);
        JTextField custom2 = new JaikozTextField(20);
        JTextField custom3 = new JaikozTextField(20);
        JTextField custom4 = new JaikozTextField(20);
        JTextField custom5 = new JaikozTextField(20);

        CustomDetailPane()
        {
            // Nine fields are registered with mood first as the state probe for the base
            // enablePanel and disablePanel.
            editableFields.add(mood);
            editableFields.add(tempo);
            editableFields.add(occasion);
            editableFields.add(quality);
            editableFields.add(custom1);
            editableFields.add(custom2);
            editableFields.add(custom3);
            editableFields.add(custom4);
            editableFields.add(custom5);
            setupPanel();
            positionPanel();
            setupScroll();
            setupUserEditedChangesListener();
        }

        /**
         * get Title
         */
        public String getTitle()
        {
            return TextLabel.DETAIL_CUSTOM_TITLE.getMsg();
        }

        /**
         * Setup Panel
         */
        protected void setupPanel()
        {
            panel = new JPanel();
            if (LAF.isAquaLAF())
            {
                panel.putClientProperty("JComponent.sizeVariant", "small");
            }

            //Create the GroupLayout manager
            GroupLayout layout = new GroupLayout(panel);
            panel.setLayout(layout);
            if (!LAF.isAquaLAF())
            {
                layout.setAutocreateGaps(true);
                layout.setAutocreateContainerGaps(true);
            }

            // Define the Horizontal Group
            GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();
            GroupLayout.SequentialGroup hs1 = layout.createSequentialGroup();
            GroupLayout.ParallelGroup hp1 = layout.createParallelGroup(LAF.getGroupFormLabelAlignment());
            // Column 1 holds mood, tempo, occasion and quality.
            hp1.add(moodLabel).add(tempoLabel).add(occasionLabel).add(qualityLabel);
            GroupLayout.ParallelGroup hp2 = layout.createParallelGroup();
            hp2.add(mood, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
              .add(tempo, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
              .add(occasion, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
              .add(quality, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);

            GroupLayout.SequentialGroup hs2 = layout.createSequentialGroup();
            GroupLayout.ParallelGroup hp3 = layout.createParallelGroup(LAF.getGroupFormLabelAlignment());
            // Column 2 holds the five custom fields.
            hp3.add(custom1Label)
              .add(custom2Label)
              .add(custom3Label)
              .add(custom4Label)
              .add(custom5Label);
            GroupLayout.ParallelGroup hp4 = layout.createParallelGroup();
            hp4.add(custom1, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
              .add(custom2, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
              .add(custom3, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
              .add(custom4, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
              .add(custom5, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);

            hs1.add(hp1).add(hp2);
            hs2.add(hp3).add(hp4);

            hGroup.add(hs1).add(hs2);
            layout.setHorizontalGroup(hGroup);

            // Define the Vertical Group
            GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
            // Rows 1 to 4 pair a descriptive field with a custom one.
            vGroup.add(layout.createParallelGroup(GroupLayout.BASELINE)
              .add(moodLabel).add(mood, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
              .add(custom1Label).add(custom1, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            );
            vGroup.add(layout.createParallelGroup(GroupLayout.BASELINE)
              .add(tempoLabel).add(tempo, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
              .add(custom2Label).add(custom2, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            );
            vGroup.add(layout.createParallelGroup(GroupLayout.BASELINE)
              .add(occasionLabel).add(occasion, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
              .add(custom3Label).add(custom3, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            );
            vGroup.add(layout.createParallelGroup(GroupLayout.BASELINE)
              .add(qualityLabel).add(quality, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
              .add(custom4Label).add(custom4, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            );
            // Row 5 holds custom5 alone, since column 1 has only four fields.
            vGroup.add(layout.createParallelGroup(GroupLayout.BASELINE)
              .add(custom5Label).add(custom5, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            );
            layout.setVerticalGroup(vGroup);
        }

        /**
         * Update information
         *
         * @param selectedViewRowIndex
         */
        public void updateInformation(int selectedViewRowIndex)
        {
            // Converts the view row, records the model row and captures all nine values on the
            // calling thread.
            int modelRowIndex = Datasheet.getActiveEditSheet().getTable().convertRowIndexToModel(selectedViewRowIndex);
            super.updateRecNo(modelRowIndex);

            MetadataChangedWrapper changed = AudioDataModel.getInstance().getMetadataEditedWrapper(modelRowIndex);
            final String mood = changed.getFieldValueOrEmptyString(JaikozFieldName.MOOD.ordinal());
            final String tempo = changed.getFieldValueOrEmptyString(JaikozFieldName.TEMPO.ordinal());
            final String occasion = changed.getFieldValueOrEmptyString(JaikozFieldName.OCCASION.ordinal());
            final String quality = changed.getFieldValueOrEmptyString(JaikozFieldName.QUALITY.ordinal());
            final String custom1 = changed.getFieldValueOrEmptyString(JaikozFieldName.CUSTOM1.ordinal());
            final String custom2 = changed.getFieldValueOrEmptyString(JaikozFieldName.CUSTOM2.ordinal());
            final String custom3 = changed.getFieldValueOrEmptyString(JaikozFieldName.CUSTOM3.ordinal());
            final String custom4 = changed.getFieldValueOrEmptyString(JaikozFieldName.CUSTOM4.ordinal());
            final String custom5 = changed.getFieldValueOrEmptyString(JaikozFieldName.CUSTOM5.ordinal());

            SwingUtilities.invokeLater(
                new Runnable()
                {
                    public void run()
                    {
                        CustomDetailPane.this.mood.setText(mood);
                        CustomDetailPane.this.tempo.setText(tempo);
                        CustomDetailPane.this.occasion.setText(occasion);
                        CustomDetailPane.this.quality.setText(quality);
                        CustomDetailPane.this.custom1.setText(custom1);
                        CustomDetailPane.this.custom2.setText(custom2);
                        CustomDetailPane.this.custom3.setText(custom3);
                        CustomDetailPane.this.custom4.setText(custom4);
                        CustomDetailPane.this.custom5.setText(custom5);
                    }
                });
        }

        /**
         * When user leaves an edited field its value is written to the metadata
         */
        public void setupUserEditedChangesListener()
        {
            // Each of the nine fields commits to its own column on focus loss.
            mood.setInputVerifier(new FieldVerifier(JaikozFieldName.MOOD));
            tempo.setInputVerifier(new FieldVerifier(JaikozFieldName.TEMPO));
            occasion.setInputVerifier(new FieldVerifier(JaikozFieldName.OCCASION));
            quality.setInputVerifier(new FieldVerifier(JaikozFieldName.QUALITY));

            custom1.setInputVerifier(new FieldVerifier(JaikozFieldName.CUSTOM1));
            custom2.setInputVerifier(new FieldVerifier(JaikozFieldName.CUSTOM2));
            custom3.setInputVerifier(new FieldVerifier(JaikozFieldName.CUSTOM3));
            custom4.setInputVerifier(new FieldVerifier(JaikozFieldName.CUSTOM4));
            custom5.setInputVerifier(new FieldVerifier(JaikozFieldName.CUSTOM5));
        }
    }

    /**
     * Create table table to show changes
     */
    public static class ChangesDetailPane extends AbstractDetailPane
    {
        /**
         * Changes Views
         */
        JTable changesTable;

        /**
         * Costructor
         */
        ChangesDetailPane()
        {
            // The pane has its own clearPanel, enablePanel and disablePanel, since it registers no
            // editable fields.
            setupPanel();
            positionPanel();
            setupScroll();
            setupUserEditedChangesListener();
        }

        /**
         * Get changes title
         */
        public String getTitle()
        {
            return TextLabel.CHANGES_TITLE.getMsg();
        }

        /**
         * Changes Table
         */
        class ChangesTable extends JTable
        {
            /**
             * This has to handle anything that can be stored in this table
             *
             * @param dm
             */
            ChangesTable(TableModel dm)
            {
                // The model passed in is the view-only model built in setupPanel.
                super(dm);
            }

            /**
             * Return CellRenderer based on Data contained in that Cell
             *
             * @param row
             * @param column
             * @return CellRenderer
             */
            public TableCellRenderer getCellRenderer(int row, int column)
            {
                // The renderer is chosen from the runtime class of each cell value: artwork rows
                // may hold ImageIcon thumbnails, which need the icon renderer to be drawn as
                // pictures, and every other value uses the column's normal renderer.
                if (getValueAt(row, column).getClass() == ImageIcon.class)
                {
                        return getDefaultRenderer(ImageIcon.class);
                }
                else
                {
                    return super.getCellRenderer(row, column);
                }
            }
        }

        /**
         * Prevent Changes present can edit data
         */
        class ViewOnlyTableModel extends DefaultTableModel
        {
            /**
             * Prevent any Cell editing by returning false each time
             *
             * @param row
             * @param column
             * @return false
             */
            public boolean isCellEditable(int row, int column)
            {
                // No cell of the changes table can be edited; the table only reflects the edited
                // metadata.
                return false;
            }
        }


        /**
         * Create Panel
         */
        protected void setupPanel()
        {
            panel = new JPanel();
            // Three columns: field name, original value and new value.
            changesTable = new ChangesTable(new ViewOnlyTableModel());
            // Headers take their text from TextLabel, so they change only when the panes are
            // rebuilt.
            String[] columnNames = new String[3];
            columnNames[0] = TextLabel.CHANGES_FIELDNAME.getMsg();
            columnNames[1] = TextLabel.CHANGES_ORIGINAL.getMsg();
            columnNames[2] = TextLabel.CHANGES_NEW.getMsg();
            ((DefaultTableModel) changesTable.getModel()).setColumnIdentifiers(columnNames);
            // Both scroll bars are off: updateInformation sizes the viewport to fit every row, and
            // the pane's outer scroll pane from setupScroll handles any overflow.
            JScrollPane listPane = new JScrollPane
            (
                changesTable,
                JScrollPane.VERTICAL_SCROLLBAR_NEVER,
                JScrollPane.HORIZONTAL_SCROLLBAR_NEVER
            );

            //Create the GroupLayout manager
            GroupLayout layout = new GroupLayout(panel);
            panel.setLayout(layout);
            if (!LAF.isAquaLAF())
            {
                layout.setAutocreateGaps(true);
                layout.setAutocreateContainerGaps(true);
            }

            //Use custom background on mac leopard
            if (LAF.isAquaLeopardOrLater())
            {
                panel.setBackground(OSXExtensions.getPanelColor());
            }

            // Define the Horizontal Group
            GroupLayout.SequentialGroup hs1 = layout.createSequentialGroup();
            hs1.add(listPane);
            GroupLayout.ParallelGroup hGroup = layout.createParallelGroup();
            hGroup.add(hs1);

            layout.setHorizontalGroup(hGroup);

            // Define the vertical Group
            GroupLayout.ParallelGroup vp1 = layout.createParallelGroup();
            vp1.add(listPane);
            GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
            vGroup.add(vp1);

            layout.setVerticalGroup(vGroup);
        }

        /**
         * Update information
         *
         * @param selectedViewRowIndex
         */
        public void updateInformation(int selectedViewRowIndex)
        {
            // updateRecNo sets selectedModelRowIndex synchronously before the task is queued; the
            // task reads that field when it runs, so it lists the changes of the latest row shown
            // by then.
            final int modelRowIndex = Datasheet.getActiveEditSheet().getTable().convertRowIndexToModel(selectedViewRowIndex);
            super.updateRecNo(modelRowIndex);

            //Populate table whenever cell updated
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {

                    // Both the edited and the original metadata of the row are read on the event
                    // thread, inside the task.
                    MetadataChangedWrapper changed = AudioDataModel.getInstance().getMetadataEditedWrapper(selectedModelRowIndex);
                    MetadataWrapper original = AudioDataModel.getInstance().getMetadataWrapper(selectedModelRowIndex);

                    //Clear table before handling any changes
                    ((DefaultTableModel) changesTable.getModel()).getDataVector().clear();

                    //Sort Changes Alphabetically
                    Map<String, Vector> sortedMap = new TreeMap<String, Vector>();

                    // Every field of the edited record is visited; STATUS is skipped.
                    for (Map.Entry<Integer, Cell> next : changed.getFields().entrySet())
                    {
                        //Ignore the status field
                        if (next.getKey() == JaikozFieldName.STATUS.ordinal())
                        {
                            continue;
                        }

                        // Only cells that exist and are marked edited or deleted produce a row;
                        // unchanged fields are left out of the table.
                        if (next.getValue() != null && (next.getValue().getStatus() == Cell.STATUS_EDITED || next.getValue().getStatus() == Cell.STATUS_DELETED))
                        {
                            //Create a Row on the changes table for this changed field
                            Vector row = new Vector();

                            // Artwork rows show thumbnails instead of text: original and new, each
                            // falling back to an empty string when the cell or its image data is
                            // missing.
                            if (next.getKey() == JaikozFieldName.ARTWORK.ordinal())
                            {
                                row.add(JaikozFieldName.values()[next.getKey()].getName());
                                if (((ImageCell) original.getCell(JaikozFieldName.ARTWORK.ordinal())) != null)
                                {
                                    if (((ImageCell) original.getCell(JaikozFieldName.ARTWORK.ordinal())).getImageData() != null)
                                    {

                                        row.add(((ImageCell) original.getCell(JaikozFieldName.ARTWORK.ordinal())).getImageData().getThumbnail());
                                    }
                                    else
                                    {
                                        row.add("");
                                    }
                                }
                                else
                                {
                                    row.add("");
                                }

                                //Changed value
                                if (((ImageCell) next.getValue()) != null)
                                {
                                    if (((ImageCell) next.getValue()).getImageData() != null)
                                    {
                                        row.add((((ImageCell) next.getValue()).getImageData().getThumbnail()));
                                    }
                                    else
                                    {
                                        row.add("");
                                    }
                                }
                                else
                                {
                                    row.add("");
                                }
                            }
                            else
                            {

                                //Field Name
                                row.add(JaikozFieldName.values()[next.getKey()].getName());

                                //Original value
                                row.add(original.getFieldValueOrEmptyString(next.getKey()));

                                //New Value
                                row.add(next.getValue().getValue());
                            }
                            // Rows are keyed by the field's display name, so the TreeMap orders
                            // them alphabetically; two fields with the same display name would
                            // keep only the later row.
                            sortedMap.put((String) row.get(0), row);
                        }
                    }

                    // addRow in key order rebuilds the table after the earlier direct clear of the
                    // data vector, which by itself notifies no listeners.
                    for (Vector data : sortedMap.values())
                    {
                        ((DefaultTableModel) changesTable.getModel()).addRow(data);
                    }

                    //Size viewport to fit all rows plus one extra row
                    int height = changesTable.getRowHeight() * (changesTable.getModel().getRowCount() + 1);
                    // The viewport is one row taller than the row count: with 18-pixel rows and 3
                    // changes it is 72 pixels high; the width is fixed at 400 pixels.
                    int width = 400;
                    changesTable.setPreferredScrollableViewportSize(new Dimension(width, height));

                    //Now must trigger table to redraw
                    ((DefaultTableModel) changesTable.getModel()).fireTableDataChanged();
                }
            });
        }

        /**
         * Nothing to do
         */
        public void setupUserEditedChangesListener() { }

        /**
         * Clear Changes table
         */
        public void clearPanel()
        {
            // Rows are removed from the live data vector directly, without a model event, and the
            // table is disabled.
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    recNo.setText("");
                    changesTable.setEnabled(false);
                    ((DefaultTableModel) changesTable.getModel()).getDataVector().clear();
                }
            });

        }

        /**
         * Enable changes table
         */
        public void enablePanel()
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    // The table's enabled state is the whole state of this pane; nothing else is
                    // switched.
                    if (!changesTable.isEnabled())
                    {
                        changesTable.setEnabled(true);
                    }
                }
            });
        }

        /**
         * disable changes table
         */
        public void disablePanel()
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    // Mirror of enablePanel: a no-op when the table is already disabled.
                    if (changesTable.isEnabled())
                    {
                        changesTable.setEnabled(false);
                    }
                }
            });
        }
    }
}
