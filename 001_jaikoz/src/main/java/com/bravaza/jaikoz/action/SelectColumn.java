/*
 * Selects every row of a single column in the active edit sheet. The column is given either as a
 * field's ordinal or as a raw column id, and the selection runs later on the event thread.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.event.ActionEvent;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumnModel;

public class SelectColumn extends AbstractColumnAction
{

    private static final String ACTION_NAME = "selectcolumn";

    /**
     * Revision Details
     */
    public static final String IDENT = "$Id: AbstractClearColumnAction.java,v 1.1 2010/03/03 21:13:08 jdoe Exp $";

    /**
     * Construct action to select all cells in the column
     *
     * @param fieldName
     */
    public SelectColumn(JaikozFieldName fieldName)
    {
        super(ACTION_NAME, TextLabel.MENU_SELECT_COLUMN.getMsg(), -1);
        // The field's ordinal serves as the column id, the same value the int constructor takes
        // directly.
        columnId = (fieldName.ordinal());
    }

    /**
     * Construct action to select all cells in the column
     * @param columnId
     */
    public SelectColumn(int columnId)
    {
        super(ACTION_NAME, TextLabel.MENU_SELECT_COLUMN.getMsg(), -1);
        this.columnId=columnId;
    }

    /**
     * Do Task
     *
     * @param e
     */
    public final void actionPerformed(ActionEvent e)
    {
        MainWindow.logger.entering(getClass().getName(),"actionPerformed");
        // Deferred with invokeLater, so the selection happens on the event thread after this
        // handler returns.
        SwingUtilities.invokeLater(new SelectColumnTask());
        MainWindow.logger.exiting(getClass().getName(),"actionPerformed");
    }

    class SelectColumnTask extends ColumnAction
    {

        public void run()
        {
            // Columns are found by identifier, the column id as a string (id 5 looks up "5"), so a
            // column the user dragged elsewhere is still found. getColumnIndex throws
            // IllegalArgumentException if no column has that identifier.
            TableColumnModel tcm = Datasheets.getActiveEditSheet().getTable().getColumnModel();
            JTable table = Datasheets.getActiveEditSheet().getTable();
            // Guards empty tables: with 0 rows the interval would be 0 to -1, which
            // setRowSelectionInterval rejects.
            if (table.getRowCount() > 0)
            {
                table.setRowSelectionInterval(0, table.getRowCount()-1);
            }
            table.setColumnSelectionInterval(tcm.getColumnIndex(String.valueOf(columnId)), tcm.getColumnIndex(String.valueOf(columnId)));
        }
    }

}
