/*
 * Tests of the metadata edit sheet's cell editing dialogs. Each test opens the main window, takes
 * the model's row count before loading as the index of the first new row, and loads freshly
 * written MP3 files. It then sets cells, opens a dialog the way the menu or the cell editor does,
 * and drives it with its own buttons and key bindings. At the end it reads the stored values back
 * from AudioDataModel. Clicks that open dialogs are queued with invokeLater, so the test thread is
 * not held while the click's handler runs, and shown polls until the dialog appears.
 */
package com.bravaza.jaikoz.action;

import static com.bravaza.jaikoz.MainWindowFixture.findAll;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.bravaza.jaikoz.JaikozThreadGroup;
import com.bravaza.jaikoz.MainWindowFixture;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.celleditor.UpdateMultiRowCellDialog;
import com.bravaza.jaikoz.data.AudioDataModel;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.JaikozFieldNames;
import com.bravaza.jaikoz.data.TestSongs;
import com.bravaza.jaikoz.guielement.BoxWithModifiableList;
import com.bravaza.jaikoz.guielement.EntryFieldDialog;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXFindPanel;
import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.table.TableColumnExt;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The cell editing dialogs of the metadata edit sheet, driven through their buttons and keys as a user drives them.
 */
class EditingDialogsTest
{
    /**
     * An MP3 file whose ID3v1 tag holds the title.
     */
    private static File titled(Path file, String title) throws Exception
    {
        // An ID3v1 tag is a fixed 128-byte block at the end of the file; bytes left zero leave the
        // artist, album, year and comment fields empty.
        byte[] tag = new byte[128];
        System.arraycopy("TAG".getBytes(StandardCharsets.ISO_8859_1), 0, tag, 0, 3);
        // The title field starts at offset 3 and is 30 bytes long, so a title must fit in 30
        // characters or it runs into the artist field. title.length() serves as the byte count
        // because ISO-8859-1 encodes each character it covers in one byte.
        System.arraycopy(title.getBytes(StandardCharsets.ISO_8859_1), 0, tag, 3, title.length());
        // The last byte is the genre, and 255 marks no genre in ID3v1.
        tag[127] = (byte) 255;
        // APPEND places the tag after the audio that TestSongs.mp3 writes, in the last 128 bytes
        // where ID3v1 readers look for it.
        Files.write(TestSongs.mp3(file).toPath(), tag, StandardOpenOption.APPEND);
        return file.toFile();
    }

    private static String title(int row)
    {
        // Unset titles come back as "", so assertions compare with the empty string rather than
        // null.
        return AudioDataModel.getInstance().getMetadataEditedWrapper(row).getFieldValueOrEmptyString(JaikozFieldName.TITLE);
    }

    private static <T extends Window> T shown(Class<T> kind, Predicate<T> which) throws Exception
    {
        // Waits until a showing window of the kind passes the filter, then searches again to
        // return it; when several match, the first in Window.getWindows order is returned.
        MainWindowFixture.waitUntil(() -> Arrays.stream(Window.getWindows()).anyMatch(w -> kind.isInstance(w) && w.isShowing() && which.test(kind.cast(w))));
        return Arrays.stream(Window.getWindows()).filter(w -> kind.isInstance(w) && w.isShowing() && which.test(kind.cast(w))).map(kind::cast).findFirst().get();
    }

    private static void click(Container root, String text)
    {
        // The button must carry exactly this text, and the first match is used. The click runs
        // later on the event thread, so callers wait for its effect themselves.
        AbstractButton button = findAll(root, AbstractButton.class, b -> text.equals(b.getText())).get(0);
        SwingUtilities.invokeLater(button::doClick);
    }

    /**
     * Selects the cells of the metadata edit sheet in the rows and the field's column.
     */
    private static JXTable select(int firstRow, int lastRow, JaikozFieldName field) throws Exception
    {
        JXTable table = Datasheets.getMetadataEditSheet().getTable();
        SwingUtilities.invokeAndWait(() ->
        {
            // The field's ordinal is the model column index, converted to the view because columns
            // can be moved; a hidden column has no view index, which is why the involved-people
            // test shows its column first.
            int column = table.convertColumnIndexToView(field.ordinal());
            // The first call makes a one-cell selection and sets the anchor; the second extends it
            // to lastRow, selecting the whole block in one column. Rows are converted because
            // sorting and filtering reorder the view.
            table.changeSelection(table.convertRowIndexToView(firstRow), column, false, false);
            table.changeSelection(table.convertRowIndexToView(lastRow), column, false, true);
        });
        return table;
    }

