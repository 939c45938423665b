package com.bravaza.jaikoz.table.tablemodel.id3;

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
import com.bravaza.jaikoz.celldata.PairCell;
import com.bravaza.jaikoz.celldata.PartOfSetCell;
import com.bravaza.jaikoz.celldata.PartOfSetCellNoPad;
import com.bravaza.jaikoz.celldata.VersionCell;
import com.bravaza.jaikoz.data.AbstractWrapper;
import com.bravaza.jaikoz.data.AudioDataModel;
import com.bravaza.jaikoz.data.AudioFormat;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.JaikozFieldNames;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.data.id3.ID3ChangedWrapper;
import com.bravaza.jaikoz.data.id3.ID3TagNames;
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
import com.bravaza.jaikoz.settings.UserProperties;
import com.bravaza.jaikoz.table.CellLocation;
import com.bravaza.jaikoz.table.TableCellTransferable;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.table.datasheet.id3.ID3;
import com.bravaza.jaikoz.table.tablemodel.TagChangeModel;
import com.bravaza.jaikoz.table.tablemodel.TagChangeModelHelper;
import com.bravaza.jaikoz.table.tablemodel.TagDisplayModel;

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

import javax.swing.SwingUtilities;

import org.jaudiotagger.tag.id3.reference.ID3Rating;
import org.jaudiotagger.tag.reference.Tagger;

/**
 * Editable model of merged ID3 tags (v1 and v2). Changes made here are propagated to the other ID3 views and
 * the metadata edit view.
 */
public final class TagChangeId3MergedModel extends TagDisplayId3v2Model implements TagChangeModel, ID3
{


    public static final String IDENT = "$Id: TagChangeId3MergedModel.java,v 1.47 2010/03/03 20:24:27 devuser Exp $";

    /**
     * Create Mp3Tag Model
     */
    public TagChangeId3MergedModel()
    {
        // Rows are backed by the ID3 edit list from AudioDataModel. Throughout this class a
        // record's position in that list is its record number.
        super(AudioDataModel.getInstance().getId3EditList());
    }

    /**
     * Get ID3ChangedWrapper for particular row
     *
     * @param row
     * @return the ID3ChangedWrapper
     */
    @Override
    public final ID3ChangedWrapper getRecord(int row)
    {
        // row indexes tags directly, and the element must be an ID3ChangedWrapper or the cast
        // throws.
        return (ID3ChangedWrapper) tags.get(row);
    }

    /**
     * Returns false for the fixed columns, otherwise true unless the record's status is not supported.
     *
     * @param row      the row whose value is to be queried
     * @param col the column whose value is to be queried
     * @return whether the cell can be edited
     */
    @Override
    public boolean isCellEditable(final int row, final int col)
    {
        // Columns 0, 1 and 96 are never editable, whatever the record. Any other column is
        // editable unless the record carries the not-supported flag.
        switch (col)
        {
            case ID3TagNames.INDEX_RECNO:
            case ID3TagNames.INDEX_STATUS:
            case INDEX_SYNC_SORT:
                return false;
            default:
                return !getRecord(row).isStatusFlagNotSupported();
        }
    }

