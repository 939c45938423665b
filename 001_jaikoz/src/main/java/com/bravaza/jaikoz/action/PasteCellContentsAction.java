package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.celldata.ImageCell;
import com.bravaza.jaikoz.celldata.LanguageCell;
import com.bravaza.jaikoz.celldata.VersionCell;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.draganddrop.FileDropTarget;
import com.bravaza.jaikoz.guielement.EnableCursor;
import com.bravaza.jaikoz.guielement.images.ImageFileFilter;
import com.bravaza.jaikoz.guielement.images.ImageFilterFactory;
import com.bravaza.jaikoz.table.CellLocation;
import com.bravaza.jaikoz.table.TableCellTransferable;
import com.bravaza.jaikoz.table.datasheet.Datasheet;
import com.bravaza.jaikoz.table.datasheet.id3.ID3;
import com.bravaza.jaikoz.table.tablemodel.TagChangeModel;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.logging.Level;

import javax.swing.KeyStroke;

/**
 * Pastes the clipboard into the selected cells of one datasheet. Enablement depends on the
 * clipboard flavor and the destination cell types. Subclasses override getRunEditTask() to change
 * how the pasted value is combined with existing content.
 */
public class PasteCellContentsAction extends EditAction
{
    private final static String ACTION_NAME = "pastecell";


    /**
     * For subclasses that supply their own name and label. No accelerator is set here, unlike the
     * public constructor.
     */
    PasteCellContentsAction(String actionName, String actionDisplayName, int paneIndex)
    {
        super(actionName, actionDisplayName, paneIndex);
    }

