/*
 * Static operations that turn a selection of cell locations into edits on a TagChangeModel. Each
 * one reads the current cells, skips those whose column or cell type rules out the change,
 * transforms a clone rather than the live cell, and keeps only the locations that really change.
 * The resulting map is handed to UpdateTables and posted to the Swing event thread, so the edits
 * land after the calling method has returned. There the cells are written silently, one
 * table-changed refresh is fired and the cursor is restored. Undo and redo share a static map of
 * cells that undo replaced, which clearUndoHistory prunes by row.
 */
package com.bravaza.jaikoz.table.tablemodel;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.celldata.ImageCell;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.JaikozFieldNames;
import com.bravaza.jaikoz.data.id3.ID3TagNames;
import com.bravaza.jaikoz.guielement.EnableCursor;
import com.bravaza.jaikoz.manipulate.autoformat.Capitalizer;
import com.bravaza.jaikoz.table.CellLocation;
import com.bravaza.jaikoz.table.CellTextSearch;
import com.bravaza.jaikoz.table.TableCellTransferable;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.table.datasheet.id3.ID3;
import com.bravaza.jaikoz.table.tablemodel.id3.TagChangeId3MergedModel;

import java.awt.datatransfer.Clipboard;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.swing.SwingUtilities;

public class TagChangeModelHelper
{
    /**
     * Being static, one map serves every model and call; undo adds or overwrites entries, redo
     * only reads them, and only clearUndoHistory removes them.
     */
    private static final Map<CellLocation, Cell> cellsThatHaveBeenUndone = new HashMap<CellLocation, Cell>();

    /**
     * Delete cell values (used by delete key) but leaves the cells
     *
     * @param tagChangeModel
     * @param selectedCellLocations
     */
    public static void deleteCells(TagChangeModel tagChangeModel,List<CellLocation> selectedCellLocations)
    {
        Cell newCell;
        Cell tmpCell;
        // Cleared clones by location. Non-deletable columns and cells that already hold no values
        // are skipped, so no value-changed check is needed afterwards.
        Map<CellLocation, Cell> cellsWithFieldsDeleted = new HashMap<CellLocation, Cell>();
        for (CellLocation cellLoc : selectedCellLocations)
        {
            tmpCell = (Cell) tagChangeModel.getValueAt(cellLoc.getRow(),cellLoc
                    .getCol());
            if ((isDeleteableCell(tagChangeModel, cellLoc, tmpCell)) && (!tmpCell.getValues().isEmpty()))
            {
                // Reset a clone so the live cell stays intact until UpdateTables writes the
                // replacement on the event thread.
                newCell = (Cell) tmpCell.clone();
                newCell.resetValues();
                cellsWithFieldsDeleted.put(cellLoc, newCell);
            }
        }
        // Returns before any cell is cleared. Even an empty map is posted, which still fires a
        // refresh and resets the cursor.
        SwingUtilities.invokeLater(new UpdateTables(cellsWithFieldsDeleted, tagChangeModel));
    }

    /**
     * Copy the selected cells to the clipboard, then delete their values as deleteCells does
     *
     * @param tagChangeModel
     * @param selectedCellLocations
     * @param clipboard
     * @return false if the clipboard is busy, then nothing is deleted
     */
    public static boolean cutCells(TagChangeModel tagChangeModel, List<CellLocation> selectedCellLocations, Clipboard clipboard)
    {
        // Every selected cell is copied, including empty or non-editable ones, while deleteCells
        // later clears only the deletable non-empty ones.
        List<Cell> cutCells = new ArrayList<Cell>();
        for (CellLocation cellLoc : selectedCellLocations)
        {
            cutCells.add((Cell) ((Cell) tagChangeModel.getValueAt(cellLoc.getRow(), cellLoc.getCol())).clone());
        }
        TableCellTransferable tct = new TableCellTransferable(cutCells);
        try
        {
            // The transferable also serves as its own ClipboardOwner.
            clipboard.setContents(tct, tct);
        }
        catch (IllegalStateException ise)
        {
            // setContents throws IllegalStateException when the system clipboard is unavailable;
            // returning before deleteCells leaves the cells untouched, so a failed cut loses no
            // data.
            return false;
        }
        // Deletion is only scheduled, so a true result means the copy succeeded, not that the
        // cells are already cleared.
        deleteCells(tagChangeModel, selectedCellLocations);
        return true;
    }

