/*
 * Writes a record's new base folder and sub folder into its edited tag and copies folder names
 * into the record's other views, then recomputes edit status. updateTagData puts the write names
 * into the edited tag and the ID3 edited view, and the read names into the metadata view and the
 * ID3v1, ID3v2 and merged views. It then calls checkStatus once per folder column. checkStatus
 * compares the write and read name for that column and moves the cell, and where needed the whole
 * record, between edited and unchanged. Subclasses decide which names to pass.
 */
package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.data.AbstractWrapper;
import com.bravaza.jaikoz.data.AudioDataModel;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.data.MetadataWrapper;
import com.bravaza.jaikoz.data.id3.ID3TagNames;
import com.bravaza.jaikoz.table.datasheet.Datasheets;

public abstract class AbstractShiftBaseAndSubFolderAnalyser extends Analyser
{
    AbstractShiftBaseAndSubFolderAnalyser()
    {

    }

    /**
     * Update main tag, updating status
     *
     * @param editTag
     * @param readBaseFolderName
     * @param readFolderName
     * @param writeBaseFolderName
     * @param writeFolderName
     */
    void updateTagData(MetadataWrapper editTag, String readBaseFolderName, String readFolderName, String writeBaseFolderName, String writeFolderName)
    {
        //we only update tags that havent been deleted
        if (editTag.isStatusFlagDeleted())
        {
            // A deleted record returns before any cell is written, so its views and status stay as
            // they were.
            return;
        }

        editTag.getCell(JaikozFieldName.BASE_FOLDER.ordinal()).setValue(writeBaseFolderName);
        editTag.getCell(JaikozFieldName.SUB_FOLDER.ordinal()).setValue(writeFolderName);

        //We must update the views as well
        AbstractWrapper viewTag = AudioDataModel.getInstance().getMetadataWrapper(editTag.getRecNo());
        // The metadata view takes the read names while the edited tag took the write names, so the
        // two differ whenever a shift changed a folder.
        viewTag.getCell(JaikozFieldName.BASE_FOLDER.ordinal()).setValue(readBaseFolderName);
        viewTag.getCell(JaikozFieldName.SUB_FOLDER.ordinal()).setValue(readFolderName);

        //ID3v1 View
        AbstractWrapper viewTag1 = AudioDataModel.getInstance().getID3v1Wrapper(editTag.getRecNo());
        // Each ID3 view is touched only if it is not flagged missing and has both directory cells,
        // so a file without that tag type is skipped instead of failing on a null cell.
        if(!viewTag1.isStatusFlagMissing() && viewTag1.getCell(ID3TagNames.INDEX_DIRBASE)!=null && viewTag1.getCell(ID3TagNames.INDEX_DIRNAME)!=null)
        {
            viewTag1.getCell(ID3TagNames.INDEX_DIRBASE).setValue(readBaseFolderName);
            viewTag1.getCell(ID3TagNames.INDEX_DIRNAME).setValue(readFolderName);
        }

        //ID3v2 full View
        AbstractWrapper viewTag2 = AudioDataModel.getInstance().getID3v2Wrapper(editTag.getRecNo());
        if(!viewTag2.isStatusFlagMissing() && viewTag2.getCell(ID3TagNames.INDEX_DIRBASE)!=null && viewTag2.getCell(ID3TagNames.INDEX_DIRNAME)!=null)
        {
            viewTag2.getCell(ID3TagNames.INDEX_DIRBASE).setValue(readBaseFolderName);
            viewTag2.getCell(ID3TagNames.INDEX_DIRNAME).setValue(readFolderName);
        }

        //ID3 merged View
        AbstractWrapper viewTag3 = AudioDataModel.getInstance().getID3MergedWrapper(editTag.getRecNo());
        if(!viewTag3.isStatusFlagMissing() && viewTag3.getCell(ID3TagNames.INDEX_DIRBASE)!=null && viewTag3.getCell(ID3TagNames.INDEX_DIRNAME)!=null)
        {
            viewTag3.getCell(ID3TagNames.INDEX_DIRBASE).setValue(readBaseFolderName);
            viewTag3.getCell(ID3TagNames.INDEX_DIRNAME).setValue(readFolderName);
        }

        //ID3 edited View
        AbstractWrapper viewTag4 = AudioDataModel.getInstance().getID3EditedWrapper(editTag.getRecNo());
        // The edited ID3 view mirrors the edited tag and gets the write names, not the read names
        // used for the other three ID3 views.
        if(!viewTag4.isStatusFlagMissing() && viewTag4.getCell(ID3TagNames.INDEX_DIRBASE)!=null && viewTag4.getCell(ID3TagNames.INDEX_DIRNAME)!=null)
        {
            viewTag4.getCell(ID3TagNames.INDEX_DIRBASE).setValue(writeBaseFolderName);
            viewTag4.getCell(ID3TagNames.INDEX_DIRNAME).setValue(writeFolderName);
        }

        // Status is worked out only after every view holds its new value, so the view refresh done
        // inside checkStatus sees final data.
        checkStatus(editTag, JaikozFieldName.BASE_FOLDER.ordinal(), writeBaseFolderName, readBaseFolderName);
        checkStatus(editTag, JaikozFieldName.SUB_FOLDER.ordinal(), writeFolderName, readFolderName);

    }

    /**
     * Work out and set status for the supplied column in the tag
     *
     * @param th
     * @param colIndex
     * @param writeFolder
     * @param readFolder
     */
    void checkStatus(MetadataWrapper th, int colIndex, String writeFolder, String readFolder)
    {
        // writeFolder must be non-null. For example, write "Rock" and read "Rock" go to the else
        // branch, which only acts if the cell was previously marked edited.
        if (!writeFolder.equals(readFolder))
        {
            // update status if not already set
            if (th.getCell(colIndex).getStatus() != Cell.STATUS_EDITED)
            {
                th.getCell(colIndex).setStatus(Cell.STATUS_EDITED);
                // The record flag is raised only once, and column 1 of that row is repainted to
                // show the change.
                if (!th.isStatusFlagEdited())
                {
                    Cell.setStatus(th, Cell.STATUS_EDITED);
                    Datasheets.getMetadataEditSheet().getRealModel().fireTableCellUpdated(th.getRecNo(), 1);
                }

                // th must really be a MetadataChangedWrapper, or this cast throws
                // ClassCastException.
                Datasheets.getMetadataEditSheet().getRealModel().
                        updateOtherViewsBecauseASingleCellHasBeenModified((MetadataChangedWrapper) th, colIndex, false);
            }
        }
        else//reset status if changed
        {
            if (th.getCell(colIndex).getStatus() == Cell.STATUS_EDITED)
            {
                th.getCell(colIndex).setStatus(Cell.STATUS_UNCHANGED);
                // The record drops back to unchanged only when no other cell in it is still
                // edited.
                if (th.isCellDataUnchanged())
                {
                    Cell.setStatus(th, Cell.STATUS_UNCHANGED);
                }
                Datasheets.getMetadataEditSheet().getRealModel().
                        updateOtherViewsBecauseASingleCellHasBeenModified((MetadataChangedWrapper) th, colIndex, false);
            }
        }
    }
}
