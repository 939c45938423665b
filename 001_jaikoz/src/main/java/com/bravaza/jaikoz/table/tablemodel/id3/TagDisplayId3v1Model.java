package com.bravaza.jaikoz.table.tablemodel.id3;

import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.data.AbstractWrapper;
import com.bravaza.jaikoz.data.AudioDataModel;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.id3.ID3TagNames;
import com.bravaza.jaikoz.table.datasheet.id3.ID3;

/**
 * This is tablemodel for holding id3v1 tag data.
 */
public final class TagDisplayId3v1Model extends TagDisplayId3Model implements ID3 {
    /**
     * The sync column is the last of the 14 columns.
     */
    public static final int INDEX_SYNC_SORT = 13;
    public static final String IDENT = "$Id: TagDisplayId3v1Model.java,v 1.9 2008/06/26 08:35:35 devuser Exp $";

    public TagDisplayId3v1Model() {
        // The data always comes from the shared id3v1 list, unlike the v2 model, which is given
        // its list by the caller.
        super(AudioDataModel.getInstance().getId3v1List());
    }

    /**
     * Return size of metadata table
     *
     * @return
     */
    public final int getColumnCount() {
        // Columns are 0 to 13, where 13 is the sync column and 0 has no heading.
        return 14;
    }

    /**
     * Return name of metadata column heading
     */
    public String getColumnName(int colNo) {
        if (colNo == ID3TagNames.INDEX_RECNO) {
            return "";
        } else if (colNo == INDEX_SYNC_SORT) {
            return COLUMN_NAME_SYNC;
        } else {
            return ID3TagNames.getInstanceOf().getColumnNames().get(colNo);
        }
    }

    /**
     * This should return specific class for each column
     *
     * @param colNo
     * @return
     */
    public Class getColumnClass(int colNo) {
        switch (colNo) {
            case INDEX_SYNC_SORT:
                return Integer.class;

            default:
                return Cell.class;
        }
    }

    /**
     * Return a Cell which will contain the data to be renderered by the ColumnRenderer and
     * specific to that column. i.e TrackCell etc
     *
     * @param row
     * @param col
     * @return
     */
    public final Object getValueAt(int row, int col) {
        // This column shows the record number rather than a Cell.
        if (col == JaikozFieldName.RECNO.ordinal()) {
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

    /**
     * Ignore edits to the sync sort column and beyond, otherwise update the model
     */
    public void updateModelBecauseCellModifiedInEdit(AbstractWrapper changedTag, Object column, boolean fireEvents) {
        int columnIndex = (Integer) column;
        // Edits to the sync column are ignored, so the sort position is never written into the
        // tag.
        if (columnIndex >= INDEX_SYNC_SORT) {
            return;
        }
        super.updateModelBecauseCellModifiedInEdit(changedTag, columnIndex, fireEvents);
    }
}
