package com.bravaza.jaikoz;

import com.bravaza.jaikoz.celldata.Images;
import com.bravaza.jaikoz.ituneshelper.OSXUpdateItunesWithChanges;
import com.bravaza.jaikoz.logging.SystemOutAndLog;
import com.bravaza.jaikoz.settings.ConvertFile;
import com.bravaza.jaikoz.settings.FileUtils;
import com.bravaza.jaikoz.settings.JavaVersion;
import com.bravaza.jaikoz.settings.Platform;
import com.bravaza.jaikoz.settings.UserPreferences;
import com.bravaza.jaikoz.update.Build1040Converter;

import java.io.ByteArrayInputStream;
import java.io.File;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Starts the application
 * <p/>
 * The main method contains a number of startup checks.
 */
public final class Start
{
    private static MainWindow mw;

    public static final String IDENT = "$Id: Start.java,v 1.26 2008/05/13 09:58:14 devuser Exp $";

    /**
     *
     * Main method :)
     *
     * Very much under construction and needs to be tidied up
     *
     * TODO Should be using a library to wrap around all these error messages
     *
     * @param args  command line params
     */
    public static void main(String[] args)
    {
        // The Java version is checked first, so an unsupported runtime exits before any file is
        // copied or folder created. All of this setup finishes before the MainWindow is built.
        checkJavaVersion();
        configurePreferences();
        configureLayoutProperties();
        configureArtworkCache();
        configureApplescriptCache();

        findEarlierLicenses();

        // The working directory stands for the installation folder here, as it does for the copies
        // of settings.jai and layout.properties.
        mw = new MainWindow(new File(System.getProperty("user.dir")), args);

        // The window is constructed on the calling thread, but setupWindow is deferred to the
        // Swing event dispatch thread.
        SwingUtilities.invokeLater(
            new Runnable()
            {

                public void run()
                {
                    mw.setupWindow();
                }
            });
    }

    /**
     * Check the version of Java being used
     *
     * Application will exit if version not valid
     */
    private static void checkJavaVersion()
    {
        if (JavaVersion.getJavaVersion() == JavaVersion.Version.JAVA_UNSUPPORTED)
        {
            JOptionPane.showMessageDialog(null, 
                                          "Using version:" + System.getProperty("java.version"),
                                          "Invalid Version of Java Being Used",
                                          JOptionPane.ERROR_MESSAGE);

            System.exit(1);
        }
    }

    /**
     * Ensure preference file exists and is viewed.
     *
     * If preference file doesn't exist then copy it over from the installation folder
     * If preference file does exist then see if it is a prior version if so convert it to next version
     */
    private static void configurePreferences()
    {
        File preferences = new File(Platform.getPlatformPreferencesFolder(), "settings.jai");
        // A missing file is a first run and gets a fresh copy. An existing one is checked for its
        // build and converted or replaced.
        if (!preferences.exists())
        {
            copyPreferencesFileFromInstallation();
        }
        else
        {
            convertPreferences(preferences);
        }
    }

    /**
     * Check that layout file exists in user preferences folder
     */
    private static void configureLayoutProperties()
    {
        File layout = new File(Platform.getPlatformPreferencesFolder(), "layout.properties");
        if (!layout.exists())
        {
            File origLayout = new File(System.getProperty("user.dir"), "layout.properties");
            if (!origLayout.exists())
            {
                JOptionPane.showMessageDialog(null,
                                              "Unable to find:" + "layout.properties",
                                              "This file should be within the Jaikoz installation folder, if " + 
                                              System.getProperty("user.dir") + " is not the " +
                                              "installation folder please rerun Jaikoz " +
                                              "from the installation folder",
                                              JOptionPane.ERROR_MESSAGE);
                System.exit(1);
            }
            SystemOutAndLog.println("Copying over layout.properties from:" + origLayout.getPath() + " to:" + layout.getPath());
            FileUtils.copy(origLayout, layout);
        }
    }

