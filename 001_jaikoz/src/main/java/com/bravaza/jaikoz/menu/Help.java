/*
 * Loads the offline JavaHelp set once, when the class is initialised, from a help directory under
 * MainWindow.rootDir, and keeps the resulting HelpBroker in a static field. getHelp then builds a
 * localised menu item with a platform-dependent keyboard shortcut and wires it to that broker. If
 * loading failed, the broker stays null and the menu item is still returned, just without an
 * action listener.
 */
package com.bravaza.jaikoz.menu;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.settings.LanguagePreferences;
import com.bravaza.jaikoz.settings.Platform;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.help.HelpSetException;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

final class Help
{
    private final static String PRESENTATION_NAME = "JaikozHelp";
    /**
     * Null until the static block succeeds, and it stays null for the rest of the run if any step
     * of help loading failed.
     */
    private static HelpBroker hb =null;
    public static final String IDENT = "$Id: Help.java,v 1.14 2009/11/05 14:56:08 jdoe Exp $";


    static
    {
        // Every failure is caught here, so a missing or broken help set cannot stop the class from
        // initialising. Each catch logs its own numbered message, so the failing stage can be told
        // apart.
        try
        {
            //Find Help
            String fileName= "file:"+MainWindow.rootDir+"/help/jhelpset.hs";

            //Initialise
            HelpSet  hs = new HelpSet(null, new URL(fileName));

            //Create a HelpBroker object :
            hb = hs.createHelpBroker(PRESENTATION_NAME);

        }
        catch(MalformedURLException me)
        {
            // Only userInfoLogger is checked before logger is also used. When userInfoLogger is
            // still null, the message goes to standard output instead.
            if (MainWindow.userInfoLogger != null)
            {
                MainWindow.userInfoLogger.warning("Problem initilizing help(1):"+ me.getMessage());
                MainWindow.logger.log(Level.WARNING,"Problem initilizing help(1):"+ me.getMessage(),me);
            }
            else
            {
                System.out.println("Problem initilizing help(1):"+ me.getMessage());
            }
        }
        catch(HelpSetException he)
        {
            if (MainWindow.userInfoLogger != null)
            {
                MainWindow.userInfoLogger.warning("Problem initilizing help(2):"+ he.getMessage());
                MainWindow.logger.log(Level.WARNING,"Problem initilizing help(2):"+ he.getMessage(),he);
            }
            else
            {
                System.out.println("Problem initilizing help(2):" + he.getMessage());
            }

        }
        catch(NoSuchMethodError nsme)
        {
            // NoSuchMethodError is an Error, not an Exception, so it needs its own catch; the
            // final catch below would not see it.
            if (MainWindow.userInfoLogger != null)
            {
                MainWindow.userInfoLogger.warning("Problem initilizing help(3):"+ nsme.getMessage());
                MainWindow.logger.log(Level.WARNING,"Problem initilizing help(3):"+ nsme.getMessage(),nsme);
            }
            else
            {
                System.out.println("Problem initilizing help(3):" + nsme.getMessage());
            }
        }
        catch(Exception e)
        {
            if (MainWindow.userInfoLogger != null)
            {
                MainWindow.userInfoLogger.warning("Problem initilizing help(4):"+ e.getMessage());
                MainWindow.logger.log(Level.WARNING,"Problem initilizing help(4):"+ e.getMessage(),e);
            }
            else
            {
                System.out.println("Problem initilizing help(4):" + e.getMessage());
            }
        }
    }
    /**
     * Puts help into a menuitem when a help menu has selected from main menu
     */
    public  static JMenuItem getHelp()
    {
        JMenuItem menuItem = new JMenuItem(LanguagePreferences.getInstanceOf().getValue(LanguagePreferences.PATH_MENU,LanguagePreferences.EL_HELP_OFFLINE));
        // Platform value 2 gets the slash key as its shortcut and every other value gets H. Both
        // keys are combined with the toolkit's menu shortcut modifier.
        if ( Platform.getPlatform() == 2)
        {
            menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_SLASH,Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        }
        else
        {
            menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_H,Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        }

        // Without a broker the item is still shown but does nothing when chosen.
        if(hb!=null)
        {
            menuItem.addActionListener(new CSH.DisplayHelpFromSource(hb));
        }

        return menuItem;
    }





}