    /**
     * Remove Whitespace from selected cells
     *
     * @param tagChangeModel
     * @param selectedCellLocations
     */
    public static void removeWhitespace(TagChangeModel tagChangeModel, List<CellLocation> selectedCellLocations)
    {
        Cell newCell;
        Cell tmpCell;

        Map<CellLocation, Cell> cellsWithWhitespaceRemoved = new HashMap<CellLocation, Cell>();
        for (CellLocation cellLoc: selectedCellLocations)
        {
            tmpCell = (Cell) tagChangeModel.getValueAt(cellLoc.getRow(),cellLoc.getCol());
            // Empty values are skipped before any work. The same eligibility test guards every
            // text conversion below.
            if ((isEditableTextCell(tagChangeModel, cellLoc, tmpCell)) && (tmpCell.getValue().length() > 0))
            {
                newCell = (Cell) tmpCell.clone();
                // Trims only space characters at each end; tabs and inner runs are kept. For
                // example "  Abba  " becomes "Abba", while "A  B" is left alone.
                newCell.setValue(newCell.getValue().replaceFirst("^ *", "").replaceFirst(" *$", ""));
                // Unchanged results are dropped so the update touches only cells that really
                // differ.
                if (!newCell.getValue().equals(tmpCell.getValue()))
                {
                    cellsWithWhitespaceRemoved.put(cellLoc, newCell);
                }
            }
        }
        SwingUtilities.invokeLater(new UpdateTables(cellsWithWhitespaceRemoved, tagChangeModel));
    }

    /**
     * Remove Widespace from selected cells
     *
     * @param tagChangeModel
     * @param selectedCellLocations
     */
    public static void removeWidespace(TagChangeModel tagChangeModel, List<CellLocation> selectedCellLocations)
    {
        Cell newCell;
        Cell tmpCell;

        Map<CellLocation, Cell> cellsWithWidespaceRemoved = new HashMap<CellLocation, Cell>();
        for (CellLocation cellLoc: selectedCellLocations)
        {
            tmpCell = (Cell) tagChangeModel.getValueAt(cellLoc.getRow(),cellLoc.getCol());
            if ((isEditableTextCell(tagChangeModel, cellLoc, tmpCell)) && (tmpCell.getValue().length() > 0))
            {
                newCell = (Cell) tmpCell.clone();
                // Collapses each run of two or more spaces into one, anywhere in the value. For
                // example "The   Beatles  " becomes "The Beatles ", keeping a single trailing
                // space.
                newCell.setValue(newCell.getValue().replaceAll("[ ]{2,}", " "));
                if (!newCell.getValue().equals(tmpCell.getValue()))
                {
                    cellsWithWidespaceRemoved.put(cellLoc, newCell);
                }
            }
        }
        SwingUtilities.invokeLater(new UpdateTables(cellsWithWidespaceRemoved, tagChangeModel));
    }

    /**
     * Convert selected cells to titleCase
     *
     * @param tagChangeModel
     * @param selectedCellLocations
     */
    public static void toTitleCase(TagChangeModel tagChangeModel, List<CellLocation> selectedCellLocations)
    {
        Cell tmpCell;
        Cell newCell;
        Map<CellLocation, Cell> cellsWithCaseChanged = new HashMap<CellLocation, Cell>();
        for (CellLocation cellLoc : selectedCellLocations)
        {
            tmpCell = (Cell) tagChangeModel.getValueAt(cellLoc.getRow(),cellLoc.getCol());
            if ((isEditableTextCell(tagChangeModel, cellLoc, tmpCell)) && (tmpCell.getValue().length() > 0))
            {
                newCell = (Cell) tmpCell.clone();
                // The formatting rules live in Capitalizer; this method supplies only the
                // eligibility test, the clone and the change check. The other case methods below
                // follow the same steps and differ only in which Capitalizer instance they use.
                newCell.setValue(Capitalizer.getTitleCaseInstance().formatValue(newCell.getValue()));
                if (!newCell.getValue().equals(tmpCell.getValue()))
                {
                    cellsWithCaseChanged.put(cellLoc, newCell);
                }
            }
        }
        SwingUtilities.invokeLater(new UpdateTables(cellsWithCaseChanged, tagChangeModel));
    }

