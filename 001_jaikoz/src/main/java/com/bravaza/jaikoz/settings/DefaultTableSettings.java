/*
 * Builds the table-preferences panel as five tabs: three column tabs for the metadata, audio info
 * and ID3 sheets, a colour tab and a synchronisation tab. Each tab reads its starting values from
 * UserPreferences when it is constructed. saveChanges copies widget state back into the preference
 * objects, and applyChanges pushes those values to renderers, sync properties or the datasheets. A
 * column tab holds its rows in an inner table model, which can be reordered by Up/Down buttons or
 * drag and drop, toggled in bulk, edited in place or rebuilt from the live sheet's column model.
 * Column tabs save and apply only once their model's isTableChanged flag is set.
 */
package com.bravaza.jaikoz.settings;

import com.bravaza.jaikoz.cellrenderer.AbstractTableCellRenderer;
import com.bravaza.jaikoz.cellrenderer.SimpleCellTextRenderer;
import com.bravaza.jaikoz.data.AudioInfoTagNames;
import com.bravaza.jaikoz.data.JaikozColumn;
import com.bravaza.jaikoz.data.JaikozColumns;
import com.bravaza.jaikoz.data.JaikozFieldNames;
import com.bravaza.jaikoz.data.id3.ID3TagNames;
import com.bravaza.jaikoz.guielement.BoxWithColourChooser;
import com.bravaza.jaikoz.guielement.FixedSizeButton;
import com.bravaza.jaikoz.guielement.Focus;
import com.bravaza.jaikoz.guielement.ListItemsWithCheckBoxRenderer;
import com.bravaza.jaikoz.guielement.swing.JaikozTabbedPane;
import com.bravaza.jaikoz.guielement.swing.JaikozTable;
import com.bravaza.jaikoz.preferences.Colorder;
import com.bravaza.jaikoz.preferences.Display;
import com.bravaza.jaikoz.preferences.Sync;
import com.bravaza.jaikoz.table.datasheet.Datasheet;
import com.bravaza.jaikoz.table.datasheet.DatasheetScrollPane;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.Dimension;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.TransferHandler;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Manage Table Preferences
 *
 */
public final class DefaultTableSettings extends TopLevelSettingsPanel
{
    /**
     * Tab positions: each is both the slot in tabBoxes and the suffix of the "tab" label key, so
     * reordering these constants changes which title each tab gets.
     */
    private static final int COLUMN_TAB = 0;
    private static final int COLUMN_AUDIO_TAB = 1;
    private static final int COLUMN_ID3_TAB = 2;
    private static final int DISPLAY_TAB = 3;
    private static final int SYNC_TAB = 4;
    /**
     * Sizes the tabBoxes array, so it must equal the number of tab constants above.
     */
    private static final int TOTAL_TABS = 5;


    /**
     * Constructor
     *
     */
    public DefaultTableSettings()
    {
        // Not a reset, so each column tab loads the data table's current columns instead of the
        // defaults.
        setupDisplay(false);
    }

    /**
     * Setup Display
     *
     * @param isReset true if we are reseting
     */
    public final void setupDisplay(boolean isReset)
    {
        // Every call builds fresh tabs and a fresh tabbed pane. Only the column tabs receive
        // isReset; the colour and sync tabs re-read the stored values either way.
        tabBoxes = new SettingsPanel[TOTAL_TABS];
        tabBoxes[COLUMN_TAB] = new MetaColumnTab(isReset);
        tabBoxes[COLUMN_AUDIO_TAB] = new AudioColumnTab(isReset);
        tabBoxes[COLUMN_ID3_TAB] = new Id3ColumnTab(isReset);
        tabBoxes[DISPLAY_TAB] = new DisplayTab();
        tabBoxes[SYNC_TAB] = new SynchronisatonTab();
        tabbedPanel = new JaikozTabbedPane();
        for (int i = 0; i < tabBoxes.length; i++)
        {
            // The title for tab i comes from key "tab" + i in the "table" section; for example,
            // the sync tab at index 4 uses "tab4".
            tabbedPanel.addTab(langPrefs.getValue("table", "tab" + i), tabBoxes[i]);
        }
        add(tabbedPanel);
    }

    /**
     * Colour tab: four colour choosers for changed, deleted, missing and whitespace cells, each
     * seeded from its stored Display value and written back through ColourPreference.
     */
    final class DisplayTab extends SettingsPanel
    {
        private BoxWithColourChooser changeColorSelector;
        private BoxWithColourChooser dupColorSelector;
        private BoxWithColourChooser deletedColorSelector;
        private BoxWithColourChooser missingColorSelector;
        private BoxWithColourChooser whitespaceColorSelector;


        /**
         * Constructor
         */
        public DisplayTab()
        {
            setupColours();
        }

