/*
 * An action that adds the copied value to the end of each selected cell's existing content. It
 * rejects any selection that contains an image cell, then applies the parent's general paste
 * rules. Its edit task calls TagChangeModel.pasteToEnd, reports how many cells were changed, and
 * re-enables the cursor.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.celldata.ImageCell;
import com.bravaza.jaikoz.guielement.EnableCursor;
import com.bravaza.jaikoz.table.CellLocation;
import com.bravaza.jaikoz.table.datasheet.Datasheet;
import com.bravaza.jaikoz.table.tablemodel.TagChangeModel;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

import java.util.List;
import java.util.logging.Level;

/** Paste the copied value to the end of the selected cells
 *
 */
public final class PasteCellContentsToEndAction  extends PasteCellContentsAction
{
    /**
     * The action name
     */
    private final static String ACTION_NAME = "pastetoend";

    public final static String IDENT =
        "$Id: PasteCellContentsToEndAction.java,v 1.12 2010/02/26 18:04:30 devuser Exp $";

    /**
     * Constructor
     * @param paneIndex
     */
    public PasteCellContentsToEndAction(int paneIndex)
    {
        // The package-private parent constructor does not set the Shift+V accelerator, so this
        // action has no shortcut key.
        super(ACTION_NAME, TextLabel.MENU_PASTE_TO_END.getMsg(), paneIndex);
        addIcon(JaikozIcon.PASTE_END);
    }

    /**
     * An inner class, so runEdit can reach the outer action's start frame.
     */
    class PasteToEndEditTask extends EditAction.RunEditTask
    {
        @Override
        protected void runEdit(TagChangeModel model, List<CellLocation> cellLocations)
        {
            model.pasteToEnd(cellLocations);

            //Update Status
            MainWindow.userInfoLogger.log(Level.INFO,InfoMessage.MSG_FIELDS_PASTED.getMsg(cellLocations.size()));
            EnableCursor cursorEnabler = new EnableCursor(start.frame);
            cursorEnabler.run();
        }
    }

    /**
     * Returns the task being run
     *
     * @return  class containing core logic of action
     */
    @Override
    protected EditAction.RunEditTask getRunEditTask()
    {
        // A new task is made for each run.
        return  new PasteToEndEditTask();
    }

    @Override
    protected boolean checkIfShouldBeEnabled()
    {
        // The image check runs first, so the clipboard is not read when the selection contains an
        // image cell. For example, a selection of a title cell plus an artwork cell returns false
        // here.
        Datasheet ds = getDatasheet(datasheetIndex);
        List<CellLocation> cells = getCellLocations(ds);
        TagChangeModel model =  (TagChangeModel) ds.getTable().getModel();

        //Cant paste into Images
        for (CellLocation cellLoc : cells)
        {
            Cell  nextCell = (Cell) model.getValueAt(cellLoc.getRow(),cellLoc.getCol());
            if(nextCell instanceof ImageCell)
            {
                return false;
            }
        }
        // The parent then rules out status and read-only columns and checks that the clipboard
        // content fits the target cells.
        return super.checkIfShouldBeEnabled();
    }
}
