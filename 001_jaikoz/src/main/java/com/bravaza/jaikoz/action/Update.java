/*
 * Help menu action that asks an online server whether a later build exists and shows the answer in
 * a dialog. actionPerformed starts checkForLaterVersion on a new thread in the application's
 * thread group. That method reads a reply of the form version, colon, date through the configured
 * proxy and compares the version using isLaterVersion. It then opens one of three dialogs on the
 * event dispatch thread: the not-allowed dialog, the newer-version dialog or the up-to-date
 * dialog. Any failure is only printed, so the user sees nothing.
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

public class Update extends AbstractAction
{
    public Update()
    {
        super(TextLabel.MENU_HELPUPDATE.getMsg());
    }

    private static final String QUERY_STRING = "http://www.vendor.example/jaikoz/controller?action=CheckForLaterVersion";
    public final void actionPerformed(ActionEvent e)
    {
        new Thread(JaikozThreadGroup.getInstanceOf(), this::checkForLaterVersion, "CheckForLaterVersion").start();
    }

    /**
     * Runs on its own thread, so a slow server can't freeze the window; the dialogs are made on the
     * event dispatch thread
     */
    private void checkForLaterVersion()
    {
        HttpURLConnection uc = null;
        try
        {
            URL url = new URL(QUERY_STRING);
            uc = (HttpURLConnection) url.openConnection(ConnectionProxy.getProxy());
            // Both timeouts are 10 seconds, which bounds how long the worker thread can wait to
            // connect or to read.
            uc.setConnectTimeout(10000);
            uc.setReadTimeout(10000);
            final int responseCode = uc.getResponseCode();

            if(responseCode==200)
            {
                final String results;
                try(InputStreamReader reader = new InputStreamReader(uc.getInputStream()))
                {
                    results = CharStreams.toString(reader);
                }
                // For example, a reply of 1200, a colon and a date splits into exactly two parts.
                // A reply with no colon, or with more than one, yields a different count and shows
                // no dialog.
                String[] data = results.split(":");
                if(data.length==2)
                {
                    String buildVersion = data[0];
                    String buildDate = data[1];
                    if(isLaterVersion(buildVersion))
                    {
                        // A date that does not match the formatter throws here; the outer catch
                        // swallows it, so no dialog appears.
                        LocalDate releaseDate = LocalDate.parse(buildDate, VerifyOnline.parseDateFormatter);
                        // If an expiry date is set and the new build was released after it, the
                        // not-allowed dialog is shown. With no expiry date, the ordinary
                        // newer-version dialog is used.
                        if(AboutDialog.expiryDate != null && AboutDialog.expiryDate.isBefore(releaseDate))
                        {
                            SwingUtilities.invokeLater(() -> new CheckVersionNotAllowedDialog(true,buildVersion,buildDate));
                        }
                        else
                        {
                            SwingUtilities.invokeLater(() -> new CheckVersionDialog(true,buildVersion,buildDate));
                        }
                    }
                    else
                    {
                        SwingUtilities.invokeLater(() -> new CheckVersionDialog(false,buildVersion,buildDate));
                    }
                }
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            //Can't connect to online server do nothing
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
     * Is the build number available online higher than the build number of this version
     *
     * @param buildNumber
     * @return true if buildNumber is a higher version
     */
    public static boolean isLaterVersion(String buildNumber)
    {
        try
        {
            int    latestBuild     = Integer.parseInt(buildNumber);
            // The current build is a fixed literal. So 1196 returns true, while 1195, any lower
            // number or non-numeric text returns false.
            int    currentBuild    = Integer.parseInt("1195");
            return  (latestBuild > currentBuild);
        }
        catch(NumberFormatException nfe)
        {
            return false;
        }
        catch(Exception e)
        {
            return false;
        }
    }
}
