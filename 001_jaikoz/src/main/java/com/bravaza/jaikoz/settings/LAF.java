package com.bravaza.jaikoz.settings;

import com.jgoodies.looks.Options;
import com.bravaza.jaikoz.MainWindow;

import java.awt.Color;

import javax.swing.UIManager;

/**
 * Various information about the chosen LookAndFeel
 */
public class LAF
{
    public static String PROPERTY_TEXTFIELD_FONT = "TextField.font";

    //Generic property working in palin and JGoodies Windows
    private static String PROPERTY_PANEL_BACKGROUND_COLOUR = "Panel.background";

    //Rationalized names of LAF
    private static String LAF_WINDOWS = "Windows";
    private static String LAF_WINDOWS_JGOODIES = "JGoodies Windows";
    private static String LAF_WINDOWSCLASSIC = "Windows Classic";
    private static String LAF_METAL_RENAMED = "Cross-platform";
    private static String LAF_METAL = "Metal";
    private static String LAF_MOTIF = "CDE/Motif";
    private static String LAF_MAC = "Mac OS X";
    private static String LAF_QUAQUA = "Quaqua";
    private static String LAF_JGOODIES_PLASTIC = "JGoodies Plastic";


    //Icon Prefixes
    private static int ICON_WINDOWS = 0;
    private static int ICON_METAL = 1;
    private static int ICON_UNIX = 2;
    private static int ICON_AQUA = 3;

    //Constants
    private static final int OS_WINDOWS_6_WINDOWS = 25;
    private static final int OS_WINDOWS_6_METAL = 26;
    private static final int OS_WINDOWS_6_MOTIF = 27;
    private static final int OS_WINDOWS_6_WINDOWS_CLASSIC = 28;
    private static final int OS_WINDOWS_6_OTHER = 29;
    private static final int OS_UNIX_6_METAL = 30;
    private static final int OS_UNIX_6_MOTIF = 31;
    private static final int OS_UNIX_6_OTHER = 32;
    private static final int OS_UNIX_6_PLASTIC = 33;
    private static final int OS_MAC_6_QUAQUA = 36;
    private static final int OS_MAC_6_METAL = 37;
    private static final int OS_MAC_6_OTHER = 38;
    private static final int OS_WINDOWS_6_VISTA = 40;
    private static final int OS_MAC_6_MAC = 41;

    //background colors
    private static final Color WINDOWS_VISTA_BACKGROUND_COLOR = new Color(235,235,235);

    /**
     * Holds one of the OS_ ids once it has been determined. -1 means not yet determined, so it
     * must differ from every id, because getLAF tests for it to decide whether to run setup.
     */
    private static int laf = -1;
    private static int iconPrefix = -1;
    private static String osVersion;

    /**
     * Return OS version
     *
     * @return OS version
     */
    private static String getOsVersion()
    {
        // A null from the system property is not cached, so the lookup repeats on each call until
        // it gives a value.
        if (osVersion != null) return osVersion;

        osVersion = System.getProperty("os.version");
        return osVersion;
    }

    /**
     * Convert laf names to consistent value
     *
     * @param lookAndFeel name of the look and feel
     * @return rationalized name
     */
    private static String rationlizeNames(String lookAndFeel)
    {
        // This is a prefix test, not equality, so "Windows Classic" also becomes "Windows".
        // "JGoodies Windows" does not start with "Windows" and needs its own test. A null name
        // throws NullPointerException.
        if (lookAndFeel.startsWith(LAF_WINDOWS)||lookAndFeel.startsWith(LAF_WINDOWS_JGOODIES))
        {
            lookAndFeel = LAF_WINDOWS;
        }
        //Mac
        else if (lookAndFeel.startsWith(LAF_QUAQUA)||lookAndFeel.startsWith(LAF_MAC))
        {
            // Both "Mac OS X" and any name starting with "Quaqua" become "Quaqua".
            lookAndFeel = LAF_QUAQUA;
        }
        //Metal
        else if (lookAndFeel.startsWith(LAF_METAL)||lookAndFeel.startsWith(LAF_METAL_RENAMED))
        {
            lookAndFeel = LAF_METAL;
        }
        // Names matching none of the prefixes, such as "CDE/Motif" or "JGoodies Plastic", come
        // back unchanged, and the equals tests in setLAF compare against them as they are.
        return lookAndFeel;

    }