        /**
         * Setup colour preferences
         */
        private void setupColours()
        {
            JPanel innerPanel = new JPanel();
            org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(innerPanel);
            innerPanel.setLayout(layout);
            org.jdesktop.layout.GroupLayout.ParallelGroup hp1 = layout.createParallelGroup();
            org.jdesktop.layout.GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();
            org.jdesktop.layout.GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();

            // The stored colours are read only here, so the choosers show the values saved when
            // the tab was built.
            Display display = UserPreferences.getPrefs().getTable().getDisplay();
            changeColorSelector = new BoxWithColourChooser(ColourPreference.getColourPreference(display.getCellchangedcolour().getValue())
                , TextLabel.TABLE_VALUECHANGEDLABEL.getMsg()
                , TextLabel.TABLE_VALUECHANGEDBUTTON.getMsg());
            deletedColorSelector = new BoxWithColourChooser(ColourPreference.getColourPreference(display.getCelldeletedcolour().getValue())
                , TextLabel.TABLE_VALUEDELETEDLABEL.getMsg()
                , TextLabel.TABLE_VALUEDELETEDBUTTON.getMsg());
            missingColorSelector = new BoxWithColourChooser(ColourPreference.getColourPreference(display.getCellmissingcolour().getValue())
                , TextLabel.TABLE_VALUEMISSINGLABEL.getMsg()
                , TextLabel.TABLE_VALUEMISSINGBUTTON.getMsg());
            whitespaceColorSelector = new BoxWithColourChooser(ColourPreference.getColourPreference(display.getCellwhitespacecolour().getValue())
                , TextLabel.TABLE_VALUEWHITESPACELABEL.getMsg()
                , TextLabel.TABLE_VALUEWHITESPACEBUTTON.getMsg());

            // All four choosers share one horizontal column and are stacked vertically with
            // related gaps, with container gaps at the edges.
            hp1.add(changeColorSelector).add(deletedColorSelector).add(missingColorSelector).add(whitespaceColorSelector);
            hGroup.addContainerGap().add(hp1).addContainerGap();
            vGroup.addContainerGap().add(changeColorSelector).addPreferredGap(LayoutStyle.RELATED).add(deletedColorSelector)
                .addPreferredGap(LayoutStyle.RELATED).add(missingColorSelector).addPreferredGap(LayoutStyle.RELATED).add(whitespaceColorSelector).addContainerGap();
            layout.setHorizontalGroup(hGroup);
            layout.setVerticalGroup(vGroup);
            wrapContentsPanel(innerPanel, true);
        }

        /**
         * Save changes
         */
        public final void saveChanges()
        {
            Display display = UserPreferences.getPrefs().getTable().getDisplay();
            // Each chooser's colour is converted back to its stored form by
            // ColourPreference.setColourPreference before being set on the matching Display entry.
            display.getCellchangedcolour().setValue(ColourPreference.setColourPreference(changeColorSelector.getColour()));
            display.getCelldeletedcolour().setValue(ColourPreference.setColourPreference(deletedColorSelector.getColour()));
            display.getCellmissingcolour().setValue(ColourPreference.setColourPreference(missingColorSelector.getColour()));
            display.getCellwhitespacecolour().setValue(ColourPreference.setColourPreference(whitespaceColorSelector.getColour()));
        }

        /**
         * Applies changes to the renderer for immediate effect
         */
        public final void applyChanges()
        {
            AbstractTableCellRenderer.applyChanges();
            SimpleCellTextRenderer.applyChanges();
        }
    }


    /**
     * Synchronisation tab: six checkboxes, one per Sync flag, each starting from its stored
     * boolean and written back to the same flag in saveChanges.
     */
    final class SynchronisatonTab extends SettingsPanel
    {
        private final JCheckBox synchroniseRowSorting;
        private final JCheckBox synchroniseColSorting;
        private final JCheckBox synchroniseColResizing;
        private final JCheckBox synchroniseHorizontalScrolling;
        private final JCheckBox synchroniseVerticalScrolling;
        private final JCheckBox synchroniseChangeColouring;

        /**
         * Constructor
         */
        public SynchronisatonTab()
        {
            JPanel innerPanel = new JPanel();
            org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(innerPanel);
            innerPanel.setLayout(layout);
            org.jdesktop.layout.GroupLayout.ParallelGroup hp1 = layout.createParallelGroup();
            org.jdesktop.layout.GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();
            org.jdesktop.layout.GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();

            Sync sync = UserPreferences.getPrefs().getTable().getSync();
            // Each checkbox pairs a label with the matching Sync getter; keep these pairs in step
            // with saveChanges, which writes the same six flags.
            synchroniseRowSorting = new JCheckBox(TextLabel.TABLE_SYNC_SYNCROWSORTINGLABEL.getMsg(), sync.getSyncrowsorting().isValue());
            synchroniseColSorting = new JCheckBox(TextLabel.TABLE_SYNC_SYNCCOLSORTINGLABEL.getMsg(), sync.getSynccolsorting().isValue());
            synchroniseColResizing = new JCheckBox(TextLabel.TABLE_SYNC_SYNCCOLRESIZINGLABEL.getMsg(), sync.getSynccolresizing().isValue());
            synchroniseHorizontalScrolling = new JCheckBox(TextLabel.TABLE_SYNC_SYNCHORIZSCROLLLABEL.getMsg(), sync.getSynchorizscroll().isValue());
            synchroniseVerticalScrolling = new JCheckBox(TextLabel.TABLE_SYNC_SYNCVERTSCROLLLABEL.getMsg(), sync.getSyncvertscroll().isValue());
            synchroniseChangeColouring = new JCheckBox(TextLabel.TABLE_SYNC_SYNCCHANGECOLOURINGLABEL.getMsg(), sync.getSyncchangecolouring().isValue());

            hp1.add(synchroniseRowSorting).add(synchroniseColSorting).add(synchroniseColResizing)
                .add(synchroniseHorizontalScrolling).add(synchroniseVerticalScrolling).add(synchroniseChangeColouring);
            hGroup.addContainerGap().add(hp1).addContainerGap();
            // The checkboxes are stacked top to bottom in declaration order with related gaps
            // between them.
            vGroup.addContainerGap().add(synchroniseRowSorting).addPreferredGap(LayoutStyle.RELATED).add(synchroniseColSorting)
                .addPreferredGap(LayoutStyle.RELATED).add(synchroniseColResizing).addPreferredGap(LayoutStyle.RELATED).add(synchroniseHorizontalScrolling).addPreferredGap(LayoutStyle.RELATED)
                .add(synchroniseVerticalScrolling).addPreferredGap(LayoutStyle.RELATED).add(synchroniseChangeColouring).addContainerGap();
            layout.setHorizontalGroup(hGroup);
            layout.setVerticalGroup(vGroup);
            wrapContentsPanel(innerPanel, true);

        }

