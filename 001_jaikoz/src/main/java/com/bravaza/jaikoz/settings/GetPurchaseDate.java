/*
 * Fetches the current license's creation and expiry dates from a licensing server and stores them
 * in AboutDialog's static fields, both as LocalDate values and as display strings. The license
 * email is passed through Base64Coder.encode and appended as the query value, the request uses
 * ConnectionProxy's proxy, and one colon-separated response line is split and parsed. Failures are
 * logged, never thrown.
 */
package com.bravaza.jaikoz.settings;

import com.google.common.base.Strings;
import com.bravaza.jaikoz.MainWindow;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.logging.Level;

public class GetPurchaseDate
{
    /**
     * Reads the server's dates; displayDateFormatter renders them using the default locale's month
     * abbreviation.
     */
    public static DateTimeFormatter  parseDateFormatter   = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    public static DateTimeFormatter  displayDateFormatter = DateTimeFormatter.ofPattern("dd MMM yyyy");

    /**
     * Used for both the connect and read timeouts, in milliseconds.
     */
    private final static int    URL_TIMEOUT = 10000;

    private static final String QUERY_STRING     = "http://www.licensing.example/jaikoz/controller?action=GetLicenseCreateAndExpiryDate&value=";

    public static String getLicenseDate()
    {
        try
        {
            License license = LicenseCheck.getLicense();
            String parameters = license.getEmailAddress();
            parameters = Base64Coder.encode(parameters);

            URL url = new URL(QUERY_STRING + parameters);
            HttpURLConnection uc = (HttpURLConnection) url.openConnection(ConnectionProxy.getProxy());
            uc.setConnectTimeout(URL_TIMEOUT);
            uc.setReadTimeout(URL_TIMEOUT);
            // Any code other than 200 is only logged, and no body is read.
            int responseCode = uc.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK)
            {
                MainWindow.logger.warning("Checking LicenseCreation Response Code was:" + responseCode);
            }
            else
            {
                MainWindow.logger.warning("Checking LicenseCreation Response OK:" + responseCode);
                BufferedReader in = new BufferedReader(new InputStreamReader(uc.getInputStream()));
                try
                {
                    //Response line is creationDate:expiryDate
                    String creationAndLicenseDate = in.readLine();
                    if(!Strings.isNullOrEmpty(creationAndLicenseDate))
                    {
                        MainWindow.logger.severe("--"+creationAndLicenseDate);
                        // For a line shaped yyyy-MM-dd:yyyy-MM-dd the colon is at index 10, so the
                        // creation date is characters 0 to 9 and the expiry date starts at 11.
                        // With no colon, indexOf gives -1, substring throws, and the inner catch
                        // logs it.
                        AboutDialog.purchaseDate = LocalDate.parse(creationAndLicenseDate.substring(0, creationAndLicenseDate.indexOf(":")), parseDateFormatter);
                        AboutDialog.expiryDate   = LocalDate.parse(creationAndLicenseDate.substring(creationAndLicenseDate.indexOf(":") + 1), parseDateFormatter);
                        // Set only after both dates parse.
                        AboutDialog.licenseCreationDate = displayDateFormatter.format(AboutDialog.purchaseDate);
                        AboutDialog.licenseExpiryDate   = displayDateFormatter.format(AboutDialog.expiryDate);


                    }
                }
                catch(Exception ex)
                {
                    MainWindow.logger.log(Level.SEVERE, ex.getMessage(), ex);
                }

            }
        }
        catch (Exception e)
        {
            MainWindow.logger.log(Level.WARNING, "Checking version failed:" + e.getMessage(), e);
        }
        // Always empty; callers read the results from AboutDialog.
        return "";
    }

}
