/*
 * Shows each column as a row of name, visible flag and width in a settings table. The user can
 * reorder rows with the Up and Down buttons or by drag and drop, show or hide all rows at once, or
 * rebuild the rows from the live datasheet. The rows live in DefaultTableSettingsTableModel, whose
 * isTableChanged flag gates both saveChanges and applyChanges. saveChanges numbers the rows with
 * visible ones first, writes them into cols, saves the file and asks jaikozColumns to update.
 * initializeTab builds the table and buttons, so it must run before any method that reads them.
 */
package com.bravaza.jaikoz.settings;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.JaikozColumn;
import com.bravaza.jaikoz.data.JaikozColumns;
import com.bravaza.jaikoz.guielement.FixedSizeButton;
import com.bravaza.jaikoz.guielement.Focus;
import com.bravaza.jaikoz.guielement.StripedBooleanRenderer;
import com.bravaza.jaikoz.guielement.swing.JaikozSimpleStripedTable;
import com.bravaza.jaikoz.guielement.swing.JaikozTable;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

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

abstract class ColumnTab extends SettingsPanel
{
    /**
     * Caps the scroll pane's preferred height at this many rows; shorter lists size to fit
     * exactly.
     */
    final static int MAX_NO_OF_COLUMNS_TO_SHOW = 25;
    JTable table;
    FixedSizeButton btnUp;
    FixedSizeButton btnDown;
    FixedSizeButton btnUpdateFromDisplay;
    FixedSizeButton btnSelectAll;
    FixedSizeButton btnDeselectAll;
    JScrollPane scrollPane;
    /**
     * Read by saveChanges to refresh the live columns after the properties are written.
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
     * Destination of saveChanges: each row is written into it by model index, and then it is saved
     * to its file.
     */
    ColumnProperties cols;

    /**
     * True builds the rows from the default columns and marks them changed; false builds them from
     * the current columns and then refreshes them from the live display.
     */
    private boolean isReset;


    /**
     * Order matters. setupColumns builds table and scrollPane, and the buttons must exist before
     * setHorizontal and setVertical add them to the groups. Outside reset mode, the final refresh
     * rebuilds the rows from the live datasheet without marking a change, so opening the tab alone
     * saves nothing.
     */
    protected void initializeTab ()
    {
        setupColumns(isReset);

        // The listener is attached to the selection model of the table that setupColumns creates,
        // so it must come after that call; it toggles the Up and Down buttons.
        table.getSelectionModel().addListSelectionListener(new ListSelection());
        setupShortcutButtons();

        //Add this tab key Focus
        Focus.setTabAsFocusKey(table);

        //Set Layout for panel and subpanels
        this.innerPanel = new JPanel();
        // The layout is bound to innerPanel, and every group below is created from it before
        // setHorizontal and setVertical fill them.
        this.layout = new GroupLayout(innerPanel);
        innerPanel.setLayout(layout);

        hGroup = layout.createParallelGroup();
        hs1 = layout.createSequentialGroup();
        hp1 = layout.createParallelGroup();
        hp2 = layout.createParallelGroup();

        vs1 = layout.createSequentialGroup();
        vp1 = layout.createParallelGroup();
        vp2 = layout.createParallelGroup();

        vGroup = layout.createSequentialGroup();

        setHorizontal();
        setVertical();

        layout.setHorizontalGroup(hGroup);
        layout.setVerticalGroup(vGroup);

        //Add Panel to the Scroll
        wrapContentsPanel(innerPanel, true);

        //This essentially sets the settings data from the displayed table
        if (!isReset)
        {
            updateSettingsFromDisplay();
        }

    }

    /**
     * Only records the mode; nothing is built until initializeTab runs, so table and the buttons
     * are null until then.
     */
    public  ColumnTab(boolean isReset) {
        this.isReset = isReset;
    }

