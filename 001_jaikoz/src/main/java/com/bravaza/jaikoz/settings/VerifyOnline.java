package com.bravaza.jaikoz.settings;

import com.bravaza.jaikoz.Jaikoz;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.guielement.swing.JaikozHtmlDisplayOnlyEditorPane;
import com.bravaza.jaikoz.server.LicenseFailure;
import com.bravaza.jaikoz.server.Server;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;
import com.bravaza.jaikoz.text.Validation;

import java.awt.Dimension;
import java.io.BufferedInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.logging.Level;

import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;

/**
 * Verifies the installed license by asking the server whether it accepts the license that is installed
 * on the machine that is being used.
 */
public class VerifyOnline
{

    /**
     * Date Formatter for Parsing returned Validation
     */
    public static DateTimeFormatter parseDateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    /**
     * Date Formatter for Display
     */
    public static DateTimeFormatter displayDateFormatter = DateTimeFormatter.ofPattern("dd MMM yyyy");

    /**
     * Time out
     */
    private static final int URL_TIMEOUT = 5000;

    /**
     * Query string prefix
     */
    private final static String QUERY_STRING = "http://www.vendor.example/jaikoz/controller?action=VerifyLicense&value=";

    /**
     * Unmarshalling context
     */
    private static JAXBContext context;


    /**
     * Verify the license with the server, complaining if the server cannot be contacted.
     *
     * @see #checkVersion(boolean)
     */
    public static Server checkVersion()
    {
        return checkVersion(true);
    }


    /**
     * Get initial context for unmarshalling
     *
     * @return the shared unmarshalling context
     */
    protected static JAXBContext getInitialContext()
    {
        try
        {
            if (context == null)
            {
                context = JAXBContext.newInstance("com.bravaza.jaikoz.server");
            }
        }
        catch (JAXBException je)
        {
            throw new RuntimeException(je);
        }
        return context;
    }