    /**
     * This method sets an id describing the LAF being used.
     */
    private static void setLAF()
    {
        // Called only from getLAF while laf is -1. The name is rationalized first, so the tests
        // below see "Windows", "Quaqua" or "Metal" rather than the raw names.
        int platform = Platform.getPlatform();
        String lookAndFeel = rationlizeNames(UIManager.getLookAndFeel().getName());

        switch (platform)
        {
            case 0:
            {
                // Platform 0 uses a prefix test and maps the Windows look to the VISTA id.
                // Platform 1 uses equals and maps it to OS_WINDOWS_6_WINDOWS. After rationalizing,
                // both match the same "Windows" name.
                if (lookAndFeel.startsWith(LAF_WINDOWS))
                {
                    laf = OS_WINDOWS_6_VISTA;
                }
                else if (lookAndFeel.equals(LAF_WINDOWSCLASSIC))
                {
                    laf = OS_WINDOWS_6_WINDOWS_CLASSIC;
                }
                else if (lookAndFeel.equals(LAF_METAL))
                {
                    laf = OS_WINDOWS_6_METAL;
                }
                else if (lookAndFeel.equals(LAF_MOTIF))
                {
                    laf = OS_WINDOWS_6_MOTIF;
                }
                else if (lookAndFeel.equals(LAF_QUAQUA))
                {
                    laf = OS_MAC_6_QUAQUA;
                }
                else
                {
                    laf = OS_WINDOWS_6_OTHER;
                }
                break;
            }
            case 1:
            {
                if (lookAndFeel.equals(LAF_WINDOWS))
                {
                    laf = OS_WINDOWS_6_WINDOWS;
                }
                else if (lookAndFeel.equals(LAF_WINDOWSCLASSIC))
                {
                    laf = OS_WINDOWS_6_WINDOWS_CLASSIC;
                }
                else if (lookAndFeel.equals(LAF_METAL))
                {
                    laf = OS_WINDOWS_6_METAL;
                }
                else if (lookAndFeel.equals(LAF_MOTIF))
                {
                    laf = OS_WINDOWS_6_MOTIF;
                }
                else if (lookAndFeel.equals(LAF_QUAQUA))
                {
                    laf = OS_MAC_6_QUAQUA;
                }
                else
                {
                    laf = OS_WINDOWS_6_OTHER;
                }
                break;
            }
            case 2:
            {
                if (lookAndFeel.equals(LAF_MAC))
                {
                    laf = OS_MAC_6_MAC;
                }
                else if (lookAndFeel.equals(LAF_METAL))
                {
                    laf = OS_MAC_6_METAL;
                }
                else if (lookAndFeel.equals(LAF_QUAQUA))
                {
                    laf = OS_MAC_6_QUAQUA;
                }
                else
                {
                    laf = OS_MAC_6_OTHER;
                }
                break;
            }
            case 3:
            {
                // On this platform Motif falls through to OS_UNIX_6_OTHER.
                if (lookAndFeel.equals(LAF_METAL))
                {
                    laf = OS_UNIX_6_METAL;
                }
                else if (lookAndFeel.equals(LAF_JGOODIES_PLASTIC))
                {
                    laf = OS_UNIX_6_PLASTIC;
                }
                else
                {
                    laf = OS_UNIX_6_OTHER;
                }
                break;
            }
            // An unrecognised platform value leaves laf at -1 for the check below.
            default:
                break;
        }

        // Guarantees laf is no longer -1 on return. getLAF relies on this, because setIconPrefix
        // calls getLAF again and would otherwise re-enter setup.
        if (laf == -1)
        {
            laf = OS_UNIX_6_OTHER;
        }

        MainWindow.logger.info("LAF is:" + laf);

    }

    /** Set properties automatically based on the true LookAndFeel
     *
     */
    private static void setLAFProperties()
    {
        if (Platform.getPlatform() == 2)
        {
            System.setProperty("apple.laf.useScreenMenuBar", "true");
        }

        //Windows and Plastic Looks
        if((laf == OS_WINDOWS_6_WINDOWS) || (laf == OS_WINDOWS_6_VISTA) || (laf == OS_UNIX_6_PLASTIC))
        {
            // Applied only for the Windows, Vista and Plastic ids. The JGoodies option and the
            // UIManager key get the same value.
            Options.setUseNarrowButtons(false);

            UIManager.put("jgoodies.useNarrowButtons", Boolean.FALSE);
        }

        //Change Background Color if necessary
        if(laf == OS_WINDOWS_6_VISTA)
        {
           // These go into the UIManager defaults, so they reach only components whose UI is
           // installed after this point.
           UIManager.put(PROPERTY_PANEL_BACKGROUND_COLOUR, WINDOWS_VISTA_BACKGROUND_COLOR);
           UIManager.put("Checkbox.background",WINDOWS_VISTA_BACKGROUND_COLOR);
           UIManager.put("CheckBox.background",WINDOWS_VISTA_BACKGROUND_COLOR);
           UIManager.put("RadioButton.background",WINDOWS_VISTA_BACKGROUND_COLOR);
           UIManager.put("Viewport.background",WINDOWS_VISTA_BACKGROUND_COLOR);
        }
    }