    /**
     * Convert selected cells to Title case using alternative algorithm
     * @param tagChangeModel
     * @param selectedCellLocations
     */
    public static void toTitleIgnoreFileTypeCase(TagChangeModel tagChangeModel, List<CellLocation> selectedCellLocations)
    {
        Cell tmpCell;
        Cell newCell;
        Map<CellLocation, Cell> cellsWithCaseChanged = new HashMap<CellLocation, Cell>();
        for (CellLocation cellLoc : selectedCellLocations)
        {
            tmpCell = (Cell) tagChangeModel.getValueAt(cellLoc.getRow(),cellLoc.getCol());
            if ((isEditableTextCell(tagChangeModel, cellLoc, tmpCell)) && (tmpCell.getValue().length() > 0))
            {
                newCell = (Cell) tmpCell.clone();
                // Uses a second title-case Capitalizer instance; how it differs from the one in
                // toTitleCase is decided inside Capitalizer.
                newCell.setValue(Capitalizer.getTitleIgnoreFileTypeCaseInstance().formatValue(newCell.getValue()));
                if (!newCell.getValue().equals(tmpCell.getValue()))
                {
                    cellsWithCaseChanged.put(cellLoc, newCell);
                }
            }
        }
        SwingUtilities.invokeLater(new UpdateTables(cellsWithCaseChanged, tagChangeModel));
    }

    /**
     * Convert selected cells to Capitalize case
     * @param tagChangeModel
     * @param selectedCellLocations
     */
    public static void toCapitalizeCase(TagChangeModel tagChangeModel, List<CellLocation> selectedCellLocations)
    {
        Cell newCell;
        Cell tmpCell;

        Map<CellLocation, Cell> cellsWithCaseChanged = new HashMap<CellLocation, Cell>();
        for (CellLocation cellLoc : selectedCellLocations)
        {
            tmpCell = (Cell) tagChangeModel.getValueAt(cellLoc.getRow(),cellLoc.getCol());
            if ((isEditableTextCell(tagChangeModel, cellLoc, tmpCell)) && (tmpCell.getValue().length() > 0))
            {
                newCell = (Cell) tmpCell.clone();
                newCell.setValue(Capitalizer.getCapitalizeCapitalizerInstance().formatValue(newCell.getValue()));
                if (!newCell.getValue().equals(tmpCell.getValue()))
                {
                    cellsWithCaseChanged.put(cellLoc, newCell);
                }
            }
        }
        SwingUtilities.invokeLater(new UpdateTables(cellsWithCaseChanged, tagChangeModel));
    }

    /**
     * Convert seleted cells to Sentence case
     * @param tagChangeModel
     * @param selectedCellLocations
     */
    public static void toSentenceCase(TagChangeModel tagChangeModel, List<CellLocation> selectedCellLocations)
    {
        Cell newCell;
        Cell tmpCell;

        Map<CellLocation, Cell> cellsWithCaseChanged = new HashMap<CellLocation, Cell>();
        for (CellLocation cellLoc : selectedCellLocations)
        {
            tmpCell = (Cell) tagChangeModel.getValueAt(cellLoc.getRow(),cellLoc.getCol());
            if ((isEditableTextCell(tagChangeModel, cellLoc, tmpCell)) && (tmpCell.getValue().length() > 0))
            {
                newCell = (Cell) tmpCell.clone();
                newCell.setValue(Capitalizer.getSentenceCaseInstance().formatValue(newCell.getValue()));
                if (!newCell.getValue().equals(tmpCell.getValue()))
                {
                    cellsWithCaseChanged.put(cellLoc, newCell);
                }
            }
        }
        SwingUtilities.invokeLater(new UpdateTables(cellsWithCaseChanged, tagChangeModel));
    }

