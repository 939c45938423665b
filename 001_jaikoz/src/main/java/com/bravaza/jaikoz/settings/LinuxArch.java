package com.bravaza.jaikoz.settings;

import com.bravaza.jaikoz.MainWindow;

/**
 * Retrieve the architecture of Linux
 */
public class LinuxArch
{
    private static int BIT_64 = 0;
    private static int BIT_32 = 1;

    private static int arch = -1;

    /**
     * Set Architecture
     */
    private static void setArchitecture()
    {
        String osArch = System.getProperty("os.arch").toLowerCase();
        MainWindow.logger.severe("Linux architecture is:" + osArch);
        //determine architecture
        if (osArch.contains("64"))
        {
            arch = BIT_64;
        }
        else
        {
            arch = BIT_32;
        }
    }

    /**
     * Get Architecture
     *
     * @return architecture
     */
    public static int getArchitecture()
    {
        if (arch == -1)
        {
            setArchitecture();
        }
        return arch;
    }

    /**
     * Is this 64Bit Linux
     *
     * @return true if 64 bit
     */
    public static boolean is64Bit()
    {
        return (getArchitecture() == BIT_64);
    }

    /**
     * Is this 32 bit Linux
     *
     * @return true if 32 bit
     */
    public static boolean is32Bit()
    {
        return (getArchitecture() == BIT_32);
    }

}
