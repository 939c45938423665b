/*
 * Opens the version-updates purchase page in the system browser through LaunchBrowser. If that
 * call throws IOException, it shows an invalid-browser message over the main frame.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.manipulate.LaunchBrowser;
import com.bravaza.jaikoz.text.TextLabel;
import com.bravaza.jaikoz.text.Validation;

import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

public class GotoVersionUpgradeWebsite extends AbstractAction
{
    public GotoVersionUpgradeWebsite()
    {
        super(TextLabel.MENU_HELP_UPDATE_VERSIONS.getMsg());
    }

    /**
     * @param e Fired when the user selects this action
     *
     */
    @Override
    public final void actionPerformed(ActionEvent e)
    {
        try
        {
            // The address is written inline here, and unlike the update-website action this method
            // logs no entry or exit.
            LaunchBrowser.openURL("http://www.update-site.example/app/jsp/buy/buy_version_updates.jsp");
        }
        catch (final IOException e1)
        {
            JOptionPane.showMessageDialog(MainWindow.getStart().frame, Validation.getMsg(Validation.INVALID_BROWSER));
        }
    }
}
