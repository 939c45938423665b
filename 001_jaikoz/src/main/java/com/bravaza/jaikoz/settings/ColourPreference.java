package com.bravaza.jaikoz.settings;

import java.awt.Color;

/**
 * Utility class for reading colour prefs
 */
public final class ColourPreference
{
    //Cvs Ident
    public static final String IDENT = "$Id: ColourPreference.java,v 1.6 2007/12/19 10:04:29 devuser Exp $";

    /**
     * Convert Hex Colours Strings To java type colour object
     *
     * @param val in hex in the form 0xrrggbb
     * @return colour
     */
    public static Color getColourPreference(String val)
    {
        return Color.decode(val);
    }

    /**
     * Set colour preference
     *
     * @param colour
     * @return colour in hex rgb
     */
    public static String setColourPreference(Color colour)
    {
        int colourRGB = colour.getRGB();
        String newColourHex = "0x" + Integer.toHexString(colourRGB).substring(2);
        return newColourHex;
    }

}
