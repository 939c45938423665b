/*
 * An action that adds the copied value to the start of each selected cell's existing content,
 * through TagChangeModel.pasteToFront. It uses the same enabling rules as PasteCellContentsAction,
 * but first refuses any selection that includes an image cell. After the edit it logs the number
 * of cells pasted and re-enables the frame cursor.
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

/** Paste the copied value to the front of the selected cells
 *
 */
public final class PasteCellContentsToFrontAction extends PasteCellContentsAction
{
    /**
     * The action name
     */
    private final static String ACTION_NAME = "pastetofront";


    public final static String IDENT =
        "$Id: PasteCellContentsToFrontAction.java,v 1.12 2010/02/26 18:04:30 devuser Exp $";
    /**
     * Constructor
     * @param paneIndex
     */
    public PasteCellContentsToFrontAction(int paneIndex)
    {
        // Uses the package-private parent constructor, which sets only the name and label and no
        // accelerator key.
        super(ACTION_NAME, TextLabel.MENU_PASTE_TO_FRONT.getMsg(), paneIndex);
        addIcon(JaikozIcon.PASTE_START);
    }

    class PasteToFrontEditTask extends RunEditTask
    {
        @Override
        protected void runEdit(TagChangeModel model, List<CellLocation> cellLocations)
        {
            // The model changes every given location, then the status message reports
            // cellLocations.size() fields.
            model.pasteToFront(cellLocations);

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
    protected RunEditTask getRunEditTask()
    {
        return  new PasteToFrontEditTask();
    }

    @Override
    protected boolean checkIfShouldBeEnabled()
    {
        // Image cells are tested before anything else, so a single image cell in the selection
        // disables the action whatever the clipboard holds.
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
        // Only selections with no image cells reach the parent's destination-column and
        // clipboard-flavour checks.
        return super.checkIfShouldBeEnabled();
    }
}
