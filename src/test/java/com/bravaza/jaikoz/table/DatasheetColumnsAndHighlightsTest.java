/*
 * Builds JXTables over one three-row model of recno, artist and title to check three things: the
 * column sync between two tables, the saving of a hidden column through TableColumnSorter into a
 * temporary ColumnProperties, and RowsKnownPredicate highlighting through a sorted view. The Table
 * subclass exposes JXTable's protected getComponentAdapter, so a test can ask the predicate about
 * one view cell.
 */
package com.bravaza.jaikoz.table;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bravaza.jaikoz.indexed.RowsKnownPredicate;
import com.bravaza.jaikoz.settings.ColumnProperties;
import com.bravaza.jaikoz.settings.ColumnProperty;
import com.bravaza.jaikoz.table.datasheet.TableColumnSorter;
import com.bravaza.jaikoz.table.tablemodel.TableSyncColumnModel;

import java.nio.file.Path;
import java.util.List;
import java.util.Properties;

import javax.swing.SortOrder;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.ComponentAdapter;
import org.jdesktop.swingx.table.TableColumnExt;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The column sync between a view and an edit datasheet, and the highlighting of records found by
 * the indexer.
 */
class DatasheetColumnsAndHighlightsTest
{
    private static final class Table extends JXTable
    {
        Table(DefaultTableModel model)
        {
            super(model);
        }

        ComponentAdapter at(int row, int column)
        {
            return getComponentAdapter(row, column);
        }
    }

    private static DefaultTableModel records()
    {
        // The artists b, c, a are out of order, so sorting by artist moves every record.
        return new DefaultTableModel(new Object[][]{{0, "b", "x"}, {1, "c", "y"}, {2, "a", "z"}}, new Object[]{"recno", "artist", "title"});
    }

    @Test
    void syncedTablesMoveAndHideColumnsTogether()
    {
        DefaultTableModel model = records();
        JXTable view = new JXTable(model);
        JXTable edit = new JXTable(model);
        TableSyncColumnModel columns = new TableSyncColumnModel();
        for (int i = 0; i < 3; i++)
        {
            columns.addColumn(new TableColumnExt(i));
        }
        // Both column models come from the same TableSyncColumnModel, which is what carries a move
        // or a hide in one table over to the other.
        view.setColumnModel(columns.createTableColumnExtModel(edit));
        edit.setColumnModel(columns.createTableColumnExtModel(edit));

        // The view's order becomes columns 1, 2, 0, so the edit table's position 2 now holds model
        // column 0.
        view.moveColumn(0, 2);
        assertEquals(0, edit.convertColumnIndexToModel(2));

        view.getColumnExt(0).setVisible(false);
        assertEquals(2, edit.getColumnCount());
    }

    @Test
    void aHiddenLastColumnIsSavedHidden(@TempDir Path dir)
    {
        JXTable table = new JXTable(records());
        // The anonymous subclass sets the protected fields in its initializer, so saving writes a
        // file in the temporary dir.
        ColumnProperties saved = new ColumnProperties()
        {
            {
                properties = new Properties();
                propertiesFile = dir.resolve("columns.properties").toFile();
            }
        };
        for (int i = 0; i < 3; i++)
        {
            // Each column starts saved as shown, in order 1 to 3.
            saved.setColumn(i, ColumnProperties.setValue(i + 1, true, 75));
        }

        // hidden, it keeps the order 3 that it had as the last column shown
        table.getColumnExt(2).setVisible(false);
        TableColumnSorter.getInstance().saveChangesToPreferences(table, saved);

        // Column 2's saved value, read back, is not visible.
        assertFalse(ColumnProperty.setColumnPropertyFromProperty(2, saved.getColumn(2)).isVisible());
    }

    @Test
    void highlightFollowsTheRecordsWhenSorted()
    {
        Table table = new Table(records());
        // Ascending by artist, view rows 0, 1, 2 hold model rows 2 (a), 0 (b), 1 (c).
        table.setSortOrder(1, SortOrder.ASCENDING);
        RowsKnownPredicate duplicates = new RowsKnownPredicate(List.of(2), 1, 1);
        RowsKnownPredicate pair = new RowsKnownPredicate(List.of(1), 1, List.of(1, 2));

        // View row 0 is model row 2, so the highlight for row 2 in column 1 shows there and not at
        // view row 2, which is model row 1.
        assertTrue(duplicates.isHighlighted(null, table.at(0, 1)));
        assertFalse(duplicates.isHighlighted(null, table.at(0, 2)));
        assertFalse(duplicates.isHighlighted(null, table.at(2, 1)));
        // View row 2 is model row 1, the row pair names, in column 2; view row 1 is model row 0
        // and is not highlighted.
        assertTrue(pair.isHighlighted(null, table.at(2, 2)));
        assertFalse(pair.isHighlighted(null, table.at(1, 2)));
    }
}
