package com.bravaza.jaikoz;

import com.explodingpixels.widgets.WindowDragger;
import com.formdev.flatlaf.FlatDarkLaf;
import com.formdev.flatlaf.FlatLaf;
import com.formdev.flatlaf.util.SystemInfo;
import com.google.common.base.Strings;
import com.google.common.io.MoreFiles;
import com.google.common.io.RecursiveDeleteOption;
import com.bravaza.acoustid.query.AbstractAcoustidQuery;
import com.bravaza.acoustid.query.AcoustIdQuery;
import com.bravaza.acoustid.query.AcoustIdServerQuery;
import com.bravaza.jaikoz.action.AddDirectoryChooser;
import com.bravaza.jaikoz.action.AddFileChooser;
import com.bravaza.jaikoz.action.AddPlaylistChooser;
import com.bravaza.jaikoz.action.FilterDuplicateMBAndAcoustIds;
import com.bravaza.jaikoz.action.FilterDuplicateMBIds;
import com.bravaza.jaikoz.action.FilterMBIdsExists;
import com.bravaza.jaikoz.action.FilterNoMusicBrainzIdFilters;
import com.bravaza.jaikoz.action.HighlightDuplicateAcousticIds;
import com.bravaza.jaikoz.action.HighlightDuplicateMBAndMusicIPIds;
import com.bravaza.jaikoz.action.HighlightDuplicateMusicBrainzUniqueIds;
import com.bravaza.jaikoz.action.JaikozAction;
import com.bravaza.jaikoz.action.OpenDirectoryChooser;
import com.bravaza.jaikoz.action.OpenFileChooser;
import com.bravaza.jaikoz.action.OpenPlaylistChooser;
import com.bravaza.jaikoz.data.id3.ID3TagVersions;
import com.bravaza.jaikoz.db.Db;
import com.bravaza.jaikoz.draganddrop.FileDropTarget;
import com.bravaza.jaikoz.guielement.AbstractBoxWithModifiableList;
import com.bravaza.jaikoz.guielement.DisableCursor;
import com.bravaza.jaikoz.guielement.EnableCursor;
import com.bravaza.jaikoz.guielement.SizeConstrainedDialog;
import com.bravaza.jaikoz.guielement.swing.JaikozStatusBar;
import com.bravaza.jaikoz.ituneshelper.ITunesTask;
import com.bravaza.jaikoz.layout.LayoutSaver;
import com.bravaza.jaikoz.layout.MainFrame;
import com.bravaza.jaikoz.layout.ScreenLayout;
import com.bravaza.jaikoz.logging.JaikozLogProperties;
import com.bravaza.jaikoz.logging.SystemOutAndLog;
import com.bravaza.jaikoz.manipulate.acoustidhelper.AcoustId;
import com.bravaza.jaikoz.menu.JaikozToolbar;
import com.bravaza.jaikoz.menu.MainMenuBar;
import com.bravaza.jaikoz.menu.OSXExtensions;
import com.bravaza.jaikoz.menu.OpenRecent;
import com.bravaza.jaikoz.plaf.DarkMode;
import com.bravaza.jaikoz.plaf.LightMode;
import com.bravaza.jaikoz.settings.ConnectionProxy;
import com.bravaza.jaikoz.settings.FlatLafSystem;
import com.bravaza.jaikoz.settings.LAF;
import com.bravaza.jaikoz.settings.License;
import com.bravaza.jaikoz.settings.LicenseAgreement;
import com.bravaza.jaikoz.settings.LicenseCheck;
import com.bravaza.jaikoz.settings.Locales;
import com.bravaza.jaikoz.settings.Platform;
import com.bravaza.jaikoz.settings.ServerMessageDialog;
import com.bravaza.jaikoz.settings.Settings;
import com.bravaza.jaikoz.settings.UpgradeDetails;
import com.bravaza.jaikoz.settings.UserProperties;
import com.bravaza.jaikoz.settings.VerifyOnline;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.table.datasheet.JaikozSearchFactory;
import com.bravaza.jaikoz.tagbrowser.TagBrowser;
import com.bravaza.jaikoz.text.Console;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.JaikozResourceBundle;
import com.bravaza.jaikoz.text.TextLabel;
import com.bravaza.jthinksearch.client.BravazaSearchServer;
import com.bravaza.mb.query.MusicBrainzServerQuery;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.lang.management.MemoryUsage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.jaudiotagger.tag.reference.ISOCountry;
import org.jaudiotagger.tag.reference.Tagger;

/**
 * Is responsible for creating and maintaining the Main Window frame.
 */
public final class MainWindow {

    public MainFrame frame;

    public TagDisplayer tagDisplayer;

    public static Settings settings;

    public static Logger logger = Logger.getLogger("com.bravaza");

