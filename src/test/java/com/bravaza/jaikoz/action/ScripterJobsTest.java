/*
 * Runs the scripter actions end to end on three freshly loaded songs. loadAndSelect opens the main
 * window, loads the songs and writes a title and a comment into each row through the metadata
 * sheet's model. It then shows the comment column and selects the three rows and both columns.
 * Each test starts an action, and answer waits for the RunScripterDialog, types the script and
 * presses OK. Because the edit finishes after answer returns, each test polls the last row's value
 * before checking all three rows. Rows are found by offset from the row count taken before
 * loading, since the model is shared with earlier tests.
 */
package com.bravaza.jaikoz.action;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.bravaza.jaikoz.JaikozThreadGroup;
import com.bravaza.jaikoz.MainWindowFixture;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.data.AudioDataModel;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.JaikozFieldNames;
import com.bravaza.jaikoz.data.TestSongs;
import com.bravaza.jaikoz.manipulate.matchinghelper.ReleaseCache;
import com.bravaza.jaikoz.settings.scripter.RunScripterDialog;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.text.TextLabel;
import com.bravaza.musicschema.Release;
import com.bravaza.standin.StandInData;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.table.TableColumnExt;
import org.jdesktop.swingx.table.TableColumnModelExt;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The scripter and set value with scripter, started from their menu actions on rows selected in the metadata sheet,
 * with the script typed into their dialog.
 */
class ScripterJobsTest
{
    /**
     * Loads three songs with a title and a comment, and selects their rows and the title and comment columns.
     */
    private static int loadAndSelect(Path dir) throws Exception
    {
        MainWindowFixture.open();
        // The new songs are expected at rows first, first + 1 and first + 2, so any rows that
        // earlier tests left in the shared model are skipped.
        int first = AudioDataModel.getInstance().getRowCount();
        MainWindowFixture.load(TestSongs.mp3(dir.resolve("a.mp3")), TestSongs.mp3(dir.resolve("b.mp3")), TestSongs.mp3(dir.resolve("c.mp3")));
        SwingUtilities.invokeAndWait(() ->
        {
            for (int i = 0; i < 3; i++)
            {
                for (JaikozFieldName field : new JaikozFieldName[]{JaikozFieldName.TITLE, JaikozFieldName.COMMENTS})
                {
                    // A fresh cell of the field's type is made for each value. For row 1 the title
                    // cell gets "song 1" and the comment cell gets "note 1", written at model
                    // column field.ordinal().
                    Cell cell = JaikozFieldNames.getCellOfType(field);
                    cell.setValue(field == JaikozFieldName.TITLE ? "song " + i : "note " + i);
                    Datasheets.getMetadataEditSheet().getRealModel().setValueAt(cell, first + i, field.ordinal(), true, false);
                }
            }
            // The column is made visible before any index is converted, because JTable's
            // convertColumnIndexToView gives -1 for a model column that has no view column.
            JTable table = Datasheets.getMetadataEditSheet().getTable();
            // The comment column is shown as the table's column control shows it.
            ((TableColumnModelExt) table.getColumnModel()).getColumns(true).stream()
                    .filter(column -> column.getModelIndex() == JaikozFieldName.COMMENTS.ordinal())
                    .forEach(column -> ((TableColumnExt) column).setVisible(true));
            // The rows are selected in the row header, as clicking it does, and their cells in the table.
            table.setRowSelectionInterval(table.convertRowIndexToView(first), table.convertRowIndexToView(first + 2));
            // The row header gets the same view-row range as the table, so both hold the
            // selection.
            Datasheets.getMetadataEditSheet().getRowHeader().setRowSelectionInterval(table.convertRowIndexToView(first), table.convertRowIndexToView(first + 2));
            // Model column indexes are turned into view indexes because the view's columns may be
            // hidden or in another order.
            int title = table.convertColumnIndexToView(JaikozFieldName.TITLE.ordinal());
            int comments = table.convertColumnIndexToView(JaikozFieldName.COMMENTS.ordinal());
            // Setting the title column and then adding the comments column selects only those two,
            // not every column between them.
            table.setColumnSelectionInterval(title, title);
            table.addColumnSelectionInterval(comments, comments);
        });
        return first;
    }

