/*
 * Tests of main-menu actions on rows selected in the main window: set value with undo, multi-cell
 * paste, the rating editor, column visibility settings, the MusicBrainz view, playing music and
 * emptying the database cache. Each test takes the model's row count before loading as the index
 * of its first new row, starts the action through chooseMenuItem with the action's class, and
 * polls with waitUntil for the result. The browser and player tests count lines in args.txt to see
 * which arguments were handed over. After each test the selection is cleared.
 */
package com.bravaza.jaikoz.action;

import static com.bravaza.jaikoz.MainWindowFixture.chooseMenuItem;
import static com.bravaza.jaikoz.MainWindowFixture.find;
import static com.bravaza.jaikoz.MainWindowFixture.selectRows;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bravaza.jaikoz.MainWindowFixture;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.data.AudioDataModel;
import com.bravaza.jaikoz.data.FileBridgeFactory;
import com.bravaza.jaikoz.data.FileToLoad;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.JaikozFieldNames;
import com.bravaza.jaikoz.data.TestSongs;
import com.bravaza.jaikoz.db.Db;
import com.bravaza.jaikoz.db.SongCache;
import com.bravaza.jaikoz.guielement.EntryFieldDialog;
import com.bravaza.jaikoz.manipulate.LaunchBrowser;
import com.bravaza.jaikoz.settings.ColumnProperties;
import com.bravaza.jaikoz.settings.ColumnProperty;
import com.bravaza.jaikoz.settings.Id3ColumnProperties;
import com.bravaza.jaikoz.settings.MetadataColumnProperties;
import com.bravaza.jaikoz.settings.UserProperties;
import com.bravaza.jaikoz.table.datasheet.Datasheet;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.StringSelection;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.table.TableColumnExt;
import org.jdesktop.swingx.table.TableColumnModelExt;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Editing cells, viewing a track in MusicBrainz, playing music and emptying the cache, each started from its main menu
 * item on rows selected in the main window. The browser and player settings point at a small script that writes down
 * its arguments.
 */
class MainWindowEditViewPlayTest
{
    @AfterEach
    void clearSelection() throws Exception
    {
        // With no rows given, the selection is cleared so the next test starts with nothing
        // selected.
        selectRows();
    }

    private static Path script(Path dir) throws Exception
    {
        Path script = dir.resolve("record.sh");
        // printf '%s\n' "$@" writes each argument on its own line, and >> appends, so several
        // launches add up in one file; the tests using it need /bin/sh.
        Files.writeString(script, "#!/bin/sh\nprintf '%s\\n' \"$@\" >> " + dir.resolve("args.txt") + "\n");
        // The script must be executable, since its path is set directly as the program to run.
        script.toFile().setExecutable(true);
        return script;
    }

    private static Set<String> arguments(Path dir, int count) throws Exception
    {
        Path args = dir.resolve("args.txt");
        // Polls until the file exists and holds exactly count lines.
        MainWindowFixture.waitUntil(() -> args.toFile().exists() && lines(args).size() == count);
        // A sorted set makes the check independent of the order in which arguments were written.
        return new TreeSet<>(lines(args));
    }

    private static List<String> lines(Path file)
    {
        try
        {
            return Files.readAllLines(file);
        }
        catch (Exception e)
        {
            // A read failure, such as the file not yet being there, counts as no lines, so the
            // wait keeps polling.
            return List.of();
        }
    }

    private static String title(int row)
    {
        return AudioDataModel.getInstance().getMetadataEditedWrapper(row).getFieldValueOrEmptyString(JaikozFieldName.TITLE);
    }

    @Test
    void setValueFillsTheSelectedCellsAndUndoTakesThemBack(@TempDir Path dir) throws Exception
    {
        MainWindowFixture.open();
        int first = AudioDataModel.getInstance().getRowCount();
        MainWindowFixture.load(TestSongs.mp3(dir.resolve("e1.mp3")), TestSongs.mp3(dir.resolve("e2.mp3")), TestSongs.mp3(dir.resolve("e3.mp3")));
        selectRows();
        SwingUtilities.invokeAndWait(() ->
        {
            JTable table = Datasheets.getActiveEditSheet().getTable();
            // The title column is selected in the first and third rows, skipping the second, so
            // the selection is not one block.
            int column = table.convertColumnIndexToView(JaikozFieldName.TITLE.ordinal());
            table.setColumnSelectionInterval(column, column);
            table.setRowSelectionInterval(table.convertRowIndexToView(first), table.convertRowIndexToView(first));
            table.addRowSelectionInterval(table.convertRowIndexToView(first + 2), table.convertRowIndexToView(first + 2));
        });

        chooseMenuItem(SetValueAction.class);
        EntryFieldDialog[] entry = new EntryFieldDialog[1];
        MainWindowFixture.waitUntil(() ->
        {
            for (Window shown : Window.getWindows())
            {
                // The last showing EntryFieldDialog in the window list is kept.
                entry[0] = shown instanceof EntryFieldDialog && shown.isShowing() ? (EntryFieldDialog) shown : entry[0];
            }
            return entry[0] != null;
        });
        SwingUtilities.invokeAndWait(() ->
        {
            find(entry[0], JTextField.class, null).setText("Set Title");
            find(entry[0], AbstractButton.class, TextLabel.OKBUTTON.getMsg()).doClick();
        });
        MainWindowFixture.waitUntil(() -> title(first).equals("Set Title") && title(first + 2).equals("Set Title"));
        // The unselected middle row keeps the empty title the test files are loaded with.
        assertEquals("", title(first + 1));

        chooseMenuItem(UndoAction.class);
        // One undo empties both cells that the set value filled.
        MainWindowFixture.waitUntil(() -> title(first).isEmpty() && title(first + 2).isEmpty());
    }

