/*
 * Detects the host operating system once from the os.name system property and routes
 * platform-dependent queries through it: look-and-feel choices and default, maximum filename
 * length, the genpuid command line, and the log, preferences and license folders. The detected
 * value is cached in a static field on the first getPlatform call. Most public methods switch on
 * that value and delegate to the Windows, OSX or Unix nested helper, with the two Windows
 * constants sharing one branch and the Unix helper used as fallback. Several helpers touch the
 * filesystem, creating missing folders and falling back to a parent folder, with a logged warning,
 * when creation fails.
 */
package com.bravaza.jaikoz.settings;

import com.formdev.flatlaf.FlatDarkLaf;
import com.formdev.flatlaf.FlatLightLaf;
import com.bravaza.jaikoz.MainWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.UIManager;

/**
 * Various platform methods.
 */
public final class Platform
{
    // Operating Systems
    public static final int OS_WINDOWS_VISTA = 0;
    /**
     * The OS constants are also indexes into patterns, so each value must equal the position of
     * its pattern in the static initializer below.
     */
    public static final int OS_WINDOWS = 1;
    public static final int OS_MACOS = 2;
    public static final int OS_UNIX = 3;

    // Which operating systems we are using
    private static int os = -1;

    /**
     * Raw list of compiled Pattern objects read by setPlatform; position i holds the pattern for
     * OS constant i.
     */
    private final static ArrayList patterns = new ArrayList();

    public static final String IDENT = "$Id: Platform.java,v 1.33 2010/03/09 16:36:51 devuser Exp $";

    /**
     * Initialise patterns used to match OS, index of each pattern is the platform constant
     */
    static
    {
        // Vista and 7 must be added before the generic windows pattern, because the first pattern
        // that matches wins and "windows" would also match "windows 7".
        patterns.add(Pattern.compile("windows vista|windows 7"));
        patterns.add(Pattern.compile("windows|os/2|netware"));
        patterns.add(Pattern.compile("mac os x|mac os"));
        patterns.add(Pattern.compile("unix|linux|solaris|mpe/ix|hp-ux|aix|freebsd|irix"));
    }

    /**
     * Set the platform of this operating system
     */
    private static void setPlatform()
    {
        // Lower-cased because the patterns are all lower case and compiled without a
        // case-insensitive flag, e.g. "Mac OS X" becomes "mac os x" and matches index 2.
        String osName = System.getProperty("os.name").toLowerCase();
        for (int i = 0; i < patterns.size(); i++)
        {
            Matcher m = ((Pattern) patterns.get(i)).matcher(osName);
            // lookingAt only requires a match at the start of the name, so "windows 10" fails
            // pattern 0 (neither alternative matches) and succeeds on pattern 1, giving
            // OS_WINDOWS.
            if (m.lookingAt())
            {
                os = i;
                break;
            }
        }
        // Names matched by no pattern, such as "sunos", default to OS_UNIX, so after this method
        // os is always one of the four constants.
        if (os == -1)
        {
            os = OS_UNIX;
        }
    }

    /**
     * Is operating running on windows
     *
     * @return true if operating running on windows.
     */
    public static boolean isWindows()
    {
        // Both Windows constants count as Windows; after the first call getPlatform just returns
        // the cached value.
        return (getPlatform() == OS_WINDOWS) || (getPlatform() == OS_WINDOWS_VISTA);
    }


    /**
     * Is operating running on OSX
     *
     * @return true if operating running on OSX.
     */
    public static boolean isOSX()
    {
        return getPlatform() == OS_MACOS;
    }

    /**
     * Is Operating System a Unix
     */
    public static boolean isUnix()
    {
        return getPlatform() == OS_UNIX;
    }


    /**
     * Returns the platform the Jaikoz is running on
     *
     * @return the platform constant
     */
    public static int getPlatform()
    {
        // Lazy detection: os stays -1 until the first call. There is no synchronization, so
        // concurrent first callers may each run setPlatform, but they compute the same value.
        if (os == -1)
        {
            setPlatform();
        }
        return os;
    }

    /**
     * Get look and feels available to system
     *
     * @return a list of look and feels available to systems
     */
    public static List<UIManager.LookAndFeelInfo> getPlatformLookAndFeels()
    {
        final List<UIManager.LookAndFeelInfo> lafList;
        // A new list is returned from the matching helper on every call; the default branch only
        // covers values outside the four constants.
        switch (getPlatform())
        {
            case OS_WINDOWS_VISTA:
            case OS_WINDOWS:
                lafList = Windows.getLookAndFeels();
                break;
            case OS_MACOS:
                lafList = OSX.getLookAndFeels();
                break;
            case OS_UNIX:
                lafList = Unix.getLookAndFeels();
                break;
            default:
                lafList = Unix.getLookAndFeels();
        }
        return lafList;
    }