        /**
         * Re-applies the synchronisation preferences, then recomputes scroll linking between the
         * datasheet scroll panes.
         */
        public final void applyChanges()
        {
            SyncTableProperties.applyPreferences();
            DatasheetScrollPane.updateScrollSyncronisation();
        }

        /**
         * Save changes
         */
        public final void saveChanges()
        {
            UserPreferences userPrefs = DefaultTableSettings.this.userPrefs;
            Sync sync = UserPreferences.getPrefs().getTable().getSync();
            sync.getSyncrowsorting().setValue(synchroniseRowSorting.isSelected());
            sync.getSynccolsorting().setValue(synchroniseColSorting.isSelected());
            sync.getSynccolresizing().setValue(synchroniseColResizing.isSelected());
            sync.getSynchorizscroll().setValue(synchroniseHorizontalScrolling.isSelected());
            sync.getSyncvertscroll().setValue(synchroniseVerticalScrolling.isSelected());
            sync.getSyncchangecolouring().setValue(synchroniseChangeColouring.isSelected());
            // Persists the updated Sync object through the outer panel's preferences instance,
            // once all six flags have been set.
            DefaultTableSettings.this.userPrefs.updateXML(sync);
        }

    }

    /**
     * Abstract class for the columns tabs
     */
    abstract class ColumnTab extends SettingsPanel
    {
        /**
         * Caps the scroll viewport height at 25 rows; longer column lists scroll.
         */
        protected static final int MAX_NO_OF_COLUMNS_TO_SHOW = 25;
        JTable table;
        FixedSizeButton btnUp;
        FixedSizeButton btnDown;
        FixedSizeButton btnUpdateFromDisplay;
        FixedSizeButton btnSelectAll;
        FixedSizeButton btnDeselectAll;
        JScrollPane scrollPane;
        /**
         * The tab's column set. The subclass assigns it after super() returns, and saveChanges
         * calls its updateColumns. It is separate from the model's own jaikozColumns field, which
         * the model receives through its constructor.
         */
        JaikozColumns jaikozColumns;
        GroupLayout layout;
        JPanel innerPanel;
        GroupLayout.ParallelGroup hGroup;
        GroupLayout.SequentialGroup hs1;
        GroupLayout.ParallelGroup hp1;
        GroupLayout.ParallelGroup hp2;
        GroupLayout.SequentialGroup vGroup;
        GroupLayout.SequentialGroup vs1;
        GroupLayout.ParallelGroup vp1;
        GroupLayout.ParallelGroup vp2;
        /**
         * Stored column-order preferences, assigned by the subclass after super() returns, so null
         * for the whole ColumnTab constructor. saveChanges looks entries up by a row's model
         * index, so entry n must describe model column n.
         */
        List<Colorder> cols;

        /**
         * Constructor
         *
         * @param isReset true if reseting columns
         */
        public ColumnTab(boolean isReset)
        {
            // The table and scroll pane must exist before the selection listener, buttons and
            // layout groups below use them. createTableModel is called in here, before subclass
            // fields such as cols are assigned.
            setupColumns(isReset);
            table.getSelectionModel().addListSelectionListener(new ListSelection());
            // The buttons are created before setHorizontal and setVertical, which add them to the
            // layout groups.
            setupShortcutButtons();
            Focus.setTabAsFocusKey(table);
            innerPanel = new JPanel();
            layout = new GroupLayout(innerPanel);
            innerPanel.setLayout(layout);
            hGroup = layout.createParallelGroup();
            hs1 = layout.createSequentialGroup();
            hp1 = layout.createParallelGroup();
            hp2 = layout.createParallelGroup();
            vs1 = layout.createSequentialGroup();
            vp1 = layout.createParallelGroup();
            vp2 = layout.createParallelGroup();
            vGroup = layout.createSequentialGroup();
            this.setHorizontal();
            this.setVertical();
            layout.setHorizontalGroup(hGroup);
            layout.setVerticalGroup(vGroup);
            wrapContentsPanel(innerPanel, true);
            // Unless resetting, replaces the rows built by setupColumns with the data table's
            // current columns and marks the model changed, so a save writes the columns even if
            // the user edits nothing.
            if (!isReset)
            {
                updateSettingsFromDisplay();
            }
        }

