package com.bravaza.jaikoz.manipulate.autoformat;

import com.bravaza.jaikoz.preferences.P;
import com.bravaza.jaikoz.preferences.Word;
import com.bravaza.jaikoz.settings.UserPreferences;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Removes any punctuation characters that occur in the text
 *
 */

public final class PunctuationRemover extends MultiInstanceFormatter
{
    //One for each column
    private static ArrayList wr;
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
        // Twenty slots, one per column; an index of 20 or more throws IndexOutOfBoundsException.
        // Calling this drops all instances, so each one is rebuilt with fresh preferences on next
        // use.
        wr = new ArrayList(20);
        for (int i = 0; i < 20; i++)
            wr.add(null);
    }

    private PunctuationRemover(int index)
    {
        super(index);

        applyPreferences();
    }

    /**
     * Return the singleton for index
     *
     * @param index
     * @return instance for index
     */
    public static PunctuationRemover getInstanceOf(int index)
    {
        if (wr.get(index) == null)
        {
            wr.set(index, new PunctuationRemover(index));
        }

        return (PunctuationRemover) wr.get(index);
    }

    /**
     * Get punctuation from preferences
     *
     */
    public final void applyPreferences()
    {
        String value = "";
        // The same index selects this column's entry in the punctuation preferences.
        P punc = (P) UserPreferences.getPrefs().getPunctuationremover().getP().get(index);
        if (punc.getWord().size() > 0)
        {
            for (Word word : punc.getWord())
            {
                //Dont forget to convert back escaped char
                value = value + convertRegularExpressionEscapeChars(word.getValue()) + "|";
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
