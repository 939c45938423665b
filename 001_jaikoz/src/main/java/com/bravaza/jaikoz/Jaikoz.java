package com.bravaza.jaikoz;

import com.google.common.base.Strings;
import com.bravaza.jaikoz.cmdline.CmdLineDecoder;
import com.bravaza.jaikoz.ituneshelper.Applescripts;
import com.bravaza.jaikoz.layout.LayoutSaver;
import com.bravaza.jaikoz.logging.SystemOutAndLog;
import com.bravaza.jaikoz.manipulate.classical.ClassicalComposerMatcher;
import com.bravaza.jaikoz.manipulate.classical.ClassicalConductorMatcher;
import com.bravaza.jaikoz.manipulate.classical.ClassicalPersonMatcher;
import com.bravaza.jaikoz.manipulate.classical.NotClassicalReleaseMatcher;
import com.bravaza.jaikoz.menu.OSXExtensions;
import com.bravaza.jaikoz.server.Server;
import com.bravaza.jaikoz.settings.FileUtils;
import com.bravaza.jaikoz.settings.FilenameMaskHelper;
import com.bravaza.jaikoz.settings.GenreList;
import com.bravaza.jaikoz.settings.Id3ColumnProperties;
import com.bravaza.jaikoz.settings.ManualColumnProperties;
import com.bravaza.jaikoz.settings.MetadataColumnProperties;
import com.bravaza.jaikoz.settings.Platform;
import com.bravaza.jaikoz.settings.RenameMaskProperties;
import com.bravaza.jaikoz.settings.ScripterProperties;
import com.bravaza.jaikoz.settings.UserProperties;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Application entry point. It seeds the preferences folder with default files from the
 * installation, moves old license files, then creates the main window.
 */
public final class Jaikoz
{
    /** Folder containing the application files, relative to the install dir, for the jpackage Windows
     * and Linux layouts
     */
    public final static String JPACKAGE_WINDOWS_APP_FOLDER = "app";
    /**
     * Resolved against the launcher path and then normalised. For example /opt/jaikoz/bin with
     * ../lib/app becomes /opt/jaikoz/lib/app.
     */
    public final static String JPACKAGE_LINUX_APP_FOLDER = "../lib/app";

    /** If this is true user has recently upgraded their jar file to a later version */
    static public boolean upgrade = false;

    /** If this is true this is first time user has ever run Jaikoz */
    static public boolean  wasFirstTime = false;

    /** Web Server */
    public static Server server;    
    //Main Window

    private static MainWindow mw;

    public final static String IDENT = "$Id: Start.java,v 1.55 2010/02/22 14:37:03 devuser Exp $";