    /**
     * Ensure that have an artwork folder, if it doesn't exist we try and create it
     */
    private static void configureArtworkCache()
    {
        File imageDataFolder = Images.imageDataFolder;
        // This starts as true so an existing folder passes without any attempt to create it.
        boolean result = true;
        if(!imageDataFolder.exists())
        {
            // mkdir creates only the last folder in the path, so a missing parent folder also ends
            // the application.
            result = imageDataFolder.mkdir();
        }

        if(result == false)
        {
            JOptionPane.showMessageDialog(null,
                                          "Unable to create:" +
                                          imageDataFolder.getPath(),
                                          "This is required for image handling " +
                                          "and the file should either already exists as a folder, or it should be possible " +
                                          "to create it ",
                                          JOptionPane.ERROR_MESSAGE);
            System.exit(1);
        }
    }

    /**
     * Ensure that have an applescript folder, if it doesn't exist we try and create it
     */
    private static void configureApplescriptCache()
    {
        File applescriptFolder = OSXUpdateItunesWithChanges.applescriptFolder;
        boolean result = true;
        if(!applescriptFolder.exists())
        {
            result = applescriptFolder.mkdir();
        }

        if(result == false)
        {
            JOptionPane.showMessageDialog(null,
                                          "Unable to create:" +
                                          applescriptFolder.getPath(),
                                          "This is required for updating iTunes from Jaikoz " +
                                          "and the file should either already exists as a folder, or it should be possible " +
                                          "to create it ",
                                          JOptionPane.ERROR_MESSAGE);
            System.exit(1);
        }
    }

    /**
     * Find license file if jaikoz was originally instaaled as earlier version, then there was no attempt to
     * look for it in a cross-platform way. Now it should be in platform license folder with the same name as in
     * the installation folder, if it cant be found then look in the users home and installation folders.
     * <p/>
     * We try and be a bit more careful and look for it in a couple of places in case they have reinstalled. It will
     * be deleted from the locations if it has been found and copied.
     * <p/>
     * If license wasn't found it can be entered manually when using Jaikoz
     */
    private static void findEarlierLicenses()
    {
        File licenseFile = new File(Platform.getPlatformLicenseFolder(), "license.jai");
        // The home folder is searched first. The working directory is searched only when the home
        // folder has no license.jai, and not when a copy from home fails.
        if (!licenseFile.exists())
        {
            File earlierLicenseFile = new File(System.getProperty("user.home"), "license.jai");
            if (earlierLicenseFile.exists())
            {
                // The old file is deleted only when the copy reports success, so a failed copy
                // leaves it in place for the next start.
                if (FileUtils.copy(earlierLicenseFile, licenseFile))
                {
                    earlierLicenseFile.delete();
                }
            }
            else
            {
                earlierLicenseFile = new File(System.getProperty("user.dir"), "license.jai");
                if (earlierLicenseFile.exists())
                {
                    if (FileUtils.copy(earlierLicenseFile, licenseFile))
                    {
                        earlierLicenseFile.delete();
                    }
                }
            }
        }
    }

    /**
     * Rename a preference file so it can no longer be used
     */
    public static void renamePreferencesFile()
    {
        File preferences = new File(Platform.getPlatformPreferencesFolder(), "settings.jai");
        File prefsBackup = new File(Platform.getPlatformPreferencesFolder(), "settings.old");
        // settings.old is the name the replacement paths in convertPreferences use to keep the
        // previous file.
        preferences.renameTo(prefsBackup);
        SystemOutAndLog.println("Renaming preferences from:" + preferences.getPath() + " to:" + prefsBackup.getPath());
    }

    /**
     * Copy preferences file from installation folder to the platform preferences folder
     */
    public static void copyPreferencesFileFromInstallation()
    {
        File preferences = new File(Platform.getPlatformPreferencesFolder(), "settings.jai");
        File origPrefs = new File(System.getProperty("user.dir"), "settings.jai");
        // Without settings.jai in the working directory the application exits with code 1. This
        // applies on first run and whenever a replacement is attempted.
        if (!origPrefs.exists())
        {
            JOptionPane.showMessageDialog(null,
                                          "Unable to find:" + "settings.jai",
                                          "This file should be within the Jaikoz installation folder, if " +
                                          System.getProperty("user.dir") + " is not the installation folder please rerun Jaikoz " +
                                          "from the installation folder",
                                          JOptionPane.ERROR_MESSAGE);
            System.exit(1);
        }
        SystemOutAndLog.println("Copying over preferences from:" + origPrefs.getPath() + " to:" + preferences.getPath());
        FileUtils.copy(origPrefs, preferences);
    }