    /**
     * Get look and feels available to system
     *
     * @return a list of look and feels available to systems
     */
    public static List<JaikozLookAndFeel> getPlatformLookAndFeelsForCombo()
    {
        // Same platform selection as getPlatformLookAndFeels, followed by wrapping each UIManager
        // entry in a JaikozLookAndFeel, keeping the order.
        final List<JaikozLookAndFeel> jaikozLafList = new ArrayList<JaikozLookAndFeel>();
        final List<UIManager.LookAndFeelInfo> lafList;

        switch (getPlatform())
        {
            case OS_WINDOWS_VISTA:
            case OS_WINDOWS:
                lafList = Windows.getLookAndFeels();
                break;
            case OS_MACOS:
                lafList = OSX.getLookAndFeels();
                break;
            case OS_UNIX:
                lafList = Unix.getLookAndFeels();
                break;
            default:
                lafList = Unix.getLookAndFeels();
        }

        for (UIManager.LookAndFeelInfo laf : lafList)
        {
            JaikozLookAndFeel jaikozLaf = new JaikozLookAndFeel(laf);
            jaikozLafList.add(jaikozLaf);
        }
        return jaikozLafList;
    }

    /**
     * Get Generic Platform Name
     */
    public static String getPlatformGenericName()
    {
        // Every Unix-family system, including Solaris or FreeBSD, is reported as "linux"; "other"
        // is returned only for a value outside the four constants.
        switch (getPlatform())
        {
            case OS_WINDOWS_VISTA:
            case OS_WINDOWS:
                return "windows";
            case OS_MACOS:
                return "osx";
            case OS_UNIX:
                return "linux";
        }
        return "other";
    }

    /**
     * Get Platform maximum filename length
     */
    public static int getPlatformMaximumFilenamelength()
    {
        // Each helper returns a fixed constant: 216 on Windows and 254 on macOS and Unix.
        switch (getPlatform())
        {
            case OS_WINDOWS_VISTA:
            case OS_WINDOWS:
                return Windows.getMaximumFileNameLength();
            case OS_MACOS:
                return OSX.getMaximumFileNameLength();
            case OS_UNIX:
                return Unix.getMaximumFileNameLength();
        }
        return Unix.getMaximumFileNameLength();
    }

    /**
     * Get Genpuid Command Line to be used
     */
    public static String getPlatformGenPuidCommand()
    {
        // Windows and macOS return a bare genpuid command, while Unix prefixes it with the working
        // directory from user.dir, e.g. /opt/app/genpuid when launched from /opt/app. The returned
        // text ends in a space, so appended arguments need no separator.
        switch (getPlatform())
        {
            case OS_WINDOWS_VISTA:
            case OS_WINDOWS:
                return "genpuid YOUR_GENPUID_CLIENT_KEY -xml ";
            case OS_MACOS:
                return "genpuid YOUR_GENPUID_CLIENT_KEY -xml ";
            case OS_UNIX:
                return System.getProperty("user.dir") + "/genpuid YOUR_GENPUID_CLIENT_KEY -xml ";
        }
        return Unix.getPlatformLogFolderInLogfileFormat();
    }

    /**
     * Log location in Access Rules format -fileName %h%file %h is a wildcard for home directory
     *
     * @return log location in Access Rules format
     */
    public static String getPlatformLogFolderInLogfileFormat()
    {
        // The result is a folder path with a trailing slash that may contain the %h token for the
        // home directory; when a helper cannot use its folder it returns "%h/".
        switch (getPlatform())
        {
            case OS_WINDOWS_VISTA:
            case OS_WINDOWS:
                return Windows.getPlatformLogFolderInLogfileFormat();
            case OS_MACOS:
                return OSX.getPlatformLogFolderInLogfileFormat();
            case OS_UNIX:
                return Unix.getPlatformLogFolderInLogfileFormat();
        }
        return Unix.getPlatformLogFolderInLogfileFormat();
    }

