package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.TagDisplayer;
import com.bravaza.jaikoz.table.CellLocation;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.table.TableColumnModel;

import org.jdesktop.swingx.table.TableColumnExt;

/**
* Defines the HideID3ColumnAction which hides a single ID3 column in the datasheet
*/
public class HideID3ColumnAction extends AbstractID3ColumnAction
{
     private static final String ACTION_NAME = "hideid3column";
    public static final String IDENT   = "$Id: AbstractClearColumnAction.java,v 1.1 2010/03/03 21:13:08 devuser Exp $";

    /**
     * Creates task to hide a column
     *
     * @param field
     */
    public HideID3ColumnAction(int field)
    {
        // -1 ties the action to no datasheet; run() always hides the column on datasheet 3.
        super(ACTION_NAME, TextLabel.MENU_HIDE_COLUMN.getMsg(), -1);
        this.field = field;
        this.isUseRowSelection = false;
    }

    /**
     * @param e Fired when the user selects this action
     */
    @Override
    public final void actionPerformed(ActionEvent e)
    {
        SwingUtilities.invokeLater(new HideColumn());
    }

    /**
     * Hide column
     */
    class HideColumn extends AbstractID3ColumnAction.ColumnAction
    {
        /**
         * Actually hides the column
         */
        @Override
        public void run()
        {
            // Columns are found by identifier, the field number as a string, so their view
            // position does not matter.
            TableColumnModel tcm = TagDisplayer.getInstanceOf().getDatasheet(Datasheets.INDEX_ID3_CHANGED).getTable().getColumnModel();
            ((TableColumnExt)tcm.getColumn(tcm.getColumnIndex(String.valueOf(field)))).setVisible(false);
        }

        /**
         * @param selectedCells
         */
        @Override
        protected void editTask(List<CellLocation> selectedCells)
        {
            //Do Nothing
        }
    }
}