    public PasteCellContentsAction(int paneIndex)
    {
        // Menu+Shift+V is used because plain Menu+V belongs to PasteMultiCellContentsAction.
        super(ACTION_NAME, TextLabel.MENU_PASTEFIRSTVALUECELL.getMsg(), paneIndex);

        //Menu short key
        putValue(javax.swing.Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_V,
                Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | InputEvent.SHIFT_DOWN_MASK));
    }

    class PasteEditTask extends EditAction.RunEditTask
    {
        @Override
        protected void runEdit(TagChangeModel model, List<CellLocation> cellLocations)
        {
            // The count reported is the number of locations passed in, not the number actually
            // changed.
            model.pasteIntoCells(cellLocations);

            //Update Status
            MainWindow.userInfoLogger.log(Level.INFO,InfoMessage.MSG_FIELDS_PASTED.getMsg(cellLocations.size()));
            EnableCursor cursorEnabler = new EnableCursor(start.frame);
            cursorEnabler.run();
        }
    }

    @Override
    protected EditAction.RunEditTask getRunEditTask()
    {
        return  new PasteEditTask();
    }

    /**
     * Determine whether this action should be enabled
     *
     * Rules
     * =====
     * - Cannot paste into the status field or read only fields
     * - Only allow image to be pasted into an image cell
     * - Only allow version to be pasted into a version cell
     * - Only allow pasting into cells that are valid for that Datasheet
     *
     * @return true if paste should be enabled
     */
    @Override
    protected boolean checkIfShouldBeEnabled()
    {
        Datasheet ds = getDatasheet(datasheetIndex);
        List<CellLocation> cells = getCellLocations(ds);
        TagChangeModel model =  (TagChangeModel) ds.getTable().getModel();

        // An empty selection disables the action before the clipboard is read.
        if (cells.isEmpty())
        {
            return false;
        }

        if(!checkDestinationCells(ds, cells))
        {
            MainWindow.logger.finest("Paste disabled:invalid cells selected");
            return false;
        }


        // Flavors are tried in a fixed priority: table cells, file list, image, PICT image, then
        // text. Only the first supported flavor decides the result.
        Transferable t =  ds.getTable().getToolkit().getSystemClipboard().getContents(null);

        if(MainWindow.logger.isLoggable(Level.FINER))
        {
            MainWindow.logger.finer("The paste data can be received in the following formats:");

            for (DataFlavor df : t.getTransferDataFlavors())
            {
                MainWindow.logger.finer(df.getMimeType());
            }
        }

        //Transfer from this table
        if (t.isDataFlavorSupported(TableCellTransferable.getJavaFlavor()))
        {
            return checkTableCellTransferable(t, ds, model);
        }
        //TransferFrom a File to an Image
        else if (t.isDataFlavorSupported(DataFlavor.javaFileListFlavor))
        {
            return checkJavaFileListFlavor(t,ds,model);
        }
        //Image, falling back to text if not pasting into image cells
        else if (t.isDataFlavorSupported(FileDropTarget.imageFlavor))
        {
            // If the destination cells aren't all image cells, text is tried instead. With no text
            // flavor either, control drops to the final false and the later branches are never
            // tried.
            boolean result = checkImageFlavor(ds, model);
            if(result)
            {
                return result;
            }
            else if(t.isDataFlavorSupported(DataFlavor.stringFlavor))
            {
                return checkStringFlavor(ds,model);
            }
        }
        //Pict image
        else if(t.isDataFlavorSupported(FileDropTarget.pictImageFlavor))
        {
            return checkPictImageFlavor(ds,model);
        }
        //Used where we cannot deal with image, so use text instead
        else if(t.isDataFlavorSupported(DataFlavor.stringFlavor))
        {
            return checkStringFlavor(ds,model);
        }

        // No flavor this action can handle.
        return false;
    }

    /**
     * True if at least one selected cell can be written, so other selected cells may still be
     * read-only. The status column never counts. For non-ID3 sheets the column index is used as an
     * ordinal into JaikozFieldName, so column order must match the enum.
     */
    private boolean checkDestinationCells(Datasheet ds, List<CellLocation> cells)
    {
        //One of the selected cells is valid for writing to
        boolean canPaste = false;
        for (CellLocation cellLoc : cells)
        {
            if (cellLoc.getCol() != JaikozFieldName.STATUS.ordinal())
            {
                if(ds instanceof ID3)
                {
                    //Columns 94 and 95 are never pasted into
                    if (cellLoc.getCol() != 95 && cellLoc.getCol() != 94)
                    {
                        canPaste = true;
                    }
                }
                else
                {
                    if (!JaikozFieldName.values()[cellLoc.getCol()].isReadOnlyAudioField())
                    {
                        canPaste = true;
                    }
                }
            }
        }
        return canPaste;
    }

    /**
     * Check whether cells copied from the datasheet can be pasted into the selected cells
     *
     * - Image cells can only be pasted into image cells
     * - Version cells can only be pasted into version cells
     * - Nothing else can be pasted into image or version cells
     * - Only language cells can be pasted into language cells
     *
     * @param t
     * @param ds
     * @param model
     * @return if cell editing be enabled
     */
    private boolean checkTableCellTransferable(Transferable t, Datasheet ds, TagChangeModel model)
    {
        try
        {
            MainWindow.logger.finest("Paste checking TableCellTransferable");
            // The table flavor is expected to carry a List of Cell.
            List<Cell>            copiedCells      = (List<Cell>) t.getTransferData(TableCellTransferable.getJavaFlavor());
            // Destination checks use the table's current selection, not the locations obtained in
            // checkIfShouldBeEnabled().
            List<CellLocation>    pastedCells      = ds.getTable().getSelectedCellLocations();

            if(copiedCells.isEmpty())
            {
                return false;
            }

            //Cant paste an empty cell therefore disable in this case
            Cell                  firstCopiedCell = copiedCells.get(0);
            // Only the first copied cell decides which rule applies. The rest of the list is not
            // inspected.
            if(firstCopiedCell==null)
            {
                MainWindow.logger.warning("Copied Cell is null");
                return false;
            }
            MainWindow.logger.finest("Copied Cell is of type"+firstCopiedCell.getClass().getName());

            //Image can only be pasted into image cells
            if(firstCopiedCell instanceof ImageCell)
            {
                // An empty selection passes every loop below and returns true.
                for (CellLocation cellLoc : pastedCells)
                {
                    Cell nextCell = (Cell) model.getValueAt(cellLoc.getRow(),cellLoc.getCol());
                    if(!(nextCell instanceof ImageCell))
                    {
                        return false;
                    }
                }
                return true;
            }
            //Dont allow version to be pasted anywhere apart form version cell
            else if(firstCopiedCell instanceof VersionCell)
            {
                for (CellLocation cellLoc : pastedCells)
                {
                    Cell nextCell = (Cell) model.getValueAt(cellLoc.getRow(),cellLoc.getCol());
                    if(!(nextCell instanceof VersionCell))
                    {
                        return false;
                    }
                }
                return true;
            }
            //Copied cell is neither image nor version
            else
            {
                for (CellLocation cellLoc : pastedCells)
                {
                    Cell nextCell = (Cell) model.getValueAt(cellLoc.getRow(),cellLoc.getCol());

                    //Don't allow pasting into an image cell
                    if(nextCell instanceof ImageCell)
                    {
                        return false;
                    }
                    //Don't allow copy anything into the version cell
                    if(nextCell instanceof VersionCell)
                    {
                        return false;
                    }
                    //Don't allow pasting from string into language
                    if(nextCell instanceof LanguageCell)
                    {
                        MainWindow.logger.finest("Next Cell is of type"+nextCell.getClass().getName());
                        // A language cell accepts only a language cell. Other destination types
                        // accept anything except image and version content.
                        if(!(firstCopiedCell instanceof LanguageCell))
                        {
                            MainWindow.logger.finest("Not allowing paste because cell is:"+firstCopiedCell.getClass().getName());
                            return false;
                        }
                    }
                }
                return true;
            }
        }
        catch(UnsupportedFlavorException ufe)
        {
            // The flavor vanished, or its data could not be read, after the support check, so the
            // action is disabled.
            ufe.printStackTrace();
            return false;
        }
        catch(IOException ie)
        {
            ie.printStackTrace();
            return false;
        }
    }

    /**
     *
     * @param t
     * @return if cell editing be enabled
     */
    private boolean checkJavaFileListFlavor(Transferable t, Datasheet ds, TagChangeModel model)
    {
        // Enabled only if the list is non-empty, every destination is an image cell, and every
        // file passes the image filter.
        try
        {
            MainWindow.logger.finest("Paste checking file list");
            List<File>            list      =      (List<File>) t.getTransferData(DataFlavor.javaFileListFlavor);
            if (list.isEmpty())
            {
                return false;
            }
            //Need to paste into image cell otherwise this makes no sense
            if(!checkPastingIntoImageCells(ds))
            {
                return false;
            }
            //Verify everything is an image
            ImageFileFilter imageFilter = ImageFilterFactory.getImageFilter();
            for (File f : list)
            {
                if(!imageFilter.accept(f))
                {
                    MainWindow.logger.finest("Disabled because imageFilter failed");
                    return false;
                }
            }
            return true;
        }
        catch(UnsupportedFlavorException ufe)
        {
            ufe.printStackTrace();
            return false;
        }
        catch(IOException ie)
        {
            ie.printStackTrace();
            return false;
        }
    }

    /**
     * @return if cell editing be enabled
     */
    private boolean checkImageFlavor(Datasheet ds, TagChangeModel model)
    {
        // A raw image is only meaningful in image cells.
        MainWindow.logger.finest("Paste checking imageFlavor");
        //Need to paste into image cell otherwise this makes no sense
        return checkPastingIntoImageCells(ds);
    }

    private boolean checkPictImageFlavor(Datasheet ds, TagChangeModel model)
    {
        MainWindow.logger.finest("Paste checking pictImageFlavor");
        //Need to paste into image cell otherwise this makes no sense
        return checkPastingIntoImageCells(ds);
    }

    /**
     * Text may go into any cell except image, version and language cells. An empty selection
     * returns true.
     */
    private boolean checkStringFlavor(Datasheet ds, TagChangeModel model)
    {
        MainWindow.logger.finest("Paste checking stringFlavor");
        List<CellLocation>    pastedCells      = ds.getTable().getSelectedCellLocations();

        for (CellLocation cellLoc : pastedCells)
        {
            Cell nextCell = (Cell) model.getValueAt(cellLoc.getRow(),cellLoc.getCol());

            //Dont dealt with text
            if((nextCell instanceof ImageCell) || (nextCell instanceof VersionCell) || (nextCell instanceof LanguageCell))
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Confirm all the selected destination cells are image cells
     * @param ds
     * @return
     */
    private boolean checkPastingIntoImageCells(Datasheet ds)
    {
        // Reads values through the datasheet's own table model rather than a passed model. An
        // empty selection returns true.
        List<CellLocation>    pastedCells      = ds.getTable().getSelectedCellLocations();

        //Need to be in image cell otherwise dont allow in
        for (CellLocation cellLoc : pastedCells)
        {
            Cell nextCell = (Cell) ds.getTable().getModel().getValueAt(cellLoc.getRow(),cellLoc.getCol());
            if(!(nextCell instanceof ImageCell))
            {
                MainWindow.logger.finest("checkPastingIntoImageCells failed non image cell");
                return false;
            }
        }
        MainWindow.logger.finest("checkPastingIntoImageCells success all image cell");
        return true;
    }
}
