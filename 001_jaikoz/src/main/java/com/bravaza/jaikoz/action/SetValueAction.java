/*
 * Menu action that asks for a text value and pastes it into the selected cells of a datasheet. The
 * task's runEdit shows an entry dialog, puts the text on the system clipboard as a one-cell
 * TableCellTransferable, calls pasteIntoCells for the selected locations and logs the count.
 * checkIfShouldBeEnabled enables the action only when at least one selected cell is in a column
 * that isNonDeletableFields rejects.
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

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

public class SetValueAction extends EditAction
{
    private final static String ACTION_NAME = "setvalue";

    public SetValueAction(int paneIndex)
    {
        super(ACTION_NAME,
                TextLabel.MENU_SET_VALUE.getMsg(), paneIndex);
        // Shortcut is the platform menu key plus Alt+V.
        putValue(AbstractAction.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_V, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | KeyEvent.ALT_DOWN_MASK));
        addIcon(JaikozIcon.SET_VALUE);
    }

    protected RunEditTask getRunEditTask()
    {
        return new SetValueTask();
    }

    class SetValueTask extends RunEditTask
    {
        protected void runEdit(TagChangeModel model,List<CellLocation> cellLocations)
        {
            String text = EntryFieldDialog.showDialog(TextLabel.MENU_SET_VALUE.getMsg());
            // A cancelled dialog (null) or empty text changes nothing, but the cursor is still
            // re-enabled below.
            if(text != null && text.length() > 0)
            {
                //Set Clipboard to hold a single text value
                Clipboard c = MainWindow.getStart().frame.getToolkit().getSystemClipboard();
                // The cell only carries the text through the clipboard, and ALBUM is used whatever
                // the target columns are. Setting the clipboard replaces whatever the user had
                // copied before.
                Cell newCell = JaikozFieldNames.getCellOfType(JaikozFieldName.ALBUM);
                newCell.setValue(text);
                List<Cell> dummyCells = new ArrayList<Cell>(0);
                dummyCells.add(newCell);
                TableCellTransferable tct = new TableCellTransferable(dummyCells);
                c.setContents(tct, tct);
                model.pasteIntoCells(cellLocations);
                // The logged count is the number of selected locations, e.g. 5 for five selected
                // cells.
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

        // Enabled as soon as one selected cell's column makes isNonDeletableFields false; if every
        // selected column is non-deletable, the loop ends and the action stays disabled.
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
