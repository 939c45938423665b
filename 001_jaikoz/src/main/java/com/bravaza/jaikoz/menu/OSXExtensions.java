/*
 * Supplies OS X integration. It holds fixed colours for striped lists and panels, derives the
 * bundle directory from java.home, and registers handlers for the system About, Preferences, Quit
 * and Open Files requests through java.awt.Desktop. Each set...Handler method must be called for
 * its handler to take effect. The About, Preferences and Quit handlers pass their work to the
 * Swing event thread with invokeLater, while the Open Files handler acts directly.
 */
package com.bravaza.jaikoz.menu;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.action.InstallFullLicenseAction;
import com.bravaza.jaikoz.draganddrop.FileDropTarget;
import com.bravaza.jaikoz.settings.AboutDialog;
import com.bravaza.jaikoz.settings.Settings;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.desktop.AboutEvent;
import java.awt.desktop.AboutHandler;
import java.awt.desktop.OpenFilesEvent;
import java.awt.desktop.OpenFilesHandler;
import java.awt.desktop.PreferencesEvent;
import java.awt.desktop.PreferencesHandler;
import java.awt.desktop.QuitEvent;
import java.awt.desktop.QuitHandler;
import java.awt.desktop.QuitResponse;
import java.io.File;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public  class OSXExtensions
{
    /**
     * Fixed colours with no setters, so the getters below always return these same instances.
     */
    private static Color lightStripe = Color.WHITE;
    private static Color darkStripe = new Color(237,243,255);
    private static Color panelColor = new Color(232,232,232);
    private static Color listSelectionColor = new Color(56,117,215);

    public static Color getLightStripeColor()
    {
        return lightStripe;
    }

    public static Color getDarkStripeColor()
    {
        return darkStripe;
    }

    public static Color getPanelColor()
    {
        return panelColor;
    }

    public static Color getListSelectionColor()
    {
        return listSelectionColor;
    }

    public static File getApplicationBundleLocation()
    {
        File javaHome = new File(System.getProperty("java.home"));
        // Walks five directories up from java.home; for a java.home of /A/B/C/D/E/F this returns
        // /A.
        File bundle =javaHome.getParentFile().getParentFile().getParentFile().getParentFile().getParentFile();
        return bundle;
    }


    public static void setAboutHandler()
    {   
        Desktop.getDesktop().setAboutHandler(new OSXAboutHandler());
    }
    public static void setPreferencesHandler()
    {

        Desktop.getDesktop().setPreferencesHandler(new OSXPreferencesHandler());
    }
    public static void setQuitHandler()
    {
        Desktop.getDesktop().setQuitHandler(new OSXQuitHandler());
    }
    public static void setOpenFilesHandler()
    {
        Desktop.getDesktop().setOpenFileHandler(new OSXFileOpenHandler());
    }


    static class OSXAboutHandler implements AboutHandler
    {
        public void handleAbout(AboutEvent aboutEvent)
        {
            SwingUtilities.invokeLater(new Runnable()
            {

                public void run()
                {
                    //Main window is minimised
                    if(MainWindow.getStart().frame.getState() == JFrame.ICONIFIED)
                    {
                        JFrame tempFrame = null; // No parent frame, so the dialog is not attached to the minimised main frame
                        new AboutDialog(tempFrame);

                    
                    }
                    else
                    {
                        new AboutDialog();
                    }
                }
            });

        }
    }

    static class OSXPreferencesHandler implements PreferencesHandler
    {
        public void handlePreferences(PreferencesEvent preferencesEvent)
        {
            SwingUtilities.invokeLater(new Runnable()
            {

                public void run()
                {
		    // Each Preferences request replaces the object held in MainWindow.settings with a new
		    // Settings.
		    MainWindow.settings = new Settings();
                }
            });
        }
    }

    static class OSXQuitHandler implements QuitHandler
    {

        public OSXQuitHandler()
        {
        }

        /**
         * The QuitResponse is answered later, from the queued Runnable, after exitApplication
         * returns.
         */
        public void handleQuitRequestWith(QuitEvent quitEvent, QuitResponse quitResponse)
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    MainWindow.getStart().frame.exitApplication();

                    //Cancel the system quit, exiting is left to exitApplication
                    quitResponse.cancelQuit();
                }
            });
        }
    }

    /**
     * Receives the files the operating system asks the application to open.
     */
    static class OSXFileOpenHandler implements OpenFilesHandler
    {
        public void openFiles(OpenFilesEvent e)
        {
            /*
             * If a license file is selected then install it otherwise assume its a directory or
             * list of files to load
             */
            MainWindow.logger.severe("Received Drop Request:"+e.getFiles().size());
            // For example, one file named Key.JAI installs a license because the check ignores
            // case. A single song file, or two files even if both end in .jai, goes to the frame's
            // FileDropTarget.
            if(e.getFiles().size() == 1)
            {
                if(e.getFiles().get(0).getName().toLowerCase().endsWith(".jai"))
                {
                        new InstallFullLicenseAction().showLicenseResults(e.getFiles().get(0));
                }
                else
                {
                    ((FileDropTarget) MainWindow.getStart().frame.getDropTarget()).processFiles(e.getFiles());
                }
            }
            else
            {
                ((FileDropTarget) MainWindow.getStart().frame.getDropTarget()).processFiles(e.getFiles());
            }

        }

    }

}