    /**
     * Verify the license with the server.
     *
     * @param isComplainIfCannotConnect notify the user if failed to connect
     *
     * @return the server response, or null if not checked or the check failed
     */
    public static Server checkVersion(boolean isComplainIfCannotConnect)
    {
        try
        {
            //Dont bother checking if already have it
            if (alreadyHaveIt())
            {
                return null;
            }

            License license = LicenseCheck.getLicense();

            //Build parameters
            String parameters = license.getEmailAddress();
            parameters += ":" + String.valueOf(license.getType());
            parameters += ":" + AbstractNetworkInfo.getLocalHost();
            parameters += ":" + MacAddress.getMacAddress();
            parameters += ":" + Platform.getPlatformGenericName();
            parameters += ":1195";
            parameters += ":" + license.getLicenseString();
            parameters = Base64Coder.encode(parameters);

            URL url = new URL(QUERY_STRING + parameters);
            HttpURLConnection uc = (HttpURLConnection) url.openConnection(ConnectionProxy.getProxy());
            uc.setConnectTimeout(URL_TIMEOUT);
            uc.setReadTimeout(URL_TIMEOUT);

            int responseCode = uc.getResponseCode();
            if (responseCode != 200)
            {
                //Only notify the user if asked to
                MainWindow.logger.warning("Checking version failed Response Code was:" + responseCode);
                if(isComplainIfCannotConnect)
                {
                    JOptionPane.showMessageDialog(MainWindow.getStart().frame, InfoMessage.MSG_UNABLE_TO_CONNECT_TO_SERVER.getMsg(),
                            Validation.getMsg(37), JOptionPane.ERROR_MESSAGE);
                }
                return null;
            }

            //Take input
            BufferedInputStream bis = new BufferedInputStream(uc.getInputStream());
            JAXBContext jc = getInitialContext();
            Unmarshaller um = jc.createUnmarshaller();
            //Parse without DTDs or external entities
            XMLInputFactory xif = XMLInputFactory.newFactory();
            xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
            xif.setProperty(XMLInputFactory.SUPPORT_DTD, false);
            Jaikoz.server = (Server) um.unmarshal(xif.createXMLStreamReader(bis));

            //If license not valid then
            if (Jaikoz.server.getLicense().startsWith(LicenseFailure.INVALID_LICENSE.getMsg()))
            {
                //License no longer valid *so prevent use*
                JOptionPane.showMessageDialog(MainWindow.getStart().frame,
                                              InfoMessage.MSG_LICENSE_NO_LONGER_VALID.getMsg(license.getEmailAddress()),
                                              InfoMessage.MSG_LICENSE_PROBLEM.getMsg(),
                                              JOptionPane.ERROR_MESSAGE);

                System.exit(1);
            }
            else if (Jaikoz.server.getLicense().startsWith(LicenseFailure.INVALID_MAC.getMsg()))
            {
                //User has too many macs registered *so prevent use*
                JOptionPane.showMessageDialog(MainWindow.getStart().frame,
                                              InfoMessage.MSG_LICENSE_MAC_LIMIT.getMsg(license.getEmailAddress()),
                                              InfoMessage.MSG_LICENSE_PROBLEM.getMsg(),
                                              JOptionPane.ERROR_MESSAGE);

                System.exit(1);
            }
            else if (Jaikoz.server.getLicense().startsWith(LicenseFailure.INVALID_EXPIRY.getMsg()))
            {
                //Version updates have expired but *can still view*
                JEditorPane label = new JaikozHtmlDisplayOnlyEditorPane();
                label.setPreferredSize(new Dimension(500, 200));
                label.setText("<html>" +
                        "<p>" + TextLabel.ABOUT_VERSION_EXPIRED1.getMsg() + "</p>" +
                        "<p>" + TextLabel.ABOUT_VERSION_EXPIRED2.getMsg() +
                        " <a href='http://www.vendor.example/jaikoz/jsp/buy/buy_version_updates.jsp'>http://www.vendor.example/jaikoz/jsp/buy/buy_version_updates.jsp</a></p>"
                        + "</html>");

                JOptionPane.showMessageDialog(MainWindow.getStart().frame,
                        label,
                        TextLabel.ABOUT_VERSION_UPDATES_EXPIRED.getMsg(),
                        JOptionPane.ERROR_MESSAGE);

                //Switch to view only mode with immediate effect
                setupAboutDialog();
                LicenseCheck.getLicense().setViewOnlyMode(true);
            }
            else if (Jaikoz.server.getLicense().startsWith(LicenseFailure.INVALID.getMsg()))
            {
                //Switch to view only mode with immediate effect
                setupAboutDialog();
                JOptionPane.showMessageDialog(MainWindow.getStart().frame,
                                              InfoMessage.MSG_LICENSE_IN_USE_ONE.getMsg() + "\n" + InfoMessage.MSG_LICENSE_IN_USE_TWO.getMsg(),
                                              InfoMessage.MSG_LICENSE_PROBLEM.getMsg(),
                                              JOptionPane.ERROR_MESSAGE);
                LicenseCheck.getLicense().setViewOnlyMode(true);
            }
            else
            {
                //Valid version
                setupAboutDialog();

                //We have it grab it so only one machine is using it
                grabIt();
            }
            return Jaikoz.server;
        }
        catch (Exception e)
        {
            //Only notify the user if asked to
            MainWindow.logger.log(Level.WARNING, "Verify license failed:" + e.getMessage(), e);
            if (isComplainIfCannotConnect)
            {
                JOptionPane.showMessageDialog(MainWindow.getStart().frame,
                        InfoMessage.MSG_UNABLE_TO_CONNECT_TO_SERVER.getMsg(),
                        Validation.getMsg(37),
                        JOptionPane.ERROR_MESSAGE);
                LicenseCheck.getLicense().setViewOnlyMode(true);
            }

            return null;
        }

    }


    /**
     * Stores the license creation and expiry dates returned by the server for the About dialog
     */
    private static void setupAboutDialog()
    {
        //Set Purchase Date
        if(Jaikoz.server.getCreationDate()!=null)
        {
            AboutDialog.purchaseDate = LocalDate.parse(Jaikoz.server.getCreationDate(), parseDateFormatter);
            AboutDialog.licenseCreationDate = displayDateFormatter.format(AboutDialog.purchaseDate);
        }

        //Set Expiry Date
        if(Jaikoz.server.getExpiryDate()!=null)
        {
            AboutDialog.expiryDate = LocalDate.parse(Jaikoz.server.getExpiryDate(), parseDateFormatter);
            AboutDialog.licenseExpiryDate = displayDateFormatter.format(AboutDialog.expiryDate);
        }

    }

    /**
     * Check if we have already checked this installation and it is valid
     *
     * @return true if already checked
     */
    private static boolean alreadyHaveIt()
    {
        if(LicenseCheck.getLicense().isStandardOrPremium())
        {
            return UserProperties.getInst().isExpired();
        }
        return false;
    }

    /**
     * Clears the flag to indicate we havent checked it yet, by setting flag in preferences
     */
    public static void releaseIt()
    {
        if(LicenseCheck.getLicense().isStandardOrPremium())
        {
            UserProperties.getInst().setExpired(false);
            UserProperties.getInst().saveSettingsAndIgnoreException();
        }
    }

    /**
     * Indicate we have already checked it for this installation and it is valid, by setting flag in preferences
     */
    private static void grabIt()
    {
        if(LicenseCheck.getLicense().isStandardOrPremium())
        {
            UserProperties.getInst().setExpired(true);
            UserProperties.getInst().saveSettingsAndIgnoreException();
        }
    }


}
