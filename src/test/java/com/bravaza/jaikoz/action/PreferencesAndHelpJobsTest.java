package com.bravaza.jaikoz.action;

import static com.bravaza.jaikoz.MainWindowFixture.findAll;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.MainWindowFixture;
import com.bravaza.jaikoz.guielement.BoxWithModifiableDoubleEntryList;
import com.bravaza.jaikoz.guielement.BoxWithModifiableList;
import com.bravaza.jaikoz.guielement.BoxWithModifiableListNotAllItemsCanbeDeleted;
import com.bravaza.jaikoz.guielement.MultiColumnModel;
import com.bravaza.jaikoz.menu.MainMenuBar;
import com.bravaza.jaikoz.settings.AboutDialog;
import com.bravaza.jaikoz.settings.ListProperty;
import com.bravaza.jaikoz.settings.Settings;
import com.bravaza.jaikoz.settings.UserProperties;
import com.bravaza.jaikoz.text.TextLabel;
import com.formdev.flatlaf.FlatLaf;

import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * Preferences, Save Preferences and About, each started from its menu item in the main window.
 */
class PreferencesAndHelpJobsTest
{
    /**
     * The file that the settings were read from and are saved to; other tests of this run may have moved the home.
     */
    private static Path settingsFile() throws Exception
    {
        Field file = UserProperties.class.getDeclaredField("propertiesFile");
        file.setAccessible(true);
        return ((File) file.get(UserProperties.getInst())).toPath();
    }

    private static JMenuItem menuItem(MainMenuBar bar, Class<?> action)
    {
        for (int i = 0; i < bar.getMenuCount(); i++)
        {
            JMenu menu = bar.getMenu(i);
            for (int j = 0; menu != null && j < menu.getItemCount(); j++)
            {
                if (menu.getItem(j) != null && action.isInstance(menu.getItem(j).getAction()))
                {
                    return menu.getItem(j);
                }
            }
        }
        return null;
    }

    private static <T extends Window> T shown(Class<T> type)
    {
        for (Window window : Window.getWindows())
        {
            if (window.getClass() == type && window.isShowing())
            {
                return type.cast(window);
            }
        }
        return null;
    }

    /**
     * Selects every tab of the dialog's tabbed panes, the tabs within tabs too, and gives back their titles.
     */
    private static List<String> titlesOfEveryTab(Window dialog) throws Exception
    {
        List<String> titles = new ArrayList<>();
        SwingUtilities.invokeAndWait(() ->
        {
            for (JTabbedPane tabs : findAll(dialog, JTabbedPane.class, tabs -> true))
            {
                for (int i = 0; i < tabs.getTabCount(); i++)
                {
                    tabs.setSelectedIndex(i);
                    titles.add(tabs.getTitleAt(i));
                }
            }
        });
        for (String title : titles)
        {
            assertFalse(title.matches(".*\\b(Tab|option) \\d+"), title);
        }
        return titles;
    }

