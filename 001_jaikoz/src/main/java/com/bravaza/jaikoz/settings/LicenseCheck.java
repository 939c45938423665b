package com.bravaza.jaikoz.settings;

import com.bravaza.jaikoz.InstallLicenseFileDialog;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.exception.LicenseException;
import com.bravaza.jaikoz.text.Validation;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JOptionPane;

public final class LicenseCheck
{
    private final static String QUERY_STRING = "http://www.licensing.example/app/controller?action=GetCurrEmail&value=";
    private static Set<File>updatedFiles = new HashSet<File>();
    private static int updateCount = 0;
    private final static int MAX_COUNT = 20;
    private static InstallLicenseFileDialog installDialog = new InstallLicenseFileDialog();

    private final static String PUBLIC_KEY_NAME_FULL="check2";
    private final static String PUBLIC_KEY_NAME="check3";
    private final static String USES="uses";
    public final static String EXPIRED="expired";

    private final static String MSG1 = "Checking License Details";

    private static License lic = null;
    private static String licString = null;
    private static int uses = 0;
    private static String currEmail;

    public LicenseCheck()
    {
    }

    /**
     * Set license
     * 
     * @param newLicense
     */
    public static void setLicense(License  newLicense)
    {
        lic=newLicense;
    }

    /**
     * Set current email
     *
     * @param newCurrEmail
     */
    public static void setCurrEmail(String newCurrEmail)
    {
        currEmail =newCurrEmail;
    }

    /**
     * Get current email
     *
     * @return email address
     */
    public static String getCurrEmail()
    {
        return currEmail;
    }

    /**
     * Get license
     *
     * @return license
     */
    public static License  getLicense()
    {
        return lic;
    }

    /**
     * Get License String
     *
     * Return the license string last read from the license file
     */
    public static String getLicenseString()
    {
        return licString;
    }

