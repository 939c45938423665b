package com.bravaza.jaikoz.settings;

import ch.randelshofer.quaqua.JSheet;
import ch.randelshofer.quaqua.SheetEvent;
import ch.randelshofer.quaqua.SheetListener;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.action.SaveChangesAction;
import com.bravaza.jaikoz.guielement.WarningMessagePopupDisplayer;
import com.bravaza.jaikoz.layout.MainFrame;
import com.bravaza.jaikoz.preferences.Jump3;
import com.bravaza.jaikoz.text.TextLabel;
import com.bravaza.jaikoz.text.Validation;

import java.awt.Frame;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.logging.Level;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.xml.bind.Binder;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * This class represents the users preferences which are stored independantly to Settings used
 * for application configuration
 */
public final class UserPreferences {

    private static final String CONF = "conf";

    private static UserPreferences up;
    private static UserPreferences upDefaults;
    private static boolean swapToDefaults;
    /**
     * Holds the user's document only between swap(true) and swap(false); it stays null until the
     * first swap(true).
     */
    private static Document savedModel;
    /**
     * Name of the decrypted settings file.
     */
    public static final String SETTINGS_FILE_DECR = "settings.xml";
    /**
     * Name of the encrypted settings file.
     */
    public static final String SETTINGS_FILE = "settings.jai";

    /**
     * Where to copy settings too so that we can rollback if upgrade fails sanity checks.
     */
    public static final String SETTINGS_FILE_BACKUP = "settings.old";

    /**
     * Name of the decrypted default settings file.
     */
    public static final String SETTINGS_DEFAULTS_FILE_DECR = "settingsdefaults.xml";
    /**
     * Name of the encrypted default settings file.
     */
    public static final String SETTINGS_DEFAULTS_FILE = "settingsdefaults.jai";


    /**
     * Application Version
     */
    public static final String VERSION = "2.4.1";
    /**
     * Copyright string
     */
    public static final String COPYRIGHT = "Copyright (C) 2003 -2008 Northwind Software";
    /**
     * Build Date
     */
    public static final String BUILD_DATE = "15/05/2008";
    /**
     * Build Number
     */
    public static final String BUILD_NUMBER = "1046";

    /**
     * Client property used on OS X to mark the window as modified
     */
    static final String OSX_WINDOW_MODIFIED = "windowModified";


    /**
     * Swap over all user preferences to the defaults instead.
     */
    public static void swap(boolean swapDef) {
        // Calls must alternate. A second swap(true) would store the defaults document here, and
        // swap(false) could then no longer restore the user's one. getInstanceOf must have run
        // first, or up is null.
        swapToDefaults = swapDef;
        if (swapToDefaults) {
            // Only the DOM is exchanged. prefsJaxb and binder stay on the user's settings, so
            // XPath reads see the defaults while getPrefs() still returns the user's values.
            savedModel = up.getPreferencesModel();
            up.setPreferencesModel(upDefaults.getPreferencesModel());
        } else {
            up.setPreferencesModel(savedModel);
        }
    }

    /**
     * Accessor method the UserPreferences singleton object. Reads the preferences file
     */
    public static UserPreferences getInstanceOf() {
        // Created lazily and not synchronized. The first call reads and parses both files, and any
        // load error ends the JVM.
        if (up == null) {
            // With a root directory, the user file lives in the platform preferences folder and
            // the defaults in the install root. Without one, both are read from "conf", relative
            // to the working directory.
            if (MainWindow.rootDir != null) {
                up = new UserPreferences(new File(Platform.getPlatformPreferencesFolder(), SETTINGS_FILE));
                upDefaults = new UserPreferences(new File(MainWindow.rootDir, SETTINGS_DEFAULTS_FILE));
            } else {
                up = new UserPreferences(new File(CONF, SETTINGS_FILE));
                upDefaults = new UserPreferences(new File(CONF, SETTINGS_DEFAULTS_FILE));
            }
        }
        return up;
    }