    /**
     * Types the script into the scripter dialog that the action shows, and presses OK.
     */
    private static void answer(String script) throws Exception
    {
        // The one-element array lets the polling lambda hand the dialog it found back to the code
        // that follows.
        RunScripterDialog[] shown = new RunScripterDialog[1];
        MainWindowFixture.waitUntil(() ->
        {
            // The dialog is looked for repeatedly because the action may show it only after answer
            // has been called.
            shown[0] = (RunScripterDialog) Arrays.stream(Window.getWindows()).filter(w -> w instanceof RunScripterDialog && w.isShowing()).findFirst().orElse(null);
            return shown[0] != null;
        });
        SwingUtilities.invokeAndWait(() ->
        {
            // The first text area in depth-first order is taken to be the script entry.
            find(shown[0], JTextArea.class, area -> true).setText(script);
            find(shown[0], JButton.class, button -> TextLabel.OKBUTTON.getMsg().equals(button.getText())).doClick();
        });
    }

    /**
     * Depth-first search in getComponents order. Each component is tested before its children, and
     * the first match is returned; null means nothing matched anywhere below in.
     */
    private static <T extends Component> T find(Container in, Class<T> type, Predicate<T> wanted)
    {
        for (Component next : in.getComponents())
        {
            if (type.isInstance(next) && wanted.test(type.cast(next)))
            {
                return type.cast(next);
            }
            // Only containers are searched into, and a null result moves on to the next sibling.
            T found = next instanceof Container ? find((Container) next, type, wanted) : null;
            if (found != null)
            {
                return found;
            }
        }
        return null;
    }

    private static String field(int row, JaikozFieldName field)
    {
        // A comment cell's value is its comment's text, without the language and description.
        return AudioDataModel.getInstance().getMetadataEditedWrapper(row).getCell(field.ordinal()).getValue();
    }

