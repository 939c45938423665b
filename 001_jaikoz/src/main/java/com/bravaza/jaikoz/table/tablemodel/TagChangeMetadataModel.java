/*
 * Provides the editable metadata table: each row is a MetadataChangedWrapper from the audio data
 * model's edit list, and every change passes through the five-argument setValueAt. That method can
 * format the entered cell, stores it, and compares it with the record of the same record number in
 * the metadata display sheet to set cell and row statuses. It then passes the change on to the
 * metadata display model and, for ID3-capable formats, to the merged ID3 edit model. Paste, swap,
 * prepend, append and renumber first build replacement cells, then write them through setValueAt;
 * the batch versions do this on the event thread with per-cell events off, then fire one change
 * for all sheets. Changes made in the ID3 edit model come back through
 * updateModelBecauseCellModifiedInEdit and are mapped onto metadata columns.
 */
package com.bravaza.jaikoz.table.tablemodel;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.TagDisplayer;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.celldata.CommentCell;
import com.bravaza.jaikoz.celldata.DescValueCell;
import com.bravaza.jaikoz.celldata.FileNameCell;
import com.bravaza.jaikoz.celldata.GenreCell;
import com.bravaza.jaikoz.celldata.ImageCell;
import com.bravaza.jaikoz.celldata.ImageData;
import com.bravaza.jaikoz.celldata.LanguageCell;
import com.bravaza.jaikoz.celldata.VersionCell;
import com.bravaza.jaikoz.data.AbstractWrapper;
import com.bravaza.jaikoz.data.AudioDataModel;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.JaikozFieldNames;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.data.id3.ID3ChangedWrapper;
import com.bravaza.jaikoz.draganddrop.FileDropTarget;
import com.bravaza.jaikoz.draganddrop.FileListTransferable;
import com.bravaza.jaikoz.draganddrop.ImageHandler;
import com.bravaza.jaikoz.draganddrop.PictImageHandler;
import com.bravaza.jaikoz.guielement.EnableCursor;
import com.bravaza.jaikoz.guielement.images.ImageFileFilter;
import com.bravaza.jaikoz.guielement.images.ImageFilterFactory;
import com.bravaza.jaikoz.indexed.DataIndexer;
import com.bravaza.jaikoz.indexed.DataIndexerManager;
import com.bravaza.jaikoz.manipulate.autoformat.DirBaseFormatter;
import com.bravaza.jaikoz.manipulate.autoformat.FileNameFormatter;
import com.bravaza.jaikoz.manipulate.autoformat.InvalidCharacterFormatter;
import com.bravaza.jaikoz.manipulate.autoformat.SubFolderFormatter;
import com.bravaza.jaikoz.manipulate.autoformat.TrackFormatter;
import com.bravaza.jaikoz.settings.UnicodeConverter;
import com.bravaza.jaikoz.table.CellLocation;
import com.bravaza.jaikoz.table.TableCellTransferable;
import com.bravaza.jaikoz.table.datasheet.Datasheet;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.table.datasheet.Meta;
import com.bravaza.jaikoz.table.datasheet.id3.ID3;
import com.bravaza.jaikoz.table.tablemodel.id3.TagChangeId3MergedModel;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.logging.Level;

import javax.swing.SwingUtilities;

/**
 *  Contains the model for the metadata version of the datatable for editing and updating
 */
public final class TagChangeMetadataModel extends TagDisplayMetaDataModel implements TagChangeModel,Meta
{
    public static final String IDENT= "$Id: TagChangeMetadataModel.java,v 1.59 2010/03/03 20:24:27 jdoe Exp $";

    /**
     * Constuctor
     */
    public TagChangeMetadataModel()
    {
        // Rows come from the audio data model's edit list, which is handed to the display
        // superclass; getRecord and setRecord then work on the inherited tags list.
        super(AudioDataModel.getInstance().getEditList());
    }

    /**
     * Can the Field be edited, always non-Readonly Fields
     *
     */
    public boolean isCellEditable(int row, int col)
    {
        // Record number, status and the column at index JAIKOZ_FIELD_TOTAL are never editable; any
        // other column is editable unless its field reports itself as a read-only audio field.
        // Because the conditions short-circuit, values()[col] is never evaluated for the
        // JAIKOZ_FIELD_TOTAL index.
        return col != JaikozFieldName.RECNO.ordinal() && col != JaikozFieldName.STATUS.ordinal() && col != JaikozFieldNames.JAIKOZ_FIELD_TOTAL && !JaikozFieldName.values()[col].isReadOnlyAudioField();
    }

    /**
     * Get the underlying mp3 edit file for specific row
     *
     * @param rn row
     * @return mp3edit file
     */
    public final MetadataChangedWrapper getRecord(int rn)
    {
        // The cast is unchecked, so every entry in tags must be a MetadataChangedWrapper; a row
        // outside the list throws IndexOutOfBoundsException, which setValueAt logs and rethrows.
        return (MetadataChangedWrapper) tags.get(rn);
    }