    /**
     * Convert selected cells to upper case
     * @param tagChangeModel
     * @param selectedCellLocations
     */
    public static void toUppercase(TagChangeModel tagChangeModel, List<CellLocation> selectedCellLocations)
    {
        Cell newCell;
        Cell tmpCell;
        Map<CellLocation, Cell> cellsWithCaseChanged = new HashMap<CellLocation, Cell>();
        for (CellLocation cellLoc : selectedCellLocations)
        {
            tmpCell = (Cell) tagChangeModel.getValueAt(cellLoc.getRow(),cellLoc.getCol());
            if ((isEditableTextCell(tagChangeModel, cellLoc, tmpCell)) && (tmpCell.getValue().length() > 0))
            {
                newCell = (Cell) tmpCell.clone();
                newCell.setValue(Capitalizer.getUppercaseInstance().formatValue(newCell.getValue()));
                // A value already in upper case is dropped here, so repeating the command yields
                // an update with nothing to write.
                if (!newCell.getValue().equals(tmpCell.getValue()))
                {
                    cellsWithCaseChanged.put(cellLoc, newCell);
                }
            }
        }
        SwingUtilities.invokeLater(new UpdateTables(cellsWithCaseChanged, tagChangeModel));
    }

    /**
     * Convert selected cells to lowercase
     * @param tagChangeModel
     * @param selectedCellLocations
     */
    public static void toLowercase(TagChangeModel tagChangeModel, List<CellLocation> selectedCellLocations)
    {
        Cell newCell;
        Cell tmpCell;

        Map<CellLocation, Cell> cellsWithCaseChanged = new HashMap<CellLocation, Cell>();
        for (CellLocation cellLoc : selectedCellLocations)
        {
            tmpCell = (Cell) tagChangeModel.getValueAt(cellLoc.getRow(),cellLoc.getCol());

            if ((isEditableTextCell(tagChangeModel, cellLoc, tmpCell)) && (tmpCell.getValue().length() > 0))
            {
                newCell = (Cell) tmpCell.clone();
                newCell.setValue(Capitalizer.getLowercaseInstance().formatValue(newCell.getValue()));
                // As in the other case methods, a value that is already lower case leaves no entry
                // for this location.
                if (!newCell.getValue().equals(tmpCell.getValue()))
                {
                    cellsWithCaseChanged.put(cellLoc, newCell);
                }
            }
        }
        SwingUtilities.invokeLater(new UpdateTables(cellsWithCaseChanged, tagChangeModel));
    }

    /**
     * Replace what the pattern matches in each value of the given cells, single or multiple, by the replacement
     *
     * @param tagChangeModel
     * @param cellLocations
     * @param findPattern
     * @param replacement
     */
    public static void replace(TagChangeModel tagChangeModel, List<CellLocation> cellLocations, Pattern findPattern, String replacement)
    {
        Map<CellLocation, Cell> cellsReplaced = new HashMap<CellLocation, Cell>();
        for (CellLocation cellLoc : cellLocations)
        {
            Cell tmpCell = (Cell) tagChangeModel.getValueAt(cellLoc.getRow(), cellLoc.getCol());
            // Unlike the case methods there is no empty-value test, so empty editable cells still
            // reach CellTextSearch.replace.
            if (isEditableTextCell(tagChangeModel, cellLoc, tmpCell))
            {
                Cell newCell = CellTextSearch.replace(tmpCell, findPattern, replacement);
                // A null result from CellTextSearch.replace is taken as no change and skipped.
                if (newCell != null)
                {
                    cellsReplaced.put(cellLoc, newCell);
                }
            }
        }
        SwingUtilities.invokeLater(new UpdateTables(cellsReplaced, tagChangeModel));
    }