    /**
     * Check License its ok, we do this as we don't want to return until has valid license.
     *
     * This method is complex because there are several issues that need to be covered, for reference these
     * issues are listed here.
     *
     * 1) Need to ensure a trial license file is replaced correctly when it is not the one for this version.
     *
     * 2) If trial expired, 'expired' flag has to set in preference file so gets correct error message.
     *
     * 3) Need to check for subsequent trial, so they cannot install the Trial followed by restoring full license.
     */
    public static void checkLicense()
    {
        //If Trial license then check if it is the license that was installed with installer
        try
        {
            if (isHaveLicense())
            {
                if (isTrialLicense())
                {
                    lic = verifyTrialLicense();
                    //Trial and Version does not match installation, then replace with installation version
                    if(!(lic.getVersion().equals("12.4")))
                    {   
                        getLicenseFile().delete();
                        UserProperties.getInst().setExpired(false);
                        UserProperties.getInst().saveSettingsAndIgnoreException();
                        try
                        {
                            //Replace with the intallation version
                            LicenseManager.createLicenseAndEncrypt();
                        }
                        catch(Exception e)
                        {
                            e.printStackTrace();
                            File licenseFile = new File(Platform.getPlatformLicenseFolder(), "license.jai");
                            installDialog.setMessage("There is a problem with installation, please ensure you have permission to modify:" + licenseFile.getPath());
                            System.exit(1);
                        }
                    }
                }
            }
            else
            {
                //No license installed, recreate the trial license unless a trial for this version was already used
                if(!isHaveLicense())
                {
                    SubsequentTrialLicense platformSTL = getPlaformSubsequentLicenseCheck();
                    if(!platformSTL.isPreviousLicenseforSameVersion())
                    {
                        try
                        {
                            LicenseManager.createLicenseAndEncrypt();
                        }
                        catch(Exception e)
                        {
                            e.printStackTrace();
                            File licenseFile = new File(Platform.getPlatformLicenseFolder(), "license.jai");
                            installDialog.setMessage("There is a problem with installation, please ensure you have permission to modify:" + licenseFile.getPath());
                            System.exit(1);
                        }
                    }
                }
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        boolean newlyInstalledLicense =false;
        
        SubsequentTrialLicense platformSTL;
        
        while(true)
        {
            //If no license has been installed install it.
            if(!isHaveLicense())
            {
                installDialog.setMessage(Validation.getHTMLHead()+ Validation.getMsg(14) + " "+  Validation.getHomeHREF()+ " "+  Validation.getMsg(27) + Validation.getHTMLTail());
                installDialog.setVisible(true);
                newlyInstalledLicense =true;
            }
            else
            {
                //Is this a Full license
                lic=null;
                try
                {
                    lic = verifyFullLicense();
                    if (lic.getType() == 2 || lic.getType() == 5)
                    {
                        //Only show warning dialog here because user is likely to see it for other licenses
                        if(newlyInstalledLicense)
                            JOptionPane.showMessageDialog(MainWindow.getStart().frame, Validation.getMsg(33));
                        return;
                    }
                }
                catch(Exception e)
                {
                    //Do nothing its not a full license
                }
                    
                //Is this a Trial License
                lic=null;
                try
                {
                    lic = verifyTrialLicense();
                } catch (Exception e1)
                {
                    installDialog.setMessage(Validation.getHTMLHead() + Validation.getMsg(15) + " "+  Validation.getHomeHREF()+ " "+  Validation.getMsg(27) + Validation.getHTMLTail());
                    installDialog.setVisible(true);
                    continue;
                }
                
                //Full license type signed with the trial key is not accepted
                if (lic.getType() == 2)
                {
                    installDialog.setMessage(Validation.getHTMLHead() + Validation.getMsg(15) + " " + Validation.getHomeHREF() + " " + Validation.getMsg(27) + Validation.getHTMLTail());
                    installDialog.setVisible(true);
                    continue;
                }
                else if (lic.getType() == 1 || lic.getType() == 3)
                {
                    //Show as having expired
                    if (UserProperties.getInst().isExpired())
                    {
                        String msg = Validation.getMsg(31, lic.getExpirationDateString());
                        installDialog.setMessage(Validation.getHTMLHead() + msg + " " + Validation.getHomeHREF() + " " + Validation.getMsg(27) + Validation.getHTMLTail());
                        installDialog.setVisible(true);
                        continue;
                    }

                    //First time expired flag has been detected
                    else if (lic.isExpired())
                    {
                        //Set flag to indicate already displayed
                        UserProperties.getInst().setExpired(true);
                        UserProperties.getInst().saveSettingsAndIgnoreException();

                        String msg = Validation.getMsg(16, lic.getExpirationDateString());
                        installDialog.setMessage(Validation.getHTMLHead() + msg + " " + Validation.getHomeHREF() + " " + Validation.getMsg(27) + Validation.getHTMLTail());
                        installDialog.setVisible(true);
                        continue;
                    }
                    //Valid so can continue as normal
                }

                //Single user trial, check whether a trial was already used on this machine
                if(lic.getType() == 1)
                {
                    platformSTL = getPlaformSubsequentLicenseCheck();
                    if(SubsequentTrialLicense.getInstanceOf().isValue() || platformSTL.isValue())
                    {
                        if(SubsequentTrialLicense.getInstanceOf().isPreviousLicenseforSameVersion())
                        {
                            installDialog.setMessage(Validation.getHTMLHead()+ Validation.getMsg(20) + " "+  Validation.getHomeHREF()+ " "+  Validation.getMsg(27) + Validation.getHTMLTail());
                            installDialog.setVisible(true);
                        }
                        else if(platformSTL.isPreviousLicenseforSameVersionExpired())
                        {
                            installDialog.setMessage(Validation.getHTMLHead()+ Validation.getMsg(20) + " "+  Validation.getHomeHREF()+ " "+  Validation.getMsg(27) + Validation.getHTMLTail());
                            installDialog.setVisible(true);
                        }
                        //OK
                        else
                        {
                            break;
                        }
                    }
                    else
                    {
                        SubsequentTrialLicense.getInstanceOf().writeLicenseInstalled();
                        platformSTL.writeLicenseInstalled();
                        return;
                    }
                }
                else
                    return;
            }
        }
        SubsequentTrialLicense.getInstanceOf().writeLicenseInstalled();
        platformSTL.writeLicenseInstalled();
    }

    /**
     * Retrieve the correct instanceof license class depending on platform
     *
     * @return license class
     */
    private static SubsequentTrialLicense getPlaformSubsequentLicenseCheck()
    {
        SubsequentTrialLicense platformSTL;
        switch(Platform.getPlatform())
        {
            case 0:
            case 1:
            {
                platformSTL = WindowsSubsequentTrialLicense.getInstanceOf();
                break;
            }
            case 2:
            {
                platformSTL = MACOSXSubsequentTrialLicense.getInstanceOf();
                break;
            }
            case 3:
            {
                platformSTL = LinuxSubsequentTrialLicense.getInstanceOf();
                break;
            }
            default:
            {
                //fall back to Linux
                platformSTL = LinuxSubsequentTrialLicense.getInstanceOf();
                break;
            }
        }
        return platformSTL;
    }

    /**
     * Is have license
     *
     * @return true if a license exists
     */
    private static boolean isHaveLicense()
    {
        File file = new File(Platform.getPlatformLicenseFolder(), "license.jai");
        if (file.exists())
            return true;
        //backwards compatibility
        file = new File("license.jai");
        if (file.exists())
            return true;
        return false;
    }


    /**
     * Get old license file
     *
     * @return old license file
     */
    public static File getOldLicenseFile()
    {
        File file = new File(Platform.getPlatformLicenseFolder(), "license.old");
        return file;
    }

    /**
     * Get new license file
     *
     * @return new license file
     */
    public static File getNewLicenseFile()
    {
        File file = new File(Platform.getPlatformLicenseFolder(), "license.jai");
        return file;
    }

    /**
     * Get licensefile
     *
     * @return licensefile, or null if it does not exist
     */
    private static File getLicenseFile()
    {
        File file = new File(Platform.getPlatformLicenseFolder(), "license.jai");
        if (file.exists())
        {
            return file;
        }
        return null;
    }

    /**
     * Verify trial license
     *
     * Attempts to verify the given license with the trial key
     *
     * @param encryptedLicense
     * @return license if valid
     * @throws Exception
     */
    public static License verifyTrialLicense(String encryptedLicense) throws Exception
    {
        try
        {
            License license = LicenseVerifier.validateLicense(encryptedLicense, getTrialPublicKey());
            return license;
        }
        catch(LicenseException le)
        {
            throw le;
        }
    }

    /**
     * Verify full license
     *
     * @return License if has full license
     * @throws Exception
     */
    public static License verifyFullLicense() throws Exception
    {
        FileReader fr;
        try
        {
            fr = new FileReader(getLicenseFile());
            BufferedReader br = new BufferedReader(fr);
            licString= br.readLine();

            License license = LicenseVerifier.validateLicense(licString, getFullPublicKey());

            if(    license.getEmailAddress().equals("revoked01@mail.example")
                || license.getEmailAddress().equals("revoked02@mail.example")
                || license.getEmailAddress().equals("revoked03@mail.example")
                || license.getEmailAddress().equals("revoked04@mail.example")
                || license.getEmailAddress().equals("revoked05@mail.example")
                || license.getEmailAddress().equals("revoked06@mail.example")
                || license.getEmailAddress().equals("revoked07@mail.example")
                || license.getEmailAddress().equals("revoked08@mail.example")
                || license.getEmailAddress().equals("revoked09@mail.example")
                || license.getEmailAddress().equals("revoked10@mail.example")
                || license.getEmailAddress().equals("revoked11@mail.example")
                || license.getEmailAddress().equals("revoked12@mail.example")
                || license.getEmailAddress().equals("revoked13@mail.example")
                || license.getEmailAddress().equals("revoked14@mail.example")
                || license.getEmailAddress().equals("revoked15@mail.example")
                || license.getEmailAddress().equals("revoked release group")
            )
                throw new LicenseException();

            return license;
        }
        catch(LicenseException le)
        {
            throw le;
        }
    }

    /**
     * Is trial license
     * 
     * @return true if trial license
     */
    private static boolean isTrialLicense()
    {
        try
        {
            verifyTrialLicense();
            return true;
        }
        catch(Exception le)
        {
            return false;
        }
    }

    /**
     * Verify trial license
     *
     * @return License if has trial license
     * @throws Exception
     */
    private static License verifyTrialLicense() throws Exception
    {
        FileReader fr;
        try
        {
            fr = new FileReader(getLicenseFile());
            BufferedReader br = new BufferedReader(fr);
            licString= br.readLine();

            License license = LicenseVerifier.validateLicense(licString, getTrialPublicKey());
            return license;
        }
        catch(LicenseException le)
        {
            throw le;
        }
    }

    /**
     * Trial Public key, not secret.
     * @return public key
     */
    private static byte[] getTrialPublicKey()
    {
        return Base64Coder.decode("MIIBuDCCASwGByqGSM44BAEwggEfAoGBAP1/U4EddRIpUt9KnC7s5Of2EbdSPO9EAMMeP4C2USZpRV1AIlH7WT2NWPq/xfW6MPbLm1Vs14E7gB00b/JmYLdrmVClpJ+f6AR7ECLCT7up1/63xhv4O1fnxqimFQ8E+4P208UewwI1VBNaFpEy9nXzrith1yrv8iIDGZ3RSAHHAhUAl2BQjxUjC8yykrmCouuEC/BYHPUCgYEA9+GghdabPd7LvKtcNrhXuXmUr7v6OuqC+VdMCz0HgmdRWVeOutRZT+ZxBxCBgLRJFnEj6EwoFhO3zwkyjMim4TwWeotUfI0o4KOuHiuzpnWRbqN/C/ohNWLx+2J6ASQ7zKTxvqhRkImog9/hWuWfBpKLZl6Ae1UlZAFMO/7PSSoDgYUAAoGBAPOAi0R2xh1vhC/Yndru+CFGHAlAPB76oRIQeghiB/vqWiTQqXPBDe50dpNeZNRcIUZJ1WC9iUQGHOeseuhPljPhbvPoglh0+kskamo/xE75ev3yFOXo/psugcfDTJBHLvRexeMsdbVGqCIN4hN3iXTuLNAlBlv8hLNJQD8Pcep9".toCharArray());
    }

     /**
     * Full Public key, not secret.
     * @return public key
     */
    private static byte[] getFullPublicKey()
    {
        return Base64Coder.decode("MIIBuDCCASwGByqGSM44BAEwggEfAoGBAP1/U4EddRIpUt9KnC7s5Of2EbdSPO9EAMMeP4C2USZpRV1AIlH7WT2NWPq/xfW6MPbLm1Vs14E7gB00b/JmYLdrmVClpJ+f6AR7ECLCT7up1/63xhv4O1fnxqimFQ8E+4P208UewwI1VBNaFpEy9nXzrith1yrv8iIDGZ3RSAHHAhUAl2BQjxUjC8yykrmCouuEC/BYHPUCgYEA9+GghdabPd7LvKtcNrhXuXmUr7v6OuqC+VdMCz0HgmdRWVeOutRZT+ZxBxCBgLRJFnEj6EwoFhO3zwkyjMim4TwWeotUfI0o4KOuHiuzpnWRbqN/C/ohNWLx+2J6ASQ7zKTxvqhRkImog9/hWuWfBpKLZl6Ae1UlZAFMO/7PSSoDgYUAAoGBAOuUGEPGU7bi2t0rhTtfGgFecY7x9k/hecm74P8HwEePuEbeFaAiUiKnW2vsvj/m3OOVMMQn8JDJQvhbmYC12+UosgQQl4rQ2pBrAdMhUrM5rCs+TfQVMREVbmQCmlA1Pnys4CUs6WlFpHIiT0zdo9d1nH4uOQrdQn81GRzd6nhn".toCharArray());
    }

    /**
     * Indicate file updated
     * 
     * @param file
     */
    public static synchronized void updatedFile(File file)
    {
        updatedFiles.add(file);
    }

    public static synchronized int getUpdateCount()
    {
        return updatedFiles.size();
    }

    public static synchronized boolean isAllowedUpdatedFile(File file)
    {
        return updatedFiles.contains(file);
    }

    public static int getMaxCount()
    {
        return MAX_COUNT;
    }

    public static int getUses()
    {
        return uses;
    }

    public static void findCurrEmail()
    {
        //Query servlet
        try
        {
                URL url;
                //Open a connection to check with the server
                url = new URL(QUERY_STRING + Base64Coder.encode(getLicense().getEmailAddress()));
                HttpURLConnection uc = (HttpURLConnection)url.openConnection(ConnectionProxy.getProxy());

                uc.setConnectTimeout(10000);
                uc.setReadTimeout(10000);

                // Return code ok ?
                int responseCode = uc.getResponseCode();
                if (responseCode == 200)
                {
                    //Read in query string
                    BufferedInputStream bf = new BufferedInputStream(uc.getInputStream());
                    BufferedReader br = new BufferedReader(new InputStreamReader(bf, StandardCharsets.UTF_8));
                    String results = br.readLine();

                    //Set license data
                    setCurrEmail(results);
                }
        }
        catch(Exception e)
        {
            System.out.println(e);
            e.printStackTrace();
        }
    }
}
