package com.bravaza.jaikoz.table;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.TagDisplayer;
import com.bravaza.jaikoz.cellrenderer.TableRowLabelRenderer;
import com.bravaza.jaikoz.draganddrop.TableDragFilesTransferHandler;
import com.bravaza.jaikoz.table.datasheet.AbstractJaikozDatasheetTable;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import javax.swing.DefaultListSelectionModel;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Row Header Table
 *
 */
public class JaikozRowHeaderTable extends AbstractJaikozDatasheetTable
{
    /**
     * Construct
     *
     * @param leaderTable
     * @param rowSorted
     */
    public JaikozRowHeaderTable(final JaikozMainDataTable leaderTable, RowSorter rowSorted)
    {
        // Shares the leader's model so that each row here matches a row in the leader. The column
        // model built below shows only model column 0.
        super(leaderTable.getModel());

        // Rows only line up with the leader if this sorter orders rows the same way the leader's
        // sorter does.
        this.setRowSorter(rowSorted);

        //Remove RowHeaderTable from FIND ACTION
        getActionMap().remove("find");

        setSortable(true);
        setGridColor(Color.GRAY);
        setDefaultRenderer(Integer.class, TableRowLabelRenderer.getInstanceOf());
        // Copies the leader's panel index so the error log in tableChanged can name the panel.
        this.putClientProperty(TagDisplayer.PANE_INDEX_PROPERTY,leaderTable.getClientProperty(TagDisplayer.PANE_INDEX_PROPERTY));
        TableColumnModel tcm = new DefaultTableColumnModel();
        tcm.setColumnSelectionAllowed(false);
        // Shows model column 0 only, capped at 30 pixels wide.
        TableColumn tc = new TableColumn(0);
        tc.setMaxWidth(30);
        tc.setPreferredWidth(30);
        tcm.addColumn(tc);
        this.setColumnModel(tcm);
        
        //Make consistent with other listselectionmodels on this table
        getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);

        //Selection Model
        RowHeaderSelectionModel tableSelectionModel = new RowHeaderSelectionModel();
        setSelectionModel(tableSelectionModel);
        setDragEnabled(true);
        setTransferHandler(new TableDragFilesTransferHandler());
    }


    /**
     * Special selection model to emulate editor pane lists
     */
    class RowHeaderSelectionModel extends DefaultListSelectionModel
    {

        /**
         * To deselect currently selected row better to do with single click rather than ctrl click
         *
         * @param index0
         * @param index1
         */
        @Override
        public void setSelectionInterval(int index0, int index1)
        {
            // A single-row request on the row that is already the only selection clears it
            // instead. Programmatic calls are affected too: setRowSelectionInterval(i, i) on the
            // sole selected row deselects it.
            if ( (index0==index1) && (getMinSelectionIndex()==index0) && (getMaxSelectionIndex()==index0))
            {
                super.removeSelectionInterval(index0,index0);
            }
            else
            {
                super.setSelectionInterval(index0, index1);
            }
        }
    }

    /**
     * Every cell uses the row label renderer
     */
    @Override
    public TableCellRenderer getCellRenderer(int row, int column)
    {
        return TableRowLabelRenderer.getInstanceOf();
    }

    @Override
    public List<Integer> getSelectedRecordsModelRowIndexes()
    {
        // Each selected row's column 0 value is taken as the model row index, so that column must
        // hold an Integer or the cast throws. With no selection, an empty list is returned.
        int[] viewRowIndexes = this.getSelectedRows();

        List<Integer> selectedRows = new ArrayList<Integer>(viewRowIndexes.length);
        for(int viewRowIndex:viewRowIndexes)
        {
            selectedRows.add((Integer) this.getValueAt(viewRowIndex,0));
        }
        return selectedRows;
    }

    /**
     * Use the first and last selected row to determine range, these may contain unselected rows
     *
     * @return
     */
    public int[] getSelectedMinMaxRowIndexes()
    {
        // Both values are -1 when nothing is selected. For example, with rows 2 and 5 selected
        // this returns {2, 5}, a range that also covers rows 3 and 4.
        int min = getSelectionModel().getMinSelectionIndex();
        int max = getSelectionModel().getMaxSelectionIndex();
        int[] indexes = new int[2];
        indexes[0] = min;
        indexes[1] = max;
        return indexes;
    }

    /**
     * Override to for safety to not allow -1
     * @param index0
     * @param index1
     */
    @Override
    public void setRowSelectionInterval(int index0, int index1)
    {
        // If either index is negative the call does nothing, and the current selection is kept.
        if((index0>-1)&&(index1>-1))
        {
            super.setRowSelectionInterval(index0,index1);
        }
    }

    @Override
    public void tableChanged(TableModelEvent e)
    {
        // On failure the panel index is logged, then the same exception is rethrown unchanged.
        try
        {
            super.tableChanged(e);
        }
        catch(Exception ex)
        {
            MainWindow.logger.log(Level.SEVERE,"JaikozRowHeaderTableListeningAndHadError:"+this.getClientProperty(TagDisplayer.PANE_INDEX_PROPERTY));
            throw (ex);
        }
    }

}
