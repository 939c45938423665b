package com.bravaza.jaikoz.table;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.Cell;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.util.List;

/**
 * Provides a 'Transferable' interface for a List of <code>Cell</code> objects.
 * These objects support being dropped in a Swing application and dragged and dropped as well as
 * copied and pasted as plain text.
 */ 
public final class TableCellTransferable
    implements Transferable, ClipboardOwner 
{
    //Transferable object data:
    private List<Cell> cells;
    
    //Private data for transfer management and exported types:
    private static final int JAVA_LIST = 0, STRING = 1;

    /**
     * Get the DataFlavor for exporting the <code>Collection: List</code> objects in TableCellTransferable.
     *
     * @return The DataFlavor associated with the List interface.
     */
    public static DataFlavor getJavaFlavor()
    {
        return listFlavor;
    }

    //Transfer management:
    private static final DataFlavor listFlavor = new DataFlavor(List.class, "list");
    
    /**
     * The order here must match the JAVA_LIST (0) and STRING (1) indexes, and it is the order
     * reported by getTransferDataFlavors, with the list first.
     */
    private static final DataFlavor flavors[] = {listFlavor, DataFlavor.stringFlavor };


    public static final String IDENT = "$Id: TableCellTransferable.java,v 1.11 2010/02/22 15:51:05 builder Exp $";

    /**
     * Create a TableCellTransferable to be associated with the Collection newItems.
     *
     * @param newItems The items to be transferred via this TableCellTransferable.
     */
    public TableCellTransferable(List<Cell> newItems)
    {
        // Keeps the caller's list itself, not a copy.
        cells = newItems;
    }

    /**
     * Get the data to be transferred by this object using a specified DataFlavor
     *
     * @param whichFlavor The DataFlavor the data is being requested in.
     *
     * @return The data in the DataFlavor indicated.
     *
     * @exception UnsupportedFlavorException if the specified flavor isn't one that we support.
     */
    @Override
    public final Object getTransferData(DataFlavor whichFlavor)
        throws UnsupportedFlavorException
    {

        Cell currentCell;
        if (whichFlavor.equals(flavors[JAVA_LIST]))
        {   //Return the list of items to the caller:
            // The stored list is handed out directly, so a receiver that changes it also changes
            // this transferable's data.
            return(cells);
        }
        else if(whichFlavor.equals(flavors[STRING]) ) 
        {   //Format values into a string and transfer that:
            StringBuilder sb = new StringBuilder();
            
            // A single cell gives its value with no trailing tab. A null cell or null value gives
            // "".
            if(cells.size()==1)
            {
                currentCell = cells.get(0);
                if(currentCell!=null&&currentCell.getValue()!=null)
                {
                    sb.append(currentCell.getValue());
                }
            }
            else
            {
                // Each non-null value is followed by a tab; null cells and null values are logged
                // and skipped, so later values shift left. For example, "a", null, "b" gives
                // "a\tb\t". An empty list takes this branch and gives "".
                for (Cell cell1 : cells)
                {
                    currentCell = cell1;
                    if(currentCell!=null&&currentCell.getValue()!=null)
                    {
                        sb.append(currentCell.getValue());
                        sb.append('\t');
                    }
                    else
                    {
                        if(currentCell!=null)
                        {
                            MainWindow.logger.warning("In Table Cell transferable cell value is null:"+currentCell);
                        }
                        else
                        {
                            MainWindow.logger.warning("In Table Cell transferable cell is null");
                        }


                    }

                }
            }
            return sb.toString();
            
        }
        
        else
        {   throw(new UnsupportedFlavorException(whichFlavor));
        }
     

    }

    /**
     * Get a <code>DataFlavor[]</code> of the supported
     * <code>DataFlavor</code>s for this <code>Transferable</code>.
     *
     * @return The supported <code>DataFlavor</code>s.
     */
    @Override
    public final DataFlavor[] getTransferDataFlavors()
    {   
        // A clone is returned so callers cannot reorder the shared static array.
        return(flavors.clone());
    }
    
    /**
     * Determine if a flavor is supported.
     *
     * @param whichFlavor The DataFlavor being queried.
     *
     * @return true if whichFlavor is supported.  False otherwise.
     */
    @Override
    public final boolean isDataFlavorSupported(DataFlavor whichFlavor)
    {   
        // Supported only if the flavor equals one of the two entries in flavors.
        for(DataFlavor f: flavors) 
        {   if(whichFlavor.equals(f))
            {   return(true);
            }
        }   
        return(false);
    }

    /**
     * Notify the object that it has lost clipboard ownership.
     *
     * @param c The clipboard.
     * @param t The contents of the clipboard.
     */
    @Override
    public final void lostOwnership(Clipboard c, Transferable t)
    {
    }

}