    /**
     * <p/>
     * Creates the main window and sets it up on the event dispatch thread, printing any exception
     *
     * @param args command line args
     */
    public static void mainTest(String[] args)
    {

        try
        {
            if(Platform.isOSX())
            {
                File bundleFile = OSXExtensions.getApplicationBundleLocation();
                // A bundle location is used only if it exists and its path contains ".app".
                // Otherwise the working directory is taken as the application folder.
                if (bundleFile.exists() &&  bundleFile.getPath().contains(".app"))
                {
                    // File(parent, child) joins the two even with the leading slash, giving
                    // <bundle>/Contents/Java.
                    mw = new MainWindow(new File(OSXExtensions.getApplicationBundleLocation(), "/Contents/Java"));
                }
                else
                {
                    mw = new MainWindow(new File(System.getProperty("user.dir")));
                }
            }
            else if(Platform.isWindows())
            {
                mw = new MainWindow(getWindowsUserDir());
            }
            else
            {
                mw = new MainWindow(getLinuxUserDir());
            }
            // Blocks until setupWindow has finished on the event dispatch thread.
            SwingUtilities.invokeAndWait(new Runnable()
            {
                @Override
                public void run()
                {
                    mw.setupWindow();
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * This is the main program.
     * <p/>
     */
    public static void main(String[] args)
    {

        // The settings file is put in place first, since the -d option writes to it; the command
        // line is parsed before any other settings or window work.
        configureSettingsFile(UserProperties.PROPERTIES_FILE_NAME);
        CmdLineDecoder cl = new CmdLineDecoder();
        cl.start(args);

        // Installed before the settings work, so from here on uncaught throwables on any thread
        // reach the popup handler.
        Thread.setDefaultUncaughtExceptionHandler(new EventDispatchThreadExceptionHandler());

        System.setProperty("http.agent", "");
        configureSettingsFile(RenameMaskProperties.PROPERTIES_FILE_NAME);
        configureSettingsFile(ScripterProperties.PROPERTIES_FILE_NAME);

        // The ten default column datasheets are copied only when no datasheet property file exists
        // at all, so an existing user set is never topped up.
        if (MetadataColumnProperties.findMetadataDatasheetsPropertyFileIndexes().size() == 0)
        {
            configureSettingsFile("columns_1.properties");
            configureSettingsFile("columns_2.properties");
            configureSettingsFile("columns_3.properties");
            configureSettingsFile("columns_4.properties");
            configureSettingsFile("columns_5.properties");
            configureSettingsFile("columns_6.properties");
            configureSettingsFile("columns_7.properties");
            configureSettingsFile("columns_8.properties");
            configureSettingsFile("columns_9.properties");
            configureSettingsFile("columns_10.properties");
        }

        configureSettingsFile(Id3ColumnProperties.PROPERTIES_FILE_NAME);
        configureSettingsFile(ManualColumnProperties.PROPERTIES_FILE_NAME);
        configureSettingsFile(GenreList.GENRE_LIST_FILENAME);
        configureSettingsFile(ClassicalComposerMatcher.CLASSICAL_COMPOSERS_FILENAME);
        configureSettingsFile(ClassicalConductorMatcher.CLASSICAL_CONDUCTORS_FILENAME);
        configureSettingsFile(ClassicalPersonMatcher.CLASSICAL_PEOPLE_FILENAME);
        configureSettingsFile(NotClassicalReleaseMatcher.NOT_CLASSICAL);
        configureSettingsFile(FilenameMaskHelper.EXAMPLE_MASK_FILENAME + ".properties");
        configureSettingsFile(FilenameMaskHelper.EXAMPLE_MASK_FILENAME + "1.properties");
        configureSettingsFile(FilenameMaskHelper.EXAMPLE_MASK_FILENAME + "2.properties");
        // The license is moved only after all settings files are in place.
        configureLayoutProperties();
        configureApplescriptCache();
        findEarlierLicenses();

        if(Platform.isOSX())
        {
            // Set before any process is started, so that later process launches use this
            // mechanism.
            System.setProperty("jdk.lang.Process.launchMechanism", "POSIX_SPAWN");
        }

        //Show Window
        if (Platform.isOSX())
        {
            File bundleFile = OSXExtensions.getApplicationBundleLocation();
            if (bundleFile.exists() &&  bundleFile.getPath().contains(".app"))
            {
                mw = new MainWindow(new File(OSXExtensions.getApplicationBundleLocation(), "/Contents/Java"));
            }
            else
            {
                mw = new MainWindow(new File(System.getProperty("user.dir")));
            }
        }
        else if(Platform.isWindows())
        {
            mw = new MainWindow(getWindowsUserDir());
        }
        else
        {
            mw = new MainWindow(getLinuxUserDir());
        }
        // Unlike mainTest, the window is set up on the calling thread.
        mw.setupWindow();

    }

    /**
     * Get the Windows install dir, falling back to user.dir if the launcher path is not set
     *
     * @return the install dir
     */
    public static Path getWindowsInstallDir()
    {
        // Returns the installation directory itself, not the app folder below it. If
        // java.launcher.path is null or empty, user.dir is used instead.
        String installDir = System.getProperty("java.launcher.path");
        if (Strings.isNullOrEmpty(installDir))
        {
            installDir = System.getProperty("user.dir");
        }
        return Paths.get(installDir);

    }

    /**
     * Get the user dir when running on Windows, this is inside the app folder
     *
     * @return the user dir
     */
    public static File getWindowsUserDir()
    {
        // Same fallback as getWindowsInstallDir, with the app folder appended. For example
        // C:\Jaikoz becomes C:\Jaikoz\app.
        String installDir = System.getProperty("java.launcher.path");
        if (Strings.isNullOrEmpty(installDir))
        {
            installDir = System.getProperty("user.dir");
        }
        return new File(installDir, JPACKAGE_WINDOWS_APP_FOLDER);
    }

    /**
     * Get the user dir when running on Linux, this is the lib/app folder one level up from the install dir
     *
     * @return the user dir
     */
    public static File getLinuxUserDir()
    {

        String installDir = System.getProperty("java.launcher.path");
        if (Strings.isNullOrEmpty(installDir))
        {
            installDir = System.getProperty("user.dir");
        }
        // normalize removes the ".." segment before the path is made absolute.
        Path path = Paths.get(installDir, JPACKAGE_LINUX_APP_FOLDER);
        path = path.normalize();
        return path.toAbsolutePath().toFile();

    }


    /**
     * Checks layout.properties exists and if not copies over the version from installation dir
     */
    private static void configureLayoutProperties()
    {
        // Copied only when absent, so a file the user has edited is never overwritten.
        File layout = new File(Platform.getPlatformPreferencesFolder(), LayoutSaver.PROPERTIES_FILE_NAME);
        if (!layout.exists())
        {
            File origLayout = null;
            if(Platform.isOSX())
            {
                File bundleFile = OSXExtensions.getApplicationBundleLocation();
                if (bundleFile.exists() &&  bundleFile.getPath().contains(".app"))
                {
                    origLayout = new File(new File(OSXExtensions.getApplicationBundleLocation(), "/Contents/Java"), LayoutSaver.PROPERTIES_FILE_NAME);
                }
                else
                {
                    // An unbundled macOS run looks in the parent of the working directory, whereas
                    // getUserDir uses the working directory itself.
                    origLayout = new File(new File(System.getProperty("user.dir")).getParent(), LayoutSaver.PROPERTIES_FILE_NAME);
                }
            }
            else if(Platform.isWindows())
            {
                origLayout = new File(getWindowsUserDir(), LayoutSaver.PROPERTIES_FILE_NAME);
            }
            else
            {
                origLayout = new File(getLinuxUserDir(), LayoutSaver.PROPERTIES_FILE_NAME);
            }

            // A missing default file is fatal: a dialog names it and the process exits with status
            // 1.
            if (!origLayout.exists())
            {
                JOptionPane.showMessageDialog(null, "Unable to find:" + LayoutSaver.PROPERTIES_FILE_NAME, "This file should be within the Jaikoz installation folder, if " + System.getProperty("user.dir") + " is not the installation folder please rerun Jaikoz from the installation folder", JOptionPane.ERROR_MESSAGE);
                System.exit(1);
            }
            SystemOutAndLog.println("Copying over layout.properties from:" + origLayout.getPath() + " to:" + layout.getPath());
            FileUtils.copy(origLayout, layout);

        }
    }

    /**
     * Checks the given settings file exists and if not copies over the default version from the installation dir
     */
    private static void configureSettingsFile(String filename)
    {
        // Same rules as configureLayoutProperties for any default file. Outside macOS the source
        // folder comes from getUserDir.
        File layout = new File(Platform.getPlatformPreferencesFolder(), filename);
        if (!layout.exists())
        {
            File origLayout = null;
            if(Platform.isOSX())
            {
                File bundleFile = OSXExtensions.getApplicationBundleLocation();
                if (bundleFile.exists() &&  bundleFile.getPath().contains(".app"))
                {
                    origLayout = new File(new File(OSXExtensions.getApplicationBundleLocation(), "/Contents/Java"), filename);
                }
                else
                {
                    origLayout = new File(new File(System.getProperty("user.dir")).getParent(), filename);
                }
            }
            else
            {
                origLayout = new File(getUserDir(), filename);
            }

            if (!origLayout.exists())
            {
                JOptionPane.showMessageDialog(null, "Unable to find:" + origLayout.getName(), "This file should be within the Jaikoz installation folder, if " + System.getProperty("user.dir") + " is not the installation folder please rerun Jaikoz from the installation folder", JOptionPane.ERROR_MESSAGE);
                System.exit(1);
            }
            SystemOutAndLog.println("Copying over " + filename +" from:" + origLayout.getPath() + " to:" + layout.getPath());
            FileUtils.copy(origLayout, layout);
        }
    }

    /**
     * Checks applescript cache directory exists and copies over application files if require
     */
    private static void configureApplescriptCache()
    {
        //Create location where os scripts are written to and run from
        if (Platform.isOSX())
        {
            // Scripts are written to and run from here. mkdir creates only the last level, so the
            // preferences folder must already exist.
            File applescriptToFolder = new File(Platform.getPlatformPreferencesFolder(), "Applescript");
            boolean result = true;
            if (!applescriptToFolder.exists())
            {
                result = applescriptToFolder.mkdir();
            }
            // result stays true when the folder already exists, so only a failed creation is
            // fatal.
            if (!result)
            {
                JOptionPane.showMessageDialog(null, "Unable to create:" + applescriptToFolder.getPath(), "This is required for updating iTunes from Jaikoz and the file should either already exists as a folder, or it should be possible to create it ", JOptionPane.ERROR_MESSAGE);
                System.exit(1);
            }

            //Copy any scripts that aren't already in cache directory
            File applescriptFromFolder;
            File bundleFile = OSXExtensions.getApplicationBundleLocation();
            if (bundleFile.exists() &&  bundleFile.getPath().contains(".app"))
            {
                applescriptFromFolder = new File(OSXExtensions.getApplicationBundleLocation(), "/Contents/Java");
            }
            else
            {
                applescriptFromFolder = new File(new File(System.getProperty("user.dir")).getParent());
            }
            for (Applescripts next : Applescripts.values())
            {
                File s = new File(applescriptToFolder, next.getFilename());
                File os = new File(applescriptFromFolder, next.getFilename());
                // Scripts already in the cache are never overwritten, so a changed bundled script
                // does not replace an existing cached copy.
                if (!s.exists())
                {
                    FileUtils.copy(os, s);
                }
            }

        }
    }

    /**
     * Checks if the user has a JAI file located in the user.home or user.dir folder and if so moves it to the license folder
     */
    private static void findEarlierLicenses()
    {
        // Search order is the license folder, then user.home, then user.dir. user.dir is only
        // checked when no file exists in user.home.
        File licenseFile = new File(Platform.getPlatformLicenseFolder(), "license.jai");
        if ( !licenseFile.exists())
        {
            //Try in user.home folder
            File earlierLicenseFile = new File(System.getProperty("user.home"), "license.jai");
            if (earlierLicenseFile.exists())
            {
                // The earlier file is deleted only after a successful copy, so a failed copy
                // leaves it in place.
                if (FileUtils.copy(earlierLicenseFile, licenseFile))
                {
                    earlierLicenseFile.delete(); //Not required anymore
                }
            }
            else
            {
                earlierLicenseFile = new File(System.getProperty("user.dir"), "license.jai");
                if (earlierLicenseFile.exists() && FileUtils.copy(earlierLicenseFile, licenseFile))
                {
                    earlierLicenseFile.delete(); //Not required anymore
                }
            }
        }

    }

    /**
     * Get the user dir for the current platform
     *
     * @return the user dir
     */
    public static File getUserDir()
    {
        // On macOS without a bundle this is the working directory itself. On Windows it is the app
        // folder, and on Linux it is lib/app.
        File userDir = null;
        if(Platform.isOSX())
        {
            File bundleFile = OSXExtensions.getApplicationBundleLocation();
            if (bundleFile.exists() &&  bundleFile.getPath().contains(".app"))
            {
                userDir = new File(OSXExtensions.getApplicationBundleLocation(), "/Contents/Java");
            }
            else
            {
                userDir = new File(System.getProperty("user.dir"));
            }
        }
        else if(Platform.isWindows())
        {
            userDir = getWindowsUserDir();
        }
        else
        {
            userDir = getLinuxUserDir();
        }

        return userDir;


    }


}