    /**
     * Places the scroll pane and the button column side by side, with container gaps on the outer
     * edges and an unrelated-size gap between them.
     */
    public void setHorizontal() {

        hp1.add(scrollPane);

        // The buttons share one parallel group, so they line up in a single column.
        hp2.add(btnUp)
                .add(btnDown)
                .add(btnSelectAll)
                .add(btnDeselectAll)
                .add(btnUpdateFromDisplay);

        hs1.addContainerGap()
        .add(hp1)
        .addPreferredGap(LayoutStyle.UNRELATED)
        .add(hp2)
        .addContainerGap();

        hGroup.add(hs1);

    }
    public void setVertical() {

        //VP1
        vp1.add(scrollPane, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);

        //VS1
        vs1.add(btnUp)
        .addPreferredGap(LayoutStyle.RELATED)
        .add(btnDown)
        .addPreferredGap(LayoutStyle.UNRELATED)
        .add(btnSelectAll)
        .addPreferredGap(LayoutStyle.RELATED)
        .add(btnDeselectAll)
        .addPreferredGap(LayoutStyle.RELATED)
        .add(btnUpdateFromDisplay);

        //VP2
        vp2.add(vp1)
        .add(vs1);

        // vp2 places the table and the button stack in the same vertical band, with container gaps
        // above and below.
        vGroup.addContainerGap()
        .add(vp2)
        .addContainerGap();

    }


