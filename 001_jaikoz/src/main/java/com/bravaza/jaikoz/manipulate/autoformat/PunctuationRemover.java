package com.bravaza.jaikoz.manipulate.autoformat;

import com.bravaza.jaikoz.settings.UserProperties;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Removes any punctuation characters that occur in the text
 *
 */

public final class PunctuationRemover extends StringFormatter
{
    //One for each named punctuation remover list
    private static Map<String, PunctuationRemover> pr;
    private final String name;
    private Pattern p;
    private Matcher m;
    public static final String IDENT = "$Id: PunctuationRemover.java,v 1.9 2008/03/10 12:21:32 devuser Exp $";

    static
    {
        // The list must exist before the first getInstanceOf call.
        resetList();
    }

    /**
     * Reset the list from now using the new options in preference table
     *
     */
    public static void resetList()
    {
        // Calling this drops all instances, so each one is rebuilt with fresh preferences on next
        // use.
        pr = new HashMap<String, PunctuationRemover>();
    }

    private PunctuationRemover(String name)
    {
        this.name = name;

        applyPreferences();
    }

    /**
     * Return the singleton for the named list
     *
     * @param name
     * @return instance for name
     */
    public static PunctuationRemover getInstanceOf(String name)
    {
        if (pr.get(name) == null)
        {
            pr.put(name, new PunctuationRemover(name));
        }

        return pr.get(name);
    }

    /**
     * Get punctuation from preferences
     *
     */
    public final void applyPreferences()
    {
        String value = "";
        List<String> punc = UserProperties.getInst().getPunctuationRemoverByName(name).getValueAsList();
        if (punc.size() > 0)
        {
            for (String word : punc)
            {
                value = value + Pattern.quote(word) + "|";
            }

            // Drops the trailing "|"; for example, words "!" and "?" become the alternation "!|?".
            p = Pattern.compile(value.substring(0, value.length() - 1), Pattern.CASE_INSENSITIVE);
        }
        else
        {
            // The empty pattern matches only empty strings, so replaceAll leaves the text
            // unchanged.
            p = Pattern.compile("");
        }
    }

    /**
     * Removes all punctuation
     *
     * @param sentence
     * @return String without punctuation
     */
    public final String formatValue(String sentence)
    {
        Matcher m = p.matcher(sentence);
        return m.replaceAll("");
    }
}