    @Test
    void pasteOfTabSeparatedTextGivesEachSelectedColumnItsOwnValue(@TempDir Path dir) throws Exception
    {
        MainWindowFixture.open();
        int first = AudioDataModel.getInstance().getRowCount();
        MainWindowFixture.load(TestSongs.mp3(dir.resolve("t1.mp3")));
        selectRows();
        SwingUtilities.invokeAndWait(() ->
        {
            JTable table = Datasheets.getActiveEditSheet().getTable();
            int title = table.convertColumnIndexToView(JaikozFieldName.TITLE.ordinal());
            int album = table.convertColumnIndexToView(JaikozFieldName.ALBUM.ordinal());
            table.setColumnSelectionInterval(title, title);
            table.addColumnSelectionInterval(album, album);
            table.setRowSelectionInterval(table.convertRowIndexToView(first), table.convertRowIndexToView(first));
            // as a spreadsheet's row is copied: the columns in the order shown, split by a tab
            String copied = title < album ? "Pasted Title\tPasted Album\n" : "Pasted Album\tPasted Title\n";
            // The clipboard is set on the event thread, in the order matching the view, before the
            // paste reads it.
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(copied), null);
        });

        chooseMenuItem(PasteMultiCellContentsAction.class);
        MainWindowFixture.waitUntil(() -> !title(first).isEmpty());
        assertEquals("Pasted Title", title(first));
        assertEquals("Pasted Album", AudioDataModel.getInstance().getMetadataEditedWrapper(first).getFieldValueOrEmptyString(JaikozFieldName.ALBUM));
    }

    @Test
    void pressingTheMouseInTheRatingCellSetsTheRatingUnderIt(@TempDir Path dir) throws Exception
    {
        MainWindowFixture.open();
        int first = AudioDataModel.getInstance().getRowCount();
        MainWindowFixture.load(TestSongs.mp3(dir.resolve("r1.mp3")), TestSongs.mp3(dir.resolve("r2.mp3")));
        SwingUtilities.invokeAndWait(() ->
        {
            JTable table = Datasheets.getMetadataEditSheet().getTable();
            // The column is looked up by its identifier, the model index as text, and is found
            // even while hidden.
            TableColumnExt rating = ((TableColumnModelExt) table.getColumnModel()).getColumnExt(String.valueOf(JaikozFieldName.RATING.ordinal()));
            // The column's visibility is remembered and restored after the edit, so other tests
            // see the same columns.
            boolean shown = rating.isVisible();
            rating.setVisible(true);
            table.editCellAt(table.convertRowIndexToView(first + 1), table.convertColumnIndexToView(JaikozFieldName.RATING.ordinal()));
            Component editor = table.getEditorComponent();
            // The test expects a press 30 pixels from the editor's left edge to set the rating to
            // 3.
            editor.dispatchEvent(new MouseEvent(editor, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 30, 5, 1, false));
            // Removing the editor ends editing once the press has set the value.
            table.removeEditor();
            rating.setVisible(shown);
        });

        assertEquals("3", AudioDataModel.getInstance().getMetadataEditedWrapper(first + 1).getFieldValueOrEmptyString(JaikozFieldName.RATING));
    }

    /**
     * Hiding a column of the metadata sheet or the ID3 edit sheet, as the column control does, stores it hidden in
     * that sheet's column settings, and showing it again stores it shown.
     */
    @Test
    void hidingAndShowingAColumnStoresItsVisibility() throws Exception
    {
        MainWindowFixture.open();
        SwingUtilities.invokeAndWait(() ->
        {
            Map<Datasheet, ColumnProperties> sheets = Map.of(
                    Datasheets.getMetadataEditSheet(), MetadataColumnProperties.getInst(Datasheets.getMetadataEditSheet().metaTablePropertyIndex),
                    Datasheets.getId3EditSheet(), Id3ColumnProperties.getInst());
            sheets.forEach((sheet, saved) ->
            {
                // The first visible column of each sheet is hidden and then shown again, which
                // leaves it as it was.
                TableColumnExt column = (TableColumnExt) ((TableColumnModelExt) sheet.getTable().getColumnModel()).getColumns(false).get(0);
                int index = column.getModelIndex();
                for (boolean visible : new boolean[]{false, true})
                {
                    column.setVisible(visible);
                    // The stored property for the column's model index is read back after each
                    // change; the message names the sheet and column.
                    assertEquals(visible, ColumnProperty.setColumnPropertyFromProperty(index, saved.getColumn(index)).isVisible(), sheet + ", column " + index);
                }
            });
        });
    }

    @Test
    void viewTrackInMusicBrainzHandsEachSelectedRecordingPageToTheBrowser(@TempDir Path dir) throws Exception
    {
        MainWindowFixture.open();
        int first = AudioDataModel.getInstance().getRowCount();
        MainWindowFixture.load(TestSongs.mp3(dir.resolve("v1.mp3")), TestSongs.mp3(dir.resolve("v2.mp3")));
        // Each of the two rows gets its own recording id.
        String[] ids = {"1e54a7a1-2b2e-4a69-9c7b-6f2b1f0c3a01", "1e54a7a1-2b2e-4a69-9c7b-6f2b1f0c3a02"};
        SwingUtilities.invokeAndWait(() ->
        {
            for (int i = 0; i < 2; i++)
            {
                Cell cell = JaikozFieldNames.getCellOfType(JaikozFieldName.MUSICBRAINZ_RECORDING_ID);
                cell.setValue(ids[i]);
                Datasheets.getMetadataEditSheet().getRealModel().setValueAt(cell, first + i, JaikozFieldName.MUSICBRAINZ_RECORDING_ID.ordinal(), true, false);
            }
        });
        String server = UserProperties.getInst().getMusicbrainzServer();
        // The server is pointed at a local address and the browser at the script; applyPreferences
        // makes the browser setting take effect.
        UserProperties.getInst().setMusicbrainzServer("http://localhost:5000");
        UserProperties.getInst().setBrowserPath(script(dir).toString());
        LaunchBrowser.applyPreferences();
        try
        {
            selectRows(first, first + 1);
            chooseMenuItem(ViewInMusicBrainzByUniqueId.class);
            // Each selected row opens one recording page, built from the server and the row's id.
            assertEquals(Set.of("http://localhost:5000/recording/" + ids[0], "http://localhost:5000/recording/" + ids[1]), arguments(dir, 2));
        }
        finally
        {
            // The saved server is put back, and applyPreferences applies the cleared browser path.
            UserProperties.getInst().setMusicbrainzServer(server);
            UserProperties.getInst().setBrowserPath("");
            LaunchBrowser.applyPreferences();
        }
    }

    @Test
    void playMusicRunsThePlayerOnTheSelectedFiles(@TempDir Path dir) throws Exception
    {
        MainWindowFixture.open();
        int first = AudioDataModel.getInstance().getRowCount();
        File[] songs = {TestSongs.mp3(dir.resolve("p1.mp3")), TestSongs.mp3(dir.resolve("p2.mp3")), TestSongs.mp3(dir.resolve("p3.mp3"))};
        MainWindowFixture.load(songs);
        UserProperties.getInst().setMusicPlayerPath(script(dir).toString());
        try
        {
            selectRows(first, first + 2);
            chooseMenuItem(PlayMusicAction.class);
            // Only the first and third rows are selected, so the player receives just those two
            // files.
            assertEquals(Set.of(songs[0].getPath(), songs[2].getPath()), arguments(dir, 2));
        }
        finally
        {
            UserProperties.getInst().setMusicPlayerPath("");
        }
    }

    private static int rows(String table) throws Exception
    {
        // A new connection counts the table's rows and is closed by the try block.
        try (Connection c = Db.getInstance().createConnection(); ResultSet count = c.createStatement().executeQuery("SELECT COUNT(*) FROM " + table))
        {
            count.next();
            return count.getInt(1);
        }
    }

    @Test
    void emptyCacheEmptiesTheCachedSongsAndReleases(@TempDir Path dir) throws Exception
    {
        MainWindowFixture.open();
        File song = TestSongs.mp3(dir.resolve("cached.mp3"));
        // The song is loaded and added to the song table without going through the main window.
        SongCache.addSongToDatabase(FileBridgeFactory.loadFile(new FileToLoad(song, 0, 0, dir.toFile())));
        try (Connection c = Db.getInstance().createConnection(); PreparedStatement release = c.prepareStatement("INSERT INTO release VALUES(?,?,?)"))
        {
            release.setString(1, "5b11f4ce-a62d-471e-81fc-a69a8278c7da");
            release.setString(2, "cached release");
            release.setString(3, "<release/>");
            release.executeUpdate();
            // The commit makes the inserted release visible to the other connections that count
            // rows.
            c.commit();
        }
        // Both tables hold rows before the action, so their emptying is observable.
        assertTrue(rows("song") > 0 && rows("release") > 0);

        chooseMenuItem(EmptyDatabaseCacheAction.class);
        MainWindowFixture.waitUntil(() ->
        {
            try
            {
                return rows("song") == 0 && rows("release") == 0;
            }
            catch (Exception e)
            {
                // A query failure counts as not yet empty, so polling goes on.
                return false;
            }
        });
    }
}