        /**
         * Places the column list on the left and the button column on the right, separated by an
         * unrelated gap.
         */
        public void setHorizontal()
        {
            hp1.add(scrollPane);
            hp2.add(btnUp).add(btnDown).add(btnSelectAll).add(btnDeselectAll).add(btnUpdateFromDisplay);
            hs1.addContainerGap().add(hp1).addPreferredGap(LayoutStyle.UNRELATED).add(hp2).addContainerGap();
            hGroup.add(hs1);
        }

        public void setVertical()
        {
            // Minimum is default while preferred and maximum are both PREFERRED_SIZE, so the
            // scroll pane keeps the height computed in setupColumns instead of stretching.
            vp1.add(scrollPane, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);
            // Up and Down sit close together, then an unrelated gap separates the select, deselect
            // and from-display buttons.
            vs1.add(btnUp).addPreferredGap(LayoutStyle.RELATED).add(btnDown).addPreferredGap(LayoutStyle.UNRELATED).add(btnSelectAll).addPreferredGap(LayoutStyle.RELATED).add(btnDeselectAll).addPreferredGap(LayoutStyle.RELATED).add(btnUpdateFromDisplay);
            // The list and the button column share one parallel vertical group, so both start at
            // the same top edge.
            vp2.add(vp1).add(vs1);
            vGroup.addContainerGap().add(vp2).addContainerGap();
        }

        /**
         * Setup shortcut buttons
         */
        private void setupShortcutButtons()
        {
            btnUp = new FixedSizeButton(TextLabel.UPBUTTON.getMsg());
            // Up and Down stay disabled until ListSelection sees a selected row.
            btnUp.setEnabled(false);
            btnUp.addActionListener(new UpButtonListener());
            btnDown = new FixedSizeButton(TextLabel.DOWNBUTTON.getMsg());
            btnDown.setEnabled(false);
            btnDown.addActionListener(new DownButtonListener());
            btnSelectAll = new FixedSizeButton(TextLabel.SELECTBUTTON.getMsg());
            btnSelectAll.addActionListener(new SelectAllListener());
            btnDeselectAll = new FixedSizeButton(TextLabel.DESELECTBUTTON.getMsg());
            btnDeselectAll.addActionListener(new DeselectAllListener());
            btnUpdateFromDisplay = new FixedSizeButton(TextLabel.FROMDISPLAYBUTTON.getMsg());
            btnUpdateFromDisplay.addActionListener(new UpdateFromDisplayListener());
        }

        /**
         * Is aksed to create table model
         *
         * @return table model
         */
        protected abstract DefaultTableSettingsTableModel createTableModel();


        class UpdateFromDisplayListener implements ActionListener
        {
            public void actionPerformed(ActionEvent e)
            {
                // Rebuilds the list from the live sheet's columns, which discards any unsaved
                // edits in the list.
                DefaultTableSettingsTableModel currentModel = (DefaultTableSettingsTableModel) table.getModel();
                currentModel.updateSettingsFromDisplay();
            }
        }

        class SelectAllListener implements ActionListener
        {
            public void actionPerformed(ActionEvent e)
            {
                // Marks every row visible; the model flags itself changed, so a save then writes
                // every row.
                DefaultTableSettingsTableModel currentModel = (DefaultTableSettingsTableModel) table.getModel();
                currentModel.setAllVisible();
            }
        }

        class DeselectAllListener implements ActionListener
        {
            public void actionPerformed(ActionEvent e)
            {
                // Marks every row hidden and flags the model changed, just as select-all does.
                DefaultTableSettingsTableModel currentModel = (DefaultTableSettingsTableModel) table.getModel();
                currentModel.setAllHidden();
            }
        }

        class DownButtonListener implements ActionListener
        {
            public final void actionPerformed(ActionEvent e)
            {
                int index = table.getSelectedRow();
                // Moves only when a row is selected and it is not the last row; for example, with
                // 5 rows an index of 4 is ignored.
                if ((index > -1) && (index < table.getModel().getRowCount() - 1))
                {
                    DefaultTableSettingsTableModel currentModel = (DefaultTableSettingsTableModel) table.getModel();
                    currentModel.moveRow(index, index + 1);
                }
            }
        }

        /**
         * Enables both Up and Down for any selected row, including the first and the last; the
         * button listeners do the bounds checks.
         */
        class ListSelection implements ListSelectionListener
        {
            public final void valueChanged(ListSelectionEvent e)
            {
                int index = table.getSelectedRow();
                if (index > -1)
                {
                    btnUp.setEnabled(true);
                    btnDown.setEnabled(true);
                }
                else
                {
                    btnUp.setEnabled(false);
                    btnDown.setEnabled(false);
                }
            }
        }

        class UpButtonListener implements ActionListener
        {
            public final void actionPerformed(ActionEvent e)
            {
                int index = table.getSelectedRow();
                // Row 0 cannot move up, and -1 (no selection) is also excluded.
                if (index > 0)
                {
                    DefaultTableSettingsTableModel currentModel = (DefaultTableSettingsTableModel) table.getModel();
                    currentModel.moveRow(index, index - 1);
                }
            }
        }

