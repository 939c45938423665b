package com.bravaza.jaikoz.settings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Keeps the license string of an installed trial in a file under /tmp, so a later install on the
 * same machine can tell whether a trial was used before.
 */
public class MACOSXSubsequentTrialLicense extends SubsequentTrialLicense
{
    private static MACOSXSubsequentTrialLicense tl;
    private static final String CHECK_FILE = "/tmp/jcheck";

    /**
     * Creates a new instance of TrialLicense
     */
    private MACOSXSubsequentTrialLicense()
    {
    }

    /**
     * Returns TrialLicense singleton
     *
     * @return  Trial License singleton instance
     */
    public static SubsequentTrialLicense getInstanceOf()
    {
        if (tl == null)
        {
            tl = new MACOSXSubsequentTrialLicense();
        }
        return tl;
    }

    /**
     * Write the license as installed
     */
    public final void writeLicenseInstalled()
    {
        FileWriter fw = null;
        try
        {
            // When /tmp is not a directory nothing is written, and write and close errors are
            // ignored as well.
            if (!(new File(CHECK_FILE).getParentFile().isDirectory()))
            {
                return;
            }
            fw = new FileWriter(CHECK_FILE);
            fw.write(LicenseCheck.getLicenseString());
        }
        catch (IOException e)
        {
        }
        finally
        {
            try
            {
                if (fw != null)
                {
                    fw.close();
                }
            }
            catch (Exception e)
            {
            }
        }
    }

    /** 
     * Return string representing what we currently have on file or empty if nothing
     *
     * @return a string containing previous licenses or blank if none set
     */
    public String getValue()
    {
        try
        {
            if (!new File(CHECK_FILE).exists())
            {
                return "";
            }
            // Only the first line is read; an empty or unreadable file gives an empty string.
            try (BufferedReader br = new BufferedReader(new FileReader(CHECK_FILE)))
            {
                String check = br.readLine();
                return check == null ? "" : check;
            }
        }
        catch (Exception e)
        {
            return "";
        }
    }

    /**
     * Is Known
     *
     * @return true if the check file exists
     */
    public final boolean isValue()
    {
        return (new File(CHECK_FILE).exists());
    }

    /**
     * Is Previous License
     *
     * @return true if machine uses this license previously
     */
    public final boolean isPreviousLicense()
    {
        // True whenever the stored line differs from the current license string, including when no
        // file exists.
        return !getValue().equals(LicenseCheck.getLicenseString());
    }
}
