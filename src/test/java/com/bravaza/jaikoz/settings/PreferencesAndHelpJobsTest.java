package com.bravaza.jaikoz.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.MainWindowFixture;
import com.bravaza.jaikoz.action.About;
import com.bravaza.jaikoz.action.PreferencesAction;
import com.bravaza.jaikoz.action.Register;
import com.bravaza.jaikoz.action.SavePreferencesAction;
import com.bravaza.jaikoz.action.Update;
import com.bravaza.jaikoz.menu.MainMenuBar;
import com.bravaza.jaikoz.text.TextLabel;
import com.formdev.flatlaf.FlatLaf;
import com.sun.net.httpserver.HttpServer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * Preferences, Save Preferences, About and Check for Updates, each started from its menu item in the main window.
 */
class PreferencesAndHelpJobsTest
{
    private static final Path SETTINGS = Path.of(Platform.getPlatformPreferencesFolder(), "settings.properties");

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

    /**
     * Runs the action of the menu item; the fixture's window is in view-only mode, as the licence server can't be
     * reached, so the item itself is greyed out.
     */
    private static void click(Class<?> action) throws Exception
    {
        SwingUtilities.invokeAndWait(() ->
        {
            JMenuItem item = menuItem(MainWindow.getStart().getMainMenuBar(), action);
            item.getAction().actionPerformed(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, item.getActionCommand()));
        });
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

    private static List<String> titlesOfEveryTab(AbstractSettingsDialog dialog) throws Exception
    {
        List<String> titles = new ArrayList<>();
        SwingUtilities.invokeAndWait(() ->
        {
            for (int i = 0; i < dialog.dcTabbedPanel.getTabCount(); i++)
            {
                dialog.dcTabbedPanel.setSelectedIndex(i);
                titles.add(dialog.dcTabbedPanel.getTitleAt(i));
                if (dialog.tabBoxes[i] instanceof TopLevelSettingsPanel)
                {
                    JTabbedPane tabs = ((TopLevelSettingsPanel) dialog.tabBoxes[i]).getTabbedPanel();
                    for (int j = 0; j < tabs.getTabCount(); j++)
                    {
                        tabs.setSelectedIndex(j);
                        titles.add(tabs.getTitleAt(j));
                    }
                }
            }
        });
        for (String title : titles)
        {
            assertFalse(title.matches(".*\\b(Tab|option) \\d+"), title);
        }
        return titles;
    }

    private static AbstractButton button(Container container, String text)
    {
        for (Component component : container.getComponents())
        {
            if (component instanceof AbstractButton && text.equals(((AbstractButton) component).getText()))
            {
                return (AbstractButton) component;
            }
            if (component instanceof Container && button((Container) component, text) != null)
            {
                return button((Container) component, text);
            }
        }
        return null;
    }

    @Test
    void preferencesOpensOnEveryTabAndItsSaveWritesTheSettings() throws Exception
    {
        MainWindowFixture.open();
        // The look and feel that the start's setupLAF stores on Linux where none is stored
        UserProperties.getInst().setLookAndFeelName(FlatLaf.class.getName());
        click(PreferencesAction.class);
        Settings dialog = MainWindow.settings;
        List<String> titles = titlesOfEveryTab(dialog);
        assertTrue(titles.containsAll(List.of("ID3 Columns", "Colours", "Synchronization", "Manual Match", "AcoustID",
                "Spelling Match", "Duplicates", "Auto Correct Tasks", "Capitalizer", "Tags from File Name")), titles.toString());

        String untouched = "untouched" + System.nanoTime();
        Files.writeString(SETTINGS, untouched + "=true\n");
        SwingUtilities.invokeAndWait(() -> button(dialog, TextLabel.SAVEBUTTON.getMsg()).doClick());
        MainWindowFixture.waitUntil(() -> !dialog.isShowing());
        String saved = Files.readString(SETTINGS);
        assertFalse(saved.contains(untouched), saved);
        assertTrue(saved.contains("browserPath="), saved);
    }

    @Test
    void aboutOpensOnEveryTab() throws Exception
    {
        MainWindowFixture.open();
        click(About.class);
        AboutDialog about = shown(AboutDialog.class);
        assertEquals(List.of("About", "License", "Acknowledgements"), titlesOfEveryTab(about));
        SwingUtilities.invokeAndWait(about::dispose);
    }

    @Test
    void savePreferencesWritesTheSettings() throws Exception
    {
        MainWindowFixture.open();
        UserProperties.getInst().setBrowserPath("/usr/bin/saved-browser");
        String untouched = "untouched" + System.nanoTime();
        Files.writeString(SETTINGS, untouched + "=true\n");
        click(SavePreferencesAction.class);
        String saved = Files.readString(SETTINGS);
        assertFalse(saved.contains(untouched), saved);
        assertTrue(saved.contains("browserPath=/usr/bin/saved-browser"), saved);
    }

    /**
     * Preferences' save rebuilds the menu bar when the language or the look changes.
     */
    @Test
    void aLicensedUserHasNoRegisterInTheRebuiltMenu() throws Exception
    {
        MainWindow window = MainWindowFixture.open();
        MainMenuBar before = window.getMainMenuBar();
        SwingUtilities.invokeAndWait(window::updateLanguage);
        assertNotSame(before, window.getMainMenuBar());
        assertNotNull(menuItem(window.getMainMenuBar(), Update.class));
        assertNull(menuItem(window.getMainMenuBar(), Register.class));
    }

    /**
     * The vendor's server is reached through the program's proxy setting; here a server in the test answers as
     * that proxy with a later build.
     */
    @Test
    void checkForUpdatesShowsTheLaterBuild() throws Exception
    {
        MainWindowFixture.open();
        List<URI> asked = new CopyOnWriteArrayList<>();
        HttpServer proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        proxy.createContext("/", exchange ->
        {
            asked.add(exchange.getRequestURI());
            byte[] reply = "1300:2026-11-30".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        proxy.start();
        String port = UserProperties.getInst().getProxyPort();
        try
        {
            UserProperties.getInst().setProxyPort(String.valueOf(proxy.getAddress().getPort()));
            ConnectionProxy.setProxys();
            AboutDialog.expiryDate = null;
            click(Update.class);
            CheckVersionDialog dialog = shown(CheckVersionDialog.class);
            assertEquals("action=CheckForLaterVersion", asked.get(0).getQuery());
            assertTrue(dialog.isLaterVersion);
            assertEquals("1300", dialog.version);
            SwingUtilities.invokeAndWait(dialog::dispose);
        }
        finally
        {
            UserProperties.getInst().setProxyPort(port);
            ConnectionProxy.setProxys();
            proxy.stop(0);
        }
    }
}