    @Test
    void scripterChangesTitlesAndCommentsOfTheSelectedRows(@TempDir Path dir) throws Exception
    {
        int first = loadAndSelect(dir);

        // invokeLater lets the test thread go on to answer while the action runs on the event
        // thread.
        SwingUtilities.invokeLater(() -> new ScripterAction(-1).actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "scripter")));
        answer("title = title + ' (live)'; comments = comments.toUpperCase();");
        // The last row's comment changes last among the checked values, so the loop below runs
        // after it has changed.
        MainWindowFixture.waitUntil(() -> field(first + 2, JaikozFieldName.COMMENTS).equals("NOTE 2"));

        for (int i = 0; i < 3; i++)
        {
            assertEquals("song " + i + " (live)", field(first + i, JaikozFieldName.TITLE));
            assertEquals("NOTE " + i, field(first + i, JaikozFieldName.COMMENTS));
        }
    }

    @Test
    void scripterGivesALatinCreditedArtistAsItsLatinArtist(@TempDir Path dir) throws Exception
    {
        int first = loadAndSelect(dir);
        // Square Roots, credited in Latin script to "Pulse Train & Sine Choir", is in the cache as a lookup leaves it
        Release release = StandInData.get().musicBrainzRelease("1e1e0002-0000-4000-8000-000000000002");
        // With the release in the cache, the action can read the credited artists without a
        // lookup.
        ReleaseCache.add(release);
        for (int i = 0; i < 3; i++)
        {
            // Each row is tied to the release and to the first track of its first medium.
            MainWindowFixture.edit(first + i, JaikozFieldName.MUSICBRAINZ_RELEASEID, release.getId());
            MainWindowFixture.edit(first + i, JaikozFieldName.MUSICBRAINZ_RELEASE_TRACK_ID,
                    release.getMediumList().getMedium().get(0).getTrackList().getDefTrack().get(0).getId());
        }

        SwingUtilities.invokeLater(() -> new ScripterAction(-1).actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "scripter")));
        // The result joins the artists' Latin names with whether the Latin artist equals the
        // artist. Each row must read "Pulse Train; Sine Choir true".
        answer("comments = mb_track_artists_latin_name + ' ' + (mb_track_artist_latin == mb_track_artist);");
        // The comment is compared with the value loadAndSelect wrote, because the exact new text
        // is only asserted below.
        MainWindowFixture.waitUntil(() -> !field(first + 2, JaikozFieldName.COMMENTS).equals("note 2"));

        for (int i = 0; i < 3; i++)
        {
            assertEquals("Pulse Train; Sine Choir true", field(first + i, JaikozFieldName.COMMENTS));
        }
    }

    @Test
    void setValueWithScripterGivesEachSelectedCellTheResult(@TempDir Path dir) throws Exception
    {
        int first = loadAndSelect(dir);

        MainWindowFixture.chooseMenuItem(SetValueWithScripterAction.class);
        // The script runs once for each selected cell, with that cell's value as selectedcell.
        // These songs have no artist, so "song 1" becomes "SONG 1 by ".
        answer("selectedcell.toUpperCase() + ' by ' + artist");
        // startsWith is used because the result carries the " by " suffix.
        MainWindowFixture.waitUntil(() -> field(first + 2, JaikozFieldName.COMMENTS).startsWith("NOTE 2"));
        // Saving writes the edits into the mp3 files, which savedField then reads back.
        MainWindowFixture.saveAll();

        for (int i = 0; i < 3; i++)
        {
            assertEquals("SONG " + i + " by ", field(first + i, JaikozFieldName.TITLE));
            assertEquals("NOTE " + i + " by ", field(first + i, JaikozFieldName.COMMENTS));
            // Row first + i was loaded from a.mp3, b.mp3 or c.mp3 in that order.
            File saved = dir.resolve("abc".charAt(i) + ".mp3").toFile();
            assertEquals("SONG " + i + " by ", MainWindowFixture.savedField(saved, JaikozFieldName.TITLE));
            // Read back from the file, a comment's value starts with its language
            assertEquals("English::NOTE " + i + " by ", MainWindowFixture.savedField(saved, JaikozFieldName.COMMENTS));
        }
    }

    @Test
    void setValueWithScripterKeepsNoVariableFromAnEarlierCell(@TempDir Path dir) throws Exception
    {
        int first = loadAndSelect(dir);

        MainWindowFixture.chooseMenuItem(SetValueWithScripterAction.class);
        // Only the cell holding "song 0" sets mark. If mark survived from one cell to the next,
        // later cells such as "NOTE 0" or "SONG 2" would also end in " *".
        answer("var mark; if (selectedcell == 'song 0') mark = ' *'; selectedcell.toUpperCase() + (mark || '')");
        MainWindowFixture.waitUntil(() -> field(first + 2, JaikozFieldName.COMMENTS).startsWith("NOTE 2"));

        assertEquals("SONG 0 *", field(first, JaikozFieldName.TITLE));
        assertEquals("NOTE 0", field(first, JaikozFieldName.COMMENTS));
        assertEquals("SONG 2", field(first + 2, JaikozFieldName.TITLE));
    }

    @Test
    void setValueWithAFailingScriptLeavesTheCellsAsTheyWere(@TempDir Path dir) throws Exception
    {
        int first = loadAndSelect(dir);

        // The action is called with a null event, and invokeAndWait returns once actionPerformed
        // has.
        SwingUtilities.invokeAndWait(() -> new SetValueWithScripterAction(-1).actionPerformed(null));
        answer("selectedcell.noSuchFunction()");
        // The edit runs on the Correcter thread; a message dialog shown meanwhile is a fault of the job.
        String message = null;
        // Polls every 100 ms for as long as a thread named THREAD_CORRECTER is alive.
        while (Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().equals(JaikozThreadGroup.THREAD_CORRECTER)))
        {
            Thread.sleep(100);
            for (Window shown : Window.getWindows())
            {
                // A dialog counts as a message when the first component of its content pane is a
                // JOptionPane.
                if (shown instanceof JDialog && shown.isShowing() && ((JDialog) shown).getContentPane().getComponentCount() > 0
                        && ((JDialog) shown).getContentPane().getComponent(0) instanceof JOptionPane)
                {
                    message = ((JDialog) shown).getTitle();
                    // The title is kept for the assertion and the dialog is closed on the event
                    // thread, so the job is not left waiting on it.
                    SwingUtilities.invokeLater(shown::dispose);
                }
            }
        }

        // A failing script must show no message and must leave every title and comment at the
        // value loadAndSelect gave it.
        assertNull(message);
        for (int i = 0; i < 3; i++)
        {
            assertEquals("song " + i, field(first + i, JaikozFieldName.TITLE));
            assertEquals("note " + i, field(first + i, JaikozFieldName.COMMENTS));
        }
    }
}