    public static Logger userInfoLogger = Logger.getLogger(MainWindow.class.getName());

    private static MainWindow mw;

    public static File rootDir;

    private MainMenuBar mainMenuBar;

    /**
     * Title of the error dialog shown when startup fails
     */
    private static final String MSG1 = "Unable to Start Jaikoz";


    //Whether running without a gui
    private boolean noGui = false;

    private JaikozConfig config = new JaikozConfig();

    public JaikozConfig getConfig() {
        return config;
    }

    /**
     * Construct the main window.
     *
     * @param thisRootDir working directory
     * @param noGui whether running without a gui
     */
    public MainWindow(File thisRootDir, boolean noGui) {
        // Every constructor overwrites the static root directory and singleton, so the last
        // instance constructed wins.
        MainWindow.rootDir = thisRootDir;
        MainWindow.mw = this;
        this.noGui = noGui;
    }

    /**
     * With this constructor noGui stays false.
     */
    public MainWindow(File thisRootDir) {
        MainWindow.rootDir = thisRootDir;
        MainWindow.mw = this;
    }

    public boolean isNoGui() {
        return noGui;
    }



    /**
     * Install the platform look and feels and apply the user's chosen one
     */
    private void setupLAF()
            throws Exception {
        // The installed list is replaced with the platform list, and isValidLaf checks against the
        // same list. A stored name outside it falls through to the platform default.
        List<UIManager.LookAndFeelInfo> availableLafs = Platform.getPlatformLookAndFeels();
        UIManager.setInstalledLookAndFeels(availableLafs.toArray(new UIManager.LookAndFeelInfo[availableLafs.size()]));

        //Get users preferred look and feel
        String lookAndFeel = UserProperties.getInst().getLookAndFeelName();
        logger.warning("Look and Feel from UserSettings Is:" + lookAndFeel);

        //If valid lookAndFeel sets it
        if (!Strings.isNullOrEmpty(lookAndFeel) && isValidLaf(availableLafs, lookAndFeel)) {
            if (Platform.isOSX()) {
                // On macOS, FlatLafSystem follows the system dark mode setting instead of calling
                // setLookAndFeel.
                if (lookAndFeel.equals(FlatLafSystem.class.getName())) {
                    if (DarkMode.isMacDarkModeEnabled()) {
                        DarkMode.install();
                    } else {
                        LightMode.install();
                    }
                } else {
                    javax.swing.UIManager.setLookAndFeel(lookAndFeel);

                    //Install dark mode if the chosen look and feel is dark
                    if (lookAndFeel.equals(FlatDarkLaf.class.getName())) {
                        DarkMode.install();
                    } else {
                        LightMode.install();
                    }
                }
            }
            //Other Platforms are driven by UserSettings
            else {
                javax.swing.UIManager.setLookAndFeel(lookAndFeel);

                //Install dark mode if the chosen look and feel is dark
                if (lookAndFeel.equals(FlatDarkLaf.class.getName())) {
                    DarkMode.install();
                } else {
                    LightMode.install();
                }

            }
        }
        //No valid Look and Feel, use the default for the platform
        else {
            logger.log(Level.WARNING, "Setting UIManager as default");
            if (Platform.isOSX()) {
                // The default name is written back to the user properties.
                UserProperties.getInst().setLookAndFeelName((FlatLafSystem.class.getName()));
                if (DarkMode.isMacDarkModeEnabled()) {
                    DarkMode.install();
                } else {
                    LightMode.install();
                }
            } else {
                UserProperties.getInst().setLookAndFeelName(FlatLaf.class.getName());
                LightMode.install();
            }

        }

        //Initialise LAF for use by other objects
        LAF.getLAF();
    }

