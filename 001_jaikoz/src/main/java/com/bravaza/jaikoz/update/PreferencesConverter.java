package com.bravaza.jaikoz.update;

import com.bravaza.jaikoz.Jaikoz;
import com.bravaza.jaikoz.logging.SystemOutAndLog;
import com.bravaza.jaikoz.menu.OSXExtensions;
import com.bravaza.jaikoz.settings.Platform;
import com.bravaza.jaikoz.settings.UserPreferences;

import java.io.File;
import java.io.IOException;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Subclasses call initConverter, read old values with getVal, set them on userPrefs, then call
 * finishConverter to save.
 */
public abstract class PreferencesConverter
{
    UserPreferences userPrefs;//Our Preference object that is to be written to file
    Document oldPrefsDoc; //The existing preferences
    private XPathFactory xpf;
    private XPath xp;


    /**
     * Prepare to convert the old preferences file
     *
     * @param oldPrefsDoc the existing preferences
     */
    void initConverter(Document oldPrefsDoc)
    {
        // The old document is already parsed in memory, so it stays readable after the file on
        // disk is renamed below.
        this.oldPrefsDoc = oldPrefsDoc;
        xpf = XPathFactory.newInstance();
        //Rename the existing preferences file and copy the one from the installation
        Jaikoz.renamePreferencesFile();
        // Order matters. The old file is renamed before the installation copy is put in place, and
        // userPrefs is loaded only after that copy.
        Jaikoz.copyPreferencesFileFromInstallation();

        if(Platform.isOSX())
        {
             File bundleFile = OSXExtensions.getApplicationBundleLocation();
             // Preferences are read from the bundle's Contents/Java folder only when running from
             // inside an existing .app bundle. Otherwise the working directory is used.
             if(bundleFile.exists() &&  bundleFile.getPath().contains(".app"))
             {
                userPrefs = UserPreferences.getInstanceOfForUpgrading(new File(OSXExtensions.getApplicationBundleLocation(), "/Contents/Java"));
             }
            else
            {
                userPrefs = UserPreferences.getInstanceOfForUpgrading(new File(System.getProperty("user.dir")));
            }
        }
        else
        {
            userPrefs = UserPreferences.getInstanceOfForUpgrading(new File(System.getProperty("user.dir")));
        }

    }


    void finishConverter()
    {
        userPrefs.savePreferencesToFile();
        SystemOutAndLog.println("Preferences converted successfully");
    }

    final String getVal(String xpath)
    {
        return getVal(xpath, "value");
    }

    /**
     * Utility to extract a value from the xml
     *
     * @param xpath
     * @param attribute
     * @return the attribute value, or null if no node matches
     */
    final String getVal(String xpath, String attribute)
    {
        Node n = processXPath(xpath, oldPrefsDoc.getDocumentElement());
        if (n != null)
        {
            // The cast requires the XPath to select an element. A missing attribute gives an empty
            // string rather than null; null means no node matched.
            String value = ((Element)n).getAttribute(attribute);
            return value;
        }
        return null;
    }

    Node processXPath(String xpath, Node target)
    {
        Node node = null;
        try
        {
            xp = xpf.newXPath();
            // An invalid expression is logged and treated as no match, so the caller gets null.
            node = (Node)xp.evaluate(xpath, target, XPathConstants.NODE);
        }
        catch (XPathExpressionException ex)
        {
            SystemOutAndLog.println("Problem with XPath in  UserSettings:" + ex.getMessage());
        }
        return node;
    }

    /**
     * Convert all the preferences for this version
     *
     * @param prefsDoc
     */
    public abstract void updatePreferencesLatestPreferencesFromDoc(Document prefsDoc) throws IOException;
}
