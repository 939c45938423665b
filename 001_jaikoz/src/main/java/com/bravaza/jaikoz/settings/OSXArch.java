package com.bravaza.jaikoz.settings;

import com.bravaza.jaikoz.MainWindow;

/**
 * Represents the OS X architecture
 *
 */
public class OSXArch
{

      //Architecture Constants
	private static int PPC   =0;
	private static int INTEL =1;

    // Cached architecture, -1 until it has been determined
	private static int  arch = -1;

	/**
	 * Determine the operating system architecture
	 */
	private static void setArchitecture()
	{
		//Get Architecture
		String osArch = System.getProperty("os.arch").toLowerCase();
		// This is logged only once, because the result is cached.
		MainWindow.logger.info("OSX architecture is:"+osArch);
		// The comparison is exact on the lowercased value, so only "ppc" and "i386" are matched
		// explicitly.
		if (osArch.equals("ppc"))
		{
			arch=PPC;
		}
		else if(osArch.equals("i386"))
		{
			arch=INTEL;
		}
		else
		{
            //Anything else is treated as PPC
            arch=PPC;
		}
    }

	/**
	 * Gets the operating system architecture
	 *
	 * @return        The architecture value represented, PPC unless the architecture is i386
	 */
	public static int getArchitecture()
	{
        // The architecture is determined on first use and cached after that.
        if(arch==-1)
        {
            setArchitecture();
        }
        return arch;
	}

    /**
     * IS running PPC
     *
     * @return
     */
    public static boolean isPowerPC()
    {
        return (getArchitecture()==PPC);
    }

    /**
     * Is running an Intel
     *
     * @return
     */
    public static boolean isIntel()
    {
        return (getArchitecture()==INTEL);
    }
}