    private void setupShortcutButtons()
    {
        //Up button
        btnUp = new FixedSizeButton(TextLabel.UPBUTTON.getMsg());
        // Up and Down start disabled; ListSelection enables them only once a row is selected.
        btnUp.setEnabled(false);
        btnUp.addActionListener(new UpButtonListener());

        //Down button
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
     * Called once in setupColumns for each table built; the returned model holds every row that
     * the tab shows and saves.
     */
    protected abstract DefaultTableSettingsTableModel createTableModel();

    /**
     * Each row in data is a four-entry List of name, visible Boolean, width Integer and model
     * index Integer. getColumnCount reports three, so the model index is carried but never shown.
     */
    abstract class DefaultTableSettingsTableModel extends AbstractTableModel
    {
        protected final static int COL_COUNT = 3;
        protected final static int COL_NAME = 0;
        protected final static int COL_VISIBLE = 1;
        protected final static int COL_WIDTH = 2;

        private JTable dataTable;
        private JaikozColumns jaikozColumns;

        /**
         * Index of the hidden fourth row entry, which saveChanges uses to find each row's property
         * key.
         */
        protected final static int COL_MODEL_INDEX = 3;

        /**
         * The header order must match COL_NAME, COL_VISIBLE and COL_WIDTH, because getColumnName
         * indexes this list.
         */
        final ArrayList colHeaders = new ArrayList();

        List<JaikozColumn> columns = new ArrayList();

        List<String> columnNames = new ArrayList();

        ArrayList data = new ArrayList();


        /**
         * Set true by every edit, move, select-all, deselect-all and reset, and replaced by the
         * argument of updateSettingsFromDisplay. saveChanges and applyChanges do nothing while it
         * is false.
         */
        public boolean isTableChanged = false;

        public DefaultTableSettingsTableModel(JTable dataTable, JaikozColumns jaikozColumns)
        {
            super();
            this.dataTable = dataTable;
            this.jaikozColumns = jaikozColumns;
            this.colHeaders.add(TextLabel.TABLE_COLUMNNAMELABEL.getMsg());
            this.colHeaders.add(TextLabel.TABLE_COLUMNVISIBLELABEL.getMsg());
            this.colHeaders.add(TextLabel.TABLE_COLUMNWIDTHLABEL.getMsg());

            // The headers are added first; setupColumns then fills data from the current columns.
            setupColumns();
        }

        final void setupColumns()
        {
            // Starts at STARTING_TABLE_DISPLAYED_INDEX, so earlier columns never get a row;
            // disabled columns are skipped through setupRow's null.
            for (int i = (JaikozColumns.STARTING_TABLE_DISPLAYED_INDEX); i < (jaikozColumns.getAllColumnsInDisplayOrder().size()); i++)
            {
                List rowList = setupRow(jaikozColumns.getAllColumnsInDisplayOrder().get(i));

                //This means the column is not enabled so is to be ignored
                if (rowList != null)
                {
                    this.data.add(rowList);
                }
            }
        }
 
        /**
         * Returns null for a disabled column so callers can skip it. Otherwise it returns the four
         * entries in the order the COL_ constants expect.
         */
        private List setupRow(JaikozColumn column)
        {
            List rowList = new ArrayList();

            //Only setup enabled columns
            if (column.isEnabled())
            {
                //Column Name
                rowList.add(column.getName());

                //Column Visible
                rowList.add(column.isVisible());

                //Column Width
                rowList.add(column.getWidth());

                //ModelIndex must be stored but is not presented in table because we need to use it to look up
                //actual column when processing actual table
                rowList.add(column.getModelIndex());

                return rowList;
            }
            else
            {
                return null;
            }
        }


        /**
         * Populates the table model based on what visible columns there is defined on the table
         * the enabled columns still need to be retrieved because some are not represented by visible columns.
         * <p/>
         * This should retrieve the state of the columns directly from the table and will be the same order as the
         * table. Can be used when we first initialize the table to update order and visible and at at other
         * times where we know the table is a true representation of the data.
         *
         * @param markAsChanged if mark table as changed (need to refresh display after update)
         */
        public void updateSettingsFromDisplay(boolean markAsChanged)
        {
            // Reads the dataTable's column model, whose order is the on-screen order, rather than
            // the saved settings.
            TableColumnModel tcm = dataTable.getColumnModel();
            TableColumn tc;

            //Model indexes of the columns currently shown on the table
            ArrayList modelIds = new ArrayList();

            this.columns = this.jaikozColumns.getAllColumnsInDisplayOrder();
            this.columnNames = this.jaikozColumns.getColumnNames();
            this.data = new ArrayList();

            //Set the Preferred Columns from the order that we have in the table
            for (int count = 0; count < tcm.getColumnCount(); count++)
            {                
                // Every on-screen column becomes a visible row with its current preferred width,
                // whether or not it is enabled. Its name is looked up by model index, so
                // columnNames must be indexed by model index.
                tc = tcm.getColumn(count);

                ArrayList rowList = new ArrayList();

                //Column Name
                rowList.add(this.columnNames.get(tc.getModelIndex()));

                //Column Visible - if column on table its visible
                rowList.add(true);

                rowList.add(tc.getPreferredWidth());

                //ModelId
                rowList.add(tc.getModelIndex());
                modelIds.add(tc.getModelIndex());

                this.data.add(rowList);
            }

            //Add all the other columns on the table
            for (int i = (JaikozColumns.STARTING_TABLE_DISPLAYED_INDEX); i < this.columns.size(); i++)
            {
                // Enabled columns that are not on screen are appended as hidden rows with their
                // stored width. Example: the screen shows model 5 then 2, and columns 2, 3 and 5
                // are enabled; the rows become 5 visible, 2 visible, 3 hidden.
                JaikozColumn nextCol = this.columns.get(i);

                ArrayList rowList = new ArrayList();

                // modelIds holds boxed Integers, so contains compares by value.
                if (!modelIds.contains(new Integer(nextCol.getModelIndex())))
                {
                    if (nextCol.isEnabled())
                    {
                        //Column Name
                        rowList.add(nextCol.getName());

                        //Column Visible
                        rowList.add(false);

                        //Column Width
                        rowList.add(nextCol.getWidth());

                        //ModelId store but didnt have to display it
                        rowList.add(nextCol.getModelIndex());

                        this.data.add(rowList);
                    }
                }
            }
            // markAsChanged decides whether this rebuild counts as an edit for saveChanges and
            // applyChanges.
            this.isTableChanged = markAsChanged;
            fireTableDataChanged();
        }

        /**
         * Rebuilds the rows from the default columns, with their order, visibility and width. It
         * marks the table changed so that saveChanges writes the defaults.
         */
        public final void resetSettingsToDefaults()
        {
            this.data = new ArrayList();
            this.columns = this.jaikozColumns.getDefaultColumns();

            for (int i = (JaikozColumns.STARTING_TABLE_DISPLAYED_INDEX); i < this.columns.size(); i++)
            {
                List rowList = setupRow(columns.get(i));

                //This means the column is not enabled so is to be ignored
                if (rowList != null)
                {
                    this.data.add(rowList);
                }

            }
            this.isTableChanged = true;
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

        public final String getColumnName(int colNo)
        {
            return (String) colHeaders.get(colNo);
        }

        /**
         * Boolean makes the visible column a check box, through JTable's default editor and the
         * StripedBooleanRenderer registered in setupColumns; Integer gives width a numeric editor.
         */
        public final Class getColumnClass(int colNo)
        {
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

            return ((List) data.get(row)).get(col);
        }

        /**
         * Names are fixed; visible and width can be edited in place.
         */
        public final boolean isCellEditable(int row, int col)
        {
            if (col == COL_NAME)
            {
                return false;
            }
            else
            {
                return true;
            }
        }

        /**
         * Only the visible and width entries are written, but any call marks the table changed.
         */
        public final void setValueAt(Object newVal, int row, int col)
        {
            if (col == COL_VISIBLE)
            {
                ((List) data.get(row)).set(col, newVal);
            }
            else if (col == COL_WIDTH)
            {
                ((List) data.get(row)).set(col, newVal);
            }
            this.isTableChanged = true;
        }

        /**
         * Changes every row's visible entry, then marks the table changed and refreshes it whole;
         * setAllHidden below does the same with false.
         */
        public final void setAllVisible()
        {
            for (ListIterator li = data.listIterator(); li.hasNext(); )
            {
                ArrayList nextRow = (ArrayList) li.next();
                nextRow.set(COL_VISIBLE, true);
            }
            this.isTableChanged = true;
            fireTableDataChanged();
        }

        public final void setAllHidden()
        {
            ArrayList nextRow = null;
            for (ListIterator li = data.listIterator(); li.hasNext(); )
            {
                nextRow = (ArrayList) li.next();
                nextRow.set(COL_VISIBLE, false);
            }
            this.isTableChanged = true;
            fireTableDataChanged();
        }

        /**
         * Removing first shifts later rows up, so inserting at newIndex leaves the row at exactly
         * newIndex. Example: A,B,C,D with moveRow(0, 2) becomes B,C,D and then B,C,A,D.
         */
        public final void moveRow(int rowIndex, int newIndex)
        {
            List rowToMove = (List) data.get(rowIndex);

            // Moving a row onto itself neither refreshes the table nor marks it changed.
            if (rowIndex != newIndex)
            {
                data.remove(rowIndex);
                data.add(newIndex, rowToMove);

                fireTableDataChanged();
                // The selection follows the moved row, so repeated Up or Down presses keep moving
                // the same row.
                table.getSelectionModel().setSelectionInterval(newIndex, newIndex);

                this.isTableChanged = true;
            }

        }


    }

    class ListSelection implements ListSelectionListener
    {
        /**
         * Any selected row enables both buttons; the button listeners check the top and bottom
         * limits.
         */
        public final void valueChanged(ListSelectionEvent e)
        {
            int index = table.getSelectedRow();
            if (index  > -1)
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
            // Row 0 cannot move up.
            if (index > 0)
            {
                ((DefaultTableSettingsTableModel)table.getModel()).moveRow(index, index - 1);
            }
        }
    }

    class DownButtonListener implements ActionListener
    {
        public final void actionPerformed(ActionEvent e)
        {
            int index = table.getSelectedRow();
            // The last row cannot move down, and nothing happens without a selection.
            if ((index > -1) && index < (table.getModel().getRowCount() - 1))
            {
                ((DefaultTableSettingsTableModel)table.getModel()).moveRow(index, index + 1);
            }
        }
    }

    class SelectAllListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            ((DefaultTableSettingsTableModel)table.getModel()).setAllVisible();
        }
    }

