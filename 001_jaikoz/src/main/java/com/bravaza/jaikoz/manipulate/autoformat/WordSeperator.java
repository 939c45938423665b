package com.bravaza.jaikoz.manipulate.autoformat;

import com.bravaza.jaikoz.settings.ListProperty;
import com.bravaza.jaikoz.settings.UserProperties;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the chars considered word seperators for a named list
 *
 */
public final class WordSeperator
{
    public static final String IDENT = "$Id: WordSeperator.java,v 1.10 2009/11/05 14:56:05 devel Exp $";

    private static Map<String, WordSeperator> separators = new HashMap<String, WordSeperator>();

    private String name;   //Name of this list
    private String list = "";   //List containing the chars that are considered seperators

    /**
     * Create an instance of a wordsplitter , there is no singleton as each list is separate
     *
     * @param name
     */
    private WordSeperator(String name)
    {
        this.name = name;
        applyPreferences();
    }

    /**
     * Remove any of the word seperator lists that have been created using getInstanceOf so
     * that new instances are loaded with updates from user preferences
     */
    public static void resetList ()
    {
        separators.clear();
    }
    
    /**
     * Get instance of list
     *
     * @param name
     * @return instance of wordseperator
     */
    public static WordSeperator getInstanceOf(String name)
    {
        // A null name yields null and is never cached, so callers must check the result.
        if(name !=null)
        {
            if (separators.get(name)==null)
            {
                separators.put(name,new WordSeperator(name));
            }
            return separators.get(name);
        }
        return null;
    }

    /**
     * Used to apply preferences to formatter
     */
    public void applyPreferences()
    {
        ListProperty propertyList = UserProperties.getInst ().getWordSplitterByName(name);
        if (propertyList.getValueAsList ().size() > 0)
        {
            for (String  word : propertyList.getValueAsList ())
            {
                // Every character of every entry is a separator, so entries "-" and "_/" give
                // "-_/". Text is appended, so calling this again on the same instance repeats
                // characters; resetList and a new instance start afresh.
                list+=word;
            }
        }
    }

    /**
     * Return the list containing all the chars to be considered word seperators
     *
     * @return the list
     */
    public final String getList()
    {
        return list;
    }

    /**
     * This is not implemented at the moment
     *
     * @param word
     * @return word
     */
    public final String formatValue(String word)
    {
        // Returns the input unchanged.
        return word;
    }
}
