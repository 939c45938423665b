package com.bravaza.jaikoz.settings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Singleton wrapper around TrialLicense to handle creating TrialLicense stored on Windows Os
 */
public class WindowsSubsequentTrialLicense extends SubsequentTrialLicense
{
    private final static String CHECK_FILE = "C:/Windows/Temp/jcheck";

    /**
     * The singleton instance
     */
    private static WindowsSubsequentTrialLicense tl;

    /**
     * Default Constructor
     */
    private WindowsSubsequentTrialLicense()
    {
    }

    /**
     * Singleton implementation
     *
     * @return the singleton object
     */
    public static SubsequentTrialLicense getInstanceOf()
    {
        if (tl == null)
        {
            tl = new WindowsSubsequentTrialLicense();
        }

        return tl;
    }


    /**
     * Write the license to a check file so that later installs can tell which license was previously installed,
     * each new installed version with a different license will overwrite this file.
     */
    @Override
    public final void writeLicenseInstalled()
    {
        FileWriter fw = null;
        try
        {
            // Only works if C:/Windows/Temp is there and is a directory
            if(new File(CHECK_FILE).getParentFile().isDirectory())
            {
                fw = new FileWriter(CHECK_FILE);
                fw.write(LicenseCheck.getLicenseString());
            }
        }
        catch(IOException ioe)
        {
            // Failing to write the check file is ignored
        }
        finally
        {
            try
            {
                if(fw!=null)
                {
                    fw.close();
                }
            }
            catch(Exception e)
            {

            }
        }
    }

    /**
     * Checks whether the check file exists on this machine
     *
     * @return true if the check file exists
     */
    @Override
    public final boolean isValue()
    {
        return new File(CHECK_FILE).exists();
    }

    /**
     * Reads the license stored in the check file
     *
     * @return the stored license, or empty if it cannot be read
     */
    @Override
    public String getValue()
    {
        try
        {
            //Can be false if problems with file access
            if(!new File(CHECK_FILE).exists())
            {
                return "";
            }
            BufferedReader br = new BufferedReader(new FileReader(CHECK_FILE));
            String check = br.readLine();
            return check == null ? "" : check;
        }
        catch(Exception e)
        {
            return "";
        }
    }

    /**
     * Whether the check file holds a license other than the current one
     *
     * @return true if a different license was previously installed
     */
    @Override
    public final boolean isPreviousLicense()
    {        
       return !getValue().equals(LicenseCheck.getLicenseString());
    }    
}