    /**
     * Is this the kind of cell whose value can be deleted (and its status set to empty)
     *
     *
     * @param tagChangeModel
     * @param cellLocation
     * @param cell
     * @return
     */
    private static boolean isDeleteableCell(TagChangeModel tagChangeModel, CellLocation cellLocation, Cell cell)
    {
        // A column is deletable unless JaikozFieldNames lists it as non-deletable, whatever the
        // cell holds.
        return (!JaikozFieldNames.isNonDeletableFields(cellLocation.getCol()));
    }

    /**
     * Is this the kind of editable cell that text convertions should apply to
     *
     * @param tagChangeModel
     * @param cellLocation
     * @param cell
     *
     * @return
     */
    private static boolean isEditableTextCell(TagChangeModel tagChangeModel, CellLocation cellLocation, Cell cell)
    {
        //Cell needs to be editable
        if(JaikozFieldNames.isNonDeletableFields(cellLocation.getCol()))
        {
            // Non-deletable columns are also rejected for text edits, so delete and text
            // conversions share that exclusion.
            return false;
        }

        //Can't be one of the cell types that can't be cleaned
        if(cell instanceof ImageCell)
        {
            // Image cells hold no text to transform.
            return false;
        }

        //Columns that hold no editable text
        if(tagChangeModel instanceof ID3)
        {
            // ID3 models index columns by ID3TagNames constants, so these checks compare against
            // those and not against JaikozFieldName ordinals.
            if(cellLocation.getCol() == ID3TagNames.INDEX_UNKNOWN)
            {
                return false;
            }
            if(cellLocation.getCol() == ID3TagNames.INDEX_UNSUPPORTED)
            {
                return false;
            }
            if(cellLocation.getCol() == ID3TagNames.INDEX_IS_COMPILATION)
            {
                return false;
            }
        }
        else
        {
            // Other models index columns by JaikozFieldName ordinal; these flag fields are kept
            // out of the text conversions and replace.
            if(cellLocation.getCol() == JaikozFieldName.IS_COMPILATION.ordinal())
            {
                return false;
            }
            if(cellLocation.getCol() == JaikozFieldName.IS_CLASSICAL.ordinal())
            {
                return false;
            }
            if(cellLocation.getCol() == JaikozFieldName.IS_LIVE.ordinal())
            {
                return false;
            }
            if(cellLocation.getCol() == JaikozFieldName.IS_SOUNDTRACK.ordinal())
            {
                return false;
            }
            if(cellLocation.getCol() == JaikozFieldName.IS_GREATEST_HITS.ordinal())
            {
                return false;
            }
            if(cellLocation.getCol() == JaikozFieldName.IS_HD.ordinal())
            {
                return false;
            }

        }
        // Any column not excluded above accepts text conversions.
        return true;
    }


    /**
     * Applies a prepared map of replacement cells on the event thread. Each method in this class
     * that changes cells posts one through SwingUtilities.invokeLater.
     */
    static class UpdateTables implements Runnable
    {
        /**
         * Built by the posting method and not used by it afterwards, so this runnable is its only
         * user once posted.
         */
        private final Map<CellLocation, Cell> locationCellMap;
        private final TagChangeModel tagChangeModel;

        UpdateTables(Map<CellLocation, Cell> locationCellMap, TagChangeModel tagChangeModel)
        {
            this.locationCellMap = locationCellMap;
            this.tagChangeModel = tagChangeModel;
        }

        /**
         * Update the tables
         */
        public void run()
        {
            for (Map.Entry<CellLocation, Cell> cellLocationCellEntry : locationCellMap.entrySet())
            {
                // Writes with fireEvents false so listeners are not notified per cell; the single
                // call below refreshes once for the whole batch.
                tagChangeModel.setValueAt(
                        cellLocationCellEntry.getValue(),
                        cellLocationCellEntry.getKey().getRow(),
                        cellLocationCellEntry.getKey().getCol(),
                        false);
            }

            // Fired even when the map is empty.
            tagChangeModel.fireAllDatasheetsTableChanged();

            //Update cursor to be non WAIT cursor
            EnableCursor cursorEnabler = new EnableCursor(MainWindow.getStart().frame);
            // Called directly because run() is itself posted with invokeLater by this class.
            cursorEnabler.run();
        }
    }