    /**
     * Returns the same Color instance that is put into the UIManager defaults for the Vista id.
     */
    public static Color getWindowsVistabackgroundColour()
    {
        return WINDOWS_VISTA_BACKGROUND_COLOR;
    }

    /**
     * Get the laf id based on the actual laf in use.
     *
     * @return the LAF id
     */
    public static int getLAF()
    {
        // Setup runs on the first call. The order matters: setLAFProperties and setIconPrefix both
        // read laf, so setLAF must run first.
        if (laf == -1)
        {
            setLAF();
            setLAFProperties();
            setIconPrefix();
        }
        return laf;
    }

    /** Allows LAF to be reset
     *
     */
    public static void unsetLAF()
    {
        // Only the id is cleared. UIManager entries and system properties set earlier stay in
        // place. The next getLAF recomputes the id, reapplies the properties and overwrites
        // iconPrefix.
        laf = -1;
    }

    /**
     * Is the LAF that of a flavor of windows ?
     *
     * @return true if windows based LAF
     */
    public static boolean isWindowsLAF()
    {
        // The first getLAF call may run setup; later calls return the cached id.
        // OS_WINDOWS_6_OTHER, the Metal id and the Motif id do not count as Windows here.
        return (getLAF() == OS_WINDOWS_6_WINDOWS || getLAF() == OS_WINDOWS_6_VISTA || getLAF() == OS_WINDOWS_6_WINDOWS_CLASSIC);
    }

    /**
     * Is the LAF that of Windows Vista
     * @return true if Windows Vista LAF
     */
    public static boolean isWindowsVistaLAF()
    {
        return(getLAF() == OS_WINDOWS_6_VISTA);
    }

    /**
     * Is the LAF that of metal
     * @return true if metal LAF
     */
    public static boolean isMetalLAF()
    {
        return (getLAF() == OS_WINDOWS_6_METAL || getLAF() == OS_UNIX_6_METAL || getLAF() == OS_MAC_6_METAL);
    }

    /**
     * Is the LAF that of a unix based LAF
     *
     * @return true if unix based LAF
     */
    private static boolean isUnixLAF()
    {
        return (getLAF() == OS_UNIX_6_MOTIF || getLAF() == OS_UNIX_6_OTHER);
    }


    /**
     * Set the prefix for icons dependent on the LAF
     */
    private static void setIconPrefix()
    {
        // The OSX test comes first, so on OSX the Aqua prefix wins whatever LAF is active.
        if(Platform.isOSX())
        {
            iconPrefix = ICON_AQUA;
        }
        else if (isWindowsLAF())
        {
            iconPrefix = ICON_WINDOWS;
        }
        else if (isMetalLAF())
        {
            iconPrefix = ICON_METAL;
        }
        else if (isUnixLAF())
        {
            iconPrefix = ICON_UNIX;
        }
        else
        {
            // Covers every id not matched above, for example OS_WINDOWS_6_OTHER,
            // OS_UNIX_6_PLASTIC, or the Quaqua id when not on OSX.
            iconPrefix = ICON_WINDOWS;
        }
    }

    /**
     * @return the icon prefix of the LAF, appended to icon names
     */
    public static int getIconPrefix()
    {
        getLAF();
        return iconPrefix;
    }

    /**
     * Is the LAF that of the Mac
     *
     * @return true if Aqua based LAF
     */
    public static boolean isAquaLAF()
    {
        return (getLAF() == OS_MAC_6_QUAQUA || getLAF() == OS_MAC_6_MAC);
    }

    /**
     * Is the LAF that of the Mac on OS X 10.5 (Leopard) or later
     *
     * @return true if Aqua based LAF on Leopard or later
     */
    public static boolean isAquaLeopardOrLater()
    {
        if (!isAquaLAF() || getOsVersion() == null)
        {
            return false;
        }
        String[] parts = getOsVersion().split("\\.");
        try
        {
            int major = Integer.parseInt(parts[0]);
            return major > 10 || (major == 10 && parts.length > 1 && Integer.parseInt(parts[1]) >= 5);
        }
        catch (NumberFormatException nfe)
        {
            return false;
        }
    }

    /**
     * Label alignment for group headings in Form Layouts
     * @return the alignment
     */
    public static int getGroupFormLabelAlignment()
    {
        // Returns the same value for every LAF; laf is not consulted.
        return 1;
    }

 
}