    /**
     * Convert preferences formats
     *
     * Checks the version of the current preferences file against build number to determine if needs
     * converting, if not copies over new preferences from the instal dir.
     *
     * @param preferences
     */
    private static void convertPreferences(File preferences)
    {
        int buildVersion = -1;
        String version = "";
        Document currentPreferencesDoc = null;
        try
        {
            // External general and parameter entities are switched off so that parsing the
            // decrypted file never pulls in content from outside it.
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            //Do not resolve external entities
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            DocumentBuilder db = dbf.newDocumentBuilder();
            // The file is stored encrypted, so it is decrypted into memory and parsed from a byte
            // stream rather than read from disk directly.
            byte[] byteData = ConvertFile.decryptToMemory(preferences);
            ByteArrayInputStream decryptedData = new ByteArrayInputStream(byteData);
            currentPreferencesDoc = db.parse(decryptedData);

            //Check Version
            version = currentPreferencesDoc.getDocumentElement().getAttribute("value");

            //Current version no conversion necessary
            if (version.equals("1046"))
            {
                return;
            }

            if (version == null || version.equals(""))
            {
               //Not valid file
                File origPrefs = new File(System.getProperty("user.dir"), "settings.jai");
                    SystemOutAndLog.println(
                        "The preferences file:" + preferences.getPath() + " is not valid," +
                        " replacing with:" + origPrefs);
                
                renamePreferencesFile();
                copyPreferencesFileFromInstallation();
                return;
            }
            else
            {
                try
                {
                    // A non-numeric value such as "10a5" is handled like an empty one: the file is
                    // renamed and replaced.
                    buildVersion = Integer.parseInt(version);
                }
                catch (NumberFormatException nfe)
                {
                    //Not valid file
                    File origPrefs = new File(System.getProperty("user.dir"), "settings.jai");
                    SystemOutAndLog.println(
                        "The preferences file:" + preferences.getPath() + " is not valid," +
                        " the version number was incorrectly set to " + version + "replacing with:" + origPrefs);

                    renamePreferencesFile();
                    copyPreferencesFileFromInstallation();
                    return;
                }
            }
        }
        catch (Exception ex)
        {
            // Any failure while decrypting, configuring the parser or parsing ends the application
            // with exit code 1. Files are not replaced on this path.
            JOptionPane.showMessageDialog(null, ex.getMessage(), "Problem with " + "settings.jai" +" file", JOptionPane.ERROR_MESSAGE);
            ex.printStackTrace(System.out);
            System.exit(1);
        }

        // Build 1045 is accepted unchanged. Only 1040 has a converter.
        if (buildVersion == 1045)
        {
            //No conversion necessary
            return;
        }
        else if (buildVersion == 1040)
        {
            try
            {
                //Will update fields that need converting changing version field as necessary
                new Build1040Converter().updatePreferencesFromBuild1040(currentPreferencesDoc);
            }

            //Unable to convert preferences
            catch (Exception e)
            {
                SystemOutAndLog.println(e.getMessage());
                for (StackTraceElement st : e.getStackTrace())
                {
                    SystemOutAndLog.println(st.toString());
                }
                
                File origPrefs = new File(System.getProperty("user.dir"), "settings.jai");
                SystemOutAndLog.println(
                        "The preferences file:" + preferences.getPath() +
                        " could not be converted" +
                        " just replacing with:" + origPrefs);
                renamePreferencesFile();
                copyPreferencesFileFromInstallation();

                //We also need to update the current version of the user preferences just loaded as we no longer using the properties
                //set within the file it will be overwritten when the prefs are next solved which we dont want
                UserPreferences.resetUserPreferencesAfterFailedUpgrade();
            }
            return;
        }
        else
        {
            // Any other number, such as 1039 or 1047, cannot be converted. The old file is kept as
            // settings.old and a fresh copy is taken from the installation folder.
            File origPrefs = new File(System.getProperty("user.dir"), "settings.jai");
            SystemOutAndLog.println(
                    "The preferences file:" + preferences.getPath() +
                    " could not be converted," +
                    " the version number was set to " + version + "replacing with:" + origPrefs);
            
            renamePreferencesFile();
            copyPreferencesFileFromInstallation();

        }
    }

}
