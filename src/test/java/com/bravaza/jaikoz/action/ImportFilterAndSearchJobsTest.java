/*
 * Tests of CSV import, of the AcoustID and genre filters as rows change, and of the toolbar search
 * on the metadata edit sheet. loadWithTitles loads three new songs, titles them, selects their
 * rows and returns the first row's index. shown tells whether a model row is still in the view
 * after filtering, and title reads the edited title. Each filter or search is switched back off in
 * finally, so later tests sharing the window do not start with rows hidden.
 */
package com.bravaza.jaikoz.action;

import static com.bravaza.jaikoz.MainWindowFixture.edit;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.MainWindowFixture;
import com.bravaza.jaikoz.data.AudioDataModel;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.TestSongs;
import com.bravaza.jaikoz.indexed.DataIndexer;
import com.bravaza.jaikoz.manipulate.ExportSongs;
import com.bravaza.jaikoz.manipulate.ImportSongs;
import com.bravaza.jaikoz.menu.SearchField;
import com.bravaza.jaikoz.table.datasheet.Datasheets;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.RowSorterListener;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Import of an exported sheet, the filters after a change and the toolbar search, started as the menu and the
 * toolbar start them on rows of the metadata sheet.
 */
class ImportFilterAndSearchJobsTest
{
    /**
     * Loads three songs, gives each a title and selects their rows.
     */
    private static int loadWithTitles(Path dir, String... titles) throws Exception
    {
        // Rows from earlier tests stay in the model, so the count before loading is the first new
        // row; titles must hold at least three entries.
        MainWindowFixture.open();
        int first = AudioDataModel.getInstance().getRowCount();
        MainWindowFixture.load(TestSongs.mp3(dir.resolve("a.mp3")), TestSongs.mp3(dir.resolve("b.mp3")), TestSongs.mp3(dir.resolve("c.mp3")));
        for (int i = 0; i < 3; i++)
        {
            edit(first + i, JaikozFieldName.TITLE, titles[i]);
        }
        SwingUtilities.invokeAndWait(() ->
        {
            JTable table = Datasheets.getMetadataEditSheet().getTable();
            table.clearSelection();
            // The selection is set in view indices, hence the conversion of both ends.
            table.addRowSelectionInterval(table.convertRowIndexToView(first), table.convertRowIndexToView(first + 2));
        });
        return first;
    }

    private static boolean shown(int row)
    {
        // A model row that the sorter's filter leaves out has no view index and converts to -1.
        return Datasheets.getMetadataEditSheet().getTable().convertRowIndexToView(row) >= 0;
    }

    private static String title(int row)
    {
        return AudioDataModel.getInstance().getMetadataEditedWrapper(row).getFieldValueOrEmptyString(JaikozFieldName.TITLE);
    }

    @Test
    void importOfAnExportedSheetWithEmptyColumnsTakesItsEdits(@TempDir Path dir) throws Exception
    {
        int first = loadWithTitles(dir, "one", "two", "three");
        MainWindow window = MainWindowFixture.open();
        File csv = dir.resolve("songs.csv").toFile();
        ExportSongs export = new ExportSongs(window, true, false, csv);
        // Export runs on the event thread, and the test waits for its progress dialog to close
        // before reading the file.
        SwingUtilities.invokeAndWait(() -> new ExportAction(-1).performTask(export));
        MainWindowFixture.waitUntil(() -> !export.progressDialog.isShowing());
        // Only the second row's title changes, because "two" appears as a whole comma-delimited
        // field; the other titles and the empty columns are written back untouched.
        Files.writeString(csv.toPath(), Files.readString(csv.toPath()).replace(",two,", ",Two (edited in the sheet),"));

        // A one-element array lets the importer built on the event thread reach the wait below.
        ImportSongs[] importer = new ImportSongs[1];
        SwingUtilities.invokeAndWait(() ->
        {
            importer[0] = new ImportSongs(window, true, false, csv);
            new ImportAction(-1).performTask(importer[0]);
        });
        // The title check keeps the wait from ending before the import has applied the edited row,
        // not just when the dialog is not showing.
        MainWindowFixture.waitUntil(() -> !importer[0].progressDialog.isShowing() && !title(first + 1).equals("two"));

        // Rows whose values were not edited in the file keep their titles.
        assertEquals("one", title(first));
        assertEquals("Two (edited in the sheet)", title(first + 1));
        assertEquals("three", title(first + 2));
    }