    /**
     * The first save after a start applies the look and feel chosen in the dialog, as setupLAF stored none of the
     * dialog's list, and so rebuilds the menu bar: a licensed user's has no Register. General's language list offers
     * the languages of the installation folder, and the one chosen is saved.
     */
    @Test
    void preferencesOpensOnEveryTabAndItsSaveWritesTheSettings() throws Exception
    {
        MainWindow window = MainWindowFixture.open();
        MainMenuBar before = window.getMainMenuBar();
        // What the start's setupLAF stores on Linux where no look and feel is stored
        UserProperties.getInst().setLookAndFeelName(FlatLaf.class.getName());
        // A language that the installation folder has no file of, so that none is chosen when the dialog opens
        UserProperties.getInst().setLanguage("de");
        MainWindowFixture.chooseMenuItem(PreferencesAction.class);
        Settings dialog = MainWindow.settings;
        List<String> titles = titlesOfEveryTab(dialog);
        assertTrue(titles.containsAll(List.of("ID3 Columns", "Colours", "Synchronization", "Manual Match", "AcoustID",
                "Spelling Match", "Duplicates", "Auto Correct Tasks", "Capitalizer", "Tags from File Name")), titles.toString());

        JComboBox<?> languages = findAll(dialog, JComboBox.class, box -> box.getItemCount() > 0 && "English".equals(box.getItemAt(0).toString())).get(0);
        SwingUtilities.invokeAndWait(() -> languages.setSelectedIndex(0));

        String untouched = "untouched" + System.nanoTime();
        Files.writeString(settingsFile(), untouched + "=true\n");
        SwingUtilities.invokeAndWait(() -> findAll(dialog, AbstractButton.class, b -> TextLabel.SAVEBUTTON.getMsg().equals(b.getText())).get(0).doClick());
        MainWindowFixture.waitUntil(() -> !dialog.isShowing());
        String saved = Files.readString(settingsFile());
        assertFalse(saved.contains(untouched), saved);
        assertTrue(saved.contains("browserPath="), saved);
        assertTrue(saved.contains("language=en"), saved);
        assertNotSame(before, window.getMainMenuBar());
        assertNotNull(menuItem(window.getMainMenuBar(), Update.class));
        assertNull(menuItem(window.getMainMenuBar(), Register.class));
    }

    /**
     * The rows of the list that are no separators, the first and the third of them, so that one row lies between
     */
    private static int[] twoRowsApart(JList<?> list)
    {
        List<Integer> rows = new ArrayList<>();
        for (int i = 0; i < list.getModel().getSize(); i++)
        {
            if (((ToolbarAction) list.getModel().getElementAt(i)).getActionIndex() != Actions.INDEX_SEPARATOR)
            {
                rows.add(i);
            }
        }
        return new int[]{rows.get(0), rows.get(2)};
    }