    /**
     * Get location for log files
     */
    public static File getPlatformLogFolder()
    {
        // Unlike getPlatformLogFolderInLogfileFormat, the Windows and Unix helpers here never
        // create the folder and return the home directory when it does not exist yet, while the
        // macOS helper returns its path unchecked.
        switch (getPlatform())
        {
            case OS_WINDOWS_VISTA:
            case OS_WINDOWS:
                return Windows.getPlatformLogFolder();
            case OS_MACOS:
                return OSX.getPlatformLogFolder();
            case OS_UNIX:
                return Unix.getPlatformLogFolder();
        }
        return Unix.getPlatformLogFolder();
    }

    /**
     * Get folder used to store preference and license files
     */
    public static String getPlatformPreferencesFolder()
    {
        // The helpers create the folder when missing and return a fallback path instead of
        // failing: the home directory on Windows and Unix, Library/Preferences under home on
        // macOS.
        switch (getPlatform())
        {
            case OS_WINDOWS_VISTA:
            case OS_WINDOWS:
                return Windows.getPlatformPreferencesFolder();
            case OS_MACOS:
                return OSX.getPlatformPreferencesFolder();
            case OS_UNIX:
                return Unix.getPlatformPreferencesFolder();
        }
        return Unix.getPlatformPreferencesFolder();
    }

    /**
     * @return folder for license file
     */
    public static String getPlatformLicenseFolder()
    {
        // License files share the preferences folder, so this returns exactly what
        // getPlatformPreferencesFolder returns, including creating the folder if needed.
        switch (getPlatform())
        {
            case OS_WINDOWS_VISTA:
            case OS_WINDOWS:
                return Windows.getPlatformPreferencesFolder();
            case OS_MACOS:
                return OSX.getPlatformPreferencesFolder();
            case OS_UNIX:
                return Unix.getPlatformPreferencesFolder();
        }
        return Unix.getPlatformPreferencesFolder();
    }


    /**
     * Get default LookAndFeel available to system
     *
     * @return class name of the default look and feel
     */
    public static String getPlaformDefaultLookAndFeelClass()
    {
        // Returns a class name rather than a look-and-feel instance; macOS defaults to
        // FlatLafSystem, Windows and Unix to FlatLightLaf.
        switch (getPlatform())
        {
            case OS_WINDOWS_VISTA:
            case OS_WINDOWS:
                return Windows.getPlaformDefaultLookAndFeelClass();
            case OS_MACOS:
                return OSX.getPlaformDefaultLookAndFeelClass();
            case OS_UNIX:
                return Unix.getPlaformDefaultLookAndFeelClass();
        }
        return Unix.getPlaformDefaultLookAndFeelClass();
    }

    /**
     * Windows values; folders sit under a Jaikoz folder directly in the home directory.
     */
    private static class Windows
    {
        /**
         * Offers Light and Dark entries naming the FlatLaf light and dark look-and-feel classes.
         */
        public static List<UIManager.LookAndFeelInfo> getLookAndFeels()
        {
            List<UIManager.LookAndFeelInfo> newLookAndFeels = new ArrayList<UIManager.LookAndFeelInfo>();
            newLookAndFeels.add(new UIManager.LookAndFeelInfo("Light", FlatLightLaf.class.getName()));
            newLookAndFeels.add(new UIManager.LookAndFeelInfo("Dark", FlatDarkLaf.class.getName()));
            return newLookAndFeels;
        }


        public static String getPlaformDefaultLookAndFeelClass()
        {
            return FlatLightLaf.class.getName();
        }

        public static int getMaximumFileNameLength()
        {
            return 216;
        }


        /**
         * Get Prefs location to be used
         */
        public static String getPlatformPreferencesFolder()
        {
            String prefsFileFoldername = "Jaikoz";
            String homedir = System.getProperty("user.home");
            File prefsFileFolder = new File(homedir, prefsFileFoldername);
            // A missing folder is created together with any absent parents; if mkdirs fails, a
            // warning is logged and the home directory is returned. An existing path is returned
            // as is.
            if (!prefsFileFolder.exists())
            {
                if (prefsFileFolder.mkdirs())
                {
                    return prefsFileFolder.getPath();
                }
                else
                {
                    MainWindow.logger.warning("Unable to find or create preferences folder:" + prefsFileFolder.getPath() +" using:"+homedir+" instead.");
                    return homedir;
                }
            }
            else
            {
                return prefsFileFolder.getPath();
            }
        }

        /**
         * Get Log location to be used
         */
        public static File getPlatformLogFolder()
        {
            // Only checks for Jaikoz/Logs under home and never creates it, falling back to the
            // home directory itself when it is absent.
            String prefsFileFoldername = "Jaikoz/Logs";
            String homedir = System.getProperty("user.home");
            File logsFileFolder = new File(homedir, prefsFileFoldername);
            if (!logsFileFolder.exists())
            {
                return new File(homedir);
            }
            else
            {
                return logsFileFolder;
            }
        }

