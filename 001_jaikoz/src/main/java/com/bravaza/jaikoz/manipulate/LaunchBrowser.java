/*
 * Opens a URL in a browser by starting an external process chosen from the code that
 * Platform.getPlatform returns. A browser path from the user properties, cached by
 * applyPreferences, takes priority. When that path is empty, openURL falls back to a per-platform
 * command that locateBrowser picks and caches in a static field. The static block sets both once,
 * and applyPreferences must be called again after the browser path setting changes, or the old
 * value stays in use.
 */
package com.bravaza.jaikoz.manipulate;

import com.google.common.base.Strings;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.settings.Platform;
import com.bravaza.jaikoz.settings.UserProperties;

import java.io.IOException;

/**
 * Given a browser path and a url then launch a browser on the users
 * platform.
 */
public final class LaunchBrowser
{
    /**
     * Fallback launcher command, set once by locateBrowser and reused afterwards.
     */
    private static Object browser = null;
    /**
     * User-configured browser path, held as empty rather than null so openURL can test its length.
     */
    private static String defaultBrowser;

    private static final String FIRST_WINDOWS_PARAMETER = "/c";
    private static final String SECOND_WINDOWS_PARAMETER = "start";
    /**
     * An empty quoted argument: cmd's start command takes its first quoted argument as a window
     * title, so this stops the quoted URL from being used as the title.
     */
    private static final String THIRD_WINDOWS_PARAMETER = "\"\"";
    private static final String NETSCAPE_REMOTE_PARAMETER = "-remote";
    /**
     * Together with the end constant, this wraps the URL as 'openURL(url)' for the -remote call on
     * platform code 3.
     */
    private static final String NETSCAPE_OPEN_PARAMETER_START = "'openURL(";
    private static final String NETSCAPE_OPEN_PARAMETER_END = ")'";

    public static final String  IDENT                                = "$Id: LaunchBrowser.java,v 1.8 2008/06/26 10:03:08 devuser Exp $";

    /**
     * Both run once when the class loads; the value locateBrowser returns is stored in the field
     * and not used here.
     */
    static
    {
        applyPreferences();
        locateBrowser();
    }

    private LaunchBrowser()
    {
    }

    /**
     * Locate a browser
     *
     * @return
     */
    private static Object locateBrowser()
    {
        // The result is cached after the first call, so the platform is inspected only once per
        // class load.
        if (browser != null)
        {
            return browser;
        }

        switch (Platform.getPlatform())
        {
            case 0:
            case 1:
                browser = "cmd.exe";
                break;
            case 2:
                // Code 2 gets an empty command because its openURL branch runs the open command
                // and never uses this value.
                browser = "";
                break;
            default:
                browser = "netscape";
                break;
        }

        return browser;
    }

    /**
     * When new preferences are saved we need to update the default browser
     */
    public static void applyPreferences()
    {
        //Ensures never null, always "" if not set
        defaultBrowser = Strings.nullToEmpty(UserProperties.getInst().getBrowserPath());
    }

    /**
     * Open Url in Default Browser
     *
     * @param url
     * @throws IOException
     */
    public static void openURL(String url)  throws IOException
    {
        MainWindow.logger.finest("Browser is"+defaultBrowser);
        // A non-empty user path always wins; the fallback below is reached only when no path is
        // set.
        if(defaultBrowser.length()!=0)
        {
            try
            {
                String command;
                // For codes 0, 1 and 3 the path and URL are joined into one string, which
                // Runtime.exec(String) splits on whitespace into arguments; for any other code
                // nothing is started and the method still returns.
                switch (Platform.getPlatform())
                {
                    case 2:
                        // open -a starts the named application with the URL, and passing them as
                        // separate array elements keeps any spaces in the path intact.
                        Runtime.getRuntime().exec(new String[] { "open", "-a", defaultBrowser, url });                       
                        break;
                    case 0:
                    case 1:

                        // Build a proper windows command
                        command = defaultBrowser + " " + url;
                        MainWindow.logger.finest("Command Is" + command);

                        // Exec the browser
                        Runtime.getRuntime().exec(command);
                        break;
                    case 3:

                        // Build the command
                        command = defaultBrowser + " " + url;
                        MainWindow.logger.finest("Command Is" + command);

                        // Exec the browser
                        Runtime.getRuntime().exec(command);
                        break;
                }
            }
            catch (IOException e)
            {
                // Any launch failure is rethrown as an IOException that carries the original
                // message.
                throw new IOException("Unable to locate browser: " + e.getMessage());
            }
            return;
        }
        
        Object browserLocated = LaunchBrowser.locateBrowser();
        if (browserLocated == null)
        {
            MainWindow.logger.severe("Browser is null");
            throw new IOException("Unable to locate browser: ");
        }
        else
        {
            switch (Platform.getPlatform())
            {
                case 2:

                    Process process = Runtime.getRuntime().exec(new String[] { "open", url });
                    try
                    {
                        process.waitFor();
                        process.exitValue();
                    }
                    catch (InterruptedException ie)
                    {
                        // An interruption while waiting is reported as an IOException, the only
                        // checked exception openURL declares.
                        throw new IOException("InterruptedException while launching browser: " + ie.getMessage());
                    }
                    break;

                case 0:
                case 1:

                    // Runs cmd.exe /c start "" "url" and waits for cmd to finish before returning.
                    process = Runtime.getRuntime().exec(
                            new String[] { (String) browserLocated, LaunchBrowser.FIRST_WINDOWS_PARAMETER,
                                    LaunchBrowser.SECOND_WINDOWS_PARAMETER, LaunchBrowser.THIRD_WINDOWS_PARAMETER, '"' + url + '"' });
                    try
                    {
                        process.waitFor();
                        process.exitValue();
                    }
                    catch (InterruptedException ie)
                    {
                        throw new IOException("InterruptedException while launching browser: " + ie.getMessage());
                    }
                    break;

                default:

                    // Any code not matched by the other cases just starts the fallback command
                    // with the URL and does not wait for it.
                    Runtime.getRuntime().exec(new String[] { (String) browserLocated, url });
                    break;

                // This case sits after default but is still matched only by code 3; it first asks
                // a running netscape to open the URL via -remote and waits for that process to
                // finish.
                case 3:
                    Process pr = Runtime.getRuntime().exec(
                            new String[] { (String) browserLocated, LaunchBrowser.NETSCAPE_REMOTE_PARAMETER,
                                    LaunchBrowser.NETSCAPE_OPEN_PARAMETER_START + url + LaunchBrowser.NETSCAPE_OPEN_PARAMETER_END });
                    try
                    {
                        int exitCode = pr.waitFor();
                        //Remote open failed so launch a new browser instance
                        if( exitCode != 0 )
                        {
                            // A non-zero exit from the remote call means no running instance took
                            // the URL, so a new one is started with it.
                            Runtime.getRuntime().exec(new String[] { (String) browserLocated, url });
                        }
                    }
                    catch( InterruptedException ie )
                    {
                        throw new IOException("InterruptedException while launching browser: " + ie.getMessage());
                    }

            }
        }
    }
}