    private static boolean contains(JList<?> list, Object row)
    {
        for (int i = 0; i < list.getModel().getSize(); i++)
        {
            if (list.getModel().getElementAt(i) == row)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * The toolbar tab's Add and Remove move the rows selected, also where they are apart.
     */
    @Test
    void toolbarAddAndRemoveMoveTheSelectedRowsApart() throws Exception
    {
        MainWindowFixture.open();
        MainWindowFixture.chooseMenuItem(PreferencesAction.class);
        Settings dialog = MainWindow.settings;
        JList<?> available = findAll(dialog, JList.class, list -> "fulllist".equals(list.getClientProperty("listname"))).get(0);
        JList<?> toolbar = findAll(dialog, JList.class, list -> "toolbarlist".equals(list.getClientProperty("listname"))).get(0);
        Container tab = SwingUtilities.getAncestorOfClass(JScrollPane.class, available).getParent();
        SwingUtilities.invokeAndWait(() ->
        {
            for (JList<?> from : List.of(available, toolbar))
            {
                JList<?> to = from == available ? toolbar : available;
                String button = (from == available ? TextLabel.ADDBUTTON : TextLabel.REMOVEBUTTON).getMsg();
                int[] rows = twoRowsApart(from);
                List<Object> moved = List.of(from.getModel().getElementAt(rows[0]), from.getModel().getElementAt(rows[1]));
                Object between = from.getModel().getElementAt(rows[0] + 1);
                from.setSelectedIndices(rows);
                findAll(tab, AbstractButton.class, b -> button.equals(b.getText())).get(0).doClick();
                for (Object row : moved)
                {
                    assertFalse(contains(from, row), row.toString());
                    assertTrue(contains(to, row), row.toString());
                }
                assertTrue(contains(from, between), between.toString());
            }
            dialog.dispose();
        });
    }

    /**
     * Auto Correct Tasks: removing the first and third of the current tasks saves the others, in their order.
     */
    @Test
    void removingTasksThatAreNotNextToEachOtherSavesTheOthers() throws Exception
    {
        MainWindowFixture.open();
        String tasks = UserProperties.getInst().getAutoCorrector();
        try
        {
            UserProperties.getInst().setAutoCorrector("10,16,8,9,18");
            MainWindowFixture.chooseMenuItem(PreferencesAction.class);
            Settings dialog = MainWindow.settings;
            SwingUtilities.invokeAndWait(() ->
            {
                JList<?> current = findAll(dialog, JList.class, list -> "udflist".equals(list.getClientProperty("listname"))).get(0);
                current.setSelectedIndices(new int[]{0, 2});
                Container tab = SwingUtilities.getAncestorOfClass(JPanel.class, current.getParent().getParent());
                findAll(tab, AbstractButton.class, b -> TextLabel.REMOVEBUTTON.getMsg().equals(b.getText())).get(0).doClick();
                findAll(dialog, AbstractButton.class, b -> TextLabel.SAVEBUTTON.getMsg().equals(b.getText())).get(0).doClick();
            });
            MainWindowFixture.waitUntil(() -> !dialog.isShowing());
            assertEquals("16,9,18", UserProperties.getInst().getAutoCorrector());
        }
        finally
        {
            UserProperties.getInst().setAutoCorrector(tasks);
        }
    }

    /**
     * Types into the entry beside the box's Add button and presses it.
     */
    private static void add(BoxWithModifiableList box, String entry)
    {
        AbstractButton add = findAll(box, AbstractButton.class, b -> TextLabel.ADDBUTTON.getMsg().equals(b.getText())).get(0);
        findAll(add.getParent(), JTextField.class, field -> true).get(0).setText(entry);
        add.doClick();
    }

    /**
     * Word Remover: takes the steps on its list of lists and its list of words, saves the dialog and gives the words
     * saved under the name; the lists are restored after
     */
    private static List<String> wordsSavedInWordRemover(String name, BiConsumer<BoxWithModifiableList, BoxWithModifiableList> steps) throws Exception
    {
        MainWindowFixture.open();
        // What the start's setupLAF stores on Linux where no look and feel is stored
        UserProperties.getInst().setLookAndFeelName(FlatLaf.class.getName());
        List<ListProperty> lists = UserProperties.getInst().getAllWordRemovers();
        try
        {
            MainWindowFixture.chooseMenuItem(PreferencesAction.class);
            Settings dialog = MainWindow.settings;
            SwingUtilities.invokeAndWait(() ->
            {
                JTabbedPane tabs = findAll(dialog, JTabbedPane.class, t -> t.indexOfTab("Word Remover") > -1).get(0);
                Container tab = (Container) tabs.getComponentAt(tabs.indexOfTab("Word Remover"));
                steps.accept(findAll(tab, BoxWithModifiableListNotAllItemsCanbeDeleted.class, box -> true).get(0),
                        findAll(tab, BoxWithModifiableList.class, box -> !(box instanceof BoxWithModifiableListNotAllItemsCanbeDeleted)).get(0));
                findAll(dialog, AbstractButton.class, b -> TextLabel.SAVEBUTTON.getMsg().equals(b.getText())).get(0).doClick();
            });
            MainWindowFixture.waitUntil(() -> !dialog.isShowing());
            return UserProperties.getInst().getAllWordRemovers().stream().filter(list -> name.equals(list.getName())).findFirst().orElseThrow().getValueAsList();
        }
        finally
        {
            UserProperties.getInst().resetWordRemovers();
            for (int i = 0; i < lists.size(); i++)
            {
                UserProperties.getInst().setWordRemover(lists.get(i), i);
            }
        }
    }

    /**
     * Word Remover: a list added in the dialog keeps the words entered into it when the dialog is saved with it selected.
     */
    @Test
    void aNewWordRemoverListKeepsItsWordsWhenSaved() throws Exception
    {
        String name = "list" + System.nanoTime();
        assertEquals(List.of("zzqx"), wordsSavedInWordRemover(name, (names, words) ->
        {
            add(names, name);
            add(words, "zzqx");
        }));
    }

    /**
     * Word Remover: after one list is deleted, the list renamed next keeps its own words, not the deleted list's.
     */
    @Test
    void aWordRemoverListRenamedAfterAnotherIsDeletedKeepsItsWords() throws Exception
    {
        assertEquals(List.of("wordofkept"), wordsSavedInWordRemover("Renamed", (names, words) ->
        {
            JList<?> list = findAll(names, JList.class, l -> true).get(0);
            add(names, "Removed");
            add(words, "wordofremoved");
            add(names, "Kept");
            add(words, "wordofkept");
            list.setSelectedValue("Removed", false);
            findAll(names, AbstractButton.class, b -> TextLabel.DELETEBUTTON.getMsg().equals(b.getText())).get(0).doClick();
            list.setSelectedValue("Kept", false);
            AbstractButton rename = findAll(names, AbstractButton.class, b -> TextLabel.RENAMEBUTTON.getMsg().equals(b.getText())).get(0);
            findAll(rename.getParent(), JTextField.class, field -> true).get(0).setText("Renamed");
            rename.doClick();
        }));
    }

    /**
     * A From and To list: renaming the selected row to the From of another row is refused, and renaming it with its own
     * From kept is taken.
     */
    @Test
    void renamingAFromToRowToTheFromOfAnotherRowIsRefused() throws Exception
    {
        MainWindowFixture.open();
        MainWindowFixture.chooseMenuItem(PreferencesAction.class);
        Settings dialog = MainWindow.settings;
        SwingUtilities.invokeAndWait(() ->
        {
            BoxWithModifiableDoubleEntryList box = findAll(dialog, BoxWithModifiableDoubleEntryList.class, b -> b.isEnabled()).get(0);
            AbstractButton add = findAll(box, AbstractButton.class, b -> TextLabel.ADDBUTTON.getMsg().equals(b.getText())).get(0);
            AbstractButton rename = findAll(box, AbstractButton.class, b -> TextLabel.RENAMEBUTTON.getMsg().equals(b.getText())).get(0);
            List<JTextField> added = findAll(add.getParent(), JTextField.class, field -> true);
            List<JTextField> renamed = findAll(rename.getParent(), JTextField.class, field -> true);
            for (String from : List.of("zqa", "zqb"))
            {
                added.get(0).setText(from);
                added.get(1).setText("to");
                add.doClick();
            }
            // the row added last, zqb, is selected
            renamed.get(0).setText("zqa");
            rename.doClick();
            MultiColumnModel rows = (MultiColumnModel) box.list.getModel();
            assertEquals(1, rows.countExistsInColumn("zqa", 0));
            assertEquals(1, rows.countExistsInColumn("zqb", 0));

            renamed.get(0).setText("zqb");
            renamed.get(1).setText("kept");
            rename.doClick();
            assertEquals(1, rows.countExistsInColumn("kept", 1));
            dialog.dispose();
        });
    }

    @Test
    void aboutOpensOnEveryTab() throws Exception
    {
        MainWindowFixture.open();
        MainWindowFixture.chooseMenuItem(About.class);
        AboutDialog about = shown(AboutDialog.class);
        assertEquals(List.of("About", "License", "Acknowledgements"), titlesOfEveryTab(about));
        List<String> labels = findAll(about, JLabel.class, label -> true).stream().map(JLabel::getText).toList();
        assertTrue(labels.containsAll(List.of("Build version: 1195", "Licensed to tester@mail.example")), labels.toString());
        SwingUtilities.invokeAndWait(about::dispose);
    }

    @Test
    void savePreferencesWritesTheSettings() throws Exception
    {
        MainWindowFixture.open();
        UserProperties.getInst().setBrowserPath("/usr/bin/saved-browser");
        String untouched = "untouched" + System.nanoTime();
        Files.writeString(settingsFile(), untouched + "=true\n");
        MainWindowFixture.chooseMenuItem(SavePreferencesAction.class);
        String saved = Files.readString(settingsFile());
        assertFalse(saved.contains(untouched), saved);
        assertTrue(saved.contains("browserPath=/usr/bin/saved-browser"), saved);
    }
}