        /**
         * Log location in Access Rules format -fileName %h%file %h is a wildcard for home directory
         */
        public static String getPlatformLogFolderInLogfileFormat()
        {
            // The %h form is what gets returned, while the copy with %h replaced by user.home is
            // used only to check and create the folder on disk.
            String logFileFoldername = "%h/Jaikoz/Logs/";
            String homedir = System.getProperty("user.home");
            File logFileFolder = new File(logFileFoldername.replace("%h", homedir));
            if (!logFileFolder.exists())
            {
                // A creation failure here, or an existing path that is a plain file (checked
                // below), both fall back to "%h/", the home directory in the same token form.
                if (!logFileFolder.mkdirs())
                {
                    MainWindow.logger.warning("Unable to find or create log folder:" + logFileFolder.getPath() +" using:"+homedir+" instead.");
                    logFileFoldername = "%h/";
                    return logFileFoldername;
                }
            }
            else
            {
                if (!logFileFolder.isDirectory())
                {
                    MainWindow.logger.warning("Unable to find or create log folder:" + logFileFolder.getPath() +" using:"+homedir+" instead.");
                    logFileFoldername = "%h/";
                    return logFileFoldername;
                }
            }
            // Reached when the folder already existed as a directory or was just created.
            return logFileFoldername;
        }
    }

    /**
     * macOS values, using the Library/Logs and Library/Preferences folders under home.
     */
    private static class OSX
    {
        public static List<UIManager.LookAndFeelInfo> getLookAndFeels()
        {
            List<UIManager.LookAndFeelInfo> newLookAndFeels = new ArrayList<UIManager.LookAndFeelInfo>();
            // Adds a Match Appearance entry for FlatLafSystem, listed first, ahead of Light and
            // Dark.
            newLookAndFeels.add(new UIManager.LookAndFeelInfo("Match Appearance", FlatLafSystem.class.getName()));
            newLookAndFeels.add(new UIManager.LookAndFeelInfo("Light", FlatLightLaf.class.getName()));
            newLookAndFeels.add(new UIManager.LookAndFeelInfo("Dark", FlatDarkLaf.class.getName()));
            return newLookAndFeels;
        }

        public static String getPlaformDefaultLookAndFeelClass()
        {
            return FlatLafSystem.class.getName();
        }

        public static int getMaximumFileNameLength()
        {
            return 254;
        }


        /**
         * Log location under the user's Library/Logs/Jaikoz folder, falls back to %h (home directory)
         */
        public static String getPlatformLogFolderInLogfileFormat()
        {
            // This path is built from the real home directory with no %h token, so the replace
            // below changes nothing and a successful result is absolute, e.g.
            // /Users/x/Library/Logs/Jaikoz/; only the failure results use "%h/".
            File logFolder = new File(System.getProperty("user.home") + "/Library/Logs");
            String logFileFoldername = (logFolder.getPath()+"/Jaikoz/");
            String homedir = System.getProperty("user.home");
            File logFileFolder = new File(logFileFoldername.replace("%h", homedir));
            if (!logFileFolder.exists())
            {
                if (!logFileFolder.mkdirs())
                {
                    MainWindow.logger.warning("Unable to find or create log folder using:"+homedir+" instead.");
                    logFileFoldername = "%h/";
                    return logFileFoldername;
                }
            }
            else
            {
                if (!logFileFolder.isDirectory())
                {
                    MainWindow.logger.warning("Unable to find or create log folder using:"+homedir+" instead.");
                    logFileFoldername = "%h/";
                    return logFileFoldername;
                }
            }
            return logFileFoldername;
        }

        /**
         * Get Prefs location to be used on OSX
         */
        public static String getPlatformPreferencesFolder()
        {
            // Creates Library/Preferences/Jaikoz when missing; if that fails it falls back to
            // Library/Preferences itself rather than the home directory.
            File prefsFolder = new File(System.getProperty("user.home") + "/Library/Preferences");
            File jaikozPrefsFolder = new File(prefsFolder,"Jaikoz");
            if (!jaikozPrefsFolder.exists())
            {
                if (jaikozPrefsFolder.mkdirs())
                {
                    return jaikozPrefsFolder.getPath();
                }
                else
                {
                    MainWindow.logger.warning("Unable to find or create preferences folder:" + jaikozPrefsFolder.getPath() +" using:"+prefsFolder.getPath()+" instead.");
                    return prefsFolder.getPath();
                }
            }
            else
            {
                return jaikozPrefsFolder.getPath();
            }
        }

