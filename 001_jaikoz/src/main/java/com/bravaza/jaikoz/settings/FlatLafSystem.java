package com.bravaza.jaikoz.settings;

import com.formdev.flatlaf.FlatLightLaf;

import java.awt.Color;

/**
 * The look and feel that follows the system appearance, light or dark
 */
public class FlatLafSystem extends FlatLightLaf
{
    /**
     * @return the colour in the #rrggbb form that FlatLaf's defaults take
     */
    public static String getColorAsHex(Color color)
    {
        return String.format("#%02x%02x%02x", color.getRed(), color.getGreen(), color.getBlue());
    }
}
