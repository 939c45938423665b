package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.TagDisplayer;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.JaikozFieldNames;
import com.bravaza.jaikoz.guielement.EnableCursor;
import com.bravaza.jaikoz.guielement.EntryFieldDialog;
import com.bravaza.jaikoz.table.CellLocation;
import com.bravaza.jaikoz.table.TableCellTransferable;
import com.bravaza.jaikoz.table.datasheet.Datasheet;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.table.tablemodel.TagChangeModel;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.datatransfer.Clipboard;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import javax.swing.SwingUtilities;

/**
 * Same as the column set-value action, but the field is a raw int and the paste goes into the
 * datasheet at index 3 of TagDisplayer.
 */
public abstract class AbstractSetValueID3ColumnAction extends AbstractID3ColumnAction
{
    public static final String IDENT = "$Id: AbstractClearColumnAction.java,v 1.1 2010/03/03 21:13:08 devuser Exp $";

    /**
     * Constructor
     *
     * @param paneIndex           copy to edit or metadata pane
     * @param field               FieldName we are performing action on
     * @param actionName          for undo/redo features
     * @param displayName, title to display
     * @param isActivatedFromRowHeader true if has been activated from row-header
     */
    AbstractSetValueID3ColumnAction(int paneIndex, int field, String actionName, String displayName, boolean isActivatedFromRowHeader)
    {
        super(actionName, displayName, paneIndex);
        // Stored as given; unlike the column action, no ordinal is taken.
        this.field = field;
        isUseRowSelection = isActivatedFromRowHeader;
    }

    public final void actionPerformed(ActionEvent e)
    {
        MainWindow.logger.entering(this.getClass().getName(), "actionPerformed");
        // Deferred so the dialog opens after the current event has finished.
        SwingUtilities.invokeLater(new SetValueColumn());
        MainWindow.logger.exiting(this.getClass().getName(), "actionPerformed");
    }


    /**
     * Used by action to copy single cell and then perform  same operation as Paste
     */
    class SetValueColumn extends ColumnAction
    {

        /**
         * Ask the user for a value and paste it into the selected cells
         *
         * @param selectedCells
         */
        @SuppressWarnings("unchecked")
        protected void editTask(List<CellLocation> selectedCells)
        {
            String text = EntryFieldDialog.showDialog(TextLabel.MENU_SET_VALUE.getMsg());
            // A null or empty entry changes nothing, but the cursor is still re-enabled below.
            if (text != null && text.length() > 0)
            {
                //Get Clipboard
                Clipboard c = MainWindow.getStart().frame.getToolkit().getSystemClipboard();

                //Convert our String into a Cell
                Cell newCell = JaikozFieldNames.getCellOfType(JaikozFieldName.ALBUM);
                newCell.setValue(text);

                //Create list to Store TableCellTransferable
                List<Cell> dummyCells = new ArrayList<Cell>(0);
                dummyCells.add(newCell);
                //            Convert dummyCells into something that can be stored in clipboard
                TableCellTransferable tct = new TableCellTransferable(dummyCells);

                //Place dummy cells into the Clipboard so that Paste can work with it
                c.setContents(tct, tct);

                Datasheet ds = TagDisplayer.getInstanceOf().getDatasheet(Datasheets.INDEX_ID3_CHANGED);
                // Takes the table's own model here, not a real model as the column action does.
                TagChangeModel model = (TagChangeModel) ds.getTable().getModel();
                model.pasteIntoCells(selectedCells);
                MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_FIELDS_PASTED.getMsg(selectedCells.size()));
            }
            //Set Enabled Cursor again
            EnableCursor cursorEnabler = new EnableCursor(start.frame);
            cursorEnabler.run();
        }

    }

}