        /**
         * Returns Library/Logs/Jaikoz without checking that it exists or creating it.
         */
        public static File getPlatformLogFolder()
        {
            File logsFolder = new File(System.getProperty("user.home") + "/Library/Logs");
            File jaikozLogsFolder = new File(logsFolder,"Jaikoz");
            return jaikozLogsFolder;
        }
    }

    /**
     * Unix values, kept in the hidden .jaikoz folder under home; this helper is public, unlike the
     * other two.
     */
    public static class Unix
    {
        public static List<UIManager.LookAndFeelInfo> getLookAndFeels()
        {
            List<UIManager.LookAndFeelInfo> newLookAndFeels = new ArrayList<UIManager.LookAndFeelInfo>();
            newLookAndFeels.add(new UIManager.LookAndFeelInfo("Light", FlatLightLaf.class.getName()));
            newLookAndFeels.add(new UIManager.LookAndFeelInfo("Dark", FlatDarkLaf.class.getName()));
            return newLookAndFeels;
        }

        public static String getPlaformDefaultLookAndFeelClass()
        {
            return FlatLightLaf.class.getName();
        }

        public static int getMaximumFileNameLength()
        {
            return 254;
        }


        /**
         * Log location in Access Rules format -fileName %h%file %h is a wildcard for home directory
         */
        public static String getPlatformLogFolderInLogfileFormat()
        {
            // Same check-and-create logic as the Windows version, for the hidden .jaikoz/logs
            // folder.
            String logFileFoldername = "%h/.jaikoz/logs/";
            String homedir = System.getProperty("user.home");
            File logFileFolder = new File(logFileFoldername.replace("%h", homedir));
            if (!logFileFolder.exists())
            {
                if (!logFileFolder.mkdirs())
                {
                    MainWindow.logger.warning("Unable to find or create log folder:" + logFileFolder.getPath() +" using:"+homedir+" instead.");
                    logFileFoldername = "%h/";
                    return logFileFoldername;
                }
            }
            else
            {
                if (!logFileFolder.isDirectory())
                {
                    MainWindow.logger.warning("Unable to find or create log folder:" + logFileFolder.getPath() +" using:"+homedir+" instead.");
                    logFileFoldername = "%h/";
                    return logFileFoldername;
                }
            }
            return logFileFoldername;
        }


        /**
         * Returns .jaikoz/logs under home only when it already exists, otherwise the home
         * directory; nothing is created.
         */
        public static File getPlatformLogFolder()
        {
            String logsFileFoldername = ".jaikoz/logs";
            String homedir = System.getProperty("user.home");
            File logsFileFolder = new File(homedir, logsFileFoldername);
            if (!logsFileFolder.exists())
            {
                return new File(homedir);
            }
            else
            {
                return logsFileFolder;
            }
        }

        /**
         * Get Prefs location to be used
         */
        public static String getPlatformPreferencesFolder()
        {
            // Creates .jaikoz/prefs under home when missing, falling back to the home directory
            // with a warning if creation fails.
            String homedir = System.getProperty("user.home");
            File prefsFileFolder = new File(homedir, ".jaikoz/prefs");
            if (!prefsFileFolder.exists())
            {
                if (prefsFileFolder.mkdirs())
                {
                    return prefsFileFolder.getPath();
                }
                else
                {
                    MainWindow.logger.warning("Unable to find or create preferences folder:" + prefsFileFolder.getPath() +" using:"+homedir+" instead.");
                    return homedir;
                }
            }
            else
            {
                return prefsFileFolder.getPath();
            }
        }

        /**
         * Old Preferences location
         */
        public static String getOldPlatformPreferencesFolder()
        {
            // Resolves the Jaikoz/Prefs folder under home, which is not the folder
            // getPlatformPreferencesFolder uses; calling it also creates that folder when absent.
            String homedir = System.getProperty("user.home");
            File prefsFileFolder = new File(homedir, "Jaikoz/Prefs");
            if (!prefsFileFolder.exists())
            {
                if (prefsFileFolder.mkdirs())
                {
                    return prefsFileFolder.getPath();
                }
                else
                {
                    MainWindow.logger.warning("Unable to find or create preferences folder:" + prefsFileFolder.getPath() +" using:"+homedir+" instead.");
                    return homedir;
                }
            }
            else
            {
                return prefsFileFolder.getPath();
            }
        }
    }
}