    /**
     *  Update cell in database, because changed by the table
     */
    public final void setValueAtInternal(final Object value, final int row, final int col)
    {
        // Swing models must be changed on the event dispatch thread. From any other thread the
        // edit is queued with invokeLater and this method returns before it is applied, so the
        // caller cannot read the new value back straight away.
        if (!SwingUtilities.isEventDispatchThread())
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    setValueAt(value, row, col);
                }
            });
        }
        else
        {
            setValueAt(value, row, col);
        }
    }

    /**
     * Formats the new cell to be stored depending on its content
     *
     * @param cellEntered
     */
    private Cell formatData(MetadataChangedWrapper changedTag, Cell cellEntered, int col, int row)
    {
        // The column index is turned into a field by enum ordinal, so table column order must
        // match the declaration order of JaikozFieldName.
        JaikozFieldName fieldName = JaikozFieldName.values()[col];

        // A cell with no values skips formatting entirely; setValueAt later treats it as a clear
        // or a deletion.
        if(!cellEntered.getValues().isEmpty())
        {
            switch(fieldName)
            {
                case FILENAME:
                    // Filename formatting uses the edited record's format and receives the whole
                    // row list and this row's wrapper as context.
                    cellEntered.setValue(FileNameFormatter.getInstanceOf(changedTag.getFormat()).formatUserEntry(cellEntered.getValue(),tags,tags.get(row)));
                    break;

                case BASE_FOLDER:
                    new DirBaseFormatter();
                    // Base and sub folder entries are formatted with the same list and row
                    // context; after storing, setValueAt also reformats the filename for these two
                    // columns.
                    cellEntered.setValue(DirBaseFormatter.formatUserEntry(cellEntered.getValue(),tags,tags.get(row)));
                    break;

                case SUB_FOLDER:
                    SubFolderFormatter.getInstanceOf();
                    cellEntered.setValue(SubFolderFormatter.formatUserEntry(cellEntered.getValue(),tags,tags.get(row)));
                    break;

                case TRACK_NO:
                case TRACKNO_TOTAL:
                case DISC_NO:
                case DISCNO_TOTAL:
                    try
                    {
                        // parseInt is used only as a check. For example "7" parses and is then
                        // rewritten by the sorting TrackFormatter, while "seven" throws and the
                        // cell is blanked to "".
                        Integer.parseInt(cellEntered.getValue());
                        cellEntered.setValue(TrackFormatter.getInstanceForSorting().formatValue(cellEntered.getValue()));
                    }
                    catch(NumberFormatException nfe)
                    {
                        cellEntered.setValue("");
                    }
                    break;

               case MOVEMENT_NO:
                case MOVEMENT_TOTAL:
                    try
                    {
                        // Movement numbers get the same integer check but use
                        // TrackFormatter.getInstanceOf() instead of getInstanceForSorting().
                        Integer.parseInt(cellEntered.getValue());
                        cellEntered.setValue(TrackFormatter.getInstanceOf().formatValue(cellEntered.getValue()));
                    }
                    catch(NumberFormatException nfe)
                    {
                        cellEntered.setValue("");
                    }
                    break;

                // Artwork and version cells are stored exactly as entered, with no text
                // conversion.
                case ARTWORK:
                case VERSION:
                    break;

                default:
                {
                    // Every other field's text passes through UnicodeConverter.convertToUnicode
                    // before it is stored.
                    cellEntered.setValue(UnicodeConverter.convertToUnicode(cellEntered.getValue()));
                }
            }
        }
        // The same Cell object that was passed in is returned, changed in place, so the caller's
        // value object is altered as well.
        return cellEntered;
    }

    /**
     * Update cell in table and in database
     *
     */
    public final void setValueAt(Object value, int row, int col)
    {
        // A plain table edit fires events and applies formatting. Internal callers that have
        // already prepared a value use the five-argument form with validationInput false.
        this.setValueAt(value, row, col, true, true);
    }

    /**
     * Updated the cell in the underlying storage and optionally fires table Cell Updated Event
     *
     * @param value
     * @param row
     * @param col
     * @param fireEvents
     */
    public final void setValueAt(Object value, int row, int col, boolean fireEvents)
    {
        // Keeps formatting on but lets batch operations turn off per-cell events and fire one
        // table change at the end, as swapCells, trackRenumber and the prepend/append helpers do.
        this.setValueAt(value, row, col, fireEvents, true);
    }

    /**
     * Sets the row status in every datasheet's model, using row as the index into each one, so all
     * datasheet models must list records in the same row order. ID3 sheets are skipped when the
     * record's format does not support ID3.
     */
    public void setSongStatus(int row, int status)
    {
        MetadataChangedWrapper editTag = this.getRecord(row);
        for (Datasheet datasheet : Datasheets.getDatasheets())
        {
            TagDisplayModel model = datasheet.getRealModel();

            //Only check models that current editing file may contain fields for
            if ((!editTag.getFormat().isSupportsID3() ) && (model instanceof ID3))
            {
                continue;
            }
            Cell.setStatus(model.getRecord(row),status);
        }
    }


    /**
     * Updated the cell in the underlying storage and optionally fires table Cell Updated Event,
     *
     * If validationInput is set to false then will not make parameter dependent changes, for example
     * formatting of the value entered. It should be set to false when internal
     * methods are used to changed values.
     *
     * @param value
     * @param row
     * @param col
     * @param fireEvents
     * @param validationInput perform parameter dependent changes such as formatting
     */
    public final void setValueAt(Object value, int row, int col, boolean fireEvents, boolean validationInput)
    {
        // Set when the metadata cells all match the original again but the file also has ID3 data.
        // The final row status is then decided only after the ID3 views have been synced at the
        // end of this method.
        boolean isMp3ProbablyWithUnchangedData = false;

        final JaikozFieldName metaDataTagField = JaikozFieldName.values()[col];
        MetadataChangedWrapper editTag;
        //Should not happen but the row passed in may be out of range
        try
        {
            editTag = this.getRecord(row);
        }
        catch (IndexOutOfBoundsException e)
        {
            MainWindow.userInfoLogger.log(Level.SEVERE,"Unable to save to row:" + row + ":col:" + col + "+because of " + e.getMessage() + ":value:" + value);
            MainWindow.logger.log(Level.SEVERE, "Unable to save row:" + row + ":col:" + col + "+because of " + e.getMessage() + ":value:" + value);
            // An out-of-range row is written to both the user-facing logger and the debug logger
            // and then rethrown, so the caller still gets the exception.
            throw e;
        }
        // Captured before anything changes, so the status column is repainted only when the row
        // status really differs at the end.
        int originalStatus = editTag.getCell(JaikozFieldName.STATUS.ordinal()).getStatus();

        //Can only change error status flags by changing fields not other fields.
        //User can change filename even when already in error
        if ((originalStatus == Cell.STATUS_DELETED) ||
                originalStatus == Cell.STATUS_LINK)
        {
            // Rows flagged deleted or link ignore edits to every column except filename and sub
            // folder; such a call returns without storing anything or firing an event.
            if (!(col == JaikozFieldName.FILENAME.ordinal() ||
                    col == JaikozFieldName.SUB_FOLDER.ordinal()))
            {
                return;
            }
        }

        Cell cv = (Cell) value;
        if (validationInput)
        {
            // Formatting runs before the equality check, so an entry that formats to the value
            // already stored counts as no change.
            cv = formatData(editTag, cv, col, row);
        }
        Cell modelCell = editTag.getCell(col);
        // A non-empty value equal to the stored cell ends the call with no status change and no
        // event. Empty values continue, so that a clear can still be recorded.
        if (cv.equals(modelCell) && (cv.getValues().isEmpty() == false))
        {
            return;
        }
        // The new cell is stored before the status logic runs, so the later getCell(col) calls
        // below refer to this same object.
        editTag.setCell(col, cv);

        //Compare to original
        AbstractWrapper origTag = TagDisplayer.getInstanceOf().getRealModel(Datasheets.INDEX_METADATA).getRecord(editTag.getRecNo());
        Cell origCell = origTag.getCell(col);

        /* Check if changed value is now exactly same as value before started editing the metadata
        */
        if (cv.getValues().isEmpty())
        {
            //It might now be empty but original had a value so need to record the fact the value
            //has now been deleted
            if (!(origCell == null) && (!origCell.getValues().isEmpty()))
            {
                // The empty cell stays stored and is flagged deleted, and the row is flagged
                // edited. For example, an artist that was "X" and is then cleared leaves a deleted
                // artist cell on an edited row.
                editTag.getCell(col).setStatus(Cell.STATUS_DELETED);
                Cell.setStatus(editTag, Cell.STATUS_EDITED);
            }
            else
            {
                // If the original was also absent or empty, the cell is removed completely. The
                // row goes back to unchanged only if all its cell data now matches; otherwise the
                // row keeps its current status.
                editTag.setCell(col, null);
                if (editTag.isCellDataUnchanged())
                {
                    Cell.setStatus(editTag, Cell.STATUS_UNCHANGED);
                }
            }
        }
        else if (cv.equals(origTag.getCell(col)) == false)
        {
            //changed, do nothing if already deleted, otherwise highlight
            if (editTag.getStatusFlag() != Cell.STATUS_DELETED)
            {
                // Both the cell and the row are flagged edited, unless the row is already flagged
                // deleted. In that case the new value is stored but no status changes.
                editTag.getCell(col).setStatus(Cell.STATUS_EDITED);
                Cell.setStatus(editTag, Cell.STATUS_EDITED);
            }
        }
        else if (origCell.getValues().isEmpty())
        {
            //empty fields is same as changed + unchanged otherwise cant restore deletd empty values
            if ((editTag.getCell(col).getValues().size() == 1)  && (editTag.getCell(col).getValue().length() == 0))
            {
                // Reached when the entered cell equals an original that has no values. Only a cell
                // holding exactly one value that is "" is flagged edited, and the row status is
                // left as it is.
                editTag.getCell(col).setStatus(Cell.STATUS_EDITED);
            }
        }
        else
        {
            // The value matches the original again, so the cell goes back to unchanged; the row
            // follows only if every metadata cell matches.
            editTag.getCell(col).setStatus(Cell.STATUS_UNCHANGED);
            if (editTag.isMetadataCellDataUnchanged())
            {
                if (editTag.getFormat().isSupportsID3())
                {
                    // For ID3-capable files the row is not reset here, because the metadata check
                    // alone does not cover the ID3 side; the flag defers the decision to the
                    // second pass below.
                    isMp3ProbablyWithUnchangedData = true;
                }
                else
                {
                    // Files without ID3 support have only metadata to compare, so the row is reset
                    // to unchanged at once.
                    Cell.setStatus(editTag, Cell.STATUS_UNCHANGED);
                }
            }
        }

        //Folder changes require the filename to be reformatted
        if (validationInput == true && !cv.getValues().isEmpty())
        {
            switch (metaDataTagField)
            {
                case BASE_FOLDER :
                case SUB_FOLDER :
                    // After a base or sub folder change, the current filename cell is cloned and
                    // written back with formatting on, so the filename is formatted again. This
                    // recursive call fires its own events and view updates. The clone matters:
                    // passing the stored cell itself would let formatData change it in place, and
                    // the equality check would then always see no change.
                    this.setValueAt(((Cell) getValueAt(row, JaikozFieldName.FILENAME.ordinal())).clone(), row, JaikozFieldName.FILENAME.ordinal(), fireEvents);
                    break;

                default :
                    break;
            }
        }

        if (fireEvents)
        {
            if (originalStatus != editTag.getCell(JaikozFieldName.STATUS.ordinal()).getStatus())
            {
                // The status cell is repainted at editTag.getRecNo(), while the edited cell below
                // is repainted at row.
                this.fireTableCellUpdated(editTag.getRecNo(), JaikozFieldName.STATUS.ordinal());
            }
            this.fireTableCellUpdated(row, col);
        }
        // Runs whether or not events are fired, so the metadata display and ID3 edit models stay
        // in step during batch updates too.
        updateOtherViewsBecauseASingleCellHasBeenModified(editTag, metaDataTagField, fireEvents);

        //Last minute change to a cell has changed the value so it is the same as the original
        if (isMp3ProbablyWithUnchangedData && editTag.isCellDataUnchanged())
        {
            Cell.setStatus(editTag, Cell.STATUS_UNCHANGED);
            if (fireEvents)
            {
                if(originalStatus != editTag.getCell(JaikozFieldName.STATUS.ordinal()).getStatus())
                {
                    this.fireTableCellUpdated(editTag.getRecNo(), JaikozFieldName.STATUS.ordinal());
                }
                this.fireTableCellUpdated(row, col);
            }

            updateOtherViewsBecauseASingleCellHasBeenModified(editTag, metaDataTagField, fireEvents);
         }
    }

    /**
     * Resets a record's row status to unchanged when all of its cell data matches; otherwise the
     * status is left alone. The col argument is not read.
     */
    private static void checkRowIsDifferentToOriginal(AbstractWrapper mp3Tag, int col)
    {
        if (mp3Tag.isCellDataUnchanged())
        {
            Cell.setStatus(mp3Tag, Cell.STATUS_UNCHANGED);
        }
    }

    /**
     * Update the other views after a single cell, identified by its column index, has been changed
     *
     * @param tag
     * @param columnIndex
     */
    public final void updateOtherViewsBecauseASingleCellHasBeenModified(MetadataChangedWrapper tag, int columnIndex, boolean fireEvents)
    {
        // Converts the column index to its field by enum ordinal and hands off to the field-based
        // overload.
        final JaikozFieldName jaikozField = JaikozFieldName.values()[columnIndex];
        updateOtherViewsBecauseASingleCellHasBeenModified(tag, jaikozField, fireEvents);
    }

    /**
     * ID3Edit Model has been changed, call has been delegated to us so that we can then pass down
     * to any other views that may be affected
     *
     * @param changedTag
     * @param column  id3
     */
    public void updateModelBecauseCellModifiedInEdit(AbstractWrapper changedTag, Object column, boolean fireEvents)
    {
        // The ID3 record's record number is used as a row index into this model, so record numbers
        // and row positions must be the same.
        MetadataChangedWrapper tag = this.getRecord(changedTag.getRecNo());
        // column must be a boxed Integer ID3 column index; any other type throws
        // ClassCastException on this cast.
        int columnIndex = (Integer) column;

        // Looks up which metadata fields are fed by this ID3 column.
        JaikozFieldNames.JaikozFieldMap fieldMap = JaikozFieldNames.getJaikozFieldMapFromId3(columnIndex);
        //No metadata mapping for this id3 field, so only the status is updated
        if (fieldMap == null)
        {
            // The status is copied onto this edit record and then onto the metadata display
            // sheet's record, with a status-column event for each. These events fire whatever the
            // value of fireEvents.
            Cell.setStatus(tag, changedTag.getCell(JaikozFieldName.STATUS.ordinal()).getStatus());
            fireTableCellUpdated(tag.getRecNo(), JaikozFieldName.STATUS.ordinal());
            TagDisplayMetaDataModel tm = Datasheets.getMetadataSheet().getRealModel();
            AbstractWrapper viewTag = tm.getRecord(tag.getRecNo());
            Cell.setStatus(viewTag,tag.getCell(JaikozFieldName.STATUS.ordinal()).getStatus());
            fireTableCellUpdated(viewTag.getRecNo(), JaikozFieldName.STATUS.ordinal());
            return;
        }

        // The row status takes the ID3 record's status before any cell is copied.
        Cell.setStatus(tag, changedTag.getCell(JaikozFieldName.STATUS.ordinal()).getStatus());

        for (JaikozFieldName metadataField : fieldMap.getJaikozFieldNames())
        {
            int metadataColumnIndex = metadataField.ordinal();
            //Field may map to several metadata fields, an empty id3 cell clears the metadata cell
            if (changedTag.getCell(columnIndex) == null)
            {
                // A null ID3 cell removes the metadata cell outright, leaving null rather than a
                // cell with deleted status.
                tag.setCell(metadataColumnIndex, null);
            }
            else
            {
                // Otherwise updateData converts the ID3 cell and chooses the metadata cell's
                // status; the cast requires changedTag to be an ID3ChangedWrapper.
                updateData((ID3ChangedWrapper) changedTag, tag, metadataField, columnIndex, metadataColumnIndex);
            }

            if (fireEvents)
            {
                fireTableCellUpdated(tag.getRecNo(), metadataColumnIndex);
            }

            TagDisplayMetaDataModel tm = Datasheets.getMetadataSheet().getRealModel();
            // The metadata display model is notified inside the loop, so it gets one call per
            // mapped field.
            tm.updateModelBecauseCellModifiedInEdit(tag,metadataField, fireEvents);
        }
        if (fireEvents)
        {
            // The status cell is repainted once, after every mapped field has been copied.
            fireTableCellUpdated(tag.getRecNo(), JaikozFieldName.STATUS.ordinal());
        }
    }

    final void updateOtherViewsBecauseASingleCellHasBeenModified(MetadataChangedWrapper editTag, JaikozFieldName jaikozField, boolean fireEvents)
    {
        // The metadata display sheet is always updated; the merged ID3 edit sheet is updated only
        // for formats that support ID3, the same check setSongStatus uses.
        TagDisplayMetaDataModel tm = Datasheets.getMetadataSheet().getRealModel();
        tm.updateModelBecauseCellModifiedInEdit(editTag,jaikozField, fireEvents);
        if (editTag.getFormat().isSupportsID3())
        {
            TagChangeId3MergedModel tm1 = Datasheets.getId3EditSheet().getRealModel();
            tm1.updateModelBecauseCellModifiedInEdit(editTag,jaikozField, fireEvents);
        }
    }

    /**
     * We have updated the cell with another song within same row
     *
     * @param editTag
     */
    public final void updateOtherViewsBecauseRecordHasBeenModified(MetadataChangedWrapper editTag)
    {
        // Whole-record form of the single-cell sync. For ID3-capable formats the ID3 edit model is
        // refreshed from the wrapper; then the display record with the same record number takes
        // its status from the wrapper, and that row is repainted.
        if (editTag.getFormat().isSupportsID3())
        {
            Datasheets.getId3EditSheet().getRealModel().updateData(editTag);
        }
        TagDisplayModel tm = Datasheets.getMetadataSheet().getRealModel();
        AbstractWrapper tag = tm.getRecord(editTag.getRecNo());
        tag.updateStatusFromChangedWrapper(editTag);
        tm.fireTableRowsUpdated(tag.getRecNo(), tag.getRecNo());
    }

    /**
     * Override when using MultiValued Cells to prevent single valued field for example.
     *
     * @param cellToPaste
     * @param cellLoc
     */
    public Cell checkCellToPasteTo(Cell cellToPaste, CellLocation cellLoc)
    {
        Cell newCellToPasteInto;
        // The class of the cell currently in the target position decides how the source is
        // converted.
        Cell currentCellToPasteInto = (Cell) getValueAt(cellLoc.getRow(), cellLoc.getCol());

        MainWindow.logger.finest("Copy from cell type:" + cellToPaste.getClass() + ":Copy to cell type:" + currentCellToPasteInto.getClass());

        // When both cells have the same class (compared through toString of the classes), the
        // source is cloned as it is, so a multi-valued source keeps all its values. Most other
        // pairs below carry over only getValue().
        if (cellToPaste.getClass().toString().equals(currentCellToPasteInto.getClass().toString()))
        {
            newCellToPasteInto = (Cell) cellToPaste.clone();
        }
        else if (currentCellToPasteInto instanceof FileNameCell)
        {
            // Filename, genre and language targets are rebuilt from the source's getValue() string
            // alone.
            newCellToPasteInto = new FileNameCell(cellToPaste.getValue());
        }
        else if (currentCellToPasteInto instanceof GenreCell)
        {
            newCellToPasteInto = new GenreCell(cellToPaste.getValue());
        }
        else if (currentCellToPasteInto instanceof LanguageCell)
        {
            newCellToPasteInto = new LanguageCell(cellToPaste.getValue());
        }
        else if (currentCellToPasteInto instanceof CommentCell)
        {
            if (cellToPaste instanceof DescValueCell)
            {
                // Each DescValuePair becomes one comment, keeping both its description and its
                // value.
                newCellToPasteInto = new CommentCell();
                for (ListIterator li = cellToPaste.getValues().listIterator(); li.hasNext();)
                {
                    DescValueCell.DescValuePair next = (DescValueCell.DescValuePair) li.next();
                    newCellToPasteInto.addValue(new CommentCell.Comment(next.getDesc(), next.getValue()));
                }
            }
            else
            {
                // Any other source contributes its simple string values, each turned into a
                // comment built from the value alone.
                newCellToPasteInto = new CommentCell();
                for (ListIterator li = cellToPaste.getSimpleValues().listIterator(); li.hasNext();)
                {
                    String next = (String) li.next();
                    newCellToPasteInto.addValue(new CommentCell.Comment(next));
                }
            }
        }
        else if (currentCellToPasteInto instanceof DescValueCell)
        {
            if (cellToPaste instanceof CommentCell)
            {
                // The reverse of the comment case: each comment becomes a DescValuePair with its
                // description and value.
                newCellToPasteInto = new DescValueCell();
                for (Object nextObj : cellToPaste.getValues())
                {
                    CommentCell.Comment next = (CommentCell.Comment) nextObj;
                    newCellToPasteInto.addValue(new DescValueCell.DescValuePair(next.getDesc(), next.getValue()));
                }
            }
            else
            {
                newCellToPasteInto = new DescValueCell();
                for (Object nextObj : cellToPaste.getSimpleValues())
                {
                    String next = (String) nextObj;
                    newCellToPasteInto.addValue(new DescValueCell.DescValuePair(next));
                }
            }
        }
        else if (currentCellToPasteInto instanceof ImageCell)
        {
            // Pasting into an image cell keeps the existing image. The target is cloned and only
            // its image data's name is set to the source's getValue(); a target without image data
            // comes back as a plain clone.
            newCellToPasteInto = (ImageCell) ((ImageCell) currentCellToPasteInto).clone();
            if (((ImageCell) newCellToPasteInto).getImageData() != null)
            {
                (((ImageCell) newCellToPasteInto).getImageData()).setName(cellToPaste.getValue());
            }
        }
        //Do not allow updating VersionCells
        else if (currentCellToPasteInto instanceof VersionCell)
        {
            // Version targets return the existing cell object itself, so the paste writes back
            // what is already there.
            return currentCellToPasteInto;
        }
        else if (currentCellToPasteInto.getClass().isAssignableFrom(Cell.class))
        {
            // isAssignableFrom(Cell.class) holds only when the target's runtime class is Cell
            // itself, so a subclass not handled above falls through to the exception.
            newCellToPasteInto = new Cell(cellToPaste.getValue());
        }
        else
        {
            // The unchecked exception propagates to the caller; pasteIntoCells catches only the
            // two checked transfer exceptions, and swapCells catches none.
            throw new RuntimeException("Attempting to paste into cell of type:" + cellToPaste.getClass() + " into cell of type" + currentCellToPasteInto.getClass() + " but have not provided an explicit conversion function");
        }
        return newCellToPasteInto;
    }

    /**
     * Paste into cells
     *
     * @param selectedCellRefs
     * @param isMultiValue      accept multi-value if supported, otherwise force to single-value
     * @param pasteToFront      Paste to front of existing cell contents
     * @param pasteToEnd        Paste to end of existing cell contents
     */
    private void pasteIntoCells(List<CellLocation> selectedCellRefs, boolean isMultiValue, boolean pasteToFront, boolean pasteToEnd)
    {
        // Set when the first selected cell is an image cell. Raw image clipboard data is accepted
        // only then; otherwise image data falls through to the text flavours or nothing is pasted.
        boolean pasteIntoImages = false;
        MainWindow.logger.finest("Pasting cells");
        Clipboard c = Toolkit.getDefaultToolkit().getSystemClipboard();
        Transferable t = c.getContents(null);
        // Only the first selected cell decides image mode; an empty selection makes get(0) throw.
        Object firstCellToPaste = getValueAt(selectedCellRefs.get(0).getRow(), selectedCellRefs.get(0).getCol());
        if(firstCellToPaste instanceof ImageCell )
        {
            pasteIntoImages = true;
        }

        try
        {
            // Flavours are tried in a fixed order: table cells, in-table file list, system file
            // list, image, PICT image, then text. The first one supported is used.
            if (t.isDataFlavorSupported(TableCellTransferable.getJavaFlavor()) ||
                    t.isDataFlavorSupported(FileListTransferable.withinTableFlavor) ||
                    t.isDataFlavorSupported(DataFlavor.javaFileListFlavor) ||
                    t.isDataFlavorSupported(FileDropTarget.imageFlavor) ||
                    t.isDataFlavorSupported(FileDropTarget.pictImageFlavor) ||
                    t.isDataFlavorSupported(DataFlavor.stringFlavor))
            {
                List<Cell> copiedCells = new ArrayList<Cell>();
                if (t.isDataFlavorSupported(TableCellTransferable.getJavaFlavor()))
                {
                    // Cells copied from a table arrive as a ready-made list.
                    copiedCells = (List<Cell>) t.getTransferData(TableCellTransferable.getJavaFlavor());
                }
                else if (t.isDataFlavorSupported(FileListTransferable.withinTableFlavor))
                {
                    //within table so files already only images
                    copiedCells.add((Cell) t.getTransferData(FileListTransferable.withinTableFlavor));
                }
                else if (t.isDataFlavorSupported(DataFlavor.javaFileListFlavor))
                {
                    // Only files that pass the image filter and are not too small become image
                    // cells; other files are skipped, so copiedCells may end up empty.
                    List<File> copiedFiles = (List<File>) t.getTransferData(DataFlavor.javaFileListFlavor);
                    ImageFileFilter imageFilter = ImageFilterFactory.getImageFilter();
                    for (File file : copiedFiles)
                    {
                        if (imageFilter.accept(file))
                        {
                            ImageData imageData = new ImageData(file, false,true);
                            if (imageData.isImageTooSmall())
                            {
                                MainWindow.logger.warning("Ignoring Image File:" + file.getPath() + " is smaller than " +
                                    "minimum size, so ignored");
                            }
                            else
                            {
                                ImageCell imageCell = new ImageCell(imageData);
                                copiedCells.add(imageCell);
                            }
                        }
                    }
                }
                else if (t.isDataFlavorSupported(FileDropTarget.imageFlavor) && pasteIntoImages)
                {
                    ImageHandler im = new ImageHandler();
                    ImageCell imageCell = im.createImageCell(t);
                    // A null from the handler ends the whole paste before anything is written and
                    // before indexing is paused.
                    if(imageCell == null)
                    {
                        return;
                    }
                    copiedCells.add(imageCell);
                }
                else if (t.isDataFlavorSupported(FileDropTarget.pictImageFlavor) && pasteIntoImages)
                {
                    ImageHandler im = new PictImageHandler();
                    ImageCell imageCell = im.createImageCell(t);
                    if(imageCell == null)
                    {
                        return;
                    }
                    copiedCells.add(imageCell);
                }
                else if(t.isDataFlavorSupported(DataFlavor.stringFlavor) && ((String) t.getTransferData(DataFlavor.stringFlavor)).contains("\t"))
                {
                    String copiedText = (String) t.getTransferData(DataFlavor.stringFlavor);
                    //Text is split into rows and then into tab separated columns
                    StringTokenizer st = new StringTokenizer(copiedText, "\n\r");
                    while (st.hasMoreTokens())
                    {
                        String nextRow = st.nextToken();
                        StringTokenizer stCol = new StringTokenizer(nextRow,"\t");
                        while (stCol.hasMoreTokens())
                        {
                            String nextCell = stCol.nextToken();
                            //Need to strip \n character from final cell
                            if(!st.hasMoreTokens())
                            {
                                nextCell = nextCell.replaceAll("[\n\r]$","");
                            }
                            copiedCells.add(new Cell(nextCell));
                        }
                    }
                }
                else if (t.isDataFlavorSupported(DataFlavor.stringFlavor))
                {
                    // Text without tabs gives one cell per non-empty line; for example "x\r\ny"
                    // gives x and y.
                    String copiedText = (String) t.getTransferData(DataFlavor.stringFlavor);
                    StringTokenizer st = new StringTokenizer(copiedText, "\n\r");
                    while (st.hasMoreTokens())
                    {
                        String nextToken = st.nextToken();
                        //Need to strip \n character from final cell
                        if(!st.hasMoreElements())
                        {
                            nextToken = nextToken.replaceAll("[\n\r]$","");
                        }
                        copiedCells.add(new Cell(nextToken));
                    }
                }

                // Copied cells are handed out over the selected cells in selection order, starting
                // again from the first when they run out. For example, two copied values over five
                // targets paste 1, 2, 1, 2, 1.
                ListIterator<Cell> copiedCellsIterator = copiedCells.listIterator();
                Cell nextCellToPaste = null;

                //Ignoring to ensure we only reindex once
                DataIndexerManager.getInstanceOf().stopListening();
                // Collects the rows to reindex once at the end. A row is added when its target
                // column is indexed by DataIndexer, before it is known whether a value will
                // actually be pasted.
                Set<Integer> modifiedRows = new HashSet<Integer>();
                
                for (CellLocation cellLoc : selectedCellRefs)
                {
                    //do not allow user to modify status column or file column
                    if (cellLoc.getCol() != JaikozFieldName.STATUS.ordinal() &&
                        !JaikozFieldNames.isNonDeletableFields(cellLoc.getCol()))
                    {
                        if(DataIndexer.getInstance().indexColumn(String.valueOf(cellLoc.getCol())))
                        {
                            modifiedRows.add(cellLoc.getRow());
                        }

                        if (!copiedCellsIterator.hasNext())
                        {
                            // Starts the copied cells again from the beginning, so a short
                            // clipboard repeats across a larger selection.
                            copiedCellsIterator = copiedCells.listIterator();
                        }

                        // If copiedCells is empty, nextCellToPaste is never assigned and stays
                        // null, so every target is skipped.
                        if (copiedCellsIterator.hasNext())
                        {
                            nextCellToPaste = copiedCellsIterator.next();
                        }

                        //May not have anything to paste if for example you are try to paste images into a non-image
                        //field or paste filenames into a non-file
                        if (nextCellToPaste != null)
                        {
                            if (pasteToFront)
                            {
                                // Prepend and append work on a clone of the current cell's
                                // getValue() text and skip checkCellToPasteTo. For example,
                                // putting "The " in front of "Beatles" gives "The Beatles".
                                Cell cellToPasteInto = (Cell) (((Cell) getValueAt(cellLoc.getRow(), cellLoc.getCol())).clone());
                                cellToPasteInto.setValue(nextCellToPaste.getValue() + cellToPasteInto.getValue());
                                this.setValueAtInternal(cellToPasteInto, cellLoc.getRow(), cellLoc.getCol());
                            }
                            else if (pasteToEnd)
                            {
                                Cell cellToPasteInto = (Cell) (((Cell) getValueAt(cellLoc.getRow(), cellLoc.getCol())).clone());
                                cellToPasteInto.setValue(cellToPasteInto.getValue() + nextCellToPaste.getValue());
                                this.setValueAtInternal(cellToPasteInto, cellLoc.getRow(), cellLoc.getCol());
                            }
                            else
                            {
                                // Replace mode first converts the clipboard cell to the type of
                                // the target cell.
                                Cell newCell = checkCellToPasteTo(nextCellToPaste, cellLoc);

                                //Handle 1 and 0 conversion
                                if (cellLoc.getCol() == JaikozFieldName.IS_CLASSICAL.ordinal() ||
                                    cellLoc.getCol() == JaikozFieldName.IS_LIVE.ordinal() ||
                                    cellLoc.getCol() == JaikozFieldName.IS_GREATEST_HITS.ordinal() ||
                                    cellLoc.getCol() == JaikozFieldName.IS_HD.ordinal() ||
                                    cellLoc.getCol() == JaikozFieldName.IS_SOUNDTRACK.ordinal())
                                {
                                    // These flag columns store 1 and 0, so pasted "true" and
                                    // "false" are translated; any other value is left as it is.
                                    if (newCell.getValue().equals("true"))
                                    {
                                        newCell.setValue("1");
                                    }
                                    if (newCell.getValue().equals("false"))
                                    {
                                        newCell.setValue("0");
                                    }

                                }
                                else if (cellLoc.getCol() == JaikozFieldName.IS_COMPILATION.ordinal() )
                                {
                                    // The compilation column stores "true" and "false" instead, so
                                    // 1 and 0 are mapped the other way round.
                                    if (newCell.getValue().equals("1"))
                                    {
                                        newCell.setValue("true");
                                    }
                                    if (newCell.getValue().equals("0"))
                                    {
                                        newCell.setValue("false");
                                    }
                                }
                                if (!isMultiValue)
                                {
                                    // Plain paste keeps a single value per cell; multi-value paste
                                    // keeps every value of the converted cell.
                                    newCell.trimValueToOnlySingle();
                                }
                                // Writes go through setValueAtInternal, so a call from any other
                                // thread is queued onto the event dispatch thread.
                                this.setValueAtInternal(newCell, cellLoc.getRow(), cellLoc.getCol());
                            }
                        }
                    }
                }
                // Listening resumes, and the rows collected above are reindexed in one go.
                DataIndexerManager.getInstanceOf().reindexAndRenableListening(0,modifiedRows);
            }
            else
            {
                // No supported flavour: nothing is pasted and only a log entry is written.
                MainWindow.logger.severe("UnsupportedFlavor1");
            }
        }
        catch (UnsupportedFlavorException e)
        {
            // Transfer failures are logged and not rethrown, so callers get no sign that the paste
            // failed.
            MainWindow.logger.log(Level.SEVERE, "UnsupportedFlavor2" + e.getMessage(), e);
        }
        catch (IOException ioe)
        {
            MainWindow.logger.log(Level.SEVERE, "IOException" + ioe.getMessage(), ioe);
        }
    }

    /**
     * Paste, using first item in cell and continuing down.
     *
     * @param selectedCellRefs
     */
    public final void pasteIntoCells(List<CellLocation> selectedCellRefs)
    {
        // Replace mode with one value per cell, cycling the clipboard values across the selection.
        this.pasteIntoCells(selectedCellRefs, false, false, false);
    }

    /**
     * Paste all items in one cell
     *
     * @param selectedCellRefs
     */
    public final void pasteMultiRowValueIntoCells(List<CellLocation> selectedCellRefs)
    {
        // Same cycling as the plain paste, but each converted cell keeps all of its values.
        this.pasteIntoCells(selectedCellRefs, true, false, false);
    }

    /**
     * Paste to front
     *
     * @param selectedCellRefs
     */
    public final void pasteToFront(List<CellLocation> selectedCellRefs)
    {
        // Puts each clipboard value's text in front of the existing cell text.
        this.pasteIntoCells(selectedCellRefs, false, true, false);
    }

    /**
     * Paste to end
     *
     * @param selectedCellRefs
     */
    public final void pasteToEnd(List<CellLocation> selectedCellRefs)
    {
        // Adds each clipboard value's text after the existing cell text.
        this.pasteIntoCells(selectedCellRefs, false, false, true);
    }

    /**
     * Swap two columns
     *
     * @param columns
     * @param rows
     */
    public final void swapCells(final List<Integer> columns, List<Integer> rows)
    {
        // Converted cells for both columns are built before anything is written. col1Cells holds
        // what goes into column1, which means the converted values from column2, and the reverse
        // for col2Cells.
        final List<Cell> col1Cells = new ArrayList<Cell>(rows.size());
        final List<Cell> col2Cells = new ArrayList<Cell>(rows.size());

        MainWindow.logger.finest("Swapping cells");

        //Check selected values are correct
        Integer tmpColumn1, tmpColumn2;
        try
        {
            // At least two selected columns are needed. With fewer, a warning is logged and the
            // swap is dropped; any columns after the second are ignored.
            tmpColumn1 = columns.get(0);
            tmpColumn2 = columns.get(1);
        }
        catch (IndexOutOfBoundsException ioe)
        {
            MainWindow.logger.warning("Swapping Cells Failed, selected columns size was:" + columns.size() + ":" + ioe.getMessage());
            return;
        }
        final Integer column1 = tmpColumn1;
        final Integer column2 = tmpColumn2;
        MainWindow.logger.finest("Swapping Cells:Working out new values:" + new Date());
        for (Integer row : rows)
        {
            Cell cell1 = (Cell) getValueAt(row, column1);
            Cell cell2 = (Cell) getValueAt(row, column2);

            //Convert each value to the cell type of the column it is moved into
            Cell cellToPasteTo1 = checkCellToPasteTo(cell1, new CellLocation(row, column2));

            Cell cellToPasteTo2 = checkCellToPasteTo(cell2, new CellLocation(row, column1));
            // Each value is converted to the type of the column it moves into. For example, a
            // genre moved into a plain text column becomes a Cell holding its getValue(), while
            // anything moved into a version column leaves that version cell unchanged.
            col1Cells.add(cellToPasteTo2);
            col2Cells.add(cellToPasteTo1);
        }
        MainWindow.logger.finest("Swapping Cells:Completed out new values:" + new Date());

        // All writes happen later on the event thread with events off. Then one
        // fireAllDatasheetsTableChanged repaints every sheet, and the cursor is enabled again.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                for (int i = 0; i < rows.size(); i++)
                {
                    // Within each row column2 is written before column1; every write still runs
                    // formatting and view syncing, and a folder column write also reformats the
                    // filename.
                    setValueAt(col2Cells.get(i), rows.get(i), column2, false);
                    setValueAt(col1Cells.get(i), rows.get(i), column1, false);
                }
                MainWindow.logger.finest("Swapping Cells:Updated Values:" + new Date());
                fireAllDatasheetsTableChanged();

                //Enable cursor
                EnableCursor cursorEnabler = new EnableCursor(MainWindow.getStart().frame);
                cursorEnabler.run();
            }
        });
    }

    /**
     * Prepend to left
     *
     * @param columns
     * @param rows
     */
    public final void prependToLeft(List<Integer> columns, List<Integer> rows)
    {
        MainWindow.logger.finest("Prepend to Left");
        // Left means the first selected column receives: the second column's text is put in front
        // of the first's. This and the next three methods need at least two columns, or get(1)
        // throws.
        prependColumnOneToColumnTwo(columns.get(1), columns.get(0), rows);
    }

    /**
     * Prepend to right
     *
     * @param columns
     * @param rows
     */
    public final void prependToRight(List<Integer> columns, List<Integer> rows)
    {
        MainWindow.logger.finest("Prepend to Right");
        // Right means the second selected column receives the first column's text in front.
        prependColumnOneToColumnTwo(columns.get(0), columns.get(1), rows);
    }

    /**
     * Append to left
     *
     * @param columns
     * @param rows
     */
    public final void appendToLeft(List<Integer> columns, List<Integer> rows)
    {
        MainWindow.logger.finest("Append to Left");
        // Adds the second selected column's text to the end of the first column.
        appendColumnOneToColumnTwo(columns.get(1), columns.get(0), rows);
    }

    /**
     * Append to right
     *
     * @param columns
     * @param rows
     */
    public final void appendToRight(List<Integer> columns, List<Integer> rows)
    {
        MainWindow.logger.finest("Append to Right");
        // Adds the first selected column's text to the end of the second column.
        appendColumnOneToColumnTwo(columns.get(0), columns.get(1), rows);
    }

    /**
     * Prepend text from Column1 to Column2
     *
     * @param column1
     * @param column2
     * @param rows
     */
    final void prependColumnOneToColumnTwo(final Integer column1, final Integer column2, final List<Integer> rows)
    {
        // All new values are worked out from the current cells before any write, so the result
        // does not depend on the order of writes.
        final List<Cell> updatedCells = new ArrayList<Cell>(rows.size());

        for (Integer row : rows)
        {
            Cell cell1 = (Cell) getValueAt(row, column1);
            Cell cell2 = (Cell) ((Cell) getValueAt(row, column2)).clone();
            // Joins with a single space; for example column1 "Beatles" and column2 "Help" give
            // "Beatles Help" in column2. If column1's getValue() is "", the result starts with a
            // space.
            cell2.setValue(cell1.getValue() + " " + cell2.getValue());
            updatedCells.add(cell2);
        }
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                for (int i = 0; i < rows.size(); i++)
                {
                    // Writes only column2, with events off but formatting on; one change event for
                    // all sheets follows.
                    setValueAt(updatedCells.get(i), rows.get(i), column2, false);
                }
                fireAllDatasheetsTableChanged();

                //Enable cursor
                EnableCursor cursorEnabler = new EnableCursor(MainWindow.getStart().frame);
                cursorEnabler.run();
            }
        });
    }


    /**
     * Append text from Column1 to Column2
     *
     * @param column1
     * @param column2
     * @param rows
     */
    final void appendColumnOneToColumnTwo(final Integer column1, final Integer column2, final List<Integer> rows)
    {
        final List<Cell> updatedCells = new ArrayList<Cell>(rows.size());

        for (Integer row : rows)
        {
            Cell cell1 = (Cell) getValueAt(row, column1);
            Cell cell2 = (Cell) ((Cell) getValueAt(row, column2)).clone();
            // Joins with no separator, unlike prepend: column2 "Help" with column1 "Beatles" gives
            // "HelpBeatles".
            cell2.setValue(cell2.getValue() + cell1.getValue());
            updatedCells.add(cell2);
        }
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                for (int i = 0; i < rows.size(); i++)
                {
                    // Writes only column2, with events off but formatting on; one change event for
                    // all sheets follows.
                    setValueAt(updatedCells.get(i), rows.get(i), column2, false);
                }
                fireAllDatasheetsTableChanged();

                //Enable cursor
                EnableCursor cursorEnabler = new EnableCursor(MainWindow.getStart().frame);
                cursorEnabler.run();
            }
        });
    }

    /**
     * Rename all selected cells in folder to folder specified
     *
     * @param rows               to rename
     * @param newFolder          New folder that should be associated with these files
     * @param isCreateSubFolders keep the existing sub folders, otherwise they are cleared
     */
    public final void setFolderNamesToFolder(List<Integer> rows, File newFolder, boolean isCreateSubFolders)
    {
        MainWindow.logger.finest("renaming folder to folder");
        for (Integer row : rows)
        {
            // Each row's base folder is set through the event-firing, formatting setValueAt, which
            // also reformats the filename. Unless isCreateSubFolders is true, the sub folder is
            // then set to an empty-text cell.
            setValueAt(new Cell(newFolder.getPath()), row, JaikozFieldName.BASE_FOLDER.ordinal());
            //They are resetting base dir so its not a move
            if (!isCreateSubFolders)
            {
                setValueAt(new Cell(""), row, JaikozFieldName.SUB_FOLDER.ordinal());
            }
        }
    }

    /**
     * Delete currently selected cells
     */
    public final void deleteCells(List<CellLocation> selectedCellLocations)
    {
        // Deletion, whitespace handling and the case and undo operations below all hand this model
        // and the selection to TagChangeModelHelper.
        TagChangeModelHelper.deleteCells(this, selectedCellLocations);
    }

    /**
     * Remove whitespace from each value in the selected cells
     *
     * @param selectedCellLocations
     */
    public final void removeWhitespace(List<CellLocation> selectedCellLocations)
    {
        // Delegates to TagChangeModelHelper with this model as the target.
        TagChangeModelHelper.removeWhitespace(this, selectedCellLocations);
    }

    /**
     * Remove wide space from each value in the selected cells
     *
     * @param selectedCellLocations
     */
    public void removeWidespace(List<CellLocation> selectedCellLocations)
    {
        // Delegates to TagChangeModelHelper with this model as the target.
        TagChangeModelHelper.removeWidespace(this, selectedCellLocations);
    }

    /**
     * Renumber the tracks in the selected cells
     *
     * @param selectedCellLocations
     */
    public final void trackRenumber(List<CellLocation> selectedCellLocations)
    {
        TrackFormatter trackFormatter = TrackFormatter.getInstanceOf();
        // The invalid-character formatter is set up for the track number column, whatever column
        // is selected.
        InvalidCharacterFormatter ivcFormatter = InvalidCharacterFormatter.getInstanceOf(JaikozFieldName.TRACK_NO.ordinal());
        int trackNo;
        CellLocation firstCellLoc = selectedCellLocations.get(0);
        Cell firstCell = (Cell) getValueAt(firstCellLoc.getRow(), firstCellLoc.getCol());
        try
        {
            // Numbering starts from the first selected cell's value, or 1 if it is not an integer,
            // and goes up by one per cell in selection order. For example, a first cell of "5"
            // over three cells gives 5, 6, 7 before formatting.
            trackNo = Integer.parseInt(firstCell.getValue());
        }
        catch (NumberFormatException nfe)
        {
            trackNo = 1;
        }

        final Integer track = trackNo;
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                int trackNo = track;
                for (CellLocation cellLoc : selectedCellLocations)
                {
                    Cell tmpCell = (Cell) getValueAt(cellLoc.getRow(), cellLoc.getCol());
                    Cell newCell = (Cell) tmpCell.clone();
                    //Format value same format as others
                    newCell.setValue(trackFormatter.formatValue(ivcFormatter.formatValue(String.valueOf(trackNo))));
                    // Per-cell events are off; one change event for all sheets follows the loop.
                    setValueAt(newCell, cellLoc.getRow(), cellLoc.getCol(), false);
                    trackNo++;
                }

                fireAllDatasheetsTableChanged();

                //Enable cursor
                EnableCursor cursorEnabler = new EnableCursor(MainWindow.getStart().frame);
                cursorEnabler.run();
            }
        });
    }

    /**
     * Replace the record at the wrapper's record number in this model
     *
     * @param mp3Wrapper
     */
    public final void setRecord(MetadataChangedWrapper mp3Wrapper)
    {
        // Replaces the row at index getRecNo(), so the record number doubles as the row index and
        // must lie inside the list.
        tags.set(mp3Wrapper.getRecNo(), mp3Wrapper);
        fireTableRowsUpdated(mp3Wrapper.getRecNo(), mp3Wrapper.getRecNo());
    }

    /**
     * Update the metadata tag using a changed id3tag
     *
     * @param changedTag         The changed id3tag
     * @param tag
     * @param metadataField
     * @param columnIndex
     * @param metadataColumnIndex
     */
    protected void updateData(ID3ChangedWrapper changedTag, AbstractWrapper tag, JaikozFieldName metadataField, int columnIndex, int metadataColumnIndex)
    {
        //Need a copy otherwise it maintains seperate reference which gets modifed when edit field
        Cell newcell = JaikozFieldNames.createMetadataFromId3Cell(metadataField, changedTag.getCell(columnIndex));
        // Compared with the converted ID3 cell to decide whether the metadata cell was added,
        // removed or changed.
        Cell currentCell = tag.getCell(metadataColumnIndex);

        if (newcell == null)
        {
            //Only record a deletion if there was a value before
            if(currentCell != null)
            {
                // A deletion is stored as a cell of the field's type flagged deleted, rather than
                // null.
                Cell deletedCell = JaikozFieldNames.getCellOfType(metadataField);
                deletedCell.setStatus(Cell.STATUS_DELETED);
                tag.setCell(metadataColumnIndex, deletedCell);
            }
        }
        else if (currentCell == null)
        {
            //Has been added
            newcell.setStatus(Cell.STATUS_EDITED);
            // A value where there was none before is stored flagged edited.
            tag.setCell(metadataColumnIndex, newcell);
        }
        else if (!currentCell.equals(newcell))
        {
            // A differing cell that arrives already flagged deleted keeps that status; otherwise
            // it is flagged edited. An equal cell leaves the stored cell untouched.
            if (newcell.getStatus() == Cell.STATUS_DELETED)
            {
                tag.setCell(metadataColumnIndex, newcell);
            }
            else
            {
                newcell.setStatus(Cell.STATUS_EDITED);
                tag.setCell(metadataColumnIndex, newcell);
            }
        }
    }

    /**
     * Title case
     */
    public final void toTitleCase(List<CellLocation> selectedCellLocations)
    {
        // Delegates to TagChangeModelHelper with this model as the target.
        TagChangeModelHelper.toTitleCase(this, selectedCellLocations);
    }

    /**
     * Title case ignoring file type
     */
    public final void toTitleIgnoreFileTypeCase(List<CellLocation> selectedCellLocations)
    {
        // Delegates to TagChangeModelHelper with this model as the target.
        TagChangeModelHelper.toTitleIgnoreFileTypeCase(this, selectedCellLocations);
    }

    /**
     * Capitalize words
     */
    public final void toCapitalizeCase(List<CellLocation> selectedCellLocations)
    {
        // Delegates to TagChangeModelHelper with this model as the target.
        TagChangeModelHelper.toCapitalizeCase(this, selectedCellLocations);
    }

    /**
     * Sentence case
     */
    public final void toSentenceCase(List<CellLocation> selectedCellLocations)
    {
        // Delegates to TagChangeModelHelper with this model as the target.
        TagChangeModelHelper.toSentenceCase(this, selectedCellLocations);
    }

    /**
     * Uppercase
     */
    public final void toUppercase(List<CellLocation> selectedCellLocations)
    {
        // Delegates to TagChangeModelHelper with this model as the target.
        TagChangeModelHelper.toUppercase(this, selectedCellLocations);
    }

    /**
     * Lowercase
     */
    public final void toLowercase(List<CellLocation> selectedCellLocations)
    {
        // Delegates to TagChangeModelHelper with this model as the target.
        TagChangeModelHelper.toLowercase(this, selectedCellLocations);
    }

    /**
     * Undo
     */
    public final void undo(List<CellLocation> selectedCellLocations)
    {
        // Delegates to TagChangeModelHelper with this model as the target.
        TagChangeModelHelper.undo(this, selectedCellLocations);
    }

    /**
     * Redo
     */
    public final void redo(List<CellLocation> selectedCellLocations)
    {
        // Delegates to TagChangeModelHelper with this model as the target.
        TagChangeModelHelper.redo(this, selectedCellLocations);
    }
}
