/*
 * Selects, in the active edit sheet, every row and the column whose identifier is the string form
 * of columnId. The selection is done by an inner task put on the Swing event queue when the action
 * fires, and that task reads columnId from the enclosing instance.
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

public class AddColumn  extends AbstractColumnAction
{

    private final static String ACTION_NAME = "addcolumn";

    public final static String IDENT = "$Id: AbstractClearColumnAction.java,v 1.1 2010/03/03 21:13:08 devuser Exp $";

    public AddColumn(JaikozFieldName field)
    {
        super(ACTION_NAME, TextLabel.MENU_ADD_COLUMN.getMsg(), -1);
        // The enum ordinal becomes the id, so the field with ordinal 3 is looked up as the column
        // identifier "3".
        this.columnId = field.ordinal();
    }

    /**
     * Create instance
     * 
     * @param columnId of column to add
     */
    public AddColumn(int columnId)
    {
        super(ACTION_NAME, TextLabel.MENU_ADD_COLUMN.getMsg(), -1);
        this.columnId = columnId;
    }

    /**
     * Perform the action
     *
     * @param e
     */
    public final void actionPerformed(ActionEvent e)
    {
        MainWindow.logger.entering(this.getClass().getName(), "actionPerformed");
        // Deferred, so the selection happens after the current event is handled, and the exiting
        // log is written before the task runs.
        SwingUtilities.invokeLater(new AddColumnTask());
        MainWindow.logger.exiting(this.getClass().getName(), "actionPerformed");
    }

    /**
     * Task to add column
     */
    class AddColumnTask extends ColumnAction
    {

        AddColumnTask()
        {
        }

        public void run()
        {
            TableColumnModel tcm = Datasheets.getActiveEditSheet().getTable().getColumnModel();
            JTable table = Datasheets.getActiveEditSheet().getTable();
            // Skipped on an empty table, where the interval 0 to -1 would make JTable throw
            // IllegalArgumentException.
            if (table.getRowCount() > 0)
            {
                table.setRowSelectionInterval(0, table.getRowCount() - 1);
            }
            // Adds to the existing column selection rather than replacing it; getColumnIndex
            // throws IllegalArgumentException if no column has this identifier.
            table.addColumnSelectionInterval(tcm.getColumnIndex(String.valueOf(columnId)), tcm.getColumnIndex(String.valueOf(columnId)));
        }

    }

}
