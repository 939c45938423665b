/*
 * Checks File menu jobs by clicking their items as a user does. click finds the item, enables its
 * action just for the click, then polls the open windows. It answers option panes with yes and
 * gives file choosers the target folder, until no save thread is left. withSaving installs a
 * licence with view-only mode off for one job and puts back the previous licence and its flag
 * afterwards. Results are checked by reading tags back from the files and by the rows left in
 * AudioDataModel.
 */
package com.bravaza.jaikoz.action;

import static com.bravaza.jaikoz.MainWindowFixture.edit;
import static com.bravaza.jaikoz.MainWindowFixture.menuItem;
import static com.bravaza.jaikoz.MainWindowFixture.savedField;
import static com.bravaza.jaikoz.MainWindowFixture.selectRows;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bravaza.jaikoz.JaikozThreadGroup;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.MainWindowFixture;
import com.bravaza.jaikoz.data.AudioDataModel;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.TestSongs;
import com.bravaza.jaikoz.guielement.AbstractMessagePopupDisplayer;
import com.bravaza.jaikoz.menu.OpenRecent;
import com.bravaza.jaikoz.settings.License;
import com.bravaza.jaikoz.settings.LicenseCheck;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The open recent, save if matched, save and move if matched and save and copy if matched jobs, and the trial's save
 * limit, each started from its File menu item on rows selected in the main window, with the dialogs they ask answered
 * yes and the folder chooser given the folder. The licence server at a closed port leaves the program in view-only
 * mode, which the saves lift for their run, with their menu items, in the tests alone; the trial licence is set here
 * alone too.
 */
class MainWindowSaveJobsTest
{
    /**
     * Rows given this recording ID are the ones the tests expect the if-matched saves to act on;
     * rows without it must be left alone.
     */
    private static final String RECORDING_ID = "8f3471b5-7e6a-48da-86a9-c1c07a0f47ae";

    /**
     * Depth-first search for the first JFileChooser anywhere inside the container; null if there
     * is none.
     */
    private static JFileChooser chooser(Container container)
    {
        for (Component component : container.getComponents())
        {
            JFileChooser found = component instanceof JFileChooser chooser ? chooser : component instanceof Container inner ? chooser(inner) : null;
            if (found != null)
            {
                return found;
            }
        }
        return null;
    }

