/*
 * Asks a web endpoint whether a newer build exists and, if so, shows one of two Swing dialogs
 * depending on whether AboutDialog.expiryDate falls before the new build's release date. run does
 * the network work on the thread that executes it, reads one build:date line, compares the build
 * with the fixed current build through isLaterVersion, and queues the dialog on the event dispatch
 * thread. Any failure is printed and otherwise ignored, and an opened connection is disconnected
 * in the finally block.
 */
package com.bravaza.jaikoz;

import com.bravaza.jaikoz.settings.AboutDialog;
import com.bravaza.jaikoz.settings.CheckVersionDialog;
import com.bravaza.jaikoz.settings.CheckVersionNotAllowedDialog;
import com.bravaza.jaikoz.settings.ConnectionProxy;
import com.bravaza.jaikoz.settings.VerifyOnline;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

import javax.swing.SwingUtilities;

/**
 * Check for newer version
 *
 *
 */
class VersionCheck implements Runnable
{
    /**
     * Used for both the connect and the read timeout, in milliseconds, so each phase waits at most
     * about five seconds.
     */
    private static final int URL_TIMEOUT = 5000;
    private static final String QUERY_STRING = "http://www.vendor.example/jaikoz/controller?action=CheckForLaterVersion";

    public VersionCheck()
    {

    }

    public void run()
    {
        HttpURLConnection uc = null;
        try
        {
            URL url = new URL(QUERY_STRING);
            // The connection goes through whatever proxy ConnectionProxy returns.
            uc = (HttpURLConnection) url.openConnection(ConnectionProxy.getProxy());
            uc.setConnectTimeout(URL_TIMEOUT);
            uc.setReadTimeout(URL_TIMEOUT);
            // getResponseCode sends the request; any response other than 200 ends the check with
            // no dialog.
            int responseCode = uc.getResponseCode();

            if (responseCode == HttpURLConnection.HTTP_OK)
            {
                String results;
                try (BufferedInputStream bf = new BufferedInputStream(uc.getInputStream());
                     BufferedReader br = new BufferedReader(new InputStreamReader(bf, StandardCharsets.UTF_8)))
                {
                    // Only the first line of the body is read; a null from an empty body makes the
                    // split below throw, and the outer catch prints it.
                    results = br.readLine();
                }
                String[] data = results.split(":");
                // Exactly two colon-separated parts are expected, e.g. "1200:date" gives build
                // "1200"; any other count is ignored.
                if (data.length == 2)
                {
                    String buildVersion = data[0];
                    String buildDate = data[1];
                    if (isLaterVersion(buildVersion))
                    {
                        LocalDate releaseDate = LocalDate.parse(buildDate, VerifyOnline.parseDateFormatter);

                        // With a null expiryDate the allowed dialog is shown; otherwise a release
                        // date after the expiry date shows the not-allowed dialog.
                        if (AboutDialog.expiryDate != null && AboutDialog.expiryDate.isBefore(releaseDate))
                        {
                            displayLaterVersionAccessNotAllowed(true, buildVersion, buildDate);
                        }
                        else
                        {
                            displayLaterVersionAccessAllowed(true, buildVersion, buildDate);
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            // uc is still null if building the URL or opening the connection threw.
            if (uc != null)
            {
                uc.disconnect();
            }
        }
    }

    /**
     * Compares numerically against current build 1195, e.g. "1200" returns true while "1195" or
     * "abc" returns false.
     */
    public static boolean isLaterVersion(String buildNumber)
    {
        try
        {
            int latestBuild = Integer.parseInt(buildNumber);
            int currentBuild  = Integer.parseInt("1195");
            return (latestBuild > currentBuild);
        }
        catch (NumberFormatException nfe)
        {

            return false;
        }
        catch (Exception e)
        {

            return false;
        }
    }

    /**
     * Display dialog
     *
     * @param isLaterVersion TRUE if later version available
     * @param buildVersion
     * @param buildDate
     */
    private void displayLaterVersionAccessAllowed(final boolean isLaterVersion, final String buildVersion, final String buildDate)
    {
        // Swing components belong on the event dispatch thread, so the dialog's construction is
        // queued there.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                new CheckVersionDialog(isLaterVersion, buildVersion, buildDate);
            }
        });
    }

    /**
     * Display dialog
     *
     * @param isLaterVersion TRUE if later version available
     * @param buildVersion
     * @param buildDate
     */
    private void displayLaterVersionAccessNotAllowed(final boolean isLaterVersion, final String buildVersion, final String buildDate)
    {
        // Queued on the event dispatch thread like the allowed dialog.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                new CheckVersionNotAllowedDialog(isLaterVersion, buildVersion, buildDate);
            }
        });
    }
}