    /**
     * Undo changes made to cell
     *
     * @param tagChangeModel
     * @param selectedCellLocations
     */
    public static void undo(TagChangeModel tagChangeModel,List<CellLocation> selectedCellLocations)
    {
        // Compares each selected cell with the last known value at the same row and column in a
        // reference sheet, and queues a clone of that value where the two differ.
        Map<CellLocation, Cell> cellsThatHaveChanged = new HashMap<CellLocation, Cell>();

        for (CellLocation cellLoc : selectedCellLocations)
        {
            Cell tmpCell = (Cell) tagChangeModel.getValueAt(cellLoc.getRow(), cellLoc.getCol());
            Cell originalCell;

            //Undoes back to the last value we know about, for the ID3 merged model that's the ID3 merged sheet,
            //otherwise it's the metadata sheet
            if(tagChangeModel instanceof TagChangeId3MergedModel )
            {
                // Edits on the ID3 merged model go back to the merged sheet's real model, and any
                // other model goes back to the metadata sheet's real model, reading the same row
                // and column index.
                originalCell = (Cell) Datasheets.getId3MergedSheet().getRealModel().getValueAt(cellLoc.getRow(), cellLoc.getCol());
            }
            else
            {
                originalCell = (Cell) Datasheets.getMetadataSheet().getRealModel().getValueAt(cellLoc.getRow(), cellLoc.getCol());
            }
            // Cloning keeps the reference sheet's cell separate from the one written into the
            // edited model.
            Cell newCell = (Cell) (originalCell).clone();
            if (!newCell.getValue().equals(tmpCell.getValue()))
            {
                cellsThatHaveChanged.put(cellLoc, newCell);
                // The current cell object is stored for redo. A cell that already matches its
                // reference value records nothing, so an earlier redo entry for that location
                // survives.
                cellsThatHaveBeenUndone.put(cellLoc, tmpCell);
            }
        }
        SwingUtilities.invokeLater(new UpdateTables(cellsThatHaveChanged, tagChangeModel));
    }

    /**
     * Redo
     *
     * @param tagChangeModel
     * @param selectedCellLocations
     */
    public static void redo(TagChangeModel tagChangeModel,List<CellLocation> selectedCellLocations)
    {
        // Replays the cells that undo stored for the selected locations; locations never undone
        // are skipped.
        Map<CellLocation, Cell> cellsThatHaveChanged = new HashMap<CellLocation, Cell>();

        for (CellLocation cellLoc : selectedCellLocations)
        {
            Cell modifiedCell = cellsThatHaveBeenUndone.get(cellLoc);
            if(modifiedCell != null)
            {
                // The stored cell object is written as is, and its entry stays in the map, so redo
                // can be repeated and replays the same cell.
                cellsThatHaveChanged.put(cellLoc, modifiedCell);
            }
        }
        // An empty selection or history still posts an update, which only refreshes and resets the
        // cursor.
        SwingUtilities.invokeLater(new UpdateTables(cellsThatHaveChanged, tagChangeModel));

    }

    public static void clearUndoHistory(int row)
    {
        //Remove all cells for this row in undone list
        Iterator<CellLocation> i=  cellsThatHaveBeenUndone.keySet().iterator();
        // Removing through the iterator lets entries be deleted during the keySet walk without a
        // ConcurrentModificationException.
        while(i.hasNext())
        {
            CellLocation cell = i.next();
            // Matches on row only, so undo entries for every column of that row are dropped, and a
            // later redo there finds nothing.
            if(cell.getRow() == row)
            {
               i.remove();
            }
        }
    }
}
