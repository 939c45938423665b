/*
 * Menu action that asks for text and adds it to the front of the selected cells of a datasheet.
 * runEdit wraps the entered text in a one-cell TableCellTransferable on the system clipboard, then
 * calls TagChangeModel.pasteToFront with the selected locations and logs their count. The
 * enablement check requires a non-empty selection with at least one cell outside the columns
 * isNonDeletableFields accepts.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.JaikozFieldNames;
import com.bravaza.jaikoz.guielement.EnableCursor;
import com.bravaza.jaikoz.guielement.EntryFieldDialog;
import com.bravaza.jaikoz.table.CellLocation;
import com.bravaza.jaikoz.table.TableCellTransferable;
import com.bravaza.jaikoz.table.datasheet.Datasheet;
import com.bravaza.jaikoz.table.tablemodel.TagChangeModel;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.datatransfer.Clipboard;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

public class SetValueToStartAction extends EditAction
{
    private final static String ACTION_NAME = "setvaluetostart";

    public SetValueToStartAction(int paneIndex)
    {
        super(ACTION_NAME, TextLabel.MENU_SET_VALUE_START.getMsg(), paneIndex);
        addIcon(JaikozIcon.SET_VALUE_START);
    }

    protected RunEditTask getRunEditTask()
    {
        return new SetValueTask();
    }

    class SetValueTask extends RunEditTask
    {
        protected void runEdit(TagChangeModel model, List<CellLocation> cellLocations)
        {
            String text = EntryFieldDialog.showDialog(TextLabel.MENU_SET_VALUE.getMsg());
            // Null from a cancelled dialog, or empty text, leaves the cells unchanged; the cursor
            // is re-enabled in both cases.
            if(text != null && text.length() > 0)
            {
                //Set Clipboard to hold a single text value
                Clipboard c = MainWindow.getStart().frame.getToolkit().getSystemClipboard();
                // The ALBUM cell is only a carrier for the text and is used for every target
                // column. Writing the clipboard discards what the user had copied.
                Cell newCell = JaikozFieldNames.getCellOfType(JaikozFieldName.ALBUM);
                newCell.setValue(text);
                List<Cell> dummyCells = new ArrayList<Cell>(0);
                dummyCells.add(newCell);
                TableCellTransferable tct = new TableCellTransferable(dummyCells);
                c.setContents(tct, tct);
                model.pasteToFront(cellLocations);
                // Logs the number of selected locations, e.g. 4 for four selected cells.
                MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_FIELDS_PASTED.getMsg(cellLocations.size()));
            }
            EnableCursor cursorEnabler = new EnableCursor(start.frame);
            cursorEnabler.run();
        }
    }

    protected boolean checkIfShouldBeEnabled()
    {
        Datasheet ds = getDatasheet(datasheetIndex);
        List<CellLocation> cells = getCellLocations(ds);
        if(cells.isEmpty())
        {
            return false;
        }

        // Returns true at the first cell whose column isNonDeletableFields rejects; if all
        // selected columns are protected, it falls through to false.
        for(CellLocation cellLoc:cells)
        {
            if(!JaikozFieldNames.isNonDeletableFields(cellLoc.getCol()))
            {
                return true;
            }
        }
        return false;
    }
}