        /**
         * Setup columns
         *
         * @param isReset true if reset
         */
        protected void setupColumns(boolean isReset)
        {
            // Each tab gets its own table, whose model is the tab-specific one returned by
            // createTableModel.
            table = new JaikozTable();

            DefaultTableSettingsTableModel dftstm;
            dftstm = createTableModel();
            if (isReset)
            {
                // On reset, the rows the model constructor built from the current display order
                // are replaced by the defaults, and the model is marked changed.
                dftstm.resetSettingsToDefaults();
            }
            table.setModel(dftstm);
            table.setDefaultRenderer(JCheckBox.class, new ListItemsWithCheckBoxRenderer());

            table.setAlignmentX(JTable.LEFT_ALIGNMENT);
            // Dragging, together with the transfer handler set below, lets rows be reordered;
            // single selection means at most one row is dragged.
            table.setDragEnabled(true);
            table.setRowSelectionAllowed(true);
            table.setColumnSelectionAllowed(false);
            table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            table.setShowHorizontalLines(false);
            table.setShowVerticalLines(false);
            table.setIntercellSpacing(new Dimension(0, 0));
            table.setTransferHandler(new ArrayListTransferHandler());
            JaikozTable.adjustColumnMinimumAndPreferredWidth(table);
            int height;

            // Viewport height is rows times row height, up to the cap. For example, a row height
            // of 16 with 10 rows gives 160, and with 40 rows gives 16 × 25 = 400.
            if (table.getModel().getRowCount() < MAX_NO_OF_COLUMNS_TO_SHOW)
            {
                height = table.getRowHeight() * table.getModel().getRowCount();
            }
            else
            {
                height = table.getRowHeight() * MAX_NO_OF_COLUMNS_TO_SHOW;
            }
            // Width is the sum of the column widths after adjustColumnMinimumAndPreferredWidth, so
            // the viewport fits all three visible columns.
            int width = table.getColumnModel().getTotalColumnWidth();
            table.setPreferredScrollableViewportSize(new Dimension(width, height));
            scrollPane = new JScrollPane(table);
        }

        /**
         * Save changes
         */
        public final void saveChanges()
        {
            // Nothing is written unless an edit, reorder, bulk toggle, reset or display reload has
            // set the flag.
            if (((DefaultTableSettingsTableModel) table.getModel()).isTableChanged)
            {
                DefaultTableSettingsTableModel model = (DefaultTableSettingsTableModel) table.getModel();
                for (int i = 0; i < model.getRowCount(); i++)
                {
                    // Reads the fourth cell, the model index. getColumnCount does not expose it to
                    // the view, but getValueAt still returns it.
                    int modelIndex = (Integer) model.getValueAt(i, DefaultTableSettingsTableModel.COL_MODEL_INDEX);
                    Boolean isVisible = (Boolean) model.getValueAt(i, DefaultTableSettingsTableModel.COL_VISIBLE);
                    Integer width = (Integer) model.getValueAt(i, DefaultTableSettingsTableModel.COL_WIDTH);

                    Colorder col = (Colorder) cols.get(modelIndex);
                    col.setValue(isVisible);
                    col.setWidth(BigInteger.valueOf(width));
                    // The order is the 1-based row position: row 0 holding model column 7 sets
                    // cols entry 7 to order 1.
                    col.setOrder(BigInteger.valueOf(i + 1));
                }
                //Update userPreferences
                UserPreferences.getInstanceOf().updateXML(cols);

                //Update JaikozColumns
                jaikozColumns.updateColumns();
            }
        }

        /**
         * Applies changes
         */
        public final void applyChanges()
        {
            // Refreshes datasheet column sizes and visibility only when this tab's model has
            // changed.
            if (((DefaultTableSettingsTableModel) table.getModel()).isTableChanged)
            {
                Datasheet.updateColumnSizesAndDisplay();
            }
        }

        /**
         * Update settings to current display
         */
        public final void updateSettingsFromDisplay()
        {
            ((DefaultTableSettingsTableModel) table.getModel()).updateSettingsFromDisplay();
        }

        /**
         * Used to display column data
         */

        abstract class DefaultTableSettingsTableModel extends AbstractTableModel
        {
            /**
             * The view shows three columns; each row also carries a fourth cell at COL_MODEL_INDEX
             * (3), which stays out of view.
             */
            private static final int COL_COUNT = 3;
            private static final int COL_NAME = 0;
            private static final int COL_VISIBLE = 1;
            private static final int COL_WIDTH = 2;
            /**
             * Starts false, and nothing in this class ever clears it; every editing path sets it
             * to true.
             */
            public boolean isTableChanged = false;
            final ArrayList colHeaders = new ArrayList();
            /**
             * The live sheet table whose column model updateSettingsFromDisplay reads.
             */
            private JTable dataTable;
            private JaikozColumns jaikozColumns;
            List<JaikozColumn> columns;
            List<String> columnNames;
            /**
             * Each element is a row list of name, visible Boolean, width and model index, in the
             * positions given by the COL_ constants.
             */
            ArrayList data;
            private static final int COL_MODEL_INDEX = 3;