    /**
     * Get the preferences but with the defaults loaded from a different directory to usual, this is for use
     * during upgrading
     */
    public static UserPreferences getInstanceOfForUpgrading(File locationDir) {
        // Always rereads both files and replaces the singletons, even when they were already
        // loaded.
        up = new UserPreferences(new File(Platform.getPlatformPreferencesFolder(), SETTINGS_FILE));
        upDefaults = new UserPreferences(new File(locationDir, SETTINGS_DEFAULTS_FILE));
        return up;

    }

    /**
     * Creates the singleton on first use. Returns the JAXB view, which swap() does not change.
     */
    public static com.bravaza.jaikoz.preferences.Settings getPrefs() {
        return getInstanceOf().getPrefsJaxb().getSettings();
    }


    /**
     * Creates the preferences and loads them from the given file
     */
    private UserPreferences(File f) {
        prefFile = f;
        // Loading either succeeds or exits the JVM, so a constructed instance always has prefsDom,
        // binder and prefsJaxb set.
        loadPreferencesFromFile();
    }


    /**
     * Used to get the value of a preference below the given root
     *
     * @param root  the root path of the preference
     * @param xpath the path of the preference below the root
     * @return the value of the field, or null if not set
     */
    public final Object getValue(String root, String xpath) {
        // The separator is always added, so a root already ending in SEP gives a double slash. For
        // example, getValue(SETTINGS_ROOT, "x") queries "//jump3/settings//x", which matches x at
        // any depth under settings.
        return getValueForPreference(root + SEP + xpath);
    }


    /**
     * Update prefs to indicate preference have changed need to save
     *
     * TODO only setValue should call this so find another way to handle this
     */
    public void updateXML(Object o) {
        // The argument is ignored; this only marks the preferences dirty.
        setChangesMadeButNotSaved(true);
    }

    /**
     * Static, so up and upDefaults share it; a change through either instance marks the
     * preferences dirty.
     */
    private static boolean isPrefsChanged = false;

    /**
     * Indicates has preferences been changed but not saved
     */
    public static final boolean isChangesMadeButNotSaved() {
        return isPrefsChanged;
    }

    /**
     * Set if changes madeor not
     */
    private static void setChangesMadeButNotSaved(boolean changed) {
        isPrefsChanged = changed;
        // Platform 2 is OS X
        if (Platform.getPlatform() == 2 && MainWindow.getStart() != null && MainWindow.getStart().frame != null) {
            // The null checks let this run during startup, before the main frame exists.
            MainWindow.getStart().frame.getRootPane().putClientProperty(OSX_WINDOW_MODIFIED, changed);
        }
    }

    /**
     * Shared by every load. The entity features set in loadPreferencesFromFile stay on it for all
     * later builders.
     */
    protected static final DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

    protected Binder<Node> binder;
    protected File prefFile;
    protected Document prefsDom;
    protected Jump3 prefsJaxb;

    /**
     * Used where we copy the decrypted Settings Data
     */
    ByteArrayInputStream decryptedData;

    /**
     * Seperator for xpath query
     */
    public static final String SEP = "/";

    /**
     * Base for xpath query
     */
    public static final String SETTINGS_ROOT = "//jump3" + SEP + "settings" + SEP;

    /**
     * Message to display if could not find SaxpParser
     */
    private static final String MSG1 = "Jaikoz is unable to find parser, please check your Java Installation";

    /**
     * Message to display if XML retrieved but just not compatible with schema
     */
    private static final String MSG2 = "Jaikoz has found a problem with configuration file:";

    /**
     * Message to display if the configuration file could not be found
     */
    private static final String MSG3 = "Jaikoz is unable to find configuration file:";

    /**
     * Message to display if an unexpected error occurs trying to open/loadup settings.
     */
    private static final String MSG4 = "Jaikoz has encountered and unexpected error:";


    /**
     * Use to access the column widths
     */
    public static final String ATTR_WIDTH = "width";

    /**
     * Use to access the column order
     */
    public static final String ATTR_ORDER = "order";

    /**
     * Use when access some config stuff like enabling fields for writing
     */
    public static final String ATTR_ENABLED = "enabled";

    /**
     * This may be changed if need to, each preference is stored as an attribute despite the label the attribute is called
     */
    public static final String ATTR_VALUE = "value";

    /**
     * For accessing the settings version
     */
    public static final String ATTR_VERSION = "version";


    public static final String LOG_ACTION_PERFORMED = "actionPerformed";


