/*
 * Help menu action that opens the system browser on the vendor's Pro upgrade purchase page. If
 * LaunchBrowser throws an IOException, it is logged at SEVERE level on the main window's logger
 * and the action does nothing more.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.manipulate.LaunchBrowser;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.logging.Level;

import javax.swing.AbstractAction;

public class UpgradeToPro extends AbstractAction
{
    /**
     * Constructor
     *
     */
    public UpgradeToPro()
    {
        super(TextLabel.MENU_HELP_UPGRADE_TO_PRO.getMsg());
    }

    /**
     * Launch a web browser and access the Jaikoz website
     *
     * @param e
     */
    public final void actionPerformed(ActionEvent e)
    {
        try
        {
            LaunchBrowser.openURL("http://www.vendor.example/jaikoz/jsp/buy/buyproupgrade.jsp");
        }
        catch(IOException ioe)
        {
            MainWindow.logger.log(Level.SEVERE, ioe.getMessage(), ioe);
        }
    }
}
