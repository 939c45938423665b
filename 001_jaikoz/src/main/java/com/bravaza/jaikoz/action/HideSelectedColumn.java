package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;
import javax.swing.table.TableColumnModel;

import org.jdesktop.swingx.table.TableColumnExt;

/**
* Defines the HideSelectedColumn action which hides a single column in the active edit datasheet
*/
public class HideSelectedColumn extends AbstractColumnAction
{
    private static final String ACTION_NAME = "hidecolumn";
    public static final String IDENT   = "$Id: AbstractClearColumnAction.java,v 1.1 2010/03/03 21:13:08 devuser Exp $";

    /**
     * Creates task to hide a column
     */
    public HideSelectedColumn(JaikozFieldName jaikozFieldName)
    {
        super(ACTION_NAME, TextLabel.MENU_HIDE_COLUMN.getMsg(), -1);
        // Column identifiers are the field's ordinal as a string, so columnId must hold the
        // ordinal to match in run().
        columnId = jaikozFieldName.ordinal();
    }


    /**
     * @param e Fired when the user selects this action
     */
    @Override
    public final void actionPerformed(ActionEvent e)
    {
        // Column model changes are made on the event thread.
        SwingUtilities.invokeLater(new HideColumn());
    }

    /**
     * Hide column
     */
    class HideColumn extends AbstractColumnAction.ColumnAction
    {
        /**
         * Actually hides the column
         */
        @Override
        public void run()
        {
            // Acts on whichever sheet is being edited when run() executes, not when the action was
            // created.
            TableColumnModel tcm = Datasheets.getActiveEditSheet().getTable().getColumnModel();
            ((TableColumnExt)tcm.getColumn(tcm.getColumnIndex(String.valueOf(columnId)))).setVisible(false);
        }
    }
}