    class DeselectAllListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            ((DefaultTableSettingsTableModel)table.getModel()).setAllHidden();
        }
    }

    class UpdateFromDisplayListener implements ActionListener
    {
        /**
         * Passes true, unlike the startup refresh, so the rebuilt rows are saved and applied.
         */
        public void actionPerformed(ActionEvent e)
        {
            ((DefaultTableSettingsTableModel)table.getModel()).updateSettingsFromDisplay(true);
        }
    }


    /**
     * Builds a fresh table and scroll pane on each call. When a reset is requested, the model is
     * switched to defaults before it is attached to the table.
     */
    void setupColumns(boolean isReset)
    {
        this.table = new JaikozSimpleStripedTable();
        DefaultTableSettingsTableModel dftstm = createTableModel();
        
        if (isReset)
        {
            dftstm.resetSettingsToDefaults();
        }

        this.table.setModel(dftstm);
        this.table.setDefaultRenderer(Boolean.class, new StripedBooleanRenderer());
        this.table.setAlignmentX(Component.LEFT_ALIGNMENT);
        // Dragging works with single-row selection; ArrayListTransferHandler carries the selected
        // row numbers to the drop.
        this.table.setDragEnabled(true);
        this.table.setRowSelectionAllowed(true);
        this.table.setColumnSelectionAllowed(false);
        this.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.table.setShowHorizontalLines(false);
        this.table.setShowVerticalLines(false);
        this.table.setIntercellSpacing(new Dimension(0, 0));

        this.table.setTransferHandler(new ArrayListTransferHandler());

        //Adjust Table
        JaikozTable.adjustColumnMinimumAndPreferredWidth(this.table);

        int height;
        // Height is row height times row count, capped at MAX_NO_OF_COLUMNS_TO_SHOW rows. With
        // 16-pixel rows, 10 rows give 160 and 40 rows give 400 with scrolling; no rows give a
        // height of 0.
        if (table.getModel().getRowCount() < MAX_NO_OF_COLUMNS_TO_SHOW)
        {
            height = table.getRowHeight() * (table.getModel().getRowCount());
        }
        else
        {
            height = table.getRowHeight() * MAX_NO_OF_COLUMNS_TO_SHOW;
        }
        // Read after the width adjustment, so the viewport matches the adjusted columns.
        int width = table.getColumnModel().getTotalColumnWidth();

        table.setPreferredScrollableViewportSize(new Dimension(width, height));
        this.scrollPane = new JScrollPane(table);
    }

     /**
     * Save all changes that have been applied by user to Panel
     * Includes updating all property files
     */
    public void saveChanges()
    {
        // Nothing is written while the model's isTableChanged is false. Columns that have no row,
        // such as disabled ones, keep whatever entry cols already held.
        if (((DefaultTableSettingsTableModel)table.getModel()).isTableChanged)
        {
            DefaultTableSettingsTableModel model = (DefaultTableSettingsTableModel) table.getModel();

            //Visible columns are ordered first, starting at 1
            int orderCount = 1;
            // Two passes number the rows: visible rows first in table order, then hidden rows
            // continuing the count. Example: A visible, B hidden, C visible gives A 1, C 2, B 3.
            // Each value comes from ColumnProperties.setValue, so A with width 120 is stored as
            // "1,1,1,120".
            for(int i =0; i < model.getRowCount();i++)
            {
                int modelIndex = (Integer)model.getValueAt(i,DefaultTableSettingsTableModel.COL_MODEL_INDEX);
                Boolean isVisible = (Boolean) model.getValueAt(i,DefaultTableSettingsTableModel.COL_VISIBLE);
                Integer width = (Integer) model.getValueAt(i,DefaultTableSettingsTableModel.COL_WIDTH);
                if(isVisible)
                {
                    cols.setColumn(modelIndex, ColumnProperties.setValue(orderCount,isVisible,width));
                    orderCount++;
                }
            }

            // Hidden rows continue from the count left by the visible pass, so every row gets a
            // distinct order.
            for(int i =0; i < model.getRowCount();i++)
            {
                int modelIndex = (Integer)model.getValueAt(i,DefaultTableSettingsTableModel.COL_MODEL_INDEX);
                Boolean isVisible = (Boolean) model.getValueAt(i,DefaultTableSettingsTableModel.COL_VISIBLE);
                Integer width = (Integer) model.getValueAt(i,DefaultTableSettingsTableModel.COL_WIDTH);
                if(!isVisible)
                {
                    cols.setColumn(modelIndex, ColumnProperties.setValue(orderCount,isVisible,width));
                    orderCount++;
                }
            }




           //Save Modified Settings
           cols.saveSettingsAndIgnoreException();
            //Update the columns
            jaikozColumns.updateColumns();
        }

    }

    /**
     * Apply changes to Panel
     */
    public final void applyChanges()
    {

        // Column sizes are reapplied to the datasheets only when the model reports a change.
        if (((DefaultTableSettingsTableModel)table.getModel()).isTableChanged)
        {
            //Update column sizes
            Datasheets.updateColumnSizesAndDisplay();
        }

    }


    /**
     * Refreshes the rows from the live datasheet without marking a change; initializeTab uses this
     * outside reset mode.
     */
    public final void updateSettingsFromDisplay()
    {
        ((DefaultTableSettingsTableModel)table.getModel()).updateSettingsFromDisplay(false);
    }

    /**
     * This Handler is used to enable rows to be moved around the visible table to be set
     */
    public final class ArrayListTransferHandler extends TransferHandler {
        /**
         * Stays null if the constructor cannot create the flavor.
         */
        DataFlavor localArrayListFlavor;
        /**
         * A JVM-local object reference type, so the ArrayList of row numbers passes as the same
         * object rather than being serialized.
         */
        final String localArrayListType = "application/x-java-jvm-local-objectref;class=java.util.ArrayList";

        /**
         * Set to the table that a drag starts from.
         */
        JTable source = null;
        final int[] indices = null;
        /**
         * Holds the row position of the last drop.
         */
        int addIndex = -1;
        final int addCount = 0;

        public ArrayListTransferHandler() {
            try {
                localArrayListFlavor = new DataFlavor(localArrayListType);
            } catch (ClassNotFoundException e) {
                MainWindow.logger.warning("Unable to create localArrayListFlavor:"+e.getMessage());
            }
        }

        /**
         * Nothing to clean up: importData already reorders the model in place, so the source needs
         * no removal.
         */
        protected final void exportDone(JComponent c, Transferable data, int action) {
        }

        /**
         * Accepts every drop; an unreadable payload is rejected later, when importData fails to
         * get it.
         */
        public final boolean canImport(JComponent c, DataFlavor[] flavors) {
            return true;
        }

        @SuppressWarnings("unchecked")
        public final boolean importData(JComponent c, Transferable t)
        {
            JTable target;
            ArrayList indices;
            try
            {
                target = (JTable) c;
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
            // The drop position is the table's selected row, not the mouse position, clamped to
            // between 0 and the row count. With no selection, rows move to the top.
            int index = target.getSelectedRow();
            DefaultTableSettingsTableModel tableModel = (DefaultTableSettingsTableModel) target.getModel();
            int max = tableModel.getRowCount();
            if (index < 0)
            {
                index = 0;
            }
            else if (index > max)
            {
                index = max;
            }
            addIndex = index;
            // Each dragged row number is moved in turn to that one position through moveRow, which
            // also sets the selection and the change flag.
            for (Object indice : indices)
            {
                tableModel.moveRow((Integer) indice, index);
            }
            // Forces the table to lay out and repaint after the reorder.
            target.invalidate();
            target.validate();
            target.repaint();
            return true;
        }

        @SuppressWarnings("unchecked")
        protected final Transferable createTransferable(JComponent c)
        {
            // Packages the selected row numbers as Integers; with nothing selected it returns
            // null, so there is nothing to transfer.
            ArrayList indices = new ArrayList();
            if (c instanceof JTable)
            {
                source = (JTable) c;
                int[] indexes = source.getSelectedRows();
                if (indexes == null || indexes.length == 0)
                {
                    return null;
                }
                for (int indexe : indexes)
                {
                    indices.add(indexe);
                }
                return new ArrayListTransferable(indices);
            }

            return null;
        }

        public final int getSourceActions(JComponent c)
        {
            // Both copy and move are offered; either one ends as a reorder, because importData
            // moves rows in place.
            return COPY_OR_MOVE;
        }

        /**
         * Hands back the same list built in createTransferable, under localArrayListFlavor.
         */
        public final class ArrayListTransferable implements Transferable
        {
            final ArrayList indices;

            @SuppressWarnings("unchecked")
            public ArrayListTransferable(final ArrayList indices)
            {
                this.indices = indices;
            }

            public final Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException
            {

                // Because isDataFlavorSupported returns true for any flavor, the list is returned
                // whatever flavor is asked for.
                if (!isDataFlavorSupported(flavor))
                {
                    throw new UnsupportedFlavorException(flavor);
                }
                return indices;
            }

            public final DataFlavor[] getTransferDataFlavors()
            {
                return new DataFlavor[]
                        {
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
