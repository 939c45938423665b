package com.bravaza.jaikoz.table.tablemodel;

import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.celldata.CommentCell;
import com.bravaza.jaikoz.celldata.FileNameCell;
import com.bravaza.jaikoz.celldata.GenreCell;
import com.bravaza.jaikoz.celldata.ImageCell;
import com.bravaza.jaikoz.celldata.VersionCell;
import com.bravaza.jaikoz.data.AbstractWrapper;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.JaikozFieldNames;
import com.bravaza.jaikoz.data.MetadataWrapper;
import com.bravaza.jaikoz.data.id3.ID3ChangedWrapper;
import com.bravaza.jaikoz.data.id3.ID3TagNames;
import com.bravaza.jaikoz.table.CellLocation;
import com.bravaza.jaikoz.table.TableCellTransferable;
import com.bravaza.jaikoz.table.datasheet.Meta;

import java.awt.datatransfer.Clipboard;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

/**
 * Model used for table that displays metadata.
 * <p/>
 * <p>Returns a record whose value for a particular column is only comprised of fields that have been set (it wont contain a field just because thats the column but only if that field had a value).
 */
public class TagDisplayMetaDataModel
        extends TagDisplayModel
        implements Meta
{
    public static final String IDENT = "$Id: TagDisplayMetaDataModel.java,v 1.22 2010/02/26 18:04:30 devuser Exp $";
    /**
     * SyncSort column comes straight after the columns that actually match to JaikozFieldName
     */
    public static final int INDEX_SYNC_SORT = JaikozFieldNames.JAIKOZ_FIELD_TOTAL;

    public TagDisplayMetaDataModel(List<AbstractWrapper> tags)
    {
        super(tags);
    }

    /**
     * Column indexes 0 to JAIKOZ_FIELD_TOTAL-1 are field ordinals. The last index is the sync
     * column.
     */
    public int getColumnCount()
    {
        //1 extra column for the sync column
        return JaikozFieldNames.JAIKOZ_FIELD_TOTAL+1;
    }

    /**
     * Column index is used directly as a JaikozFieldName ordinal. The record number column has a
     * blank header.
     */
    public String getColumnName(int colNo)
    {
        if (colNo == JaikozFieldName.RECNO.ordinal())
        {
            return "";
        }
        else if (colNo == INDEX_SYNC_SORT)
        {
            return COLUMN_NAME_SYNC;
        }
        return JaikozFieldName.values()[colNo].getName();
    }

    public Class getColumnClass(int colNo)
    {
        if (colNo == INDEX_SYNC_SORT)
        {
            return Integer.class;
        }
        // Indexes beyond the enum fall back to Cell.class instead of failing. The sync column is
        // handled above, before this check.
        if(JaikozFieldName.values().length>colNo)
        {
            JaikozFieldName jaikozFieldName = JaikozFieldName.values()[colNo];

            switch(jaikozFieldName)
            {
                case RECNO:
                    return Integer.class;
                case ARTWORK:
                    return ImageCell.class;
                case VERSION:
                    return VersionCell.class;
                case GENRE:
                    return GenreCell.class;
                case FILENAME:
                    return FileNameCell.class;
                case COMMENTS:
                    return CommentCell.class;                    
                default:
                    return Cell.class;
            }
        }
        else
        {
            return Cell.class;
        }
    }


    /**
     * Get the record for a particular row, allows us to get all the metadata field values
     *
     * @param index
     * @return
     */
    public MetadataWrapper getRecord(int index)
    {
        return (MetadataWrapper) tags.get(index);
    }


    /**
     * Polymorphic method so we return correct cellView depending on data type and column number
     *
     * @param row
     * @param col
     *
     * @return
     */
    public Object getValueAt(int row, int col)
    {
        Cell cv = null;

        if (col == JaikozFieldName.RECNO.ordinal())
        {
            return tags.get(row).getRecNo();
        }
        else if(col==INDEX_SYNC_SORT)
        {
            // For the sync column the row's stored view position is returned, so sorting on this
            // column reproduces the order written through setSyncSort.
            return modelToView.get(row);
        }



        AbstractWrapper tag = tags.get(row);
        if (tag != null)
        {
            cv = tag.getCell(col);
        }
        // A field with no value gets a fresh cell of its type on every call. That cell is not
        // stored in the tag, so changes made to it are not kept.
        if (cv == null)
        {
            JaikozFieldName jaikozFieldName = JaikozFieldName.values()[col];
            cv = JaikozFieldNames.getCellOfType(jaikozFieldName);
            //Give the newly created cell its initial status
            cv.setStatus(Cell.STATUS_MISSING);
        }

        return cv;
    }

    /**
     * Update the data model from the edit record.
     * <p/>
     * Unlike id3 we don't have to rebuild the taglist once data has changed. But we do have to be able to
     * move from one status to another
     *
     * @param changedTag
     * @param tag
     * @param metadataField
     * @param columnIndex
     */
    protected void updateData(ID3ChangedWrapper changedTag, AbstractWrapper tag, JaikozFieldName metadataField, int columnIndex, int metadataColumnIndex)
    {
        //We now need to set it's status to what was set in the edit version
        tag.getCell(metadataColumnIndex).setStatus(changedTag.getCell(columnIndex).getStatus());

        //We now need to set the status to what was set in the edit version
        Cell.setStatus(tag, changedTag.getCell(ID3TagNames.INDEX_STATUS).getStatus());

    }

    /**
     * The row is found by the edited tag's record number, so that number must equal its index in
     * tags. column must be a JaikozFieldName. If the edited field is null, the field is cleared
     * here. Otherwise a missing cell is created and only its status is copied, never its value,
     * together with the row status.
     */
    public void updateModelBecauseCellModifiedInEdit(AbstractWrapper changedTag, Object column, boolean fireEvents)
    {
        AbstractWrapper tag = tags.get(changedTag.getRecNo());

        JaikozFieldName metadataField = (JaikozFieldName)column;
        int metadataColumnIndex = metadataField.ordinal();
       
        if (changedTag.getCell(metadataColumnIndex) == null)
        {
            tag.setCell(metadataColumnIndex, null);
        }
        else
        {
            if(tag.getCell(metadataColumnIndex)==null)
            {
                tag.setCell(metadataColumnIndex, JaikozFieldNames.getCellOfType(metadataField));
            }
            tag.getCell(metadataColumnIndex).setStatus(changedTag.getCell(metadataColumnIndex).getStatus());

            //We now need to set the status to what was set in the edit version
            Cell.setStatus(tag, changedTag.getCell(JaikozFieldName.STATUS.ordinal()).getStatus());

        }

        if (fireEvents)
        {
            // Only the status cell and the edited field's cell are announced as updated.
            fireTableCellUpdated(tag.getRecNo(), JaikozFieldName.STATUS.ordinal());
            fireTableCellUpdated(tag.getRecNo(), metadataColumnIndex);
        }
    }

    
    /**
     * Copy the value of a cell in the model to the clipboard, we pass the whole selected set of cells as
     * it is really the minimium.
     *
     * Copy them all (even though paste only allows one at a time) so that we can copy one image to a field that
     * supports list of images
     *
     * 
     * @param selectedCellRefs
     * @param table
     */
    public final void copyFromCell(List<CellLocation> selectedCellRefs, JTable table)
    {
        // An empty selection returns early and leaves the clipboard as it was. Otherwise every
        // selected location adds one cell, so the clipboard list lines up with the selection.
        List<Cell> selectedCells = new ArrayList<Cell>();
        if(selectedCellRefs.isEmpty())
        {
            return;
        }
        else
        {
            for (CellLocation cellLoc : selectedCellRefs)
            {
                AbstractWrapper tag = tags.get(cellLoc.getRow());

                Cell cell = tag.getCell(cellLoc.getCol());
                if (cell instanceof ImageCell)
                {
                    selectedCells.add(cell);
                }
                else
                {
                    //Note we do return empty cells, as you may want to paste to somewhere else
                    if (cell == null)
                    {
                        // A field with no value is copied as an empty cell of its column's type,
                        // so pasting it elsewhere can clear the target.
                        cell = JaikozFieldNames.getCellOfType(JaikozFieldName.values()[cellLoc.getCol()]);
                    }
                    selectedCells.add(cell);
                }
            }
            Clipboard c = table.getToolkit().getSystemClipboard();
            TableCellTransferable tct = new TableCellTransferable(selectedCells);
            // The transferable is also passed as clipboard owner, so it is told when its contents
            // are replaced.
            c.setContents(tct, tct);

        }
    }
}
