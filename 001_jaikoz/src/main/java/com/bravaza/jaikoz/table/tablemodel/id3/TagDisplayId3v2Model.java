package com.bravaza.jaikoz.table.tablemodel.id3;

import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.celldata.CommentCell;
import com.bravaza.jaikoz.celldata.DescValueCell;
import com.bravaza.jaikoz.celldata.FileNameCell;
import com.bravaza.jaikoz.celldata.GenreCell;
import com.bravaza.jaikoz.celldata.ImageCell;
import com.bravaza.jaikoz.celldata.LanguageCell;
import com.bravaza.jaikoz.celldata.PartOfSetCell;
import com.bravaza.jaikoz.celldata.PartOfSetCellNoPad;
import com.bravaza.jaikoz.celldata.VersionCell;
import com.bravaza.jaikoz.data.AbstractWrapper;
import com.bravaza.jaikoz.data.id3.ID3TagNames;
import com.bravaza.jaikoz.table.datasheet.id3.ID3;

import java.util.List;

/**
 * This is the tablemodel used to hold Id3v2 tag data
 */
public class TagDisplayId3v2Model extends TagDisplayId3Model implements ID3 {
    /**
     * The sort falls after the TAGS columns
     */
    public static final int INDEX_SYNC_SORT = 96;

    public static final String IDENT = "$Id: TagDisplayId3v2Model.java,v 1.13 2009/11/18 13:27:22 devuser Exp $";

    /**
     * Constructor must be provided with the data
     * 
     * @param tags
     */
    public TagDisplayId3v2Model(List<AbstractWrapper> tags) {
        // The list is kept by reference, as in the base class.
        super(tags);
    }

    /**
     * Return count of columns of metadata table
     */
    public int getColumnCount() {
        // Columns are 0 to 96, and the last one, 96, is the sync column.
        return 97;
    }

    /**
     * Return name of metadata column heading
     * 
     * @param colNo
     */
    public String getColumnName(int colNo) {
        if (colNo == ID3TagNames.INDEX_RECNO) {
            return "";
        } else if (colNo == INDEX_SYNC_SORT) {
            return COLUMN_NAME_SYNC;
        } else {
            // Headings come from the same ID3TagNames list that the v1 model uses, indexed by
            // column number.
            return ID3TagNames.getInstanceOf().getColumnNames().get(colNo);
        }
    }

    /**
     * Return the Class of a column type, this is used to determine which editor and renderer to use which
     * depends upon cell type, we use this to enable only some types of column to be edited
     * 
     * @param colNo
     * @return Returns the class of data for column colNo
     */
    public Class getColumnClass(int colNo) {
        // Only the columns listed here get a specific cell class. All other columns default to
        // Cell, which decides the editor and renderer.
        switch (colNo) {
        case ID3TagNames.INDEX_RECNO:
        case ID3TagNames.INDEX_ATTACHED_PICTURE:
            return ImageCell.class;

        case ID3TagNames.INDEX_GENRE:
            return GenreCell.class;

        case ID3TagNames.INDEX_TRACK:
        case ID3TagNames.INDEX_SET:
            return PartOfSetCell.class;

        case ID3TagNames.INDEX_COMMENT:
            return CommentCell.class;

        case ID3TagNames.INDEX_LANGUAGE:
            return LanguageCell.class;

        case ID3TagNames.INDEX_MOVEMENT_NO:
            return PartOfSetCellNoPad.class;

        case INDEX_SYNC_SORT:
            return Integer.class;

        case ID3TagNames.INDEX_FILENAME:
            return FileNameCell.class;

        case ID3TagNames.INDEX_USER_DEFINED_URL:
        case ID3TagNames.INDEX_USER_DEFINED_INFO:
            return DescValueCell.class;

        case ID3TagNames.INDEX_VERSION:
            return VersionCell.class;

        default:
            return Cell.class;
        }
    }

    /**
     * Return the record number, the sync sort position or the Cell for the given row and column
     * 
     * @param row
     * @param col
     */
    public Object getValueAt(int row, int col) {
        // Column 0 shows the record number rather than a Cell.
        if (col == ID3TagNames.INDEX_RECNO) {
            return tags.get(row).getRecNo();
        } else if (col == INDEX_SYNC_SORT) {
            // Returns null for rows never passed to setSyncSort.
            return modelToView.get(row);
        }
        AbstractWrapper mp3Tag = tags.get(row);
        Cell cv = mp3Tag.getCell(col);
        if (cv == null) {
            // A fresh cell is built on every call for missing data and is not stored in the tag.
            // Its status depends on whether the record flags the field as unsupported.
            cv = ID3TagNames.getCellOfType(col);
            if (mp3Tag.isStatusFlagNotSupported()) {
                cv.setStatus(Cell.STATUS_NOT_SUPPORTED);
            } else {
                cv.setStatus(Cell.STATUS_MISSING);
            }
        }
        return cv;
    }
}