    /**
     * The class name must match exactly and is case-sensitive. An empty list returns false.
     */
    public boolean isValidLaf(List<UIManager.LookAndFeelInfo> availableLafs, String lookAndFeel) {
        for (UIManager.LookAndFeelInfo next : availableLafs) {
            if (next.getClassName().equals(lookAndFeel)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Create logger object and allow console to append to logger
     */
    void setupConsole() {

        userInfoLogger = Logger.getLogger(MainWindow.class.getName());
        userInfoLogger.setLevel(Level.INFO);

        //UserInfo displayed in info pane
        userInfoLogger.addHandler(Console.getInstanceOf().getConsoleHandler());

        //Log user info to file place into application data folder
        try {
            // FileHandler expands %u to a unique number and %g to the rotation generation. It
            // keeps up to 10 files of LOG_SIZE_IN_BYTES each and appends to existing ones.
            String logFileName = Platform.getPlatformLogFolderInLogfileFormat() + "jaikozuser%u-%g.log";
            FileHandler fe = new FileHandler(logFileName, JaikozLogProperties.LOG_SIZE_IN_BYTES, 10, true);
            fe.setFormatter(Console.getInstanceOf().getConsoleFormatter());

            String homedir = System.getProperty("user.home");
            // %h is replaced here only for the printed path. The FileHandler expands it itself.
            System.out.println("User Logfile is:" + logFileName.replace("%h", homedir));
            userInfoLogger.addHandler(fe);

        } catch (IOException ioe) {
            // If the file cannot be opened, user messages still go to the console handler added
            // above.
            userInfoLogger.severe("Unable to open log file");
        }
        // The logger named after this class is a child of "com.bravaza". Without this, user
        // messages would also reach that logger's handlers.
        userInfoLogger.setUseParentHandlers(false);
    }

    /**
     * Set locale so swing uses the language chosen by the user
     */
    final void setLocale() {
        String langCode = UserProperties.getInst().getLanguage();
        logger.severe("Setting Locale:" + langCode);
        // Only the language is set, with no country part.
        Locale locale = new Locale(langCode);

        //Set both the Swing and the JVM default locale
        JComponent.setDefaultLocale(locale);
        Locale.setDefault(locale);
    }

    public static boolean isMacMusicAppSupported() {
        // Only macOS versions starting 10.10 to 10.14 are rejected. Every other version and every
        // non-Mac OS returns true.
        String osName = System.getProperty("os.name").toLowerCase();
        logger.severe("MacOS:" + osName);

        if (osName.contains("mac os")) {
            String osVersion = System.getProperty("os.version");
            logger.severe("MacVersion:" + osVersion);
            //Not supported on macOS 10.10 to 10.14
            if (osVersion.startsWith("10.10") || osVersion.startsWith("10.11") || osVersion.startsWith("10.12") || osVersion.startsWith("10.13") || osVersion.startsWith("10.14")) {
                logger.severe("MusicApp and Dark Mode not supported");
                return false;
            }
        }
        logger.severe("MusicApp and Dark Mode supported");
        return true;
    }

    /**
     * Create and initialize the windows
     *
     */
    final void setupWindow() {

        try {
            // The config class property has to be set before readConfiguration(), which then
            // instantiates that class to load the settings. The logger is fetched again after the
            // reset.
            System.getProperties().setProperty("java.util.logging.config.class","com.bravaza.jaikoz.logging.JaikozLogProperties");
            LogManager.getLogManager().readConfiguration();
            logger = Logger.getLogger("com.bravaza");
            logger.info("Working Directory is:" + MainWindow.rootDir);
            logger.entering(getClass().getName(), "MainWindow");

            if (Platform.isOSX()) {
                if (isMacMusicAppSupported()) {
                    config.setMacosMusicSupported(true);
                }
            }


            // Set up proxys
            ConnectionProxy.setProxys();

            //Check if the first time jaikoz is being run.
            boolean firstTime = UserProperties.getInst().isFirstTime();
            if (firstTime) {
                logger.log(Level.SEVERE, "isFirstTime");
                setupOnFirstTime();
            } else {

                // Find if any upgrades, if upgraded then what version were we running previously
                try {
                    String currentBuildVersion = UserProperties.getInst().getBuild();
                    //No build stored so treat as upgrade
                    if(Strings.isNullOrEmpty(currentBuildVersion)) {
                        Jaikoz.upgrade = true;
                    } else {
                        // An upgrade is detected by comparing numbers. For example, a stored
                        // "1190" against 1195 is an upgrade, while a stored value of 1195 or
                        // higher is not. A non-numeric value throws NumberFormatException, which
                        // is logged, and upgrade stays false.
                        int currentVersion = Integer.parseInt(currentBuildVersion);
                        int thisVersion = Integer.parseInt(UserProperties.BUILD_NUMBER);
                        logger.severe("currentVersion:"+currentVersion+":thisVersion:"+thisVersion);
                        if (thisVersion > currentVersion) {
                            Jaikoz.upgrade = true;
                            SystemOutAndLog.println("Upgrading From " + currentVersion + " to " + thisVersion);
                        }

                        // Delete and recreate cache database on upgrade
                        if (Jaikoz.upgrade) {
                            try {
                                // The delete comes before getInstance() so the database is
                                // recreated empty. A failure is logged and startup carries on.
                                Db.deleteDatabaseFiles();
                                Db.getInstance();
                            } catch (Exception re) {
                                logger.log(Level.SEVERE, re.getMessage(), re);
                            }
                        }
                    }
                } catch (NumberFormatException nfe) {
                    logger.log(Level.SEVERE, nfe.getMessage(), nfe);
                }
            }
            logger.severe("isFirstTime:" + firstTime + "isUpgrade:" + Jaikoz.upgrade);

            //To ensure Locale is always correct regardless of platform
            setLocale();

            //Remove files left over from an old IzPack installation on Windows
            deleteWindowsIzPackInstallation();

            // Use default database folder if none set
            if (UserProperties.getInst().getDatabaseFolder() == null || UserProperties.getInst().getDatabaseFolder().length() == 0) {
                UserProperties.getInst().setDatabaseFolder(Db.getDefaultDatabaseFolder());
            }

            // This runs after the database folder is set because setupFirstTimeOrUpgrade uses
            // Db.getInstance(). It stores the current build, so the next start does not see an
            // upgrade.
            if (firstTime || Jaikoz.upgrade) {
                setupFirstTimeOrUpgrade();
            }

            //Make sure fpcalc is executable
            ensureFpcalcExecutable();

            logger.severe("setupLaf");
            // The look and feel is installed before the menu bar and frame are created below, so
            // they pick it up.
            setupLAF();

            //Set up user info logger
            logger.severe("setupConsole");
            setupConsole();

            logger.severe("setupUserAgent");
            //Set user agents and AcoustId api key
            String USER_AGENT = "Jaikoz/" + UserProperties.VERSION;

            // The user agent is set on every query class before any request is made.
            AbstractAcoustidQuery.setUserAgent(USER_AGENT);
            AcoustIdServerQuery.setUserAgent(USER_AGENT);
            MusicBrainzServerQuery.setUserAgent(USER_AGENT);

            AcoustIdQuery.setApiKey("YOUR_ACOUSTID_API_KEY");

            BravazaSearchServer.setServer("http://api.example");
            BravazaSearchServer.setUserAgent(USER_AGENT);
            // This limits the server to 2 calls per second, roughly one every 500 ms.
            BravazaSearchServer.setCallsPerSecond(2.0);
            //Check User has a License, behaviour depends on the license present
            LicenseCheck.checkLicense();
            new Thread(JaikozThreadGroup.getInstanceOf(), new DatabaseConnectionCheck(), "DatabaseConnectionCheck").start();

            //Create menubar before the main frame
            mainMenuBar = new MainMenuBar();

            //Set up fields for BravazaSearch server
            BravazaSearchServer.setLicense1("jaikozlicense");
            License license = LicenseCheck.getLicense();
            // With no license, license2 is left unset.
            if (license != null) {
                BravazaSearchServer.setLicense2(license.getEmailAddress());
            }
            // After a first run or upgrade, the stored build is already the value written by
            // setupFirstTimeOrUpgrade.
            BravazaSearchServer.setLicense3(UserProperties.getInst().getBuild());

            //Create main frame
            frame = new MainFrame(mainMenuBar);

            // Root pane client properties are set before the frame is shown.
            frame.getRootPane().putClientProperty("apple.awt.brushMetalLook", true);

            if (SystemInfo.isMacFullWindowContentSupported) {
                frame.getRootPane().putClientProperty("apple.awt.windowTitleVisible", false);
                frame.getRootPane().putClientProperty("apple.awt.transparentTitleBar", true);
            }

            //Build the gui on the event dispatch thread
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    // False is passed, so the license agreement branch in runOnEventThread is not
                    // taken from this call.
                    runOnEventThread(false);
                }
            });

            //Load iTunes model
            ITunesTask.createModel();
        } catch (IOException ioe) {
            String msg;
            // Some exceptions carry no message, so the class name is shown instead.
            if (ioe.getMessage() == null) {
                msg = ioe.getClass().toString();
            } else {
                msg = ioe.getMessage();
            }
            System.out.println(ioe);
            logger.log(Level.SEVERE, msg, ioe);
            ioe.printStackTrace();
            JOptionPane.showMessageDialog(null, msg, MSG1, JOptionPane.ERROR_MESSAGE);
            System.exit(1);
        } catch (NoClassDefFoundError ncdfe) {
            // This error means a Java Help class could not be loaded.
            if (ncdfe.getMessage().matches(".*HelpSetException.*")) {
                logger.log(Level.SEVERE, ncdfe.getMessage(), ncdfe);
                ncdfe.printStackTrace();
                JOptionPane.showMessageDialog(null, "Java Help not installed correctly", MSG1, JOptionPane.ERROR_MESSAGE);
                System.exit(1);
            } else {
                logger.log(Level.SEVERE, ncdfe.getMessage(), ncdfe);
                ncdfe.printStackTrace();
                JOptionPane.showMessageDialog(null, ncdfe.getMessage(), MSG1, JOptionPane.ERROR_MESSAGE);
                System.exit(1);
            }
        } catch (Exception e) {
            System.out.println(e);
            String msg;
            if (e.getMessage() == null) {
                msg = e.getClass().toString();
            } else {
                msg = e.getMessage();
            }

            logger.log(Level.SEVERE, msg, e);
            e.printStackTrace();
            try {
                JOptionPane.showMessageDialog(null, msg, MSG1, JOptionPane.ERROR_MESSAGE);
            } catch (ClassCastException cce) {
                logger.info("Unable to retrieve icon for errormessage");
                JOptionPane.showMessageDialog(null, msg);
            }
            System.exit(1);
        }
    }

