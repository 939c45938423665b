package com.bravaza.jaikoz.data.id3;

import com.bravaza.jaikoz.guielement.swing.JaikozComboBox;

import javax.swing.JComboBox;

import org.jaudiotagger.tag.reference.PictureTypes;

/**
 * Picture Types for Attached Picture
 *
 */
public final class PicTypes
{
    /**
     * Combo of same list
     */
    private static String[] pictureCombo;

    public static final String IDENT = "$Id: PicTypes.java,v 1.8 2010/02/24 13:50:58 jdev Exp $";

    static
    {
        // Same one-element seed as the other lookups. The blank entry never appears in the result.
        String[] cells = new String[1];
        cells[0] = "";
        pictureCombo=PictureTypes.getInstanceOf().getAlphabeticalValueList().toArray(cells);
    }

 /**
     * Get default Value to display to user
     */
    public static String getDefaultValue()
    {
        return "Cover (front)";
    }

    /**
      * Get combo for picture types
     *
     * @return
     */
    public static JComboBox getCombo()
    {
        // The combo shows display names, so a chosen name goes back through getByName to become
        // the numeric id.
        return new JaikozComboBox(pictureCombo);
    }
           

    /**
     * Converts between the numeric picture type id and its display name using jaudiotagger's
     * PictureTypes.
     */
    public static String getByKey(int key)
    {
        return PictureTypes.getInstanceOf().getValueForId(key);
    }

    public static int getByName(String key)
    {
        return PictureTypes.getInstanceOf().getIdForValue(key);
    }

}