            /**
             * Constructor
             *
             * @param dataTable    dataTable
             * @param jaikozColumns JaikozColumns
             */
            public DefaultTableSettingsTableModel(JTable dataTable, JaikozColumns jaikozColumns)
            {
                this.columns = new ArrayList<JaikozColumn>();
                this.columnNames = new ArrayList<String>();
                this.data = new ArrayList();
                this.dataTable = dataTable;
                this.jaikozColumns = jaikozColumns;

                colHeaders.add(TextLabel.TABLE_COLUMNNAMELABEL.getMsg());
                colHeaders.add(TextLabel.TABLE_COLUMNVISIBLELABEL.getMsg());
                colHeaders.add(TextLabel.TABLE_COLUMNWIDTHLABEL.getMsg());

                // The initial rows come from jaikozColumns' display order, with disabled columns
                // skipped.
                setupColumns();
            }

            /**
             * This method loops through the columns in display order, adding a row for each enabled column.
             */
            protected final void setupColumns()
            {

                // Columns before STARTING_TABLE_DISPLAYED_INDEX never get a row. The display-order
                // list is fetched again on every iteration.
                for (int i = JaikozColumns.STARTING_TABLE_DISPLAYED_INDEX; i < jaikozColumns.getAllColumnsInDisplayOrder().size(); i++)
                {
                    List rowList = setupRow(jaikozColumns.getAllColumnsInDisplayOrder().get(i));
                    if (rowList != null)
                    {
                        data.add(rowList);
                    }
                }
            }

            /**
             * Setup a row
             *
             * @param column
             * @return list of row data, or null if the column is not enabled
             */
            private List setupRow(JaikozColumn column)
            {
                List rowList = new ArrayList();

                // Disabled columns produce null, which callers skip, so disabled columns never
                // appear in the list built here.
                if (column.isEnabled())
                {
                    rowList.add(column.getName());
                    rowList.add(column.isVisible());
                    rowList.add(column.getWidth());
                    rowList.add(column.getModelIndex());
                    return rowList;
                }
                else
                {
                    return null;
                }
            }

            /**
             * Rebuilds the rows from the columns currently shown in the data table, marked visible, followed by
             * the remaining columns marked hidden.
             * <p/>
             * Hidden columns will always be at the end.
             */
            public void updateSettingsFromDisplay()
            {
                TableColumn tc;
                TableColumnModel tcm = dataTable.getColumnModel();
                ArrayList modelIds = new ArrayList();
                columns = jaikozColumns.getAllColumnsInDisplayOrder();
                columnNames = jaikozColumns.getColumnNames();
                data = new ArrayList();

                // First pass: one visible row per column in the sheet's column model, in on-screen
                // order. The name is found through the column's model index, and the width is its
                // current preferred width.
                for (int count = 0; count < tcm.getColumnCount(); count++)
                {
                    tc = tcm.getColumn(count);

                    ArrayList rowList = new ArrayList();
                    rowList.add(columnNames.get(tc.getModelIndex()));
                    rowList.add(new Boolean(true));
                    //don't add Integer.value here because preferred width may be changed on the screen already
                    rowList.add(new Integer(tc.getPreferredWidth()));
                    rowList.add(new Integer(tc.getModelIndex()));
                    modelIds.add(new Integer(tc.getModelIndex()));
                    data.add(rowList);
                }
                // Second pass appends as hidden each column from the starting index whose model
                // index was not seen; unlike setupRow, no isEnabled check is made. For example, a
                // sheet showing model columns 3 then 1 yields rows 3 and 1 visible, then the rest
                // hidden in display order.
                for (int i = JaikozColumns.STARTING_TABLE_DISPLAYED_INDEX; i < columns.size(); i++)
                {
                    JaikozColumn nextCol;

                    nextCol = (JaikozColumn) columns.get(i);
                    ArrayList rowList = new ArrayList();
                    // contains works here because Integer equality compares values, not identity.
                    if (!modelIds.contains(new Integer(nextCol.getModelIndex())))
                    {
                        rowList.add(nextCol.getName());
                        rowList.add(new Boolean(false));
                        rowList.add(nextCol.getWidth());
                        rowList.add(new Integer(nextCol.getModelIndex()));
                        data.add(rowList);
                    }
                }
                // Marks the model changed, so a later save writes this snapshot even without
                // further edits.
                isTableChanged = true;
                fireTableDataChanged();
            }

            public final void resetSettingsToDefaults()
            {
                data = new ArrayList();
                // The default columns are loaded the first time a reset needs them.
                if (jaikozColumns.getDefaultColumns() == null)
                {
                    jaikozColumns.loadDefaultColumns();
                }
                columns = jaikozColumns.getDefaultColumns();
                for (int i = JaikozColumns.STARTING_TABLE_DISPLAYED_INDEX; i < columns.size(); i++)
                {
                    List rowList = setupRow((JaikozColumn) columns.get(i));
                    if (rowList != null)
                    {
                        data.add(rowList);
                    }
                }
                isTableChanged = true;
                fireTableDataChanged();
            }

            public final int getColumnCount()
            {
                return COL_COUNT;
            }

            public final int getRowCount()
            {
                return data.size();
            }

            /**
             * Returns the header text for the column.
             *
             * @param colNo the column being queried
             * @return the header of the column
             */
            public final String getColumnName(int colNo)
            {
                // Valid for indexes 0 to 2 only, since colHeaders holds exactly three labels.
                return (String) colHeaders.get(colNo);
            }