    /**
     * Sets the value on the event dispatch thread, scheduling it there if called from another thread
     *
     * @param row
     * @param col
     */
    @Override
    public final void setValueAtInternal(final Object value, final int row, final int col)
    {
        // Off the event dispatch thread the update is only queued. The value is not yet in the
        // model when this method returns.
        if (SwingUtilities.isEventDispatchThread() == false)
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                @Override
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
     * Apply auto format if appropriate
     *
     * @param cell
     * @param col
     * @param row
     * @return
     */
    private Cell formatData(Cell cell, int col, int row)
    {
        // Empty cells are returned untouched. Otherwise the value is rewritten on the same cell
        // object.
        if (!cell.getValues().isEmpty())
        {
            switch (col)
            {
                // Columns 2 and 56 are stored as entered. Columns 3, 4 and 5 go through
                // DirBaseFormatter, SubFolderFormatter and the MP3 FileNameFormatter, each checked
                // against the whole tag list. Every other column only gets Unicode conversion.
                case ID3TagNames.INDEX_VERSION:
                case ID3TagNames.INDEX_ATTACHED_PICTURE:
                    break;
                case ID3TagNames.INDEX_DIRBASE:
                    new DirBaseFormatter();
                    cell.setValue(DirBaseFormatter.formatUserEntry(cell.getValue(), tags, tags.get(row)));
                    break;
                case ID3TagNames.INDEX_DIRNAME:
                    SubFolderFormatter.getInstanceOf();
                    cell.setValue(
                        SubFolderFormatter.formatUserEntry(cell.getValue(), tags, tags.get(row)));
                    break;
                case ID3TagNames.INDEX_FILENAME:
                    cell.setValue(
                        FileNameFormatter
                            .getInstanceOf(AudioFormat.MP3)
                            .formatUserEntry(cell.getValue(), tags, tags.get(row)));
                    break;
                default:
                    cell.setValue(UnicodeConverter.convertToUnicode(cell.getValue()));
            }
        }
        return cell;
    }

    /**
     * Set new Value into underlying model use when copying or pasting if copying non editable field values
     *
     * @param value
     * @param row
     * @param col
     */
    @Override
    public final void setValueAt(Object value, int row, int col)
    {
        setValueAt(value, row, col, true, true);
    }

    /**
     * Set Value
     *
     * @param value
     * @param row
     * @param col
     * @param fireEvents
     */
    @Override
    public final void setValueAt(Object value, final int row, int col, boolean fireEvents)
    {
        setValueAt(value, row, col, fireEvents, true);
    }

    /**
     * Main set value at
     *
     * @param value
     * @param row
     * @param col
     */
    final void setValueAt(Object value, final int row, int col, boolean fireEvents, boolean validationInput)
    {
        ID3ChangedWrapper mp3Tag = getRecord(row);
        int originalStatus = mp3Tag.getCell(ID3TagNames.INDEX_STATUS).getStatus();
        // Column 1 holds the row status and is checked before anything else. A row at status 3
        // there accepts no edits: nothing is formatted, stored or fired.
        if (originalStatus == Cell.STATUS_DELETED)
        {
            return;
        }
        Cell cv = (Cell) value;
        if (validationInput == true)
        {
            // formatData changes cv in place and returns it, so the caller's cell object is
            // altered as well as the one stored.
            cv = formatData(cv, col, row);
        }
        Cell modelCell = mp3Tag.getCell(col);
        // An identical non-empty value changes nothing. An empty value always goes on, so clearing
        // an already empty cell still gets resolved against the original below.
        if (cv.equals(modelCell) && !cv.getValues().isEmpty())
        {
            return;
        }

        mp3Tag.setCell(col, cv);
        //Status valueAt processing - check each value with original value if different set row status to changed
        AbstractWrapper origTag = TagDisplayer.getInstanceOf().getRealModel(Datasheets.INDEX_ID3_MIXED).getRecord(mp3Tag.getRecNo());
        Cell origCell = origTag.getCell(col);
        //Value has been cleared
        if (cv.getValues().isEmpty())
        {
            //If original did not have a value the field can simply be removed again
            if (origCell == null || origCell.getValues().isEmpty())
            {
                // The original had nothing here either, so the empty cell is dropped instead of
                // stored. The row drops back to status 0 only if no other cell still differs.
                mp3Tag.setCell(col, null);
                if (mp3Tag.isCellDataUnchanged())
                {
                    Cell.setStatus(mp3Tag, Cell.STATUS_UNCHANGED);
                }
            }
            else
            {
                // The original had data, so the empty cell is kept and marked 3, and the row is
                // marked 1.
                mp3Tag.getCell(col).setStatus(Cell.STATUS_DELETED);
                Cell.setStatus(mp3Tag, Cell.STATUS_EDITED);
            }
        }
        else if (!cv.equals(origTag.getCell(col)))
        {
            // A row whose flag is 3 keeps it. The new value is still stored, but neither the cell
            // nor the row is marked 1.
            if (mp3Tag.getStatusFlag() != Cell.STATUS_DELETED)
            {
                mp3Tag.getCell(col).setStatus(Cell.STATUS_EDITED);
                Cell.setStatus(mp3Tag, Cell.STATUS_EDITED);
            }
        }
        else
        {
            // Entering the original value again resets this cell. The row resets only when every
            // other cell matches too.
            mp3Tag.getCell(col).setStatus(Cell.STATUS_UNCHANGED);
            if (mp3Tag.isCellDataUnchanged())
            {
                Cell.setStatus(mp3Tag, Cell.STATUS_UNCHANGED);
            }
        }

        //Changes to the folder columns also require the filename column to be reformatted
        if (validationInput == true && !cv.getValues().isEmpty())
        {
            switch (col)
            {
                case ID3TagNames.INDEX_DIRBASE:
                case ID3TagNames.INDEX_DIRNAME:
                    setValueAt(((Cell) getValueAt(row, ID3TagNames.INDEX_FILENAME)).clone(), row, ID3TagNames.INDEX_FILENAME, fireEvents);
            }
        }
        // The other views are updated even when fireEvents is false. Only this table's own events
        // are held back.
        updateOtherViewsBecauseASingleCellHasBeenModified(mp3Tag, col, fireEvents);
        if (fireEvents)
        {
            // Column 1 is repainted only when the row status actually moved. It is addressed by
            // record number while the edited cell is addressed by row, which relies on the two
            // being equal.
            if (originalStatus != mp3Tag.getCell(ID3TagNames.INDEX_STATUS).getStatus())
            {
                fireTableCellUpdated(mp3Tag.getRecNo(), ID3TagNames.INDEX_STATUS);
            }

            fireTableCellUpdated(row, col);

        }
    }

    /**
     * Check to see if equals the orig Tag, if it does set status accordingly
     *
     * @param mp3Tag
     */
    private static void checkRowIsDifferentToOriginal(AbstractWrapper mp3Tag, int col)
    {
        // This only ever lowers the row to 0. A row that still differs keeps its status.
        if (mp3Tag.isCellDataUnchanged())
        {
            Cell.setStatus(mp3Tag, Cell.STATUS_UNCHANGED);
        }
    }


    /**
     * Update all the views using the supplied value which has been checked.
     *
     * @param mp3Tag
     */
    public final void updateOtherViewsBecauseASingleCellHasBeenModified(ID3ChangedWrapper mp3Tag, int columnIndex)
    {
        updateOtherViewsBecauseASingleCellHasBeenModified(mp3Tag, columnIndex, true);
    }

    /**
     * Update this model and the other ID3 views from a cell modified in the metadata edit view.
     *
     * @param changedTag
     */
    @Override
    public void updateModelBecauseCellModifiedInEdit(AbstractWrapper changedTag, Object column, boolean fireEvents)
    {
        // The ID3 record is found by the edit view record's number, so both views must share the
        // same numbering.
        ID3ChangedWrapper tag = (ID3ChangedWrapper) tags.get(changedTag.getRecNo());
        JaikozFieldName jaikozField = (JaikozFieldName) column;

        int metadataColumnIndex = jaikozField.ordinal();
        JaikozFieldNames.NativeFieldMap nativeFieldMap = JaikozFieldNames.getId3FieldMap(jaikozField);

        // An unmapped field is logged to both loggers and nothing changes, not even in the other
        // views.
        if (nativeFieldMap == null)
        {
            MainWindow.logger.warning("TagChangeId3MergedModel is unable to map:" + jaikozField + ":to Id3 mapping");
            MainWindow.userInfoLogger.warning("TagChangeId3MergedModel is unable to map:" + jaikozField + ":to Id3 mapping");
            return;
        }
        int columnIndex = nativeFieldMap.getColumnId();

        // A cell removed in the edit view clears the whole ID3 column only when the field has no
        // field key. A keyed field is one entry inside the column's cell, so updateData removes
        // just that entry.
        if (changedTag.getCell(metadataColumnIndex) == null)
        {
            if (nativeFieldMap.getFieldKey() == null)
            {
                tag.setCell(columnIndex, null);
            }
            else
            {
                updateData((MetadataChangedWrapper) changedTag, tag, jaikozField, nativeFieldMap, metadataColumnIndex);
            }
        }
        else
        {
            if (tag.getCell(columnIndex) == null)
            {
                // An empty cell of the column's own type is created first, so updateData finds an
                // existing cell and edits it in place.
                tag.setCell(columnIndex, ID3TagNames.getCellOfType(columnIndex));
            }
            updateData((MetadataChangedWrapper) changedTag, tag, jaikozField, nativeFieldMap, metadataColumnIndex);
        }

        if (fireEvents)
        {
            fireTableCellUpdated(tag.getRecNo(), ID3TagNames.INDEX_STATUS);
            fireTableCellUpdated(tag.getRecNo(), columnIndex);
        }

        //We still need to update the other displays
        TagDisplayModel tm = Datasheets.getId3MergedSheet().getRealModel();
        tm.updateModelBecauseCellModifiedInEdit(tag, columnIndex, fireEvents);
        tm = Datasheets.getId3v2Sheet().getRealModel();
        tm.updateModelBecauseCellModifiedInEdit(tag, columnIndex, fireEvents);
        tm = Datasheets.getId3v1Sheet().getRealModel();
        tm.updateModelBecauseCellModifiedInEdit(tag, columnIndex, fireEvents);
    }

    /**
     * Update the ID3 views and the metadata edit view using the supplied value which has been checked.
     *
     * @param mp3Tag
     */
    final void updateOtherViewsBecauseASingleCellHasBeenModified(ID3ChangedWrapper mp3Tag, int columnIndex, boolean fireEvents)
    {
        // This reaches the three ID3 sheets and also the metadata edit sheet, so an edit made here
        // shows in every view.
        TagDisplayModel tm = Datasheets.getId3MergedSheet().getRealModel();
        tm.updateModelBecauseCellModifiedInEdit(mp3Tag, columnIndex, fireEvents);
        tm = Datasheets.getId3v2Sheet().getRealModel();
        tm.updateModelBecauseCellModifiedInEdit(mp3Tag, columnIndex, fireEvents);
        tm = Datasheets.getId3v1Sheet().getRealModel();
        tm.updateModelBecauseCellModifiedInEdit(mp3Tag, columnIndex, fireEvents);
        tm = Datasheets.getMetadataEditSheet().getRealModel();
        tm.updateModelBecauseCellModifiedInEdit(mp3Tag, columnIndex, fireEvents);
    }

    /**
     * Update the status of the record in the ID3 display views.
     *
     * @param mp3Tag
     */
    final void updateOtherViewsBecauseRecordHasBeenModified(ID3ChangedWrapper mp3Tag)
    {
        // Each ID3 display record takes its status from mp3Tag and its row is repainted. The
        // metadata edit sheet is not touched.
        TagDisplayModel tm = Datasheets.getId3MergedSheet().getRealModel();
        AbstractWrapper tag = tm.getRecord(mp3Tag.getRecNo());
        tag.updateStatusFromChangedWrapper(mp3Tag);
        tm.fireTableRowsUpdated(tag.getRecNo(), tag.getRecNo());
        tm = Datasheets.getId3v2Sheet().getRealModel();
        tag = tm.getRecord(mp3Tag.getRecNo());
        tag.updateStatusFromChangedWrapper(mp3Tag);
        tm.fireTableRowsUpdated(tag.getRecNo(), tag.getRecNo());
        tm = Datasheets.getId3v1Sheet().getRealModel();
        tag = tm.getRecord(mp3Tag.getRecNo());
        tag.updateStatusFromChangedWrapper(mp3Tag);
        tm.fireTableRowsUpdated(tag.getRecNo(), tag.getRecNo());
    }

    /* -------------------------------------------------------------- */
    /*                  Column Editing Functions                      */
    /* -------------------------------------------------------------- */

    /**
     * Converts the cell being pasted into a cell of the type found at the target location
     */
    @Override
    public Cell checkCellToPasteTo(Cell cellToPaste, CellLocation cellLoc)
    {
        //Cell currently at the target location
        Cell tmpCell = (Cell) getValueAt(cellLoc.getRow(), cellLoc.getCol());

        Cell newCell;

        //If they are exact same types then there is no problem
        MainWindow.logger.finest("Copy from cell type:" + cellToPaste.getClass() + ":Copy to cell type:" + tmpCell.getClass());
        // Only an exact class match copies every value across. Any other pair is rebuilt below as
        // the target's type, mostly from cellToPaste.getValue() alone.
        if (cellToPaste.getClass().toString().equals(tmpCell.getClass().toString()))
        {
            newCell = (Cell) cellToPaste.clone();
        }
        else if (tmpCell instanceof FileNameCell)
        {
            newCell = new FileNameCell(cellToPaste.getValue());
        }
        else if (tmpCell instanceof GenreCell)
        {
            newCell = new GenreCell(cellToPaste.getValue());
        }
        else if (tmpCell instanceof PartOfSetCellNoPad)
        {
            newCell = new PartOfSetCellNoPad(cellToPaste.getValue());
        }
        else if (tmpCell instanceof PartOfSetCell)
        {
            newCell = new PartOfSetCell(cellToPaste.getValue());
        }
        else if (tmpCell instanceof LanguageCell)
        {
            newCell = new LanguageCell(cellToPaste.getValue());
        }
        else if (tmpCell instanceof CommentCell)
        {
            // Description/value pairs become comments with the same description and text. Any
            // other cell gives one comment per simple value, with no description.
            if (cellToPaste instanceof DescValueCell)
            {
                newCell = new CommentCell();
                ListIterator li = cellToPaste.getValues().listIterator();
                while (li.hasNext())
                {
                    DescValueCell.DescValuePair next = (DescValueCell.DescValuePair) li.next();
                    newCell.addValue(new CommentCell.Comment(next.getDesc(), next.getValue()));
                }

            }
            else
            {
                newCell = new CommentCell();
                ListIterator li = cellToPaste.getSimpleValues().listIterator();
                while (li.hasNext())
                {
                    String next = (String) li.next();
                    newCell.addValue(new CommentCell.Comment(next));
                }
            }
        }
        else if (tmpCell instanceof DescValueCell)
        {
            // This mirrors the comment case: comments keep their description, and simple values
            // become pairs without one.
            if (cellToPaste instanceof CommentCell)
            {
                newCell = new DescValueCell();
                for (Object nextObj : cellToPaste.getValues())
                {
                    CommentCell.Comment next = (CommentCell.Comment) nextObj;
                    newCell.addValue(new DescValueCell.DescValuePair(next.getDesc(), next.getValue()));
                }
            }
            else
            {
                newCell = new DescValueCell();
                for (Object nextObj : cellToPaste.getSimpleValues())
                {
                    String next = (String) nextObj;
                    newCell.addValue(new DescValueCell.DescValuePair(next));
                }
            }
        }
        else if (tmpCell instanceof VersionCell)
        {
            // A version cell takes no pasted data. The target's own value is kept.
            newCell = (VersionCell) tmpCell.clone();
        }
        else if (tmpCell instanceof ImageCell)
        {
            // The target's image is kept and only its name takes the pasted text. With no image
            // data, the clone is unchanged.
            newCell = (ImageCell) ((ImageCell) tmpCell).clone();
            if (((ImageCell) newCell).getImageData() != null)
            {
                ((ImageCell) newCell).getImageData().setName(cellToPaste.getValue());
            }
        }
        else if (tmpCell.getClass().isAssignableFrom(Cell.class))
        {
            newCell = new Cell(cellToPaste.getValue());
        }
        else
        {
            throw new RuntimeException("Attempting to paste into cell of type:" + cellToPaste.getClass() + " into cell of type" + tmpCell.getClass() + " but have not provided an explicit conversion function");
        }
        return newCell;

    }

    /**
     * @param selectedCellRefs
     * @param isMultiValue
     * @param pasteToFront
     * @param pasteToEnd
     */
    private void pasteIntoCells(List<CellLocation> selectedCellRefs, boolean isMultiValue, boolean pasteToFront, boolean pasteToEnd)
    {
        MainWindow.logger.finest("Pasting cells");

        //In general we should only be able to paste the data into cells of the same type,(general,text, images)
        //but we do allow some additional conversions.
        boolean pasteIntoImages = false;

        //First lets check a few things about the cells being pasted into (what type, and  number)
        Object firstCellToPaste = getValueAt(selectedCellRefs.get(0).getRow(), selectedCellRefs.get(0).getCol());
        // Only the first selected cell decides whether raw image flavours are accepted. Later
        // targets are not checked, and an empty selection throws here.
        if (firstCellToPaste instanceof ImageCell)
        {
            pasteIntoImages = true;
        }

        //Is data we have supported type ?
        Clipboard c = Toolkit.getDefaultToolkit().getSystemClipboard();
        Transferable t = c.getContents(null);

        try
        {
            // The order of the tests below sets precedence: table cells, then in-table files, then
            // file lists, then raw images (only for image targets), then text.
            if (t.isDataFlavorSupported(TableCellTransferable.getJavaFlavor()) == false
                && t.isDataFlavorSupported(FileListTransferable.withinTableFlavor) == false
                && t.isDataFlavorSupported(DataFlavor.stringFlavor) == false
                && t.isDataFlavorSupported(DataFlavor.javaFileListFlavor) == false
                && t.isDataFlavorSupported(FileDropTarget.imageFlavor) == false
                && t.isDataFlavorSupported(FileDropTarget.pictImageFlavor) == false)
            {
                MainWindow.logger.warning("UnsupportedFlavor for pasting data into ID3ChangeMetadataModel");
            }
            else
            {
                List copiedCells = new ArrayList();
                //If we are copying one or more cells in this table
                if (t.isDataFlavorSupported(TableCellTransferable.getJavaFlavor()))
                {
                    copiedCells = (List) t.getTransferData(TableCellTransferable.getJavaFlavor());
                }
                //If we are copying images from within table
                else if (t.isDataFlavorSupported(FileListTransferable.withinTableFlavor))
                {
                    copiedCells.add(t.getTransferData(FileListTransferable.withinTableFlavor));
                }
                //If we are copying files into table
                else if (t.isDataFlavorSupported(DataFlavor.javaFileListFlavor))
                {
                    List<File> copiedFiles = (List<File>) t.getTransferData(DataFlavor.javaFileListFlavor);
                    ImageFileFilter imageFilter = ImageFilterFactory.getImageFilter();

                    for (File file : copiedFiles)
                    {
                        // Files that are not images are skipped without a message. Images below
                        // the minimum size are logged and skipped.
                        if (imageFilter.accept(file))
                        {
                            ImageData imageData = new ImageData(file, false, true);
                            if (imageData.isImageTooSmall() == false)
                            {
                                ImageCell imageCell = new ImageCell(imageData);
                                copiedCells.add(imageCell);
                            }
                            else
                            {
                                MainWindow.logger.warning("Ignoring Image File:" + file.getPath() + " is smaller than minimum size, so ignored");
                            }
                        }
                    }
                }
                //Copying image from clipboard or browser
                else if (t.isDataFlavorSupported(FileDropTarget.imageFlavor) && pasteIntoImages)
                {
                    ImageHandler im = new ImageHandler();
                    ImageCell imageCell = im.createImageCell(t);
                    // This returns before the index listener is stopped, so there is nothing to
                    // restore.
                    if (imageCell == null)
                    {
                        return;
                    }
                    copiedCells.add(imageCell);
                }
                //Copying image from clipboard or browser
                else if (t.isDataFlavorSupported(FileDropTarget.pictImageFlavor) && pasteIntoImages)
                {
                    ImageHandler im = new PictImageHandler();
                    ImageCell imageCell = im.createImageCell(t);
                    if (imageCell == null)
                    {
                        return;
                    }
                    copiedCells.add(imageCell);
                }
                //Text split into rows and tab separated columns
                else if (t.isDataFlavorSupported(DataFlavor.stringFlavor) && ((String) t.getTransferData(DataFlavor.stringFlavor)).contains("\t"))
                {
                    String copiedText = (String) t.getTransferData(DataFlavor.stringFlavor);

                    StringTokenizer st = new StringTokenizer(copiedText, "\n\r");
                    String nextCell;
                    while (st.hasMoreTokens())
                    {
                        String nextRow = st.nextToken();
                        StringTokenizer stCol = new StringTokenizer(nextRow, "\t");
                        while (stCol.hasMoreTokens())
                        {
                            nextCell = stCol.nextToken();
                            //If last item in whole string ignore new line whitespace
                            if (st.hasMoreTokens() == false)
                            {
                                nextCell = nextCell.replaceAll("[\n\r]$", "");
                            }
                            copiedCells.add(new Cell(nextCell));
                        }
                    }
                }
                //We are pasting one column block into multiple cells, one value per line
                else if (t.isDataFlavorSupported(DataFlavor.stringFlavor))
                {
                    String copiedText = (String) t.getTransferData(DataFlavor.stringFlavor);

                    // This gives one cell per non-empty line, so "x\ny" gives x and y.
                    StringTokenizer st = new StringTokenizer(copiedText, "\n\r");
                    while (st.hasMoreTokens())
                    {
                        String nextToken = st.nextToken();
                        //If last item in whole string ignore new line whitespace
                        if (st.hasMoreElements() == false)
                        {
                            nextToken = nextToken.replaceAll("[\n\r]$", "");
                        }

                        copiedCells.add(new Cell(nextToken));
                    }
                }

                //Nothing to paste
                if (copiedCells.isEmpty())
                {
                    return;
                }

                ListIterator<Cell> copiedCellsIterator = copiedCells.listIterator();

                //Disable Jaikoz Index Listener, we want to suppress this until after the values are
                //pasted in as too slow if it goes off for each value
                DataIndexerManager.getInstanceOf().stopListening();

                Set<Integer> modifiedRows = new HashSet<Integer>();
                //Paste each cell, if more cells in paste array reset iterator to relist
                for (CellLocation cellLoc : selectedCellRefs)
                {
                    //The status field and these columns are never pasted into
                    if (cellLoc.getCol() == ID3TagNames.INDEX_STATUS || cellLoc.getCol() == ID3TagNames.INDEX_UNSUPPORTED || cellLoc.getCol() == ID3TagNames.INDEX_UNKNOWN)
                    {
                        // A skipped cell does not use up a copied value, so the next target still
                        // receives it.
                        continue;
                    }

                    // Rows are collected only for indexed columns and are reindexed once after the
                    // loop.
                    if (DataIndexer.getInstance().indexColumn(String.valueOf(cellLoc.getCol())))
                    {
                        modifiedRows.add(cellLoc.getRow());
                    }

                    //Restart from the first copied cell once all have been used
                    if (copiedCellsIterator.hasNext() == false)
                    {
                        // Copied values repeat across the selection: two values pasted into five
                        // cells give a, b, a, b, a.
                        copiedCellsIterator = copiedCells.listIterator();
                    }

                    Cell nextCellToPaste = copiedCellsIterator.next();
                    //Paste to front
                    if (pasteToFront)
                    {
                        // Front and end pastes join the value strings with no separator and skip
                        // the type conversion of checkCellToPasteTo. Pasting "x" to the front of
                        // "y" gives "xy".
                        Cell cellToPasteInto = (Cell) ((Cell) getValueAt(cellLoc.getRow(), cellLoc.getCol())).clone();
                        cellToPasteInto.setValue(nextCellToPaste.getValue() + cellToPasteInto.getValue());
                        setValueAtInternal(cellToPasteInto, cellLoc.getRow(), cellLoc.getCol());
                    }
                    //Paste to end
                    else if (pasteToEnd)
                    {
                        Cell cellToPasteInto = (Cell) ((Cell) getValueAt(cellLoc.getRow(), cellLoc.getCol())).clone();
                        cellToPasteInto.setValue(cellToPasteInto.getValue() + nextCellToPaste.getValue());
                        setValueAtInternal(cellToPasteInto, cellLoc.getRow(), cellLoc.getCol());
                    }
                    //Paste to replace
                    else
                    {
                        Cell newCell = checkCellToPasteTo(nextCellToPaste, cellLoc);
                        if (isMultiValue == false)
                        {
                            // A single-value paste keeps one value even if the copied cell held
                            // several.
                            newCell.trimValueToOnlySingle();
                        }
                        setValueAtInternal(newCell, cellLoc.getRow(), cellLoc.getCol());
                    }
                }

                //Reenable Jaikoz Index Listener, Reindex all values and then enable, as was stopped during paste operation
                DataIndexerManager.getInstanceOf().reindexAndRenableListening(0, modifiedRows);
            }
        }
        catch (UnsupportedFlavorException e)
        {
            MainWindow.logger.severe("UnsupportedFlavor2" + e.getMessage());
            e.printStackTrace();
        }
        catch (IOException ioe)
        {
            MainWindow.logger.severe("IOException" + ioe.getMessage());
            ioe.printStackTrace();
        }
    }


    /**
     * Paste clipboard contents into particular cell respecting single valued status of cell
     *
     * @param selectedCellRefs the list of cells to update from clipboard
     */
    @Override
    public final void pasteIntoCells(List<CellLocation> selectedCellRefs)
    {
        pasteIntoCells(selectedCellRefs, false, false, false);
    }

    /**
     * Paste one or more or the cell values from the clipboard into the particular cells
     *
     * @param selectedCellRefs the list of cells to update from clipboard
     */
    @Override
    public final void pasteMultiRowValueIntoCells(List<CellLocation> selectedCellRefs)
    {
        pasteIntoCells(selectedCellRefs, true, false, false);
    }

    /**
     * Paste contents of clipboard to the front of the particular cells, respecting single valued status of cell
     *
     * @param selectedCellRefs the list of cells to update from clipboard to front
     */
    @Override
    public final void pasteToFront(List<CellLocation> selectedCellRefs)
    {
        pasteIntoCells(selectedCellRefs, false, true, false);
    }

    /**
     * Paste contents of clipboard to the end of the particular cells, respecting single valued status of cell
     *
     * @param selectedCellRefs the list of cells to update from clipboard to end
     */
    @Override
    public final void pasteToEnd(List<CellLocation> selectedCellRefs)
    {
        pasteIntoCells(selectedCellRefs, false, false, true);
    }

    /**
     * Swap cell contents  between two columns
     *
     * @param columns columns whose contents are to be swapped
     * @param rows    rows whose contents are to be swapped
     */
    @Override
    public final void swapCells(final List<Integer> columns, final List<Integer> rows)
    {
        final List<Cell> col1Cells = new ArrayList<Cell>(rows.size());
        final List<Cell> col2Cells = new ArrayList<Cell>(rows.size());
        MainWindow.logger.finest("Swapping cells");
        Integer tmpColumn1;
        Integer tmpColumn2;
        try
        {
            // At least two columns are needed. Any beyond the second are ignored.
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
            // Each value is converted to the other column's cell type before the swap, by the same
            // rules as pasting.
            Cell cell1 = checkCellToPasteTo((Cell) getValueAt(row, column1), new CellLocation(row, column2));
            Cell cell2 = checkCellToPasteTo((Cell) getValueAt(row, column2), new CellLocation(row, column1));
            col1Cells.add(cell2);
            col2Cells.add(cell1);
        }

        MainWindow.logger.finest("Swapping Cells:Completed out new values:" + new Date());

        // The new cells are worked out now and applied later on the event thread without per-cell
        // events. One table-changed event and the cursor reset follow. Anything edited in between
        // is overwritten with these values.
        SwingUtilities.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {

                for (int i = 0; i < rows.size(); i++)
                {
                    // Each call still formats its value, and a change to column 3 or 4 also
                    // reformats column 5.
                    setValueAt(col2Cells.get(i), rows.get(i), column2, false);
                    setValueAt(col1Cells.get(i), rows.get(i), column1, false);
                }

                MainWindow.logger.finest("Swapping Cells:Updated Values:" + new Date());
                fireAllDatasheetsTableChanged();
                EnableCursor cursorEnabler = new EnableCursor(MainWindow.getStart().frame);
                cursorEnabler.run();
            }
        });
    }

    /**
     * Prepend column selected to the left column
     * <p/>
     *
     * @param rows rows to be prepend together
     */
    @Override
    public final void prependToLeft(List<Integer> columns, List<Integer> rows)
    {
        MainWindow.logger.finest("Prepend to Left");
        // columns.get(1) is prepended onto columns.get(0). Fewer than two columns throws
        // IndexOutOfBoundsException.
        prependColumnOneToColumnTwo(columns.get(1), columns.get(0), rows);
    }

    /**
     * Prepend column selected to the right column
     *
     * @param rows rows to be prepend together
     */
    @Override
    public final void prependToRight(List<Integer> columns, List<Integer> rows)
    {
        MainWindow.logger.finest("Prepend to Right");
        // columns.get(0) is prepended onto columns.get(1).
        prependColumnOneToColumnTwo(columns.get(0), columns.get(1), rows);
    }

    /**
     * Append column selected to the left column
     *
     * @param rows rows to be append together
     */
    @Override
    public final void appendToLeft(List<Integer> columns, List<Integer> rows)
    {
        MainWindow.logger.finest("Append to Left");
        // columns.get(1) is appended onto columns.get(0).
        appendColumnOneToColumnTwo(columns.get(1), columns.get(0), rows);
    }

    /**
     * Append column selected to the right column
     *
     * @param rows rows to be appended together
     */
    @Override
    public final void appendToRight(List<Integer> columns, List<Integer> rows)
    {
        MainWindow.logger.finest("Append to Right");
        // columns.get(0) is appended onto columns.get(1).
        appendColumnOneToColumnTwo(columns.get(0), columns.get(1), rows);
    }

    /**
     * Prepend the contents of column one to column two, separated by a space
     *
     * @param column1 column whose contents are prepended
     * @param column2 column to receive value
     * @param rows    rows whose contents are to be updated
     */
    final void prependColumnOneToColumnTwo(final Integer column1, final Integer column2, final List<Integer> rows)
    {
        final List<Cell> updatedCells = new ArrayList<Cell>(rows.size());

        //Calculate the value
        for (Integer row : rows)
        {
            Cell cell1 = (Cell) getValueAt(row, column1);
            Cell cell2 = (Cell) ((Cell) getValueAt(row, column2)).clone();
            // Prepending puts a space between the values: "Blue" onto "Moon" gives "Blue Moon".
            cell2.setValue(cell1.getValue() + " " + cell2.getValue());
            updatedCells.add(cell2);
        }

        //Update the cells
        SwingUtilities.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {

                for (int i = 0; i < rows.size(); i++)
                {
                    setValueAt(updatedCells.get(i), rows.get(i), column2, false);
                }
                fireAllDatasheetsTableChanged();
                EnableCursor cursorEnabler = new EnableCursor(MainWindow.getStart().frame);
                cursorEnabler.run();
            }
        });
    }

    /**
     * Append the contents of column one to column two
     *
     * @param column1 column whose contents are appended
     * @param column2 column to receive value
     * @param rows    rows whose contents are to be updated
     */
    final void appendColumnOneToColumnTwo(final Integer column1, final Integer column2, final List<Integer> rows)
    {

        final List<Cell> updatedCells = new ArrayList<Cell>(rows.size());

        //Calculate the value
        for (Integer row : rows)
        {
            Cell cell1 = (Cell) getValueAt(row, column1);
            Cell cell2 = (Cell) ((Cell) getValueAt(row, column2)).clone();
            // Appending adds no separator: "Moon" appended to "Blue" gives "BlueMoon".
            cell2.setValue(cell2.getValue() + cell1.getValue());
            updatedCells.add(cell2);
        }

        //Update the cells
        SwingUtilities.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {

                for (int i = 0; i < rows.size(); i++)
                {
                    setValueAt(updatedCells.get(i), rows.get(i), column2, false);
                }
                fireAllDatasheetsTableChanged();
                EnableCursor cursorEnabler = new EnableCursor(MainWindow.getStart().frame);
                cursorEnabler.run();
            }
        });
    }

    /**
     * Set folder for the specified rows, clearing the subfolder unless sub folders are to be created
     *
     * @param rows               rows whose folder is to be set
     * @param newFolder          the new folder
     * @param isCreateSubFolders whether to keep the subfolder
     */
    @Override
    public final void setFolderNamesToFolder(List<Integer> rows, File newFolder, boolean isCreateSubFolders)
    {
        MainWindow.logger.finest("renaming folder to folder");
        for (Integer row : rows)
        {
            // This uses the full setValueAt, so every row fires its own events and has its
            // filename in column 5 reformatted.
            setValueAt(new Cell(newFolder.getPath()), row, ID3TagNames.INDEX_DIRBASE);
            if (isCreateSubFolders == false)
            {
                // Clearing column 4 takes the cleared-value path of setValueAt. It is marked 3
                // only if the original had a value.
                setValueAt(new Cell(""), row, ID3TagNames.INDEX_DIRNAME);
            }
        }
    }

    /**
     * Apply delete to cell, marking it for deletion or reseting it
     *
     * @param selectedCellLocations
     */
    @Override
    public final void deleteCells(List<CellLocation> selectedCellLocations)
    {
        TagChangeModelHelper.deleteCells(this, selectedCellLocations);
    }

    /**
     * Renumbers track numbers of the selected cells.
     *
     * @param selectedCellLocations cells currently selected
     */
    @Override
    public final void trackRenumber(final List<CellLocation> selectedCellLocations)
    {
        final TrackFormatter trackFormatter = TrackFormatter.getInstanceOf();
        final InvalidCharacterFormatter ivcFormatter = InvalidCharacterFormatter.getInstanceOf(9);

        //If first cell contains a numeric then will start new numbering with this track numbers
        CellLocation firstCellLoc = selectedCellLocations.get(0);
        Cell firstCell = (Cell) getValueAt(firstCellLoc.getRow(), firstCellLoc.getCol());
        int trackNo;
        try
        {
            // The first selected cell seeds the numbering. "7" gives 7, 8, 9, and "07" also starts
            // at 7. Anything that does not parse, such as empty or "7/12", starts at 1.
            trackNo = Integer.parseInt(firstCell.getValue());
        }
        catch (NumberFormatException nfe)
        {
            trackNo = 1;
        }

        final Integer track = trackNo;

        SwingUtilities.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {
                int trackNo = track;
                // Numbers follow the order of selectedCellLocations, not the table order. Each one
                // goes through the invalid character formatter and then the track formatter.
                for (CellLocation cellLoc : selectedCellLocations)
                {
                    Cell tmpCell = (Cell) getValueAt(cellLoc.getRow(), cellLoc.getCol());
                    Cell newCell = (Cell) tmpCell.clone();
                    newCell.setValue(trackFormatter.formatValue(ivcFormatter.formatValue(String.valueOf(trackNo))));
                    setValueAt(newCell, cellLoc.getRow(), cellLoc.getCol(), false);
                    trackNo++;
                }

                fireAllDatasheetsTableChanged();

                EnableCursor cursorEnabler = new EnableCursor(MainWindow.getStart().frame);
                cursorEnabler.run();
            }
        });
    }

    /**
     * Remove leading or trailing whitespace from selected cells
     *
     * @param selectedCellLocations
     */
    @Override
    public final void removeWhitespace(List<CellLocation> selectedCellLocations)
    {
        TagChangeModelHelper.removeWhitespace(this, selectedCellLocations);
    }

    /**
     * Remove double whitespace from selected cells
     *
     * @param selectedCellLocations
     */
    @Override
    public void removeWidespace(List<CellLocation> selectedCellLocations)
    {
        TagChangeModelHelper.removeWidespace(this, selectedCellLocations);
    }

    @Override
    public final void toTitleCase(List<CellLocation> selectedCellLocations)
    {
        TagChangeModelHelper.toTitleCase(this, selectedCellLocations);
    }

    @Override
    public final void toTitleIgnoreFileTypeCase(List<CellLocation> selectedCellLocations)
    {
        TagChangeModelHelper.toTitleIgnoreFileTypeCase(this, selectedCellLocations);
    }

    @Override
    public final void toCapitalizeCase(List<CellLocation> selectedCellLocations)
    {
        TagChangeModelHelper.toCapitalizeCase(this, selectedCellLocations);
    }

    @Override
    public final void toSentenceCase(List<CellLocation> selectedCellLocations)
    {
        TagChangeModelHelper.toSentenceCase(this, selectedCellLocations);
    }

    @Override
    public final void toUppercase(List<CellLocation> selectedCellLocations)
    {
        TagChangeModelHelper.toUppercase(this, selectedCellLocations);
    }

    @Override
    public final void toLowercase(List<CellLocation> selectedCellLocations)
    {
        TagChangeModelHelper.toLowercase(this, selectedCellLocations);
    }

    /**
     * Undo cell
     *
     * @param selectedCellLocations
     */
    @Override
    public final void undo(List<CellLocation> selectedCellLocations)
    {
        TagChangeModelHelper.undo(this, selectedCellLocations);
    }

    /**
     * Redo cell
     *
     * @param selectedCellLocations
     */
    @Override
    public final void redo(List<CellLocation> selectedCellLocations)
    {
        TagChangeModelHelper.redo(this, selectedCellLocations);
    }

    public final void setRecord(ID3ChangedWrapper mp3Wrapper)
    {
        // The record replaces the entry at its record number, so that number must equal its list
        // position.
        tags.set(mp3Wrapper.getRecNo(), mp3Wrapper);
        fireTableRowsUpdated(mp3Wrapper.getRecNo(), mp3Wrapper.getRecNo());
    }

    /**
     * DescValueCell where changes occurred to metadata, means description value pair needs updating
     *
     * @param didNotExist
     * @param cell
     * @param changedTag
     * @param tag
     * @param metadataField
     * @param nativeFieldMap
     * @param metadataColumnIndex
     */
    private void updateDescValueCell(boolean didNotExist, Cell cell, MetadataChangedWrapper changedTag, AbstractWrapper tag, JaikozFieldName metadataField, JaikozFieldNames.NativeFieldMap nativeFieldMap, int metadataColumnIndex)
    {
        //User has set a value in this cell
        if (changedTag.getCell(metadataColumnIndex) != null)
        {
            Cell changedMetaCell = changedTag.getCell(metadataColumnIndex);
            // Several values are joined null-separated into one description value. The comment
            // path below uses getValue() instead.
            String value = changedMetaCell.getValuesAsNullSeparatedString();
            // Metadata status 3 removes this description's entry. The cell becomes 3 if that left
            // it empty, otherwise 1. If nothing was removed, its status is unchanged.
            if (changedMetaCell.getStatus() == Cell.STATUS_DELETED)
            {
                boolean result = cell.removeValue(nativeFieldMap.getFieldKey());
               if (result)
                {
                    if (cell.getValues().isEmpty())
                    {
                        cell.setStatus(Cell.STATUS_DELETED);
                    }
                    else
                    {
                        cell.setStatus(Cell.STATUS_EDITED);
                    }
                }
            }
            else if (changedMetaCell.getStatus() != Cell.STATUS_MISSING)
            {
                // Metadata status 4 never gets here, so the cell is left alone. Otherwise the
                // entry is written only when its value differs.
                String id3Value = ((DescValueCell) cell).getValueForDescription(nativeFieldMap.getFieldKey());
                if (id3Value == null || id3Value.equals(value) == false)
                {
                    ((DescValueCell) cell).updateOrAddDescValuePair(nativeFieldMap.getFieldKey(), value);
                    cell.setStatus(Cell.STATUS_EDITED);
                }
                // A newly created cell is attached to the tag only here. On the removal paths a
                // new cell is discarded.
                if (didNotExist)
                {
                    tag.setCell(nativeFieldMap.getColumnId(), cell);
                }
            }
        }
        else //User has removed the cell
        {
            if (didNotExist == false)// If didnt exist then dont need to do anything
            {
                boolean result = cell.removeValue(nativeFieldMap.getFieldKey());
                if (result)
                {
                    if (cell.getValues().isEmpty())
                    {
                        cell.setStatus(Cell.STATUS_DELETED);
                    }
                    else
                    {
                        cell.setStatus(Cell.STATUS_EDITED);
                    }
                }
            }
        }
    }


    /**
     * Replaces the pair cell with a copy of the new one, or marks the existing one for deletion
     *
     * @param existingId3Cell
     * @param newId3Cell
     * @param tag
     * @param nativeFieldMap
     */
    private void updatePairCell(Cell existingId3Cell, Cell newId3Cell, AbstractWrapper tag, JaikozFieldNames.NativeFieldMap nativeFieldMap)
    {
        if (newId3Cell != null)
        {
            // Status 3 marks the existing cell instead of replacing it, and status 4 is ignored.
            // Any other status replaces the cell with a copy of the new one.
            if (newId3Cell.getStatus() == Cell.STATUS_DELETED)
            {
                existingId3Cell.setStatus(Cell.STATUS_DELETED);
            }
            else if (newId3Cell.getStatus() != Cell.STATUS_MISSING)
            {
                tag.setCell(nativeFieldMap.getColumnId(), (Cell) newId3Cell.clone());
            }
        }
    }

    /**
     * CommentCell whose data has changed, uses descriptions if they are present
     *
     * @param didNotExist
     * @param cell
     * @param changedTag
     * @param tag
     * @param metadataField
     * @param nativeFieldMap
     * @param metadataColumnIndex
     */
    private void updateCommentCell(boolean didNotExist, Cell cell, MetadataChangedWrapper changedTag, AbstractWrapper tag, JaikozFieldName metadataField, JaikozFieldNames.NativeFieldMap nativeFieldMap, int metadataColumnIndex)
    {
        if (changedTag.getCell(metadataColumnIndex) != null)
        {
            Cell changedMetaCell = changedTag.getCell(metadataColumnIndex);
            // Only getValue() is used, so a multi-valued metadata cell is not joined as it is for
            // description/value cells.
            String value = changedMetaCell.getValue();
            if (changedMetaCell.getStatus() == Cell.STATUS_DELETED)
            {
                boolean result = cell.removeValue(nativeFieldMap.getFieldKey());
                if (result)
                {
                    if (cell.getValues().isEmpty())
                    {
                        cell.setStatus(Cell.STATUS_DELETED);
                    }
                    else
                    {
                        cell.setStatus(Cell.STATUS_EDITED);
                    }
                }
            }
            else if (changedMetaCell.getStatus() != Cell.STATUS_MISSING)
            {
                String id3Value = ((CommentCell) cell).getValueForDescription(nativeFieldMap.getFieldKey());
                if (id3Value == null || id3Value.equals(value) == false)
                {
                    ((CommentCell) cell).updateOrAddDescValuePair(nativeFieldMap.getFieldKey(), value);
                    cell.setStatus(Cell.STATUS_EDITED);
                }
                if (didNotExist)
                {
                    tag.setCell(nativeFieldMap.getColumnId(), cell);
                }
            }
        }
        else //User has removed the cell
        {
            if (didNotExist == false)// If didnt exist then dont need to do anything
            {
                boolean result = cell.removeValue(nativeFieldMap.getFieldKey());
                if (result)
                {
                    if (cell.getValues().isEmpty())
                    {
                        cell.setStatus(Cell.STATUS_DELETED);
                    }
                    else
                    {
                        cell.setStatus(Cell.STATUS_EDITED);
                    }
                }
            }
        }
    }


    /**
     *
     * @param changedTag
     * @param tag
     * @param metadataField
     * @param nativeFieldMap
     * @param metadataColumnIndex
     */
    @Override
    protected void updateData(MetadataChangedWrapper changedTag, AbstractWrapper tag, JaikozFieldName metadataField, JaikozFieldNames.NativeFieldMap nativeFieldMap, int metadataColumnIndex)
    {
        // Columns 43, 9 and 93 are rebuilt from both the number and the total field whenever
        // either one is passed in. DISC_NO "1" with DISCNO_TOTAL "2" gives PartOfSetCell("1",
        // "2").
        if (nativeFieldMap.getColumnId() == ID3TagNames.INDEX_SET)
        {
            if (changedTag.getCell(metadataColumnIndex) != null)
            {
                Cell discNo = changedTag.getCell(JaikozFieldName.DISC_NO.ordinal());
                String discNoValue = "";

                if (discNo != null)
                {
                    discNoValue = discNo.getValue();
                }

                Cell discTotal = changedTag.getCell(JaikozFieldName.DISCNO_TOTAL.ordinal());
                String discTotalValue = "";
                if (discTotal != null)
                {
                    discTotalValue = discTotal.getValue();
                }

                // With no number the whole cell is cleared and marked 3, even if a total exists.
                if (discNoValue.equals(""))
                {
                    tag.setCell(ID3TagNames.INDEX_SET, new PartOfSetCell());
                    tag.getCell(ID3TagNames.INDEX_SET).setStatus(Cell.STATUS_DELETED);
                }
                else
                {
                    tag.setCell(ID3TagNames.INDEX_SET, new PartOfSetCell(discNoValue, discTotalValue));
                    tag.getCell(ID3TagNames.INDEX_SET).setStatus(Cell.STATUS_EDITED);
                }
            }
        }
        else if (nativeFieldMap.getColumnId() == ID3TagNames.INDEX_TRACK)
        {
            if (changedTag.getCell(metadataColumnIndex) != null)
            {
                Cell trackNo = changedTag.getCell(JaikozFieldName.TRACK_NO.ordinal());
                String trackNoValue = "";
                if (trackNo != null)
                {
                    trackNoValue = trackNo.getValue();
                }

                Cell trackTotal = changedTag.getCell(JaikozFieldName.TRACKNO_TOTAL.ordinal());
                String trackTotalValue = "";
                if (trackTotal != null)
                {
                    trackTotalValue = trackTotal.getValue();
                }

                if (trackNoValue.equals(""))
                {
                    tag.setCell(ID3TagNames.INDEX_TRACK, new PartOfSetCell());
                    tag.getCell(ID3TagNames.INDEX_TRACK).setStatus(Cell.STATUS_DELETED);
                }
                else
                {
                    tag.setCell(ID3TagNames.INDEX_TRACK, new PartOfSetCell(trackNoValue, trackTotalValue));
                    tag.getCell(ID3TagNames.INDEX_TRACK).setStatus(Cell.STATUS_EDITED);
                }
            }
        }
        else if (nativeFieldMap.getColumnId() == ID3TagNames.INDEX_MOVEMENT_NO)
        {
            if (changedTag.getCell(metadataColumnIndex) != null)
            {
                Cell movementNo = changedTag.getCell(JaikozFieldName.MOVEMENT_NO.ordinal());
                String trackNoValue = "";

                if (movementNo != null)
                {
                    trackNoValue = movementNo.getValue();
                }

                Cell movementTotal = changedTag.getCell(JaikozFieldName.MOVEMENT_TOTAL.ordinal());
                String trackTotalValue = "";
                if (movementTotal != null)
                {
                    trackTotalValue = movementTotal.getValue();
                }

                if (trackNoValue.equals(""))
                {
                    // Column 93 uses the no-pad variant, unlike columns 43 and 9.
                    tag.setCell(ID3TagNames.INDEX_MOVEMENT_NO, new PartOfSetCellNoPad());
                    tag.getCell(ID3TagNames.INDEX_MOVEMENT_NO).setStatus(Cell.STATUS_DELETED);
                }
                else
                {
                    tag.setCell(ID3TagNames.INDEX_MOVEMENT_NO, new PartOfSetCellNoPad(trackNoValue, trackTotalValue));
                    tag.getCell(ID3TagNames.INDEX_MOVEMENT_NO).setStatus(Cell.STATUS_EDITED);
                }
            }

        }
        //Ratings
        else if (nativeFieldMap.getColumnId() == ID3TagNames.INDEX_POPULARIMETER)
        {

            // Ratings only follow a metadata cell that is present. Removing it leaves the ID3
            // rating as it was.
            if (changedTag.getCell(metadataColumnIndex) != null)
            {
                Cell newCell = (Cell) changedTag.getCell(metadataColumnIndex).clone();
                try
                {
                    // The five-star value is converted to the scale of the tagger picked by the
                    // ratings format setting. A non-numeric value leaves the ID3 cell unchanged.
                    Integer fivestarrating = Integer.parseInt(changedTag.getCell(metadataColumnIndex).getValue());
                    newCell.setValue(String.valueOf(ID3Rating.getInstance(Tagger.values()[UserProperties.getInst().getRatingsFormat()]).convertRatingFromFiveStarScale(fivestarrating)));
                    tag.setCell(nativeFieldMap.getColumnId(), newCell);
                    tag.getCell(nativeFieldMap.getColumnId()).setStatus(changedTag.getCell(metadataColumnIndex).getStatus());
                }
                catch (NumberFormatException e)
                {
                    //Do nothing if not a valid value
                }
            }
        }
        else if (nativeFieldMap.getColumnId() == ID3TagNames.INDEX_INVOLVED_PEOPLE)
        {
            updateInvolvedPeople(changedTag, tag, metadataField, nativeFieldMap);
        }
        else
        {
            //Cells which do not directly map to a id3 data field
            if (nativeFieldMap.getFieldKey() == null)
            {
                if (changedTag.getCell(metadataColumnIndex) != null)
                {
                    // A field without a key covers a whole column, so the metadata cell is copied
                    // over together with its status.
                    tag.setCell(nativeFieldMap.getColumnId(), (Cell) changedTag.getCell(metadataColumnIndex).clone());
                    tag.getCell(nativeFieldMap.getColumnId()).setStatus(changedTag.getCell(metadataColumnIndex).getStatus());
                }
            }
            //Cells that require using the field key against a desc value or Comment cell
            else
            {
                boolean didNotExist = false;
                Cell cell = tag.getCell(nativeFieldMap.getColumnId());
                if (cell == null)
                {
                    cell = ID3TagNames.getCellOfType(nativeFieldMap.getColumnId());
                    didNotExist = true;
                }

                if (cell instanceof DescValueCell)
                {
                    updateDescValueCell(didNotExist, cell, changedTag, tag, metadataField, nativeFieldMap, metadataColumnIndex);
                }
                else if (cell instanceof CommentCell)
                {
                    updateCommentCell(didNotExist, cell, changedTag, tag, metadataField, nativeFieldMap, metadataColumnIndex);
                }
                else
                {
                   // A keyed column must hold a DescValueCell or a CommentCell.
                   throw new RuntimeException("Serious Error:Cell is type of:"+cell.getClass().getName()+":Report to Support");
                }
            }
        }
        // Every path ends by copying the metadata row status onto the tag, so the STATUS cell must
        // exist.
        Cell.setStatus(tag, changedTag.getCell(JaikozFieldName.STATUS.ordinal()).getStatus());
    }

    /**
     * Update from MetadataChangedWrapper
     *
     * @param editMetadataTag
     */
    public void updateData(MetadataChangedWrapper editMetadataTag)
    {
        ID3ChangedWrapper editId3Tag = (ID3ChangedWrapper) tags.get(editMetadataTag.getRecNo());
        //For each field
        for (JaikozFieldName jaikozFieldName : JaikozFieldName.values())
        {
            //Only data fields are mapped
            if (jaikozFieldName.ordinal() >= JaikozFieldNames.STARTING_DATA_INDEX)
            {
                JaikozFieldNames.NativeFieldMap nativeFieldMap = JaikozFieldNames.getId3FieldMap(jaikozFieldName);
                // Fields with no ID3 mapping are skipped here without a message, unlike the
                // single-cell update, which logs them.
                if (nativeFieldMap != null)
                {
                    updateData(editMetadataTag, editId3Tag, jaikozFieldName, nativeFieldMap, jaikozFieldName.ordinal());
                }
            }
        }

        fireTableRowsUpdated(editId3Tag.getRecNo(), editId3Tag.getRecNo());
        // Only the row status is passed on to the other ID3 sheets here.
        updateOtherViewsBecauseRecordHasBeenModified(editId3Tag);
    }


    /**
     * Converts the "role:name" metadata values into a pair cell
     *
     * @param changedTag
     * @param tag
     * @param metadataField
     * @param nativeFieldMap
     */
    private void updateInvolvedPeople(MetadataChangedWrapper changedTag, AbstractWrapper tag, JaikozFieldName metadataField, JaikozFieldNames.NativeFieldMap nativeFieldMap)
    {
        MainWindow.logger.config("Updating Involved People");

        Cell id3Cell = tag.getCell(nativeFieldMap.getColumnId());
        Cell metadataCell = changedTag.getCell(metadataField.ordinal());
        // A removed metadata cell leaves the ID3 pair cell as it is.
        if (metadataCell != null)
        {
            PairCell newId3Cell = new PairCell();
            newId3Cell.setStatus(metadataCell.getStatus());
            for (Object next : metadataCell.getValues())
            {
                MainWindow.logger.config("Updating Metadata:" + next.toString());
                String s = ((String) next);
                // Each value splits at its first colon: "mix:a:b" gives role "mix" and name "a:b".
                // Values without a colon are logged and dropped.
                if (s.contains(":"))
                {
                    newId3Cell.addValue(new PairCell.Pair(s.substring(0, s.indexOf(":")), s.substring(s.indexOf(":") + 1)));
                }
                else
                {
                    MainWindow.logger.severe("Invalid value for Involved People:" + s);
                }
            }
            updatePairCell(id3Cell, newId3Cell, tag, nativeFieldMap);
        }
    }
}
