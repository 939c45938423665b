/*
 * Turns the proxy choices held in UserProperties into static proxy objects that the rest of the
 * program reads through the getters. A static initializer builds them once when the class is first
 * used, and setProxys must be called again after the user properties change. setProxy serves plain
 * URL connections: it holds a java.net.Proxy and also sets the JVM-wide http.proxyHost and
 * http.proxyPort properties and the default Authenticator. setSubmissionProxy builds the Apache
 * HttpClient host, auth scope and credentials. A port that does not parse as an integer posts an
 * error popup on the Swing event thread instead of throwing.
 */
package com.bravaza.jaikoz.settings;

import com.google.common.base.Strings;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.guielement.ErrorMessagePopupDisplayer;
import com.bravaza.jaikoz.text.InfoMessage;

import java.net.Authenticator;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.logging.Level;

import javax.swing.SwingUtilities;

import org.apache.http.HttpHost;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.Credentials;
import org.apache.http.auth.UsernamePasswordCredentials;

public class ConnectionProxy
{
    //Shared by all url connections
    private static Proxy proxy;

    //Shared by all submissions
    private static HttpHost submissionProxy;
    /**
     * Both stay null unless proxying is on and a proxy user name is set, so callers of their
     * getters must handle null.
     */
    private static AuthScope submissionAuthScope;
    private static Credentials submissionCredentials;

    private final static String HTTP_PROXY_HOST = "http.proxyHost";
    private final static String HTTP_PROXY_PORT = "http.proxyPort";

    /**
     * Construct the proxy settings using the information in UserProperties.
     */
    static
    {
        // Runs when the class loads, so the first call to any getter already sees the current user
        // settings.
        setProxys();
    }

    /**
     * Must be called if changes are made to User Properties and want it propagated to application
     */
    public static void setProxys()
    {
        // The two setters read UserProperties separately and each catches its own failures, so an
        // error in the first still lets the second run.
        setProxy();
        setSubmissionProxy();
    }



    private static void setSubmissionProxy()
    {
        try
        {
            if (UserProperties.getInst().isUseProxy())
            {
                // Integer.parseInt runs before any field is assigned, so a port such as "80a"
                // throws NumberFormatException and leaves all three submission fields at their
                // previous values.
                submissionProxy = new HttpHost(UserProperties.getInst().getProxyHost(), Integer.parseInt(UserProperties.getInst().getProxyPort()));
                // A null user name and an empty one are treated alike and mean no proxy
                // authentication.
                if (!Strings.isNullOrEmpty(UserProperties.getInst().getProxyUser()))
                {
                    submissionAuthScope = new AuthScope(UserProperties.getInst().getProxyHost(), Integer.parseInt(UserProperties.getInst().getProxyPort()));
                    submissionCredentials = new UsernamePasswordCredentials(UserProperties.getInst().getProxyUser(), UserProperties.getInst().getProxyPassword());
                }
                else
                {
                    submissionAuthScope = null;
                    submissionCredentials = null;
                }
            }
            else
            {
                //Always reset otherwise static will retain
                submissionProxy = null;
                submissionAuthScope = null;
                submissionCredentials = null;
            }
        }
        catch(NumberFormatException nfe)
        {
            SwingUtilities.invokeLater(new ErrorMessagePopupDisplayer(InfoMessage.MSG_INVALID_PROXY.getMsg(),9));
        }
        catch (Exception ex)
        {
            MainWindow.logger.log(Level.WARNING, ex.getMessage(), ex);
            SwingUtilities.invokeLater(new ErrorMessagePopupDisplayer(ex.getMessage(), 9));
        }
    }

    /**
     * Attempt to set the proxy
     */
    private static void setProxy()
    {
        try
        {
            if (UserProperties.getInst().isUseProxy())
            {
                // The Proxy is built before any global state changes, so a bad port fails here and
                // leaves the system properties, the authenticator and the proxy field untouched.
                Proxy newProxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(UserProperties.getInst().getProxyHost(), Integer.parseInt(UserProperties.getInst().getProxyPort())));
                System.setProperty(HTTP_PROXY_HOST, UserProperties.getInst().getProxyHost());
                System.setProperty(HTTP_PROXY_PORT, UserProperties.getInst().getProxyPort());
                proxy = newProxy;
                if (!Strings.isNullOrEmpty(UserProperties.getInst().getProxyUser()))
                {
                    // Authenticator.setDefault is JVM-wide and replaces any previous default.
                    Authenticator.setDefault(new ProxyAuthenticator(UserProperties.getInst().getProxyUser(), UserProperties.getInst().getProxyPassword()));
                }
                else
                {
                    Authenticator.setDefault(null);
                }
            }
            else
            {
                // The system properties are cleared as well as the field, so connections that rely
                // on those properties stop using the old host.
                System.setProperty(HTTP_PROXY_HOST, "");
                System.setProperty(HTTP_PROXY_PORT, "");
                Authenticator.setDefault(null);
                //Always set otherwise static will retain
                proxy = Proxy.NO_PROXY;
            }
        }
        catch(NumberFormatException nfe)
        {
            // On the first run proxy is still null; falling back to NO_PROXY keeps getProxy from
            // returning null after a bad port, while later runs keep the last valid proxy.
            if (proxy == null)
            {
                proxy = Proxy.NO_PROXY;
            }
            SwingUtilities.invokeLater(new ErrorMessagePopupDisplayer(InfoMessage.MSG_INVALID_PROXY.getMsg(),9));
        }
        catch (Exception ex)
        {
            MainWindow.logger.log(Level.WARNING, ex.getMessage(), ex);
            SwingUtilities.invokeLater(new ErrorMessagePopupDisplayer(ex.getMessage(), 9));
        }
    }

    /**
     * @return proxy to use when opening url connections
     */
    public static Proxy getProxy()
    {
        // Returns Proxy.NO_PROXY when proxying is switched off.
        return proxy;
    }

    public static HttpHost getSubmissionProxy()
    {
        // Returns null when proxying is switched off.
        return submissionProxy;
    }

    public static AuthScope getSubmissionAuthScope()
    {
        return submissionAuthScope;
    }

    public static Credentials getSubmissionCredentials()
    {
        return submissionCredentials;
    }
}
