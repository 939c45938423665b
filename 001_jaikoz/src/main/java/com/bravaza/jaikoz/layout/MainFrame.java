/*
 * Builds the application's top-level window and runs the steps for leaving the program. Setup
 * reads size and position from the LayoutSaver singleton, installs platform-specific icons and a
 * translucent input-blocking glass pane, and routes the window's close button to
 * exitApplication(). The title is built separately by setTitle() from the current license state.
 * exitApplication() first saves datasheet changes to preferences, then may hand control to a
 * save-preferences or save-changes dialog and return without exiting. Only when nothing is pending
 * does it save the layout and call shutdownJaikoz(), which ends the JVM. The static save methods
 * write the live frame geometry, divider position and menu check states back through LayoutSaver.
 */
package com.bravaza.jaikoz.layout;

import com.google.common.base.Strings;
import com.bravaza.jaikoz.Jaikoz;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.action.SaveChangesAction;
import com.bravaza.jaikoz.db.Db;
import com.bravaza.jaikoz.menu.MainMenuBar;
import com.bravaza.jaikoz.menu.OpenRecent;
import com.bravaza.jaikoz.settings.ExitVersion;
import com.bravaza.jaikoz.settings.License;
import com.bravaza.jaikoz.settings.LicenseCheck;
import com.bravaza.jaikoz.settings.Platform;
import com.bravaza.jaikoz.settings.UserProperties;
import com.bravaza.jaikoz.table.datasheet.DatasheetPair;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import javax.swing.JComponent;
import javax.swing.JFrame;

/**
 * This is the main frame for the application
 */
public class MainFrame extends JFrame {

    /**
     * Constructor
     */
    public MainFrame(final MainMenuBar mainMenuBar) {
        // The constructor sets up the window but leaves the title empty; setTitle() supplies it
        // from the license.
        setupFrame(mainMenuBar);
    }

    /**
     * Construct the title
     *
     */
    public void setTitle() {
        // Any exception while reading the license falls through to the catch below, which still
        // sets the plain title.
        try {
            License lic = LicenseCheck.getLicense();
            if (LicenseCheck.getCurrEmail() == null) {
                // Looks up the current email only when none is known yet.
                LicenseCheck.findCurrEmail();
            }
            String email = lic.getEmailAddress();
            if (!Strings.isNullOrEmpty(LicenseCheck.getCurrEmail())) {
                // A non-empty current email takes precedence over the address stored in the
                // license.
                email = LicenseCheck.getCurrEmail();
            }
            //Only license types 2 and 5 show who the program is licensed to
            if ((lic.getType() == 2) || (lic.getType() == 5)) {
                // In view-only mode the temporary-trial text is appended after the licensee email.
                if (!lic.isViewOnlyMode()) {
                    setTitle(TextLabel.LAYOUT_TITLE.getMsg("12.4 Ween") + " " + lic.getTypeAsViewableString() + " " + TextLabel.ABOUT_LICENSED_TO.getMsg() + email);
                } else {
                    setTitle(TextLabel.LAYOUT_TITLE.getMsg("12.4 Ween") + " " + lic.getTypeAsViewableString() +
                            " " + TextLabel.ABOUT_LICENSED_TO.getMsg() + email + TextLabel.ABOUT_TEMPORARY_TRIAL.getMsg());
                }
            } else {
                // License types other than 2 and 5 get the bare title, with no licensee name.
                setTitle(TextLabel.LAYOUT_TITLE.getMsg("12.4 Ween"));
            }
        } catch (Exception e) {
            // The stack trace goes to standard error. The window still ends up with a title.
            e.printStackTrace();
            setTitle(TextLabel.LAYOUT_TITLE.getMsg("12.4 Ween"));
        }
    }

