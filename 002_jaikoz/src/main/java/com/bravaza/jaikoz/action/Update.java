/*
 * Checks in the background whether a later build is published and tells the user through a dialog,
 * without downloading anything. A button press starts a thread that fetches a short text reply,
 * splits it into a build number and a build date, and compares the number with a fixed build
 * value. For a later build, the parsed date decides between CheckVersionDialog and
 * CheckVersionNotAllowedDialog by comparing it with AboutDialog.expiryDate. Every failure ends
 * silently with no dialog.
 */
package com.bravaza.jaikoz.action;

import com.google.common.io.CharStreams;
import com.bravaza.jaikoz.JaikozThreadGroup;
import com.bravaza.jaikoz.settings.AboutDialog;
import com.bravaza.jaikoz.settings.CheckVersionDialog;
import com.bravaza.jaikoz.settings.CheckVersionNotAllowedDialog;
import com.bravaza.jaikoz.settings.ConnectionProxy;
import com.bravaza.jaikoz.settings.VerifyOnline;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.event.ActionEvent;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.LocalDate;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

/**
 * Check if newer version available (does not download though)
 */
public class Update extends AbstractAction
{
    /**
     * The query endpoint; its reply body must be two parts separated by a colon.
     */
    private final static String QUERY_STRING = "http://updates.example/jaikoz/controller?action=CheckForLaterVersion";

    /**
     * Constructor
     */
    public Update()
    {
        super(TextLabel.MENU_HELPUPDATE.getMsg());
    }

    /**
     * Action Performed
     */
    @Override
    public final void actionPerformed(ActionEvent e)
    {
        // Network work runs off the event thread inside the application's thread group.
        new Thread(JaikozThreadGroup.getInstanceOf(), this::checkForLaterVersion, "CheckForLaterVersion").start();
    }

    /**
     * Runs on its own thread, so a slow server can't freeze the window; the dialogs are made on the
     * event dispatch thread
     */
    private void checkForLaterVersion()
    {
        // Declared outside the try so that finally can disconnect it even when a call throws.
        HttpURLConnection uc = null;
        try
        {
            URL url = new URL(QUERY_STRING);
            uc = (HttpURLConnection) url.openConnection(ConnectionProxy.getProxy());
            // Connecting and reading each wait at most 10 seconds; a timeout throws and ends the
            // check silently.
            uc.setConnectTimeout(10000);
            uc.setReadTimeout(10000);
            int responseCode = uc.getResponseCode();
            // Any status other than 200 ends the check with no dialog.
            if(responseCode==200)
            {
                String results;
                // With no charset given, the reader decodes the reply with the platform's default
                // charset; try-with-resources closes it.
                try (InputStreamReader reader = new InputStreamReader(uc.getInputStream()))
                {
                    results = CharStreams.toString(reader);
                }
                //0 = BUILD NUMBER, 1 = BUILD DATE
                String[] data = results.split(":");
                // Any other part count, for example a date that itself contains a colon, is
                // ignored and no dialog appears.
                if(data.length==2)
                {
                   String buildVersion = data[0];
                   String buildDate = data[1];
                   if(isLaterVersion(buildVersion))
                   {
                      // A date that does not match VerifyOnline.parseDateFormatter throws, and the
                      // outer catch drops the check.
                      LocalDate releaseDate = LocalDate.parse(buildDate, VerifyOnline.parseDateFormatter);
                      if (AboutDialog.expiryDate.isBefore(releaseDate))
                      {
                          // Dialogs are created through invokeLater because Swing components
                          // belong on the event thread.
                          SwingUtilities.invokeLater(() -> new CheckVersionDialog(true, buildVersion, buildDate));
                      }
                      else
                      {
                          SwingUtilities.invokeLater(() -> new CheckVersionNotAllowedDialog(true,buildVersion, buildDate));
                      }
                   }
                   else
                   {
                       // Not a later build: the same dialog is shown with false.
                       SwingUtilities.invokeLater(() -> new CheckVersionDialog(false,buildVersion, buildDate));
                   }
                }
            }
        }
        catch (Exception ex)
        {
            // The trace goes only to standard error.
            ex.printStackTrace();
            //Don't show any error messg to user just fail silently
        }
        finally
        {
            if(uc != null)
            {
                uc.disconnect();
            }
        }
    }

    /**
     * Compares the given number with the fixed value held as currentBuild: "1170" gives true,
     * "1169" gives false, and null or "abc" make parseInt throw, so the result is false.
     */
    public static boolean isLaterVersion(String buildNumber)
    {
        try
        {
            int latestBuild = Integer.parseInt(buildNumber);
            int currentBuild = Integer.parseInt("1169");
            return latestBuild > currentBuild;
        }
        catch(NumberFormatException  nfe)
        {
            return false;
        }
        catch (Exception e)
        {
            return false;
        }
   }
}
