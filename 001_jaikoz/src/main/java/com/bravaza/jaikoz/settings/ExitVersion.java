/*
 * Tells a remote server that this machine's license is being released and, on an HTTP 200 reply,
 * calls VerifyOnline.releaseIt. It opens the connection through ConnectionProxy.getProxy, so it
 * follows the current proxy settings.
 */
package com.bravaza.jaikoz.settings;

import com.bravaza.jaikoz.MainWindow;

import java.net.HttpURLConnection;
import java.net.URL;

public class ExitVersion
{
    /**
     * Used in milliseconds for both the connect and the read timeout.
     */
    private static final int URL_TIMEOUT = 5000;

    private static final String QUERY_STRING = "http://www.vendor.example/jaikoz/controller?action=ExitJaikoz2&value=";

    /**
     * Connect to server to indicate that this license is being released
     */
    public static String exitVersion()
    {
        try
        {
            final License license = LicenseCheck.getLicense();

            // The license fields and machine details are joined with colons in a fixed order, and
            // the whole string is encoded with Base64Coder before being appended to the query.
            String parameters = license.getEmailAddress();
            parameters += ":" + license.getType();
            parameters += ":" + AbstractNetworkInfo.getLocalHost();
            parameters += ":" + MacAddress.getMacAddress();
            parameters += ":" + Platform.getPlatformGenericName();
            parameters += ":" + 1195;
            parameters += ":" + license.getLicenseString();

            parameters = Base64Coder.encode(parameters);
            final URL url = new URL(QUERY_STRING + parameters);


            HttpURLConnection uc = (HttpURLConnection) url.openConnection(ConnectionProxy.getProxy());
            uc.setConnectTimeout(URL_TIMEOUT);
            uc.setReadTimeout(URL_TIMEOUT);

            uc = (HttpURLConnection) url.openConnection(ConnectionProxy.getProxy());
            uc.setConnectTimeout(URL_TIMEOUT);
            uc.setReadTimeout(URL_TIMEOUT);
            // getResponseCode sends the request; any code other than 200 leaves the local license
            // state unchanged.
            final int responseCode = uc.getResponseCode();
            if (responseCode == 200)
            {
                VerifyOnline.releaseIt();
            }
        }
        catch (Exception e)
        {
            // Every failure is only logged, so exiting never fails because of this call, and the
            // method always returns an empty string.
            MainWindow.logger.warning("Releasing license failed:" + e.getMessage());
        }
        return "";
    }
}
