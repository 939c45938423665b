/*
 * Opens the product download page in the system browser through LaunchBrowser. If that call throws
 * IOException, it shows an invalid-browser message over the main frame instead.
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

public class GotoUpdateWebsite extends AbstractAction
{
  public final static String JAIKOZ_UPDATE_URL = "http://www.update-site.example/app/jsp/download/start.jsp";  

  public GotoUpdateWebsite()
  {
      // The label is looked up once, when the action is built, so a later language change does not
      // alter it.
      super(TextLabel.CHECK_FOR_UPDATES_GET_UPDATE.getMsg());
  }

    /**
     * @param e Fired when the user selects this action
     *
     */
    @Override
    public final void actionPerformed(ActionEvent e)
    {
        MainWindow.logger.entering(getClass().getName(), "actionPerformed");
        try
        {
           String fileName = JAIKOZ_UPDATE_URL;
           LaunchBrowser.openURL(JAIKOZ_UPDATE_URL);
        }
        catch (final IOException e1)
        {
            // The failure is shown to the user rather than rethrown, so the exit log call below
            // still runs.
            JOptionPane.showMessageDialog(MainWindow.getStart().frame, Validation.getMsg(Validation.INVALID_BROWSER));
        }
        MainWindow.logger.exiting(getClass().getName(), "actionPerformed");
    }
}