    //TranformerFactory
    protected static final TransformerFactory tf = TransformerFactory.newInstance();

    //XPath
    protected static final XPathFactory xpf = XPathFactory.newInstance();
    protected static final XPath xp = xpf.newXPath();

    private static ByteArrayInputStream decryptPreferences(File prefFile) {
        byte[] byteData = ConvertFile.decryptToMemory(prefFile);

        ByteArrayInputStream bais = new ByteArrayInputStream(byteData);
        return bais;
    }

    /**
     * Load the preferences from file
     */
    void loadPreferencesFromFile() {

        try {
            // Do not resolve external entities
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            // The builder must be created after the features are set, because it takes the
            // factory's configuration at creation.
            DocumentBuilder db = dbf.newDocumentBuilder();
            SchemaFactory sf = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");
            // Resolved against the working directory, not against the folder of prefFile.
            Schema schema = sf.newSchema(new File("settings.xsd"));


            decryptedData = decryptPreferences(prefFile);
            // The whole file is decrypted into memory before parsing, and decryptedData keeps that
            // copy on the instance.
            prefsDom = db.parse(decryptedData);


            // Validation runs on the parsed DOM. The handler exits the JVM on any report, warnings
            // included, so an invalid file never reaches unmarshalling.
            Validator validator = schema.newValidator();
            validator.setErrorHandler(new PreferencesErrorHandler(prefFile));
            validator.validate(new DOMSource(prefsDom));


            JAXBContext jc = JAXBContext.newInstance("com.bravaza.jaikoz.preferences");
            binder = jc.createBinder();
            // Unmarshalling through the binder rather than from a stream keeps the link between
            // DOM nodes and JAXB objects. setValueForPreference needs that link for updateJAXB.
            prefsJaxb = (Jump3) binder.unmarshal(prefsDom);
        } catch (ParserConfigurationException pce) {
            // Every failure path shows a modal dialog and then exits with status 1. The more
            // specific catches must stay before Exception.
            JOptionPane.showMessageDialog(null, MSG1 + prefFile.getPath());
            System.exit(1);
        } catch (SAXException se) {
            JOptionPane.showMessageDialog(null, MSG2 + prefFile.getPath() + ":" + se.getMessage());
            System.exit(1);
        } catch (IOException ioe) {
            JOptionPane.showMessageDialog(null, MSG3 + prefFile.getPath());
            System.exit(1);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, MSG4 + prefFile.getPath() + ":" + ex.getMessage());
            ex.printStackTrace(System.out);
            System.exit(1);
        }
    }

    /**
     * @return returns prefs in JAXB Model
     */
    public Jump3 getPrefsJaxb() {
        return prefsJaxb;
    }

    /**
     * @param prefsJaxb sets prefsJaxb
     */
    public void setPrefsJaxb(Jump3 prefsJaxb) {
        this.prefsJaxb = prefsJaxb;
    }

    /**
     * Process XPath to obtain a Node
     */
    private Node processXPath(String xpath, Node target) {
        Node node = null;

        try {
            // XPathConstants.NODE yields the first match in document order, or null when nothing
            // matches. The shared XPath object is not thread-safe, so lookups should stay on one
            // thread.
            node = (Node) xp.evaluate(xpath, target, XPathConstants.NODE);
        }
        //Causes by programming errors so should never happen if been tested properly
        catch (XPathExpressionException ex) {
            MainWindow.logger.log(Level.SEVERE, "Problem with XPath in  UserSettings:" + ex.getMessage(), ex);

            JOptionPane.showMessageDialog(null, MSG1 + prefFile.getPath());
            System.exit(1);
        }
        return node;
    }

    /**
     * Method to process xpath expressions and return the matching node if there is one, like getElementByID
     * except does not require DOMTree to be constructd using Level3 XPathObjects
     *
     * @return null if no matching node
     */
    private Node processXPath(String xpath) {
        // Relative paths start at the document element; paths beginning with "//" search the whole
        // document regardless.
        return processXPath(xpath, prefsDom.getDocumentElement());
    }

    /**
     * Adds a new element called name under xroot, after removing a trailing separator to prevent possible
     * double slash
     */
    public final void addPreference(String xroot, String name) {
        if (xroot.endsWith(SEP)) {
            // For example, "a/b/" becomes "a/b".
            xroot = xroot.substring(0, xroot.length() - 1);
        }
        // xroot must match an existing node. If it does not, n is null and appendChild throws
        // NullPointerException.
        Node n = processXPath(xroot);
        // Only the DOM changes here. prefsJaxb is not updated and no dirty flag is set, so
        // savePreferencesToFile, which marshals prefsJaxb, does not persist the element;
        // savePreferencesFromDOMToFile does.
        Element e = prefsDom.createElement(name);
        n.appendChild(e);

        // The newline keeps each added element on its own line when the DOM is written out.
        Text t = prefsDom.createTextNode("\n");
        n.appendChild(t);

    }

    /**
     * Used to set the properties that are just the _value_ in attribute called  ATTR_VALUE
     * public
     *
     * @param xpath e.g indexervalues.minimum
     * @param value e.g the actual value
     */

    public final void setValueForPreference(String xpath, String value) {
        setValueForPreference(xpath, ATTR_VALUE, value);
    }


    /**
     * Various cases cause by programming errors that should not happen if use correctly

     *
     */

    public final void setValueForPreference(String xpath, String attribute, String value) {
        /**
         * Use finest, too low generally because attribute changes are frequent
         */
        if (MainWindow.logger != null) {
            MainWindow.logger.finest("Setting Value" + xpath + ":" + attribute + ":" + value);
        }

        // Set before the lookup, so even a path that matches nothing marks the preferences dirty.
        setChangesMadeButNotSaved(true);
        // The path must select an element, or the cast below throws ClassCastException.
        Node n = processXPath(xpath);
        if (n != null) {
            ((Element) n).setAttribute(attribute, value);
        }


        try {
            // Copies the attribute change into the bound JAXB object so that savePreferencesToFile
            // writes it. Any failure here is only printed, and prefsJaxb keeps its old value.
            binder.updateJAXB(n);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public final void setValueForPreference(String xpath, Boolean value) {
        // value must not be null, here and in the Integer overload below, or toString throws
        // NullPointerException.
        setValueForPreference(xpath, ATTR_VALUE, value.toString());
    }

    public final void setValueForPreference(String xpath, Integer value) {
        setValueForPreference(xpath, ATTR_VALUE, value.toString());
    }

    /**
     * public
     * xpath e.g indexervalues.minimum
     *
     * @return value e.g the actual value
     */
    public final Object getValueForPreference(String xpath, String attribute, boolean convertType) {
        // Returns null only when no node matches.
        Node n = processXPath(xpath);
        if (n != null) {
            String value = ((Element) n).getAttribute(attribute);

            if (convertType == false) {
                return value;
            } else {
                Integer number = null;
                try {
                    // Integer is tried first. "42" gives 42 and "007" gives 7, while "2147483648"
                    // overflows int, throws, and ends up returned as a String.
                    number = new Integer(value);
                } catch (NumberFormatException ne) {
                    //Ok last chance could be boolean
                }
                if (number != null) {
                    return number;
                } else {
                    // Case-insensitive, so "TRUE" and "False" become Booleans. Anything else,
                    // including values with surrounding spaces, is returned unchanged as a String.
                    if (value.equalsIgnoreCase("true")) {
                        return new Boolean(true);
                    } else if (value.equalsIgnoreCase("false")) {
                        return new Boolean(false);
                    }
                    //Ok its just a string
                    else {
                        return value;
                    }

                }
            }
        }
        return null;
    }

    /**
     * e.g indexervalues.minimum
     *
     * @return value e.g the actual value
     */
    public final Object getValueForPreference(String xpath, String attribute) {
        // Converts by default; pass false to the three-argument form to get the raw String.
        return getValueForPreference(xpath, attribute, true);
    }

    /**
     * xpath e.g indexervalues.minimum
     *
     * @return value e.g the actual value
     */
    public final Object getValueForPreference(String xpath) {
        return getValueForPreference(xpath, ATTR_VALUE);
    }

    /**
     * Called when exiting to check if need to save preferences before doing so.
     * <p/>
     * Check the TrackChanges flag, if changes have been made ask if users wants to save them
     * if so save them.
     * Give user the option to save their preferences.
     * User can accept (yes), or not accept (no), or can prevent exiting (cancel).
     */
    public final void showPromptSaveSettingsDialog() {
        Frame tmpParentFrame;
        // A minimized frame is not used as the parent, so the dialog is not attached to an
        // iconified window.
        if (MainWindow.getStart().frame.getState() == Frame.ICONIFIED) {
            tmpParentFrame = null;
        } else {
            tmpParentFrame = MainWindow.getStart().frame;
        }

        // Outside Aqua the dialog blocks and the response is handled inline. On Aqua a sheet is
        // shown instead, and the same handling runs later in the listener, after this method has
        // returned.
        if (LAF.isAquaLAF() == false) {
            int response =
                    JOptionPane.showConfirmDialog(
                            tmpParentFrame,
                            new String[]{
                                    TextLabel.PROMPT_SAVESETTINGS_PROMPT1.getMsgForPlatform(),
                                    TextLabel.PROMPT_SAVESETTINGS_PROMPT2.getMsgForPlatform()
                            },
                            TextLabel.PROMPT_SAVESETTINGS_TITLE.getMsgForPlatform(),
                            JOptionPane.YES_NO_OPTION,
                            JOptionPane.WARNING_MESSAGE);

            // With YES_NO_OPTION, closing the dialog returns CLOSED_OPTION, which matches no case,
            // so the application keeps running.
            switch (response) {
                //Users wants to Save
                case JOptionPane.YES_OPTION:
                    // Yes and No differ only in this save; both then go on to the document changes
                    // check or exit, unless the save failed.
                    savePreferencesToFile();
                    if (isChangesMadeButNotSaved()) {
                        break;
                    }
                    //Only prompt to save changes if track changes is true
                    SaveChangesAction sc = new SaveChangesAction(-1, false);
                    if (sc.isChangesMadeButNotSaved())//TODO need tp always save Layout changes not just when UserSettings loaded.
                    {
                        sc.showSaveChangesBeforeExitDialog();
                    } else {
                        MainFrame.saveLayoutSettingsAndExit();
                    }
                    break;
                //Allow Exit
                case JOptionPane.NO_OPTION:
                    //Only prompt to save changes if track changes is true
                    sc = new SaveChangesAction(-1, false);
                    if (sc.isChangesMadeButNotSaved()) //TODO need tp always save Layout changes not just when UserSettings loaded.
                    {
                        sc.showSaveChangesBeforeExitDialog();
                    } else {
                        MainFrame.saveLayoutSettingsAndExit();
                    }
                    break;
                //Prevent Exit
                case JOptionPane.CANCEL_OPTION:
            }
        } else {
            JSheet.showConfirmSheet(tmpParentFrame,
                    new String[]{
                            TextLabel.PROMPT_SAVESETTINGS_PROMPT1.getMsgForPlatform(),
                            TextLabel.PROMPT_SAVESETTINGS_PROMPT2.getMsgForPlatform()
                    }, JOptionPane.YES_NO_OPTION,
                    JOptionPane.WARNING_MESSAGE,
                    new SheetListener() {
                        public void optionSelected(SheetEvent evt) {
                            switch (evt.getOption()) {
                                //Users wants to Save
                                case JOptionPane.YES_OPTION:
                                    // Qualified because this code runs inside the anonymous
                                    // listener.
                                    UserPreferences.this.savePreferencesToFile();
                                    if (UserPreferences.isChangesMadeButNotSaved()) {
                                        break;
                                    }
                                    //Only prompt to save changes if track changes is true
                                    SaveChangesAction sc = new SaveChangesAction(-1, false);
                                    if (sc.isChangesMadeButNotSaved())//TODO need tp always save Layout changes not just when UserSettings loaded.
                                    {
                                        sc.showSaveChangesBeforeExitDialog();
                                    } else {
                                        MainFrame.saveLayoutSettingsAndExit();
                                    }
                                    break;
                                //Allow Exit
                                case JOptionPane.NO_OPTION:
                                    //Only prompt to save changes if track changes is true
                                    sc = new SaveChangesAction(-1, false);
                                    if (sc.isChangesMadeButNotSaved()) //TODO need tp always save Layout changes not just when UserSettings loaded.
                                    {
                                        sc.showSaveChangesBeforeExitDialog();
                                    } else {
                                        MainFrame.saveLayoutSettingsAndExit();
                                    }
                                    break;
                                //Prevent Exit
                                case JOptionPane.CANCEL_OPTION:
                            }
                        }
                    });
        }
    }

    private static void encryptPreferences(File prefFile, byte[] data) {
        ConvertFile.encryptFromMemory(prefFile, data);
    }

    /**
     * Save datamodel to file as XML
     */
    public final void savePreferencesToFile() {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            JAXBContext jc = JAXBContext.newInstance("com.bravaza.jaikoz.preferences");
            Marshaller m = jc.createMarshaller();
            // The JAXB model is written, not prefsDom, so edits made only to the DOM are not
            // included.
            m.marshal(prefsJaxb, baos);
            // Check the marshalled data can be read back before writing it
            JAXBContext testJc = JAXBContext.newInstance("com.bravaza.jaikoz.preferences");
            // If this throws, the encrypt step is skipped and the file on disk keeps its previous
            // contents.
            Jump3 testPrefs = (Jump3) testJc.createUnmarshaller().unmarshal(new ByteArrayInputStream(baos.toByteArray()));
            //Write the byte array to disk as an encrypted file
            encryptPreferences(prefFile, baos.toByteArray());
            // Cleared only once the file has been written; after a failure the preferences stay
            // dirty.
            setChangesMadeButNotSaved(false);
        } catch (Exception e) {
            // The popup is queued on the event thread, so this method can be called from any
            // thread.
            SwingUtilities.invokeLater(new WarningMessagePopupDisplayer(Validation.getMsg(Validation.UNABLE_TO_SAVE_PREFERENCES) + e.getMessage(), 5));
            MainWindow.logger.severe("Unable to save preferences to file:" + e.getMessage());
        }
    }


    /**
     * Writes prefsDom as it stands through an identity Transformer, so DOM-only edits such as
     * addPreference are included. While swap(true) is in effect, this writes the defaults into the
     * user's file. Failures are only logged, with no popup.
     */
    public final void savePreferencesFromDOMToFile() {
        try {

            Transformer t = tf.newTransformer();
            DOMSource ds = new DOMSource(prefsDom);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            StreamResult sr = new StreamResult(baos);
            t.transform(ds, sr);

            //Write the byte array to disk as an encrypted file
            encryptPreferences(prefFile, baos.toByteArray());
            setChangesMadeButNotSaved(false);

        } catch (Exception e) {
            MainWindow.logger.severe("Unable to save preferences to file:" + e.getMessage());
        }
    }


    final Document getPreferencesModel() {
        return prefsDom;
    }

    /**
     * Replaces only the DOM; binder and prefsJaxb stay bound to the previous document.
     */
    final void setPreferencesModel(Document d) {
        prefsDom = d;
    }


    /**
     * Treats warnings, errors and fatal errors alike. Each one shows the message and exits, so
     * validation never continues past the first report.
     */
    static class PreferencesErrorHandler implements ErrorHandler {
        private File prefFile;

        public PreferencesErrorHandler(File prefFile) {
            this.prefFile = prefFile;
        }

        public void warning(SAXParseException exception) throws SAXException {
            exception.printStackTrace();
            JOptionPane.showMessageDialog(null, MSG2 + prefFile.getPath() + ":" + exception.getMessage());
            System.exit(1);
        }

        public void error(SAXParseException exception) throws SAXException {
            exception.printStackTrace();
            JOptionPane.showMessageDialog(null, MSG2 + prefFile.getPath() + ":" + exception.getMessage());
            System.exit(1);
        }

        public void fatalError(SAXParseException exception) throws SAXException {
            exception.printStackTrace();
            JOptionPane.showMessageDialog(null, MSG2 + prefFile.getPath() + ":" + exception.getMessage());
            System.exit(1);
        }
    }

    public static void resetUserPreferencesAfterFailedUpgrade() {
        // The next getInstanceOf rereads both files from the normal locations. Swap state,
        // savedModel and the dirty flag are left as they are.
        up = null;
        upDefaults = null;

    }
}