    /**
     * Clicks the File menu item as a user does, answers the dialogs it asks with yes or the folder, and waits until
     * the saves that it started are done; gives back the titles of the dialogs shown.
     */
    private static List<String> click(Class<?> actionClass, String text, File folder) throws Exception
    {
        MainWindow window = MainWindowFixture.open();
        // With a null action class the item is found by its text instead, as the open-recent test
        // does with the playlist's path.
        JMenuItem item = menuItem(window.getMainMenuBar(), actionClass, text);
        List<String> titles = new ArrayList<>();
        // A one-element array lets the event-thread lambda report that the click has returned.
        boolean[] clicked = {false};
        SwingUtilities.invokeLater(() ->
        {
            // Enabled for the click as a licensed user has it, then left as the view-only mode set it.
            boolean enabled = item.getAction().isEnabled();
            item.getAction().setEnabled(true);
            // If the action opens a modal dialog, doClick does not return until it is answered, so
            // clicked stays false and the loop below keeps answering dialogs meanwhile.
            item.doClick(0);
            item.getAction().setEnabled(enabled);
            clicked[0] = true;
        });
        // Saves are taken as done once the click has returned and no live thread carries either
        // save thread's name.
        BooleanSupplier saved = () -> clicked[0] && Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getName().equals(JaikozThreadGroup.THREAD_SAVEAUDIOFILES) || t.getName().equals(JaikozThreadGroup.THREAD_WAITONSAVE));
        // One more look after the saves end, for the message that a save shows as it ends.
        for (int i = 0; i < 600; i++)
        {
            // done is sampled before the sleep and sweep, so the loop breaks only after one more
            // sweep has answered what the finished save showed.
            boolean done = saved.getAsBoolean();
            Thread.sleep(100);
            SwingUtilities.invokeAndWait(() ->
            {
                for (Window shown : Window.getWindows())
                {
                    if (shown instanceof JDialog dialog && shown.isShowing())
                    {
                        // Only the first component of the content pane is checked; an option
                        // pane's dialog has its title recorded and is answered yes by setting the
                        // pane's value.
                        Component content = dialog.getContentPane().getComponentCount() > 0 ? dialog.getContentPane().getComponent(0) : null;
                        if (content instanceof JOptionPane pane)
                        {
                            titles.add(dialog.getTitle());
                            pane.setValue(JOptionPane.YES_OPTION);
                        }
                        else if (chooser(dialog) != null)
                        {
                            // The chooser is given the target folder and approved, as if the user
                            // had picked that folder.
                            chooser(dialog).setSelectedFile(folder);
                            chooser(dialog).approveSelection();
                        }
                    }
                }
            });
            if (done)
            {
                break;
            }
        }
        // If the capped loop ran out, this keeps waiting on the same condition without answering
        // further dialogs.
        MainWindowFixture.waitUntil(saved);
        return titles;
    }

    private static <T> T withSaving(License license, Callable<T> job) throws Exception
    {
        // The previous licence and its own view-only flag are kept so both can be restored even
        // when the given licence is that same object.
        License before = LicenseCheck.getLicense();
        boolean viewOnly = before.isViewOnlyMode();
        LicenseCheck.setLicense(license);
        license.setViewOnlyMode(false);
        try
        {
            return job.call();
        }
        finally
        {
            before.setViewOnlyMode(viewOnly);
            LicenseCheck.setLicense(before);
        }
    }

    @Test
    void openRecentOnAPlaylistLoadsTheFilesItLists(@TempDir Path dir) throws Exception
    {
        MainWindowFixture.open();
        File one = TestSongs.mp3(dir.resolve("one.mp3"));
        File two = TestSongs.mp3(dir.resolve("two.mp3"));
        // The playlist lists bare names that sit beside it; the test expects them loaded as the
        // files in the temp folder.
        File playlist = Files.writeString(dir.resolve("list.m3u"), "one.mp3\ntwo.mp3\n").toFile();
        SwingUtilities.invokeAndWait(() -> OpenRecent.getInstance().addToRecentList(playlist));

        // The recent entry is clicked by its path text; no dialog or save is expected, so no
        // folder is given.
        click(null, playlist.getAbsolutePath(), null);
        // The asserts use rows 0 and 1 and a count of 2, so opening the playlist is expected to
        // leave only its two songs in the model.
        MainWindowFixture.waitUntil(() -> AudioDataModel.getInstance().getRowCount() == 2);

        assertEquals(one, AudioDataModel.getInstance().getMetadataWrapper(0).getFile());
        assertEquals(two, AudioDataModel.getInstance().getMetadataWrapper(1).getFile());
    }

    @Test
    void saveIfMatchedSavesOnlyTheMatchedRowsOfThisSave(@TempDir Path dir) throws Exception
    {
        MainWindowFixture.open();
        int first = AudioDataModel.getInstance().getRowCount();
        File[] songs = {TestSongs.mp3(dir.resolve("a.mp3")), TestSongs.mp3(dir.resolve("b.mp3")), TestSongs.mp3(dir.resolve("c.mp3"))};
        MainWindowFixture.load(songs);
        edit(first, JaikozFieldName.MUSICBRAINZ_RECORDING_ID, RECORDING_ID);
        edit(first + 1, JaikozFieldName.MUSICBRAINZ_RECORDING_ID, RECORDING_ID);
        for (int i = 0; i < 3; i++)
        {
            edit(first + i, JaikozFieldName.TITLE, "First");
        }

        // First save: of rows a and c only a has the ID, so only a is written. Then a is changed
        // to "Second" but only b is selected, so b gets "First" and a keeps "First" on disk. c is
        // never written and stays empty.
        withSaving(LicenseCheck.getLicense(), () ->
        {
            selectRows(first, first + 2);
            click(SaveIfMatchedAction.class, null, null);
            edit(first, JaikozFieldName.TITLE, "Second");
            selectRows(first + 1);
            return click(SaveIfMatchedAction.class, null, null);
        });

        assertEquals("First", savedField(songs[0], JaikozFieldName.TITLE));
        assertEquals("First", savedField(songs[1], JaikozFieldName.TITLE));
        assertEquals("", savedField(songs[2], JaikozFieldName.TITLE));
    }

    @Test
    void saveAndMoveIfMatchedMovesAndClosesOnlyTheMatchedRows(@TempDir Path dir) throws Exception
    {
        MainWindowFixture.open();
        int first = AudioDataModel.getInstance().getRowCount();
        File[] songs = {TestSongs.mp3(dir.resolve("a.mp3")), TestSongs.mp3(dir.resolve("b.mp3")), TestSongs.mp3(dir.resolve("c.mp3"))};
        MainWindowFixture.load(songs);
        // Only the middle song has the ID, so only b is expected to move and its row to close.
        edit(first + 1, JaikozFieldName.MUSICBRAINZ_RECORDING_ID, RECORDING_ID);
        for (int i = 0; i < 3; i++)
        {
            edit(first + i, JaikozFieldName.TITLE, "Moved");
        }
        File target = Files.createDirectories(dir.resolve("target")).toFile();

        withSaving(LicenseCheck.getLicense(), () ->
        {
            selectRows(first, first + 1, first + 2);
            return click(SaveAndMoveIfMatchedAction.class, null, target);
        });

        List<Path> moved;
        // The whole tree under target is walked, so a file placed in a subfolder is found too.
        try (Stream<Path> files = Files.walk(target.toPath()))
        {
            moved = files.filter(Files::isRegularFile).toList();
        }
        assertEquals(1, moved.size(), moved.toString());
        assertEquals("Moved", savedField(moved.get(0).toFile(), JaikozFieldName.TITLE));
        assertTrue(songs[0].exists() && !songs[1].exists() && songs[2].exists());
        assertEquals("", savedField(songs[0], JaikozFieldName.TITLE));
        // One row closed, so the last song's row moves up from first + 2 to first + 1.
        assertEquals(first + 2, AudioDataModel.getInstance().getRowCount());
        assertEquals(songs[2], AudioDataModel.getInstance().getMetadataWrapper(first + 1).getFile());
    }

    @Test
    void saveAndCopyIfMatchedCopiesOnlyTheMatchedRowsAndKeepsTheOriginals(@TempDir Path dir) throws Exception
    {
        MainWindowFixture.open();
        int first = AudioDataModel.getInstance().getRowCount();
        File[] songs = {TestSongs.mp3(dir.resolve("a.mp3")), TestSongs.mp3(dir.resolve("b.mp3"))};
        MainWindowFixture.load(songs);
        // Only b has the ID; a must keep its empty title on disk and b's own file must stay in
        // place.
        edit(first + 1, JaikozFieldName.MUSICBRAINZ_RECORDING_ID, RECORDING_ID);
        edit(first, JaikozFieldName.TITLE, "Copied");
        edit(first + 1, JaikozFieldName.TITLE, "Copied");
        File target = Files.createDirectories(dir.resolve("target")).toFile();

        withSaving(LicenseCheck.getLicense(), () ->
        {
            selectRows(first, first + 1);
            return click(SaveAndCopyIfMatchedAction.class, null, target);
        });

        List<Path> copied;
        try (Stream<Path> files = Files.walk(target.toPath()))
        {
            copied = files.filter(Files::isRegularFile).toList();
        }
        assertEquals(List.of("b.mp3"), copied.stream().map(file -> file.getFileName().toString()).toList());
        assertEquals("Copied", savedField(copied.get(0).toFile(), JaikozFieldName.TITLE));
        assertEquals("", savedField(songs[0], JaikozFieldName.TITLE));
        assertTrue(songs[1].exists());
        // The count of first + 1 expects the copied row to be closed even though its file stays on
        // disk.
        assertEquals(first + 1, AudioDataModel.getInstance().getRowCount());
    }

    @Test
    void aTrialSavesNoMoreFilesThanItsLimitAllowsAndSaysSo(@TempDir Path dir) throws Exception
    {
        MainWindowFixture.open();
        int first = AudioDataModel.getInstance().getRowCount();
        // 25 songs are loaded and edited so the save asks for more files than the trial allowance
        // computed below.
        File[] songs = new File[25];
        for (int i = 0; i < songs.length; i++)
        {
            songs[i] = TestSongs.mp3(dir.resolve("song" + i + ".mp3"));
        }
        MainWindowFixture.load(songs);
        int[] rows = new int[songs.length];
        for (int i = 0; i < songs.length; i++)
        {
            edit(first + i, JaikozFieldName.TITLE, "Trial");
            rows[i] = first + i;
        }
        // Expected saves are the limit plus one minus the updates already counted, never below
        // zero; with a limit of 10 and 4 counted, 7 files should get the title.
        int allowed = Math.max(0, LicenseCheck.getMaxCount() + 1 - LicenseCheck.getUpdateCount());

        // A fresh trial licence replaces the current one for this save only, with view-only mode
        // lifted so the save runs at all.
        List<String> titles = withSaving(new License(String.valueOf(License.TYPE_TRIAL), "tester@mail.example"), () ->
        {
            selectRows(rows);
            return click(SaveChangesAction.class, null, null);
        });

        int saved = 0;
        for (File song : songs)
        {
            // Each file counts as saved only if its title tag on disk reads "Trial".
            saved += savedField(song, JaikozFieldName.TITLE).equals("Trial") ? 1 : 0;
        }
        assertEquals(allowed, saved);
        // Among the dialogs answered during the save, one must carry the title
        // AbstractMessagePopupDisplayer.getTitle gives for 3.
        assertTrue(titles.contains(AbstractMessagePopupDisplayer.getTitle(3)), titles.toString());
    }
}
