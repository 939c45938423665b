package com.bravaza.jaikoz.table.tablemodel;

import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.data.AbstractWrapper;
import com.bravaza.jaikoz.data.AudioDataModel;
import com.bravaza.jaikoz.data.AudioInfoTagNames;
import com.bravaza.jaikoz.table.CellLocation;
import com.bravaza.jaikoz.table.TableCellTransferable;

import java.awt.datatransfer.Clipboard;
import java.util.ArrayList;
import java.util.List;

/*
 * Audio info table model
 */
public final class TagDisplayAudioInfoModel extends TagDisplayModel
{

    /** RCS Identifier */
    public static final String IDENT = "$Id: TagDisplayAudioInfoModel.java,v 1.9 2009/11/05 14:57:34 devuser Exp $";

    public TagDisplayAudioInfoModel()
    {
        super(AudioDataModel.getInstance().getAudioList());
    }

    /**
     * Fixed number of audio info columns, including the record number and sync columns
     *
     * @return
     */
    public final int getColumnCount()
    {
        // Column 0 is the record number and column 15 is the Sync column. Columns 1 to 14 come
        // from the wrapper's cells.
        return 16;
    }

    /**
     * Get Column Name
     *
     * @return column name
     */
    public final String getColumnName(int colNo)
    {
        if (colNo == 0)
        {
            return "";
        } else if (colNo == 15)
        {
            return COLUMN_NAME_SYNC;
        } else
        {
            return AudioInfoTagNames.getInstanceOf().getColumnName(colNo);
        }
    }

    /**
     * Get Column Class Type
     *
     * @return class of column
     */
    public Class getColumnClass(int colNo)
    {
        switch (colNo)
        {
            case 0:
            case 15:
                return Integer.class;
            default:
            {
                return Cell.class;
            }
        }
    }

    /**
     * @param rowIndex
     * @param columnIndex
     * @return the value at
     */
    public final Object getValueAt(int rowIndex, int columnIndex)
    {
        //Return the number of this row and because we dont use the key our key is just our row number returned as integer
        if (columnIndex == 0)
        {
            // Column 0 is the record number taken from the wrapper.
            return tags.get(rowIndex).getRecNo();
        }
        //Return Synchronised status as should be sequential number increasing by one for every row
        else if (columnIndex == 15)
        {
            return rowIndex;
        } else
        {
            AbstractWrapper tag = (AbstractWrapper) (tags.get(rowIndex));
            Cell cv = tag.getCell(columnIndex);
            // Whatever getCell returns is passed through as it is. Unlike the metadata model, no
            // default cell is substituted here.
            return cv;
        }
    }

    /**
     * This is called when changes are made in a cell during an edit, so that table columns
     * can be redrawn to reflect those changes
     *
     * @param changedTag
     * @param column
     */
    public void updateModelBecauseCellModifiedInEdit(AbstractWrapper changedTag, Object column, boolean doNotify)
    {
        //Nothing to do here as audio info just displays
    }

    /**
     * Tag copies selected cells to the clipboard so that they can be pasted into
     * other tables
     * <p/>
     * TODO validate that can do a copy paste between two different tables this is what we are actually doing. Is
     * this useful ?
     *
     * @param selectedCellRefs
     */
    public final void copyFromCell(List<CellLocation> selectedCellRefs)
    {
        // Retrieve the Cell from the Tag
        List<Cell> selectedCells = new ArrayList<Cell>();
        // With an empty selection the clipboard is left unchanged.
        if (selectedCellRefs.isEmpty())
        {
            return;
        }

        for (CellLocation cellLoc : selectedCellRefs)
        {
            AbstractWrapper tag = (AbstractWrapper) (tags.get(cellLoc.getRow()));
            Cell cell = tag.getCell(cellLoc.getCol());
            selectedCells.add(cell);
        }

        Clipboard c = getTable().getToolkit().getSystemClipboard();
        TableCellTransferable tct = new TableCellTransferable(selectedCells);
        // The transferable is also registered as its own clipboard owner.
        c.setContents(tct, tct);
    }
}