    @Test
    void acoustIdFilterFollowsAnAcoustIdAddedToARow(@TempDir Path dir) throws Exception
    {
        int first = loadWithTitles(dir, "one", "two", "three");
        SwingUtilities.invokeAndWait(() -> FilterAcoustIdsNotExists.getInstance().doClick());
        try
        {
            // None of the new rows has an AcoustID yet, so the filter shows them.
            MainWindowFixture.waitUntil(() -> shown(first) && shown(first + 1));
            edit(first, JaikozFieldName.ACOUSTID_ID, "0b5a6bc9-9b3e-4b0c-bc1d-6a4b6d3b2e1f");
            // Adding an AcoustID to a row hides it under this filter; the untouched second row
            // must stay shown.
            MainWindowFixture.waitUntil(() -> !shown(first));

            assertTrue(shown(first + 1));
        }
        finally
        {
            SwingUtilities.invokeAndWait(() -> FilterNoAcoustidFilters.getInstance().doClick());
        }
    }

    @Test
    void nonStandardGenreFilterLeavesOutRowsWithNoGenre(@TempDir Path dir) throws Exception
    {
        int first = loadWithTitles(dir, "one", "two", "three");
        edit(first, JaikozFieldName.GENRE, "Quixotic Noise");
        edit(first + 1, JaikozFieldName.GENRE, "Rock");
        // Waits until the index finds the lower-case genre for row two, so the filter works on
        // indexed values.
        MainWindowFixture.waitUntil(() -> DataIndexer.getInstance().singleTermSearch(JaikozFieldName.GENRE.ordinal(), "rock").contains(first + 1));
        SwingUtilities.invokeAndWait(() -> FilterNonStandardGenres.getInstance().doClick());
        try
        {
            // The standard genre row is hidden, the non-standard one stays, and the row with no
            // genre is left out as well.
            MainWindowFixture.waitUntil(() -> !shown(first + 1));

            assertTrue(shown(first));
            assertTrue(!shown(first + 2));
        }
        finally
        {
            SwingUtilities.invokeAndWait(() -> FilterNoGenresFilters.getInstance().doClick());
        }
    }

    @Test
    void searchFieldFiltersTheRowsOnTheEventThread(@TempDir Path dir) throws Exception
    {
        int first = loadWithTitles(dir, "Quixotic Waltz", "Quixotic March", "Plain Song");
        // The search uses the index, so the test waits until the third title is indexed.
        MainWindowFixture.waitUntil(() -> DataIndexer.getInstance().simpleSearchOnIndexedFieldNotEscaped(JaikozFieldName.TITLE.ordinal(), "plain").contains(first + 2));
        List<Boolean> onEventThread = new ArrayList<>();
        // Each sorter event records whether it arrived on the event dispatch thread.
        RowSorterListener listener = event -> onEventThread.add(SwingUtilities.isEventDispatchThread());
        SwingUtilities.invokeAndWait(() -> Datasheets.getMetadataEditSheet().getTable().getRowSorter().addRowSorterListener(listener));
        try
        {
            SwingUtilities.invokeAndWait(() ->
            {
                SearchField.getInstanceOf().getSearchField().setText("quixotic");
                // Typing and the click run on the event thread as a user's would.
                SearchField.getInstanceOf().getSearchButton().doClick();
            });
            MainWindowFixture.waitUntil(() -> !shown(first + 2));

            assertTrue(shown(first) && shown(first + 1));
            // At least one sorter event must have come, and none off the event thread; the
            // recorded list is the failure message.
            assertTrue(!onEventThread.isEmpty() && !onEventThread.contains(false), onEventThread.toString());
        }
        finally
        {
            // Cancel clears the search so every row shows again.
            SwingUtilities.invokeAndWait(() -> SearchField.getInstanceOf().getCancelButton().doClick());
            SwingUtilities.invokeAndWait(() -> Datasheets.getMetadataEditSheet().getTable().getRowSorter().removeRowSorterListener(listener));
        }
    }
}