    /**
     * Setup the frame
     */
    private void setupFrame(final MainMenuBar mainMenuBar) {
        // Any exception is printed and the remaining steps are skipped. For example, if
        // LayoutSaver cannot load layout.properties, its constructor throws a RuntimeException.
        // Execution lands in the catch below, and the size and location calls never run.
        try {
            List<Image> iconImages = new ArrayList<Image>();
            // Sets the root pane's brushMetalLook client property on every platform. Only the icon
            // choice below depends on the OS.
            getRootPane().putClientProperty("apple.awt.brushMetalLook", true);
            // One of two icon sets is chosen by platform. Each set has eight sizes, from 512 down
            // to 16 pixels, and setIconImages lets the platform pick the best fit for each use.
            if (!Platform.isOSX()) {
                iconImages.add(Toolkit.getDefaultToolkit().createImage(Jaikoz.class.getResource("/jaikoz512.png")));
                iconImages.add(Toolkit.getDefaultToolkit().createImage(Jaikoz.class.getResource("/jaikoz256.png")));
                iconImages.add(Toolkit.getDefaultToolkit().createImage(Jaikoz.class.getResource("/jaikoz128.png")));
                iconImages.add(Toolkit.getDefaultToolkit().createImage(Jaikoz.class.getResource("/jaikoz64.png")));
                iconImages.add(Toolkit.getDefaultToolkit().createImage(Jaikoz.class.getResource("/jaikoz48.png")));
                iconImages.add(Toolkit.getDefaultToolkit().createImage(Jaikoz.class.getResource("/jaikoz32.png")));
                iconImages.add(Toolkit.getDefaultToolkit().createImage(Jaikoz.class.getResource("/jaikoz20.png")));
                iconImages.add(Toolkit.getDefaultToolkit().createImage(Jaikoz.class.getResource("/jaikoz16.png")));
            } else {
                iconImages.add(Toolkit.getDefaultToolkit().createImage(Jaikoz.class.getResource("/jaikoz-windows512.png")));
                iconImages.add(Toolkit.getDefaultToolkit().createImage(Jaikoz.class.getResource("/jaikoz-windows256.png")));
                iconImages.add(Toolkit.getDefaultToolkit().createImage(Jaikoz.class.getResource("/jaikoz-windows128.png")));
                iconImages.add(Toolkit.getDefaultToolkit().createImage(Jaikoz.class.getResource("/jaikoz-windows64.png")));
                iconImages.add(Toolkit.getDefaultToolkit().createImage(Jaikoz.class.getResource("/jaikoz-windows48.png")));
                iconImages.add(Toolkit.getDefaultToolkit().createImage(Jaikoz.class.getResource("/jaikoz-windows32.png")));
                iconImages.add(Toolkit.getDefaultToolkit().createImage(Jaikoz.class.getResource("/jaikoz-windows20.png")));
                iconImages.add(Toolkit.getDefaultToolkit().createImage(Jaikoz.class.getResource("/jaikoz-windows16.png")));
            }

            setIconImages(iconImages);
            // The frame does not close itself. Every close request goes through exitApplication(),
            // which can leave the window open while a save dialog is shown.
            setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
            addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    exitApplication();
                }

                // On OS X the maximize menu item is unchecked when the window is minimised.
                public void windowIconified(WindowEvent e) {
                    if (Platform.isOSX()) {
                        mainMenuBar.getMaximizeWindowMenuItem().setState(false);
                    }
                }

                // On OS X the maximize menu item is checked again when the window is restored.
                public void windowDeiconified(WindowEvent e) {
                    if (Platform.isOSX()) {
                        mainMenuBar.getMaximizeWindowMenuItem().setState(true);
                    }
                }
            });
            setGlassPane(new BusyGlassPane());
            setJMenuBar(mainMenuBar);
            // Without stored values, LayoutSaver falls back to a 1000x600 window at position 0,0.
            // A stored non-numeric value throws NumberFormatException and is caught below.
            setSize(LayoutSaver.getInstanceOf().getMainFrameWidth(), LayoutSaver.getInstanceOf().getMainFrameHeight());
            setLocation(LayoutSaver.getInstanceOf().getMainFrameLocationX(), LayoutSaver.getInstanceOf().getMainFrameLocationY());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Actions to perform when quitting the program
     *
     */
    public final void exitApplication() {

        //Save to preferences any tables that has their own temporary datasources
        for (DatasheetPair dp : Datasheets.getDatasheetsMetadataPairs().values()) {
            // These preference saves happen before any prompt, so they also run when the exit is
            // postponed by a dialog below.
            dp.getEditDatasheet().saveChangesToPreferences();
        }
        Datasheets.getId3EditSheet().saveChangesToPreferences();

        //Save preferences if automatically set
        if (UserProperties.isChangesMadeButNotSaved()) {
            if (UserProperties.getInst().isSavePrefsAutomatically()) {
                // With automatic saving on, preferences are written and any exception is ignored,
                // so exiting carries on.
                UserProperties.getInst().saveSettingsAndIgnoreException();
            } else {
                // The dialog takes over from here. This method returns without exiting, and the
                // rest of the sequence is left to that dialog.
                UserProperties.getInst().showPromptSaveSettingsOnExitDialog();
                return;
            }
        }

        //Prompt to save changes if necessary
        SaveChangesAction sc = new SaveChangesAction(-1, false);
        // Pending unsaved changes stop the exit the same way: the dialog is shown and the method
        // returns.
        if (SaveChangesAction.isChangesMadeButNotSaved()) {
            sc.showSaveChangesBeforeExitDialog();
            return;
        }

        //Exit
        saveLayoutSettingsAndReturn();
        // Layout settings are saved on the line above, before this call, because shutdownJaikoz()
        // ends the JVM and never returns.
        shutdownJaikoz();
    }

    /**
     * Shutdown Jaikoz, records exit version, shuts down the database and exits
     *
     */
    public static void shutdownJaikoz() {
        // The order matters: the exit version is recorded and the database shut down before the
        // exit is logged. System.exit(0) comes last, and nothing after it runs.
        ExitVersion.exitVersion();
        Db.getInstance().shutdownDatabase();
        MainWindow.userInfoLogger.info(InfoMessage.MSG_EXITED.getMsg());
        MainWindow.logger.warning(InfoMessage.MSG_EXITED.getMsg());
        System.exit(0);
    }

    /**
     * Save layout, then shutdown
     */
    public static void saveLayoutSettingsAndExit() {
        // Saves the layout and exits without the preference and unsaved-change checks that
        // exitApplication() makes.
        saveLayoutSettingsAndReturn();
        shutdownJaikoz();
    }

    /**
     * Save layout
     */
    public static void saveLayoutSettingsAndReturn() {
        try {
            saveLayoutSettings();
        } catch (Exception e) {
            // A failure is only logged as a warning, so callers such as
            // saveLayoutSettingsAndExit() still go on to shut down.
            MainWindow.logger.log(Level.WARNING, "Problem saving layout settings:" + e.getMessage(), e);
        }
    }

    /**
     * Save layout
     *
     * @throws java.io.IOException
     */
    private static void saveLayoutSettings() throws IOException {
        // Geometry is read from the frame held by MainWindow.getStart(), not from this instance.
        // That is why the method can be static.
        LayoutSaver.getInstanceOf().setMainFrameWidth(MainWindow.getStart().frame.getWidth());
        LayoutSaver.getInstanceOf().setMainFrameHeight(MainWindow.getStart().frame.getHeight());
        LayoutSaver.getInstanceOf().setMainFrameLocationX(MainWindow.getStart().frame.getX());
        LayoutSaver.getInstanceOf().setMainFrameLocationY(MainWindow.getStart().frame.getY());
        LayoutSaver.getInstanceOf().setMainFrameSplit(ScreenLayout.getInstanceOf().getLayout().getDividerLocation());
        // Pane and toolbar visibility are stored as the selected state of the matching menu items.
        // On the next start, LayoutSaver returns them with its defaults when they are absent.
        LayoutSaver.getInstanceOf().setShowViewPane(MainWindow.getStart().getMainMenuBar().getShowViewPaneMenuItem().isSelected());
        LayoutSaver.getInstanceOf().setShowTagBrowser(MainWindow.getStart().getMainMenuBar().getShowTagBrowserMenuItem().isSelected());
        LayoutSaver.getInstanceOf().setShowEditPane(MainWindow.getStart().getMainMenuBar().getShowEditPaneMenuItem().isSelected());
        LayoutSaver.getInstanceOf().setShowConsolePane(MainWindow.getStart().getMainMenuBar().getShowConsolePaneMenuItem().isSelected());
        LayoutSaver.getInstanceOf().setShowToolBar(MainWindow.getStart().getMainMenuBar().getShowToolBarMenuItem().isSelected());
        LayoutSaver.getInstanceOf().setId3Tags(MainWindow.getStart().getMainMenuBar().getShowId3TabsMenuItem().isSelected());
        // The recent-file list is saved first. If it throws, layout.properties is not written.
        OpenRecent.getInstance().saveListToFile();
        // Stores every property now held in memory, including keys loaded from the file that were
        // never changed, to layout.properties as UTF-8.
        LayoutSaver.getInstanceOf().saveSettings();
    }

    /**
     * Class used for hiding the screen whilst busy
     */
    static class BusyGlassPane extends JComponent {

        /**
         * The empty listeners make this pane the target of the input events they cover while it is
         * visible. Those events are consumed here instead of reaching the components beneath.
         */
        public BusyGlassPane() {
            addKeyListener(new KeyAdapter() {
            });
            addMouseListener(new MouseAdapter() {
            });
            addMouseMotionListener(new MouseMotionAdapter() {
            });
        }

        /**
         * Dark grey with alpha 32 out of 255 gives a faint translucent wash over the window.
         */
        private static final Color COLOR_WASH = new Color(64, 64, 64, 32);

        @Override
        public final void paintComponent(Graphics graphics) {
            // Only the clip region is filled, so each repaint shades just the area being redrawn.
            final Rectangle clip = graphics.getClipBounds();
            graphics.setColor(COLOR_WASH);
            graphics.fillRect(clip.x, clip.y, clip.width, clip.height);
        }
    }
}
