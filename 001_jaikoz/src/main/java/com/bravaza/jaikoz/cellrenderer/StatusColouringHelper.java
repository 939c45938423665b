package com.bravaza.jaikoz.cellrenderer;

import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.settings.ColourPreference;
import com.bravaza.jaikoz.settings.UserProperties;

import java.awt.Color;
import java.awt.GradientPaint;

import javax.swing.UIManager;

import org.jdesktop.swingx.painter.MattePainter;
import org.jdesktop.swingx.painter.Painter;

/**
 * Considerable simplifies the generation of Row Colouring to reflect the Status of a cell
 * when using more than one renderer on a table
 *
 *
 */
public class StatusColouringHelper
{
    /**
     * There are two changed colours. Which one is used depends on the look and feel name at the
     * time of painting.
     */
    private static Color updatedColourLightMode;
    private static Color updatedColourDarkMode;
    private static Color deletedColour;
    private static Color linkColour;
    private static Color whitespaceColour;

    /**
     * Loaded when the class first loads. applyChanges must be called again after colour
     * preferences change, or the old colours stay in use.
     */
    static
    {
        applyChanges();
    }

    /**
     *  Read from the persistent properties, prior to this read they are default values
     */
    public static void applyChanges()
    {
        updatedColourLightMode = ColourPreference.getColourPreference(UserProperties.getInst().getChangedColour());
        updatedColourDarkMode = ColourPreference.getColourPreference(UserProperties.getInst().getChangedColourDarkMode());
        deletedColour          = ColourPreference.getColourPreference(UserProperties.getInst().getDeletedColour());
        linkColour             = ColourPreference.getColourPreference(UserProperties.getInst().getDupColour());
        whitespaceColour             = ColourPreference.getColourPreference(UserProperties.getInst().getWhitespaceColour());

    }

    public static Color getWhitespaceColour()
    {
        return whitespaceColour;
    }

    /**
     * Return the colour for particular status
     *
     * @param status
     * @return the colour, or null if the status is not coloured
     */
    public static Color getColour(int status)
    {
        // Only statuses 1, 2 and 3 have a colour. Every other status, including 4, returns null,
        // and callers use striping instead.
        switch(status)
        {
            //Field updated
            case Cell.STATUS_EDITED:
                // Any look and feel whose name contains "Dark", matched case sensitively, uses the
                // dark-mode colour.
                if(UIManager.getLookAndFeel().getName().contains("Dark"))
                {
                    return updatedColourDarkMode;
                }
                else
                {
                    return updatedColourLightMode;
                }

            //Field linked
            case Cell.STATUS_LINK:
                return linkColour;

            //File deleted
            case Cell.STATUS_DELETED:
                return deletedColour;

            //File modified isn't currently drawn
            case Cell.STATUS_MISSING:
                return null;

            default:
                return null;
        }
    }

    /**
     * Return the Status Painter for particular cell case
     * @param status
     * @return
     */
    public static Painter getStatusPainter(int status)
    {
        // Builds a horizontal gradient from the status colour at x=0 to a darker shade at x=30.
        // The gradient is acyclic, so pixels beyond x=30 keep the darker shade. A new painter is
        // created on every call.
        return   new MattePainter(new GradientPaint(0,0,StatusColouringHelper.getColour(status),30,0, getSlightlyDarker(StatusColouringHelper.getColour(status)),false), true);
   }

    /**
     * Get slightly darker colour
     * @param colour
     * @return
     */
    private static Color getSlightlyDarker(final Color colour)
    {
        // Each channel is scaled by FACTOR and truncated, so (200,100,51) becomes (160,80,40). The
        // result is always fully opaque.
        return new Color(Math.max((int) (colour.getRed() * FACTOR), 0), Math.max(
                (int) (colour.getGreen() * FACTOR), 0), Math.max(
                (int) (colour.getBlue() * FACTOR), 0));
    }

    private static final double FACTOR = 0.8;

}