    @Test
    void updateValuesDialogAddsASecondValueAndOkStoresBoth(@TempDir Path dir) throws Exception
    {
        MainWindowFixture.open();
        // The loaded file becomes the row after all rows left by earlier tests.
        int row = AudioDataModel.getInstance().getRowCount();
        MainWindowFixture.load(titled(dir.resolve("multi.mp3"), "Multi"));
        // Model changes run on the event thread, like the table's own edits.
        SwingUtilities.invokeAndWait(() ->
        {
            Cell cell = JaikozFieldNames.getCellOfType(JaikozFieldName.ARTIST);
            cell.setValue("First Artist");
            Datasheets.getMetadataEditSheet().getRealModel().setValueAt(cell, row, JaikozFieldName.ARTIST.ordinal(), true, false);
        });
        JXTable table = select(row, row, JaikozFieldName.ARTIST);
        // Editing has to start so that the editor component, and its count button, exist.
        SwingUtilities.invokeAndWait(() -> table.editCellAt(table.convertRowIndexToView(row), table.convertColumnIndexToView(JaikozFieldName.ARTIST.ordinal())));

        // The editor's first component is the button that shows the cell's count of values.
        SwingUtilities.invokeLater(((AbstractButton) ((Container) table.getEditorComponent()).getComponent(0))::doClick);
        // Only one such dialog is expected, so any showing one is taken.
        UpdateMultiRowCellDialog dialog = shown(UpdateMultiRowCellDialog.class, d -> true);
        BoxWithModifiableList values = findAll(dialog.getContentPane(), BoxWithModifiableList.class, b -> true).get(0);
        // Typing into the create entry and clicking its button adds a value to the dialog's list;
        // nothing reaches the cell until OK.
        SwingUtilities.invokeAndWait(() -> values.createEntry.setText("Second Artist"));
        SwingUtilities.invokeAndWait(values.createButton::doClick);
        click(dialog.getContentPane(), TextLabel.OKBUTTON.getMsg());
        MainWindowFixture.waitUntil(() -> !dialog.isShowing());

        // The cell holds both values in order: the one set beforehand first, the added one second.
        assertEquals(List.of("First Artist", "Second Artist"), AudioDataModel.getInstance().getMetadataEditedWrapper(row).getCell(JaikozFieldName.ARTIST.ordinal()).getValues());
    }

    @Test
    void renameInTheInvolvedPeopleDialogKeepsTheCaseTyped(@TempDir Path dir) throws Exception
    {
        MainWindowFixture.open();
        int row = AudioDataModel.getInstance().getRowCount();
        MainWindowFixture.load(titled(dir.resolve("people.mp3"), "People"));
        SwingUtilities.invokeAndWait(() ->
        {
            Cell cell = JaikozFieldNames.getCellOfType(JaikozFieldName.INVOLVED_PERSON);
            cell.setValue("Producer:Jon Smith");
            Datasheets.getMetadataEditSheet().getRealModel().setValueAt(cell, row, JaikozFieldName.INVOLVED_PERSON.ordinal(), true, false);
        });
        // The column is hidden by default; the user shows it through the column control.
        SwingUtilities.invokeAndWait(() -> Datasheets.getMetadataEditSheet().getTable().getColumns(true).stream().filter(c -> c.getModelIndex() == JaikozFieldName.INVOLVED_PERSON.ordinal()).forEach(c -> ((TableColumnExt) c).setVisible(true)));
        JXTable table = select(row, row, JaikozFieldName.INVOLVED_PERSON);
        SwingUtilities.invokeAndWait(() -> table.editCellAt(table.convertRowIndexToView(row), table.convertColumnIndexToView(JaikozFieldName.INVOLVED_PERSON.ordinal())));

        SwingUtilities.invokeLater(((AbstractButton) ((Container) table.getEditorComponent()).getComponent(0))::doClick);
        UpdateMultiRowCellDialog dialog = shown(UpdateMultiRowCellDialog.class, d -> true);
        BoxWithModifiableList values = findAll(dialog.getContentPane(), BoxWithModifiableList.class, b -> true).get(0);
        // Selecting the only value makes the edit button replace it instead of adding another.
        SwingUtilities.invokeAndWait(() -> values.list.setSelectedIndex(0));
        SwingUtilities.invokeAndWait(() -> values.editEntry.setText("Producer:John Smith"));
        SwingUtilities.invokeAndWait(values.editButton::doClick);
        click(dialog.getContentPane(), TextLabel.OKBUTTON.getMsg());
        MainWindowFixture.waitUntil(() -> !dialog.isShowing());

        // A single value with the typed case shows the rename replaced the entry and did not keep
        // the old one or change its case.
        assertEquals(List.of("Producer:John Smith"), AudioDataModel.getInstance().getMetadataEditedWrapper(row).getCell(JaikozFieldName.INVOLVED_PERSON.ordinal()).getValues());
    }

