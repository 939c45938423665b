/*
 * Swing transfer handler for the datasheet tables. On export, createTransferable captures the
 * current selection as a FileListTransferable holding files and cells. The row header table sends
 * record numbers as the cell text, and the main table sends the selected cell values. Exports
 * allow copy only. On import, canImport accepts six flavors, and importData hands the transfer to
 * a new FileDropTarget bound to the receiving component.
 */
package com.bravaza.jaikoz.draganddrop;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.data.AbstractWrapper;
import com.bravaza.jaikoz.data.AudioDataModel;
import com.bravaza.jaikoz.table.CellLocation;
import com.bravaza.jaikoz.table.JaikozMainDataTable;
import com.bravaza.jaikoz.table.JaikozRowHeaderTable;
import com.bravaza.jaikoz.table.datasheet.AbstractJaikozDatasheetTable;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.InputEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

/**
 * Transfer handler for dragging files and cells from the datasheet tables
 */
public class TableDragFilesTransferHandler extends TransferHandler
{
    /**
     * Create the transferable as part of export, this allows us to match exactly what they have selected
     */
    @Override
    protected Transferable createTransferable(JComponent c)
    {
        // Any other component yields a null transferable, so no drag starts from it.
        if (c instanceof AbstractJaikozDatasheetTable)
        {
            AbstractJaikozDatasheetTable table = (AbstractJaikozDatasheetTable) c;
            List<File> files = new ArrayList<>();
            List<Cell> cells = new ArrayList<>();

            //Row Header Table
            if (table instanceof JaikozRowHeaderTable)
            {

                //Get the individual selected files
                for (Integer recNo : table.getSelectedRecordsModelRowIndexes())
                {
                    // recNo serves both as the selected model row and as the key for looking up
                    // the record's wrapper and file.
                    files.add(AudioDataModel.getInstance().getMetadataWrapper(recNo).getFile());
                    //Pass the record number as the cell value
                    cells.add(new Cell(String.valueOf(recNo)));
                }
            }
            else if (table instanceof JaikozMainDataTable)
            {
                //Get the individual selected files
                for (AbstractWrapper wrapper : table.getSelectedRecords())
                {
                    // The file is looked up again by the wrapper's record number instead of being
                    // taken from the selected wrapper itself.
                    files.add(AudioDataModel.getInstance().getMetadataWrapper(wrapper.getRecNo()).getFile());
                }

                // Cells come from the selected cell locations, which are gathered separately from
                // the selected records; each model value is cast to Cell.
                for (CellLocation cellLoc : table.getSelectedCellLocations())
                {
                    Cell c2 = (Cell) table.getModel().getValueAt(cellLoc.getRow(), cellLoc.getCol());
                    cells.add(c2);
                }
            }
            // A datasheet table that is neither subclass produces a transferable with two empty
            // lists.
            return new FileListTransferable(files, cells);
        }
        else
        {
            return null;
        }
    }

    @Override
    public int getSourceActions(JComponent c)
    {
        // Copy only, so a drop never removes the dragged rows from the source.
        return COPY;
    }

    @Override
    public boolean canImport(JComponent comp, DataFlavor[] transferFlavors)
    {
        // Returns true as soon as any offered flavor is one of the supported six, whatever its
        // position in the array.
        for (DataFlavor flavor : transferFlavors)
        {
            if (flavor.equals(FileDropTarget.imageFlavor))
            {
                return true;
            }
            else if (flavor.equals(FileDropTarget.imageUrlFlavor))
            {
                return true;
            }
            else if (flavor.equals(FileDropTarget.pictImageFlavor))
            {
                return true;
            }
            else if (flavor.equals(DataFlavor.javaFileListFlavor))
            {
                return true;
            }
            else if (flavor.equals(FileDropTarget.uriListFlavor))
            {
                return true;
            }
            else if (flavor.equals(DataFlavor.stringFlavor))
            {
                return true;
            }
        }
        // Flavors are listed only for rejected transfers, and only when FINE logging is on.
        if(MainWindow.logger.isLoggable(Level.FINE))
        {
            for(DataFlavor flavor:transferFlavors)
            {
                MainWindow.logger.fine("Can Import:Flavour"+flavor.getHumanPresentableName() + ":" + flavor.getMimeType());
            }
        }
        return false;
    }

    @Override
    public boolean importData(JComponent comp, Transferable t)
    {
        // Every import is logged at SEVERE level.
        MainWindow.logger.severe("ImportData:"+t);
        // A fresh FileDropTarget is made for each import and bound to the component that received
        // the data.
        FileDropTarget fileDropTarget = new FileDropTarget(comp);
        return fileDropTarget.drop(t);
    }

    @Override
    public void exportAsDrag(JComponent comp, InputEvent e, int action)
    {
        // Only delegates to the superclass.
        super.exportAsDrag(comp, e, action);
    }
}
