package com.bravaza.jaikoz.settings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Class for checking whether same user trying to reuse trial licence by unistalling and the reinstalling
 *
 * Linux Verion, stores the check in a file in a fixed location.
 */
public class LinuxSubsequentTrialLicense extends SubsequentTrialLicense
{

    private static LinuxSubsequentTrialLicense tl;
    private static final String CHECK_FILE = "/tmp/jcheck";

    /**
     * Private Constructor
     */
    private LinuxSubsequentTrialLicense()
    {
    }

    /**
     * Ensure is singleton
     *
     * @return instanceof of this class
     */
    public static SubsequentTrialLicense getInstanceOf()
    {
        if (tl == null)
        {
            tl = new LinuxSubsequentTrialLicense();
        }
        return tl;
    }

    /**
     * Store a record that the trial has been used
     *
     * Writes the license string to the check file
     */
    @Override
    public final void writeLicenseInstalled()
    {
        FileWriter fw = null;
        try
        {
            //Only write if the parent directory of the check file exists
            if(new File(CHECK_FILE).getParentFile().isDirectory())
            {
                fw = new FileWriter(CHECK_FILE);
                fw.write(LicenseCheck.getLicenseString());
            }
        }
        catch (IOException e)
        {
            //Not valid file
        }
        finally
        {
            try
            {
                if(fw!=null)
                    fw.close();
            }
            catch(Exception e)
            {
                //Do Nothing
            }
        }
    }

    /**
     * Check to see whether trial check file exists
     * 
     * @return true if exists
     */
    @Override
    public final boolean isValue()
    {
        return new File(CHECK_FILE).exists();
    }

    /**
     * Retrieve trial check value
     *
     * @return the license string stored for the check that a trial has already been used on this machine
     */
    @Override
    public String getValue()
    {
        try
        {
            if (!new File(CHECK_FILE).exists())
            {
                return "";
            }
            BufferedReader br = new BufferedReader(new FileReader(CHECK_FILE));
            String check = br.readLine();
            return  check;
        }
        catch (Exception e)
        {
            return "";
        }
    }

    /**
     * Check to see if a different license was found previously, if so the result should be rejected.
     *
     * Should only be used in this perculiar way before license file is installed
     *
     * @return true if dif license was used.
     */
    @Override
    public final boolean isPreviousLicense()
    {
        return !(getValue().equals(LicenseCheck.getLicenseString()));
    }

}