    /** If on Mac need to make sure fpcalc is executable
     *
     */
    private void ensureFpcalcExecutable() throws IOException {
        String[] params;

        if (Platform.isOSX()) {
            File bundleFile = OSXExtensions.getApplicationBundleLocation();
            //Its bundle installation
            if (bundleFile.exists() && bundleFile.getPath().contains(".app")) {
                // Although the child path starts with a separator, java.io.File still resolves it
                // under the bundle, giving <bundle>/Contents/MacOS.
                File parentDir = new File(OSXExtensions.getApplicationBundleLocation(), "/Contents/MacOS");
                params = new String[3];
                params[0] = "/bin/chmod";
                params[1] = "a+x";
                params[2] = (new File(parentDir, ("fpcalc"))).getPath();
                // The argument array avoids a shell, so a bundle path containing spaces stays one
                // argument. The process is not waited for and its exit status is ignored.
                Runtime.getRuntime().exec(params);
            }
            //If not running inside bundle then just have to assume its unpacked properly
            else {
                params = new String[3];
                params[0] = "/bin/chmod";
                params[1] = "a+x";
                params[2] = (new File("fpcalc")).getPath();
                // The relative name resolves against the process working directory.
                Runtime.getRuntime().exec(params);

            }
        }
    }

    /**
     * Deletes the folder and its contents, allowing insecure deletion
     */
    public void recursiveDelete(Path dir) throws IOException {
        // ALLOW_INSECURE lets Guava delete on file systems without SecureDirectoryStream support,
        // such as the Windows default. Without it Guava throws InsecureRecursiveDeleteException
        // there.
        MoreFiles.deleteRecursively(dir, RecursiveDeleteOption.ALLOW_INSECURE);
    }

