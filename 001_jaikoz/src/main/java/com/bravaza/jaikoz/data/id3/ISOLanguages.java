package com.bravaza.jaikoz.data.id3;

import com.bravaza.jaikoz.guielement.swing.JaikozComboBox;

import javax.swing.JComboBox;

import org.jaudiotagger.tag.reference.Languages;

/**
 * ISO Language used in USL and COMM Frames
 *
 */
public final class ISOLanguages
{
     /**
     * Combo of same list
     */
    private static String[] isoLanguageCombo;

      /** CVS Version No */
      public static final String IDENT = "$Id: ISOLanguages.java,v 1.6 2010/02/24 13:50:58 jdev Exp $";

    static
    {
       // Built once at class load. getAsArray hands out this same array, so any write to it
       // changes what later combos show. The blank seed entry is overwritten or replaced.
       String[] cells = new String[1];
       cells[0] = "";
       isoLanguageCombo=Languages.getInstanceOf().getAlphabeticalValueList().toArray(cells);
    }
    
    /**
     * Get
     *
     * @param key
     * @return
     */
    public static String getByKey(String key)
    {
        // Maps a language id to its display name through jaudiotagger's Languages. getByName does
        // the reverse.
        return Languages.getInstanceOf().getValueForId(key);
    }
      
    /**
     * Get
     *
     * @param key
     * @return
     */
    public static String getByName(String key)
    {
        return Languages.getInstanceOf().getIdForValue(key);
    }

     /**
      * Get as array
     *
     * @return
     */
    public static String[] getAsArray()
    {
       return isoLanguageCombo;
    }

       /**
      * Get combo for iso languages
     *
     * @return
     */
    public static JComboBox getCombo()
    {
        // Each call builds a new combo box over the shared array.
        return new JaikozComboBox(getAsArray());
    }

     /**
     * Get default Value to display to user
     */
    public static String getDefaultValue()
    {
        return "English";
    }

     /**
     * Get default Id used in saved in file and mapped to value for user
     */
    public static String getDefaultId()
    {
        return "eng";
    }
}
