package com.bravaza.jaikoz.manipulate.autoformat;

import com.bravaza.jaikoz.settings.UserProperties;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Remove all words matching the words the user wants to remove.
 */
public final class WordRemover extends StringFormatter
{
    /**
     * Holds one cached instance per named word remover list, created when first requested.
     * resetList discards them so the next request rebuilds from current preferences.
     */
    private static Map<String, WordRemover> wr;
    private final String name;
    private Pattern p;
    private Matcher m;

    public static final String IDENT = "$Id: WordRemover.java,v 1.7 2008/01/21 15:08:51 devuser Exp $";

    static
    {
        resetList();
    }

    public static void resetList()
    {
        wr = new HashMap<String, WordRemover>();
    }

    /**
     * Private to force singleton
     *
     * @param name of the word remover list
     */
    private WordRemover(String name)
    {
        this.name = name;
        applyPreferences();
    }

    /**
     * The singleton provider
     *
     * @return the instance for the given list name
     */
    public static WordRemover getInstanceOf(String name)
    {
        if (wr.get(name) == null)
        {
            wr.put(name, new WordRemover(name));
        }
        return wr.get(name);
    }

    /**
     * User has modified preferences so update
     */
    @Override
    public final void applyPreferences()
    {
        //Construct the regex
        String value = "";
        // Each word is quoted to match literally and followed by '|', and the final '|' is cut
        // off when compiling. With no words configured, value stays empty and is compiled as is,
        // so only empty input matches.
        for (String word : UserProperties.getInst().getWordRemoverByName(name).getValueAsList())
        {
            //Add to regex
            value += Pattern.quote(word) + "|";
        }

        //Make the regex
        p = Pattern.compile(value.isEmpty() ? value : value.substring(0, value.length() - 1), Pattern.CASE_INSENSITIVE);
    }


    /**
     * Remove words matching the regex
     *
     * @param word
     * @return
     */
    @Override
    public final String formatValue(String word)
    {
        m = p.matcher(word);
        // matches() needs the whole input to equal one word, ignoring case: with the word "the",
        // "The" is removed but "The end" is returned unchanged.
        if (m.matches())
        {
            return "";
        }
        else
        {
            return word;
        }
    }


}