    @Test
    void replaceChangesTheFoundCellReplaceAllTheRestAndUndoTakesThemBack(@TempDir Path dir) throws Exception
    {
        MainWindowFixture.open();
        int first = AudioDataModel.getInstance().getRowCount();
        // Each title holds the word in a different case, so the upper-case search text below only
        // finds them if matching ignores case.
        MainWindowFixture.load(titled(dir.resolve("a.mp3"), "Quokka Song"), titled(dir.resolve("b.mp3"), "Song of the quokka"), titled(dir.resolve("c.mp3"), "Quokka and quokka"));
        select(first, first, JaikozFieldName.TITLE);

        // The action is built and run on the event thread as the menu runs it; the dialog is
        // recognised by the JXFindPanel it contains.
        SwingUtilities.invokeAndWait(() -> new FindReplaceAction(-1).actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "findreplace")));
        Window dialog = shown(Window.class, w -> !findAll(w, JXFindPanel.class, p -> true).isEmpty());
        // The order of the text fields gives the search text first and the replacement second.
        List<JTextField> fields = findAll(dialog, JTextField.class, f -> true);
        SwingUtilities.invokeAndWait(() ->
        {
            fields.get(0).setText("QUOKKA");
            fields.get(1).setText("Wombat");
        });
        // The first Replace finds, the second replaces in the found cell and finds the next.
        click(dialog, TextLabel.FIND_REPLACE.getMsg());
        MainWindowFixture.waitUntil(() -> true);
        click(dialog, TextLabel.FIND_REPLACE.getMsg());
        MainWindowFixture.waitUntil(() -> true);
        // After two Replace clicks only the first row's title has changed; the second still holds
        // its lower-case match.
        assertEquals(List.of("Wombat Song", "Song of the quokka"), List.of(title(first), title(first + 1)));

        click(dialog, TextLabel.FIND_REPLACE_ALL.getMsg());
        // Replace All is done when the last row has both of its matches replaced.
        MainWindowFixture.waitUntil(() -> title(first + 2).equals("Wombat and Wombat"));
        assertEquals(List.of("Wombat Song", "Song of the Wombat"), List.of(title(first), title(first + 1)));
        // The find dialog is closed before undo so it is not open while the selection changes.
        SwingUtilities.invokeAndWait(dialog::dispose);

        // All three changed rows are selected before undo.
        select(first, first + 2, JaikozFieldName.TITLE);
        // The test expects a single undo to bring back all three original titles, the one changed
        // by the single Replace included.
        SwingUtilities.invokeAndWait(() -> new UndoAction(-1).actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "undo")));
        MainWindowFixture.waitUntil(() -> title(first + 2).equals("Quokka and quokka"));
        assertEquals(List.of("Quokka Song", "Song of the quokka"), List.of(title(first), title(first + 1)));
    }

    @Test
    void escapeInTheSetValueDialogLeavesTheCellsAsTheyWere(@TempDir Path dir) throws Exception
    {
        MainWindowFixture.open();
        int first = AudioDataModel.getInstance().getRowCount();
        MainWindowFixture.load(titled(dir.resolve("x.mp3"), "Kept One"), titled(dir.resolve("y.mp3"), "Kept Two"));
        select(first, first + 1, JaikozFieldName.TITLE);

        // The action acts on the two selected title cells.
        SwingUtilities.invokeAndWait(() -> new SetValueAction(-1).actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "setvalue")));
        EntryFieldDialog dialog = shown(EntryFieldDialog.class, d -> true);
        SwingUtilities.invokeAndWait(() ->
        {
            // Text is typed first, so the test shows Escape discards a value that was entered.
            findAll(dialog.getContentPane(), JTextField.class, f -> true).get(0).setText("Typed");
            JComponent root = dialog.getRootPane();
            // Escape is sent through the root pane's key binding, the same action a key press
            // reaches, rather than as a raw key event.
            root.getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0)).actionPerformed(new ActionEvent(root, ActionEvent.ACTION_PERFORMED, null));
        });
        // Waits until no thread named JaikozThreadGroup.THREAD_CORRECTER exists, so the titles are
        // not read while such a thread may still change cells.
        MainWindowFixture.waitUntil(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals(JaikozThreadGroup.THREAD_CORRECTER)));

        // Both titles are as loaded, and "Typed" was not stored.
        assertEquals(List.of("Kept One", "Kept Two"), List.of(title(first), title(first + 1)));
    }
}
