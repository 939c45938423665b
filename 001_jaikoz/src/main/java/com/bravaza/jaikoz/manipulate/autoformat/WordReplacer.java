package com.bravaza.jaikoz.manipulate.autoformat;

import com.bravaza.jaikoz.settings.ListProperty;
import com.bravaza.jaikoz.settings.UserProperties;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Manages the word replacing
 */
public final class WordReplacer
{
    private static Map<String, WordReplacer> replacers = new HashMap<String, WordReplacer>();

    private HashMap<String, String> words = new HashMap<String, String>();

    private String name;   //Name of this list

    /**
     * Used to tokenize the words contained in a string
     *
     * A word is a run of letters, digits and punctuation, so the input is split
     * on any other character such as whitespace.
     */
    private static Pattern pattern = Pattern.compile("([\\p{L}\\p{N}\\p{Punct}]+)");

    /**
     * Removie all word replacers that have been created using getInstanceOf, this means that
     * new instances will be loaded with updates from user preferences
     */
    public static void resetList ()
    {
        replacers.clear();
    }

    /**
     * Create an instance of a wordreplacer, there is no singleton for the list as
     * each list is a different instancce
     *
     * @param name
     */
    private WordReplacer(String name)
    {
        this.name =name;
        applyPreferences();
    }

    /**
     * Get instance of list
     *
     * @param name
     * @return instance of renamer
     */
    public static WordReplacer getInstanceOf(String name)
    {
        if (replacers.get(name) == null)
        {
            replacers.put(name, new WordReplacer(name));
        }
        return replacers.get(name);
    }

    /**
     * Used to apply preferences to formatter
     */
    public final void applyPreferences()
    {
        ListProperty propertyList = UserProperties.getInst ().getWordReplacerByName(name);
        if (propertyList.getValueAsListOfPairs ().size() > 0)
        {
            for(List<String> wordPair: propertyList.getValueAsListOfPairs())
            {
                // Each pair needs at least two entries, and a later pair with the same key
                // overwrites an earlier one. Entries are only ever added here, so a pair dropped
                // from preferences goes away only after resetList and a new instance.
                words.put(wordPair.get(0), wordPair.get(1));
            }
        }
    }

    /**
     * Replace any words contained in this list
     *
     * @param params
     *
     * @return replacement string or unchanged
     */
    public final String formatValue(String params)
    {
        StringBuffer sb = new StringBuffer();
        // Punctuation is part of a token, so with a key "dj" the token "dj," is left alone. Text
        // between tokens is copied through unchanged by appendReplacement and appendTail.
        Matcher m = pattern.matcher(params);

        while (m.find())
        {
            String match = m.group();

            // Look for a replacement for the current word
            for(Object nextKeyr : words.keySet())
            {
                String nextKey = (String) nextKeyr;
                //Case independent
                if (match.toLowerCase().equals(nextKey.toLowerCase()))
                {
                    match = words.get(nextKey);
                    break;
                }
            }
            // Quoting keeps $ and \ in a replacement literal instead of reading them as group
            // references.
            m.appendReplacement(sb, Matcher.quoteReplacement(match));
        }
        m.appendTail(sb);

        return sb.toString();
    }
}