            /**
             * Returns the class of the values in the column.
             *
             * @param colNo the column being queried
             * @return the class of the column values
             */
            public final Class getColumnClass(int colNo)
            {
                // Boolean makes JTable render and edit the visible column as a checkbox, and
                // Integer gives the width column numeric editing. Because COL_COUNT is 3, the
                // default case is not reached from the view.
                switch (colNo)
                {
                    case COL_NAME:
                        return String.class;
                    case COL_VISIBLE:
                        return Boolean.class;
                    case COL_WIDTH:
                        return Integer.class;
                    default:
                        return String.class;
                }
            }

            public final Object getValueAt(int row, int col)
            {
                // Reads the row list directly, so any column index from 0 to 3 works, including
                // the hidden model index.
                Object val = ((List) data.get(row)).get(col);
                return val;
            }
            
            public final boolean isCellEditable(int row, int col)
            {
                // The name is fixed; the visible flag and width are editable in place.
                if (col == COL_NAME)
                {
                    return false;
                }
                else
                {
                    return true;
                }
            }

            public final void setValueAt(Object newVal, int row, int col)
            {
                // Only the visible and width cells are stored; other column indexes are ignored
                // but still set the changed flag below.
                if (col == COL_VISIBLE)
                {
                    ((List) data.get(row)).set(col, newVal);
                }
                else if (col == COL_WIDTH)
                {
                    ((List) data.get(row)).set(col, newVal);
                }
                isTableChanged = true;
                //Don't refresh display
            }

            /**
             * Sets every row's visible flag to true, then fires a single full refresh.
             */
            public final void setAllVisible()
            {
                ArrayList nextRow = null;
                for (ListIterator li = data.listIterator(); li.hasNext();)
                {
                    nextRow = (ArrayList) li.next();
                    nextRow.set(COL_VISIBLE, new Boolean(true));
                }
                isTableChanged = true;
                fireTableDataChanged();
            }

            public final void setAllHidden()
            {
                ArrayList nextRow = null;
                for (ListIterator li = data.listIterator(); li.hasNext();)
                {
                    nextRow = (ArrayList) li.next();
                    nextRow.set(COL_VISIBLE, new Boolean(false));
                }
                isTableChanged = true;
                fireTableDataChanged();
            }

            /**
             * Moves a row to another position and selects it there.
             *
             * @param rowIndex this is the row number currently being moved to another
             * @param newIndex this is the position the row is moved to
             */
            public final void moveRow(int rowIndex, int newIndex)
            {
                // Removes, then inserts at newIndex: moving row 2 to 0 turns rows [0,1,2] into
                // [2,0,1], and moving 0 to 1 swaps the first two.
                List rowToMove = (List) data.get(rowIndex);
                if (rowIndex != newIndex)
                {
                    data.remove(rowIndex);
                    data.add(newIndex, rowToMove);
                    // A full data-changed event makes JTable clear its selection, so the moved row
                    // is selected again afterwards. Here `table` is the enclosing tab's table, and
                    // the new selection re-enables Up and Down through ListSelection.
                    fireTableDataChanged();
                    table.getSelectionModel().setSelectionInterval(newIndex, newIndex);
                    isTableChanged = true;
                }
            }
        }

        /**
         * Used when moveing rows around for displaying the colums in any particular order.
         */
        public final class ArrayListTransferHandler extends TransferHandler
        {
            DataFlavor localArrayListFlavor;
            /**
             * A JVM-local object flavor carrying an ArrayList, used to pass row indices within one
             * running program.
             */
            final String localArrayListType = DataFlavor.javaJVMLocalObjectMimeType +
                ";class=java.util.ArrayList";
            JTable source = null;
            final int[] indices = null;
            int addIndex = -1; //Location where items were added
            final int addCount = 0;

            /**
             * Constructor
             */
            public ArrayListTransferHandler()
            {
                try
                {
                    localArrayListFlavor = new DataFlavor(localArrayListType);
                }
                catch (ClassNotFoundException e)
                {
                }
            }

            /**
             * Handles a drop by reordering the target's own model rows rather than copying any
             * data into it.
             */
            public final boolean importData(JComponent c, Transferable t)
            {
                JTable target;
                ArrayList indices;

                try
                {
                    target = (JTable) c;
                    // If the index list cannot be extracted in this flavor, or reading it fails,
                    // the drop is rejected.
                    indices = (ArrayList) t.getTransferData(localArrayListFlavor);
                }
                catch (UnsupportedFlavorException ufe)
                {
                    return false;
                }
                catch (IOException ioe)
                {
                    return false;
                }

                // The drop position is the target's currently selected row, raised to 0 when
                // nothing is selected and capped at the row count.
                int index = target.getSelectedRow();

                DefaultTableSettingsTableModel tableModel = (DefaultTableSettingsTableModel) target.getModel();
                int max = tableModel.getRowCount();
                if (index < 0)
                {
                    index = 0;
                }
                else
                {
                    if (index > max)
                    {
                        index = max;
                    }
                }
                addIndex = index;
                // Each dragged index is moved to the same drop position; with single selection the
                // list holds one index.
                for (int i = 0; i < indices.size(); i++)
                {
                    tableModel.moveRow((Integer) indices.get(i), index);
                }

                // Forces a re-layout and repaint after the model has been reordered.
                target.invalidate();
                target.validate();
                target.repaint();

                return true;
            }

