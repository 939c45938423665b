package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.event.ActionEvent;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumnModel;

/**
 * Remove the column from the column selection
 */
public class RemoveColumn extends AbstractColumnAction
{
    private final static String ACTION_NAME = "removecolumn";

    public static final String IDENT = "$Id: AbstractClearColumnAction.java,v 1.1 2010/03/03 21:13:08 devuser Exp $";
   
    public RemoveColumn(JaikozFieldName fieldName)
    {
        super(ACTION_NAME, TextLabel.MENU_REMOVE_COLUMN.getMsg(),-1);
        // The enum ordinal is used as the column id, so this constructor and the int one address
        // the same column when the values match.
        this.columnId = fieldName.ordinal();
    }

    public RemoveColumn(int columnId)
    {
        super(ACTION_NAME, TextLabel.MENU_REMOVE_COLUMN.getMsg(),-1);
        this.columnId = columnId;
    }

    /**
     * Remove the column from the selection
     *
     * @param e
     */
    public final void actionPerformed(ActionEvent e)
    {
        MainWindow.logger.entering(getClass().getName(), "actionPerformed");
        // Deferred to the event dispatch thread because it changes the table's selection state.
        SwingUtilities.invokeLater(new RemoveColumnTask());
        MainWindow.logger.exiting(getClass().getName(), "actionPerformed");
    }

    /**
     * Task to remove the column from the selection
     */
    class RemoveColumnTask extends ColumnAction
    {
        public void run()
        {
            //Convert to view index because we are going to use this in the view
            TableColumnModel tcm = Datasheets.getActiveEditSheet().getTable().getColumnModel();
            final JTable table = Datasheets.getActiveEditSheet().getTable();
            // Columns are found by identifier, the id as a string. getColumnIndex throws
            // IllegalArgumentException when no visible column has that identifier. Passing the
            // same index twice deselects just that one column.
            table.removeColumnSelectionInterval(tcm.getColumnIndex(String.valueOf(columnId)),tcm.getColumnIndex(String.valueOf(columnId)));

        }
    }
}
