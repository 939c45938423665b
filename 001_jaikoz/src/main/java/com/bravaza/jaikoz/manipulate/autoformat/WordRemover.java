package com.bravaza.jaikoz.manipulate.autoformat;

import com.bravaza.jaikoz.preferences.R;
import com.bravaza.jaikoz.preferences.Word;
import com.bravaza.jaikoz.settings.UserPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Remove all words matching the words the user wants to remove.
 */
public final class WordRemover extends MultiInstanceFormatter
{
    /**
     * Holds one cached instance per index in 20 slots, each null until first requested, so index
     * must be 0 to 19. resetList discards them so the next request rebuilds from current
     * preferences.
     */
    private static ArrayList wr;
    private Pattern p;
    private Matcher m;

    public static final String IDENT = "$Id: WordRemover.java,v 1.7 2008/01/21 15:08:51 devuser Exp $";

    static
    {
        resetList();
    }

    public static void resetList()
    {
        wr = new ArrayList(20);
        for (int i = 0; i < 20; i++)
        {
            wr.add(null);
        }
    }

    /**
     * Private to force singleton
     *
     * @param index
     */
    private WordRemover(int index)
    {
        super(index);
        applyPreferences();
    }

    /**
     * The singleton provider
     *
     * @return the instance for the given index
     */
    public static WordRemover getInstanceOf(int index)
    {
        if (wr.get(index) == null)
        {
            wr.set(index, new WordRemover(index));
        }
        return (WordRemover) wr.get(index);
    }

    /**
     * User has modified preferences so update
     */
    @Override
    public final void applyPreferences()
    {
        //Construct the regex
        String value = "";
        R list = (R) UserPreferences.getPrefs().getWordremover().getR().get(index);
        Iterator i = list.getWord().iterator();
        Word word;
        // Each word is escaped to match literally and followed by '|', and the final '|' is cut
        // off when compiling. With no words configured, value stays empty and substring(0, -1)
        // throws StringIndexOutOfBoundsException.
        while (i.hasNext())
        {
            word = (Word) i.next();

            //Add to regex
            value += convertRegularExpressionEscapeChars(word.getValue()) + "|";
        }

        //Make the regex
        p = Pattern.compile(value.substring(0, value.length() - 1), Pattern.CASE_INSENSITIVE);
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