    private void deleteWindowsIzPackInstallation() {
        if(Platform.isWindows()) {
            logger.severe("Deleting old Izpack installation");
            try {
                // The lib folder is the marker for the old layout. Once it is gone, later starts
                // skip this whole block.
                if (Files.exists(Jaikoz.getWindowsInstallDir().resolve("lib"))) {
                    logger.severe("Izpack lib folder still exists");

                    // An IOException from any of these deletes skips the steps after it, and the
                    // catch below only logs it.
                    recursiveDelete(Jaikoz.getWindowsInstallDir().resolve("lib"));
                    recursiveDelete(Jaikoz.getWindowsInstallDir().resolve("help"));
                    recursiveDelete(Jaikoz.getWindowsInstallDir().resolve("JVM64"));
                    //Delete deprecated Uninstaller folder
                    recursiveDelete(Jaikoz.getWindowsInstallDir().resolve("Uninstall"));

                    //Deletes all other files in root Folder except Jaikoz.exe and Jaikoz.ico
                    for(File file:  Jaikoz.getWindowsInstallDir().toFile().listFiles()) {
                        if(!file.isDirectory()) {
                            if(!file.getName().equals("Jaikoz.exe") && !file.getName().equals("Jaikoz.ico")) {
                                file.delete();
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                logger.log(Level.SEVERE, ex.getMessage(), ex);
            }
        }
    }

    /**
     * Perform the setup tasks that might be required due to a fresh install or an upgrade
     */
    private void setupFirstTimeOrUpgrade() {
        
        //Set the MusicBrainz user agent
        String USER_AGENT = "Jaikoz/" + UserProperties.VERSION;
        MusicBrainzServerQuery.setUserAgent(USER_AGENT);        
        
        //Set AcoustId api key and create a new user key if missing or invalid
        AcoustIdQuery.setApiKey("YOUR_ACOUSTID_API_KEY");
        // isValidAcoustidUser() is only called when a key is already stored.
        if (Strings.isNullOrEmpty(UserProperties.getInst().getAcoustidUserKey())
                || !AcoustId.isValidAcoustidUser()) {
            AcoustId.setAcoustidUserKey();
        }

        // The build is recorded so the next start's comparison finds no upgrade.
        UserProperties.getInst().setBuild(UserProperties.BUILD_NUMBER);
        UserProperties.getInst().saveSettingsAndIgnoreException();
   
        //Empty cache so no old AcoustId data is used
        Db.getInstance().emptyAndPruneCache(false);        
    }

    /**
     * Perform tasks that should only be performed when first time running Jaikoz
     */
    private void setupOnFirstTime() {
        Jaikoz.wasFirstTime = true;

        //Set language
        String osLanguage = Locale.getDefault().getLanguage();
        // The language is stored only if Locales knows it. Otherwise the existing setting is kept.
        if (Locales.getInstanceOf().getLocaleForLangCode(osLanguage) != null) {
            logger.log(Level.SEVERE, "osLanguage1:" + osLanguage);
            UserProperties.getInst().setLanguage(osLanguage);
        } else {
            osLanguage = Locale.getDefault().getLanguage();
            if (Locales.getInstanceOf().getLocaleForLangCode(osLanguage) != null) {
                logger.log(Level.SEVERE, "osLanguage2:" + osLanguage);
                UserProperties.getInst().setLanguage(osLanguage);
            }
        }

        //Set countries
        String osCountryCode = Locale.getDefault().getCountry();
        // The preferred countries are replaced by a single entry for the OS country.
        if (ISOCountry.getCountryByCode(osCountryCode) != null) {
            List<String> countries = new ArrayList<String>();
            countries.add(osCountryCode);
            UserProperties.getInst().setPreferredCountries(countries);
        }

        //Don't update iTunes on Windows
        if (Platform.isWindows()) {
            UserProperties.getInst().setUpdateItunes(false);
        }

        //Use Media Player ratings format on Windows
        if (Platform.isWindows()) {
            // The enum ordinal is stored, so reordering Tagger would change the meaning of saved
            // values.
            UserProperties.getInst().setRatingsFormat(Tagger.MEDIAPLAYER.ordinal());
        }

        //No longer the first time
        UserProperties.getInst().setFirstTime(false);
        UserProperties.getInst().saveSettingsAndIgnoreException();

    }

    /**
     * Turns off automatic window tabbing on macOS
     */
    private void macOSBigSurFix() {
        try {
            if (Platform.isOSX()) {
                Runtime.getRuntime().exec("defaults write com.bravaza.jaikoz AppleWindowTabbingMode manual");
            }
        } catch (IOException ex) {
            logger.log(Level.SEVERE, ex.getMessage(), ex);
        }
    }

    /**
     * All gui objects are created and started on Event Dispatch thread
     */
    void runOnEventThread(boolean firstTime) {
        // This must run on the event dispatch thread, since it builds and shows Swing components.
        logger.severe("mainToolbar");
        //Toolbar
        JComponent toolbar = JaikozToolbar.getInstance().getComponent();

        if (Platform.isOSX()) {
            // These allow the window to be dragged by the toolbar and status bar, because the
            // title bar above is made transparent.
            new WindowDragger(frame, toolbar);
            new WindowDragger(frame, JaikozStatusBar.getInstance().getComponent());
        }

        logger.severe("mainLayout:toolbar");
        frame.getContentPane().add(toolbar, BorderLayout.PAGE_START);

        //Panels
        logger.severe("mainLayout:screenlayout");
        frame.getContentPane().add(ScreenLayout.getInstanceOf().getLayout(), BorderLayout.CENTER);

        //Status bar
        logger.severe("mainLayout:statusbar");
        frame.getContentPane().add(JaikozStatusBar.getInstance().getComponent(), BorderLayout.PAGE_END);

        //Drop Target
        logger.severe("mainLayout:droptarget");
        frame.setDropTarget(new FileDropTarget(null));

        //Handle files opened from outside the application on macOS
        if (Platform.isOSX()) {
            OSXExtensions.setOpenFilesHandler();
        }

        //Disable Cursor whilst startup is happening
        logger.severe("disableCursor");
        // The cursor stays disabled until EnableCursor runs at the end of this method.
        DisableCursor cursorDisabler = new DisableCursor(frame);
        cursorDisabler.run();

        logger.severe("setVisible");
        //Main screen is ready to see
        frame.setVisible(true);

        if (LicenseCheck.getLicense().isStandardOrPremium()) {
            VerifyOnline.checkVersion();
        }

        //Set the title of the mainwindow depends on whether there is a license present
        frame.setTitle();

        //If not running in viewonly mode
        if (!LicenseCheck.getLicense().isViewOnlyMode()) {
            //Pro Only
            if (LicenseCheck.getLicense().isPremium()) {
                PremiumFeatures.enablePremiumFeatures();
                ProFeatures.enableProFeatures();
            }
        }

        applyLicenseToMenuBar();

        if (LicenseCheck.getLicense().isViewOnlyMode()) {
            //Popup menu for metadata rowheader
            JPopupMenu jpop = (Datasheets.getMetadataEditSheet().getRowHeader().getComponentPopupMenu());
            // Popup items are disabled directly on the component, not through their Action.
            for (int i = 0; i < jpop.getComponentCount(); i++) {
                Component c = jpop.getComponent(i);
                if (c instanceof JMenuItem) {
                    c.setEnabled(false);
                }
            }

            //Popup menu for metadata table
            jpop = (Datasheets.getMetadataEditSheet().getTable().getComponentPopupMenu());
            for (int i = 0; i < jpop.getComponentCount(); i++) {
                Component c = jpop.getComponent(i);
                if (c instanceof JMenuItem) {
                    c.setEnabled(false);
                }
            }

            //Popup menu for id3 rowheader
            jpop = (Datasheets.getId3EditSheet().getRowHeader().getComponentPopupMenu());
            for (int i = 0; i < jpop.getComponentCount(); i++) {
                Component c = jpop.getComponent(i);
                if (c instanceof JMenuItem) {
                    c.setEnabled(false);
                }
            }

            //Popup menu for id3 panel
            jpop = (Datasheets.getId3EditSheet().getTable().getComponentPopupMenu());
            for (int i = 0; i < jpop.getComponentCount(); i++) {
                Component c = jpop.getComponent(i);
                if (c instanceof JMenuItem) {
                    c.setEnabled(false);
                }
            }

        }

        //Initialize the Tag Displayer
        tagDisplayer = TagDisplayer.getInstanceOf();

        //Set focus Traversal policy
        frame.setFocusTraversalPolicy(new MainWindowFocusTraversalPolicy());

        //Display License Agreement for first time users
        if (firstTime) {
            new LicenseAgreement();
        }

        //Changes since last upgrade
        if (Jaikoz.upgrade) {
            new UpgradeDetails();
        }

        String formattedText;

        //If using trial version let user know file limits
        if (!LicenseCheck.getLicense().isStandardOrPremium()) {
            formattedText = SizeConstrainedDialog.formatTextForJOptionPane(InfoMessage.MSG_TRIAL_FILE_LIMIT_SIZE_WARNING.getMsg());

            JOptionPane.showMessageDialog(frame, formattedText, TextLabel.MESSAGETITLES_C14.getMsg(), JOptionPane.INFORMATION_MESSAGE);
        }

        //Load music files on startup
        if (UserProperties.getInst().isLoadOnStartup() && (!Strings.isNullOrEmpty(UserProperties.getInst().getStartupReadFolder())) && Files.exists(Paths.get(UserProperties.getInst().getStartupReadFolder()))) {
            logger.severe("Loading music files on startup");
            tagDisplayer.loadFilesAndFolders();
            
        }

        //System output now actually sent to logging file
        SystemOutAndLog.sendMessagesToLog();

        String javaVersion = System.getProperty("java.version") + " " + System.getProperty("java.vm.version") + " " + System.getProperty("sun.arch.data.model") + "bit";
        String osVersion = System.getProperty("os.name") + " " + System.getProperty("os.version") + " " + System.getProperty("os.arch");

        //Display memory usage
        MemoryUsage mu = ManagementFactory.getMemoryMXBean().getHeapMemoryUsage();
        int cpu = Runtime.getRuntime().availableProcessors();
        // Bytes are converted to megabytes, so 268435456 becomes 256. A max of -1 (undefined)
        // shows as 0.
        userInfoLogger.log(Level.INFO, InfoMessage.MSG_INITILIZED_WITH_MEMORY.getMsg(mu.getInit() / 1024 / 1024, (mu.getMax() / 1024 / 1024)));
        userInfoLogger.log(Level.INFO, InfoMessage.MSG_INITIALIZED_SUCCESSFULLY.getMsg(UserProperties.FULL_VERSION, javaVersion, osVersion));

        if (Platform.isOSX()) {
        }
        logger.log(Level.SEVERE, InfoMessage.MSG_INITILIZED_WITH_MEMORY.getMsg(mu.getInit() / 1024 / 1024, (mu.getMax() / 1024 / 1024)));
        logger.log(Level.SEVERE, InfoMessage.MSG_INITIALIZED_SUCCESSFULLY.getMsg(UserProperties.FULL_VERSION, javaVersion, osVersion));
        logger.log(Level.SEVERE, "No of logical cpus:"+cpu);
        new VersionCheck().run();

        //If user has a license display any messages from the server
        if (LicenseCheck.getLicense() != null && LicenseCheck.getLicense().isStandardOrPremium()) {
            String msg = com.bravaza.jaikoz.settings.ServerMessageDialog.getServerMessage();
            // An empty message shows no dialog.
            if (msg.length() > 0) {
                new ServerMessageDialog(msg);
            }
        }

        //Enable cursor
        EnableCursor enableCursor = new EnableCursor(getStart().frame);
        enableCursor.run();

        logger.exiting(getClass().getName(), "MainWindow");
    }

    /**
     * Now that we know if only have standard or pro then remove the irrelevant update menu items, and disable the
     * menus of view only mode; runs on the menu bar made at the start and on each one made when the language changes.
     */
    private void applyLicenseToMenuBar() {
        if (LicenseCheck.getLicense().isPremium()) {
            mainMenuBar.setInstallFullLicenseAction();
        }

        if (!LicenseCheck.getLicense().isStandard()) {
            mainMenuBar.removeUpdateProVersions();
        }

        if (!LicenseCheck.getLicense().isStandardOrPremium()) {
            mainMenuBar.removeUpgradeCheckVersions();
        }

        if (LicenseCheck.getLicense().isStandardOrPremium()) {
            mainMenuBar.removeRegister();
        }

        if (LicenseCheck.getLicense().isViewOnlyMode()) {
            mainMenuBar.disableForViewOnly();
            //Disable menu options for actions that are disabled in view only mode
            for (int i = 0; i < mainMenuBar.getMenuCount(); i++) {
                JMenu menu = mainMenuBar.getMenu(i);

                if (menu != null) {
                    for (int j = 0; j < menu.getItemCount(); j++) {
                        JMenuItem mi = menu.getItem(j);
                        // JMenu.getItem returns null for separators and other non-JMenuItem
                        // components.
                        if (mi != null) {
                            Action action = mi.getAction();
                            if (action instanceof JaikozAction) {
                                if (((JaikozAction) action).isDisabledInViewOnlyMode()) {
                                    // Disabling the Action disables every component bound to it,
                                    // including toolbar buttons.
                                    mi.getAction().setEnabled(false);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public void updateLanguage() {
        // Pane visibility is saved from the current menu items before the menu bar is replaced
        // below, since the new bar does not keep their state.
        LayoutSaver.getInstanceOf().setShowViewPane(MainWindow.getStart().getMainMenuBar().getShowViewPaneMenuItem().isSelected());
        LayoutSaver.getInstanceOf().setShowTagBrowser(MainWindow.getStart().getMainMenuBar().getShowTagBrowserMenuItem().isSelected());
        LayoutSaver.getInstanceOf().setShowEditPane(MainWindow.getStart().getMainMenuBar().getShowEditPaneMenuItem().isSelected());
        LayoutSaver.getInstanceOf().setShowConsolePane(MainWindow.getStart().getMainMenuBar().getShowConsolePaneMenuItem().isSelected());

        //Modify locale
        setLocale();

        //Regenerate Resource Bundle
        JaikozResourceBundle.modifyLanguage();

        //Recreate specialist directory Choosers
        OpenDirectoryChooser.getInstanceOf().updateToNewLanguage();
        AddDirectoryChooser.getInstanceOf().updateToNewLanguage();
        OpenFileChooser.getInstanceOf().updateToNewLanguage();
        AddFileChooser.getInstanceOf().updateToNewLanguage();
        OpenPlaylistChooser.getInstanceOf().updateToNewLanguage();
        AddPlaylistChooser.getInstanceOf().updateToNewLanguage();
        OpenRecent.getInstance().updateToNewLanguage();
        FilterDuplicateMBIds.getInstance().updateToNewLanguage();
        FilterMBIdsExists.getInstance().updateToNewLanguage();
        FilterNoMusicBrainzIdFilters.getInstance().updateToNewLanguage();
        HighlightDuplicateAcousticIds.getInstance().updateToNewLanguage();
        HighlightDuplicateMusicBrainzUniqueIds.getInstance().updateToNewLanguage();
        HighlightDuplicateMBAndMusicIPIds.getInstance().updateToNewLanguage();
        FilterDuplicateMBAndAcoustIds.getInstance().updateToNewLanguage();

        //Cached static tag version lists
        ID3TagVersions.loadTagVersions();
        ID3TagVersions.updateToNewlanguage();

        //Recreate mainMenu
        mainMenuBar = new MainMenuBar();
        applyLicenseToMenuBar();
        frame.setJMenuBar(mainMenuBar);

        //Create Layouts
        ScreenLayout.updateLanguage();

        SizeConstrainedDialog.updateLanguage();
        AbstractBoxWithModifiableList.updateLanguage();
        TagBrowser.getInstanceOf().updateToNewLanguage();
        JaikozStatusBar.getInstance().updateToNewLanguage();
        ((JaikozSearchFactory) JaikozSearchFactory.getInstance()).updateLanguage();
    }

    /**
     * Get the Singleton instance of MainWindow
     *
     * @return the MainWindow instance
     */
    public static MainWindow getStart() {
        // This returns null until a MainWindow has been constructed.
        return mw;
    }

    public MainMenuBar getMainMenuBar() {
        return mainMenuBar;
    }

    public void setMainMenuBar(MainMenuBar mainMenuBar) {
        this.mainMenuBar = mainMenuBar;
    }


}