            /**
             * Left empty because importData has already moved the rows in the model, so nothing
             * needs removing from the source.
             */
            protected final void exportDone(JComponent c, Transferable data, int action)
            {
            }

            public final boolean canImport(JComponent c, DataFlavor[] flavors)
            {
                // Accepts any drop offered to the table, whatever flavors it carries.
                return true;
            }

            /**
             * Packages the selected view-row indices as Integers; with no selection it returns
             * null, so no transfer is started.
             */
            protected final Transferable createTransferable(JComponent c)
            {
                ArrayList indices = new ArrayList();
                if (c instanceof JTable)
                {
                    source = (JTable) c;
                    int[] indexes = source.getSelectedRows();
                    if (indexes == null || indexes.length == 0)
                    {
                        return null;
                    }
                    //Set the indeces
                    for (int i = 0; i < indexes.length; i++)
                    {
                        indices.add(new Integer(indexes[i]));
                    }
                    return new ArrayListTransferable(indices);
                }
                return null;
            }

            public final int getSourceActions(JComponent c)
            {
                // Both copy and move are offered; importData treats either as a reorder.
                return COPY_OR_MOVE;
            }

            /**
             * Wraps the index list and hands back that same list object when asked for data.
             */
            public final class ArrayListTransferable
                implements Transferable
            {
                final ArrayList indices;

                public ArrayListTransferable(ArrayList indices)
                {
                    this.indices = indices;
                }

                public final Object getTransferData(DataFlavor flavor)
                    throws UnsupportedFlavorException
                {
                    // isDataFlavorSupported returns true for every flavor, so this exception is
                    // not thrown in practice.
                    if (!isDataFlavorSupported(flavor))
                    {
                        throw new UnsupportedFlavorException(flavor);
                    }
                    return indices; //Return the integer list.
                }

                public final DataFlavor[] getTransferDataFlavors()
                {
                    // Advertises only the local ArrayList flavor.
                    return new DataFlavor[]{
                        localArrayListFlavor
                    };
                }

                public final boolean isDataFlavorSupported(DataFlavor flavor)
                {
                    return true;
                }
            }
        }
    }

    /**
     * The tab that is displayed to allow the user to control the columns that are displayed for the
     * metadata table
     */
    final public class MetaColumnTab extends ColumnTab
    {
        /**
         * Constructor
         *
         * @param isReset true if resetting columns
         */
        public MetaColumnTab(boolean isReset)
        {
            // super() runs the whole ColumnTab setup first, including building MetaTableModel and,
            // when not resetting, reading the metadata sheet, before cols and jaikozColumns are
            // assigned here.
            super(isReset);
            // The metadata column-order list that saveChanges updates by model index.
            cols = UserPreferences.getPrefs().getTable().getMetacolumndisplay().getColorder();
            jaikozColumns = JaikozFieldNames.getInstanceOf();
        }

        @Override
        protected DefaultTableSettingsTableModel createTableModel()
        {
            return new MetaTableModel();
        }

        class MetaTableModel extends DefaultTableSettingsTableModel
        {
            public MetaTableModel()
            {
                // Binds the model to the metadata edit sheet's table, so "from display" reads that
                // sheet's columns, and to the JaikozFieldNames column set.
                super(Datasheet.getMetadataEditSheet().getTable(), JaikozFieldNames.getInstanceOf());
            }
        }
    }

    /**
     * The tab that is displayed to allow the user to control the columns that are displayed for the
     * audio info table
     */
    final class AudioColumnTab extends ColumnTab
    {
        public AudioColumnTab(boolean isReset)
        {
            super(isReset);
            // The audio-info column-order list, assigned after super() has already built and
            // filled the model.
            cols = UserPreferences.getPrefs().getTable().getMpegcolumndisplay().getColorder();
            jaikozColumns = AudioInfoTagNames.getInstanceOf();
        }

        @Override
        protected DefaultTableSettingsTableModel createTableModel()
        {
            return new AudioTableModel();
        }

        class AudioTableModel extends DefaultTableSettingsTableModel
        {
            public AudioTableModel()
            {
                // Binds the model to the audio info sheet's table and the AudioInfoTagNames column
                // set.
                super(Datasheet.getAudioInfoSheet().getTable(), AudioInfoTagNames.getInstanceOf());
            }
        }
    }

    /**
     * The tab that is displayed to allow the user to control the columns that are displayed for the id3
     * table
     */
    final class Id3ColumnTab extends ColumnTab
    {
        public Id3ColumnTab(boolean isReset)
        {
            super(isReset);
            // The ID3 column-order list, assigned after super() has already built and filled the
            // model.
            cols = UserPreferences.getPrefs().getTable().getColumndisplay().getColorder();
            jaikozColumns = ID3TagNames.getInstanceOf();
        }

        @Override
        protected DefaultTableSettingsTableModel createTableModel()
        {
            return new Id3TableModel();
        }

        class Id3TableModel extends DefaultTableSettingsTableModel
        {
            public Id3TableModel()
            {
                // Binds the model to the ID3 edit sheet's table and the ID3TagNames column set.
                super(Datasheet.getId3EditSheet().getTable(), ID3TagNames.getInstanceOf());
            }
        }
    }


    public static final String IDENT = "$Id: DefaultTableSettings.java,v 1.31 2008/05/16 08:30:35 devuser Exp $";


}
