package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.manipulate.autoformat.AutoFormatProperties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.logging.Logger;

import org.apache.commons.codec.language.Metaphone;

/**
 * Holds information about a particular term used within the column of a tag
 */
final class ColumnNameInfo
{
    /**
     * Overrides for whole values whose computed metaphone is replaced, keyed by the lowercased
     * concatenated words.
     */
    private static HashMap<String, String> problemMetaPhone = new HashMap<String, String>();

    static
    {
        // Example: "Queen" gives real words "queen" and matcher name "QUN" whatever the encoder
        // returns.
        problemMetaPhone.put("queen".toLowerCase(), "QUN");
    }

    /**
     * The string exactly as it is displayed on list
     */
    private String displayedName = null;

    /**
     * new string ready for AutoCorrect
     */
    private String newDisplayedName = null;

    /**
     * Record count for this
     */
    private int recordCount = 1;

    /**
     * The string broken down into tokens (useful for testing with WordList) and sorted if
     * wanted
     */
    private final Collection realWords;

    /**
     * Logger
     */
    private final Logger logger = Logger.getLogger("com.bravaza.ColumnInfo");

    /**
     * The string as a standard value, i.e with a set of consistent rules so that words can be matched when performing names/etc
     */
    private String matcherName = null;

    /**
     * How we wnat to Automatch this Column (if at all)
     */
    private final AutoMatchProperties amp;

    /**
     * How we want to format the field if at all
     */
    private final AutoFormatProperties amf;


    /**
     * Build based on the full display name always as in format
     *
     * @param displayedName
     */
    public ColumnNameInfo(AutoMatchProperties amp, AutoFormatProperties amf, String displayedName)
    {
        logger.entering(this.getClass().getName(), "Constructor");
        this.amp = amp;
        this.amf = amf;
        this.displayedName = displayedName;
        // The target starts as this value's own formatted form, so an unmatched value is still
        // rewritten if formatting changes it.
        setNewDisplayedName(amf.format(displayedName));
        // TreeSet sorts and drops duplicate words, so with ignore order "Smith John" and "John
        // Smith" both give "johnsmith"; the ArrayList keeps order and repeats.
        if (!amp.isIgnoreOrder())
        {
            realWords = new ArrayList();
        }
        else
        {
            realWords = new TreeSet();
        }
        // realWords must exist before tokenizing.
        cleanTokens();
        logger.exiting(this.getClass().getName(), "Constructor");
    }

    public ColumnNameInfo(ColumnAnalyser callback, String displayedName)
    {
        this(callback.amp, callback.amf, displayedName);
    }


    /**
     * getter for displayedName
     *
     * @return
     */
    public final String getDisplayedName()
    {
        return displayedName;
    }

    /**
     * new displayed name
     *
     * @return
     */
    public final String getNewDisplayedName()
    {
        return newDisplayedName;
    }

    /**
     * set new displayed name
     *
     * @param newDisplayedName
     */
    public final void setNewDisplayedName(String newDisplayedName)
    {
        this.newDisplayedName = newDisplayedName;
    }

    /**
     * increment the count
     */
    public final void incrementCount()
    {
        recordCount++;
    }

    /**
     * @return the record count
     */
    public final int getCount()
    {
        return recordCount;
    }

    /**
     * Add to array
     *
     * @param value
     */
    private void addRealWords(String value)
    {
        realWords.add(value.toLowerCase());
    }

    /**
     * Turn wordlist into single string
     *
     * @return
     */
    public final String getRealWordsAsString()
    {
        // Words are joined with no separator, so "a b" and "ab" give the same string.
        String value = "";
        if (realWords instanceof ArrayList)
        {
            for (ListIterator it = ((ArrayList) realWords).listIterator(); it.hasNext();)
            {
                String next = (String) it.next();
                value = value.concat(next);
            }
        }
        else
        {
            for (Iterator it = realWords.iterator(); it.hasNext();)
            {
                String next = (String) it.next();
                value = value.concat(next);
            }
        }
        return value;
    }

    /**
     * Equal when the displayed names are the same
     */
    public final boolean equals(Object obj)
    {
        // Used by List.contains and indexOf; a non-ColumnNameInfo argument throws
        // ClassCastException.
        return (((ColumnNameInfo) obj).getDisplayedName().equals(displayedName));
    }

    /**
     * Different options supported.
     */
    private void cleanTokens()
    {
        logger.entering(this.getClass().getName(), "cleanTokens");

        // Without a word splitter matcherName stays null.
        if (amp.getWordSplitter() != null)
        {

            // Splitter characters are delimiters; StringTokenizer never returns empty tokens.
            StringTokenizer st = new StringTokenizer(displayedName, amp.getWordSplitter().getList());

            while (st.hasMoreElements())
            {
                String next = (String) st.nextElement();
                // When set, words the remover reduces to nothing are dropped; kept words are
                // stored unchanged, not as the remover's output.
                if (amp.isIgnoreWordRemover())
                {
                    String value = amp.getWordRemover().formatValue(next);
                    if (value.length() == 0)
                    {
                        continue;
                    }
                    else
                    {
                        addRealWords(next);
                        logger.finest("column SPLIT KEEP" + displayedName + ":" + next);
                    }
                }
                else
                {
                    addRealWords(next);
                    logger.finest("column SPLIT KEEP" + displayedName + ":" + next);
                }
            }
            setMatcherName(getRealWordsAsString());
        }
    }

    /**
     * @param value
     */
    private void setMatcherName(String value)
    {
        // Spelling mode normalises then encodes phonetically; otherwise the lowercased joined
        // words are compared as is.
        if (amp.isSpelling())
        {
            StringBuffer sb = new StringBuffer(value);
            for (int i = 0; i < sb.length(); i++)
            {
                char ch = sb.charAt(i);
                if (Character.isISOControl(ch))
                {
                    //Remove non alphabetic digoit such as TABS & NEW LINES
                    Character.UnicodeBlock unicodeBlock = Character.UnicodeBlock.of(ch);
                    logger.finer("Invalid Char within:" + sb + " it is:" + (int) ch + ":" + unicodeBlock.toString());
                    sb.deleteCharAt(i--);
                }
                //It's a digit
                else if (Character.isDigit(ch))
                {
                    // Digits become words so they survive the letter filter. Example: "u2" becomes
                    // "utwo".
                    switch (ch)
                    {
                        case '1':
                            sb.deleteCharAt(i);
                            sb.insert(i, "one");
                            break;
                        case '2':
                            sb.deleteCharAt(i);
                            sb.insert(i, "two");
                            break;
                        case '3':
                            sb.deleteCharAt(i);
                            sb.insert(i, "three");
                            break;
                        case '4':
                            sb.deleteCharAt(i);
                            sb.insert(i, "four");
                            break;
                        case '5':
                            sb.deleteCharAt(i);
                            sb.insert(i, "five");
                            break;
                        case '6':
                            sb.deleteCharAt(i);
                            sb.insert(i, "six");
                            break;
                        case '7':
                            sb.deleteCharAt(i);
                            sb.insert(i, "seven");
                            break;
                        case '8':
                            sb.deleteCharAt(i);
                            sb.insert(i, "eight");
                            break;
                        case '9':
                            sb.deleteCharAt(i);
                            sb.insert(i, "nine");
                            break;
                        case '0':
                            sb.deleteCharAt(i);
                            sb.insert(i, "zero");
                            break;
                    }
                }
                //It's not a letter
                else if (!Character.isLetter(ch))
                {
                    sb.deleteCharAt(i--);
                }
            }

            Metaphone mp = new Metaphone();
            // Codes are capped at 20 characters, so values differing only after that point share a
            // matcher name.
            mp.setMaxCodeLen(20);
            // The override check uses the lowercased joined words, not the normalised buffer.
            matcherName = removeCommonFalsePositives(value, mp.encode(sb.toString()));

            logger.finer(getRealWordsAsString() + ":" + sb + ":" + matcherName);
            logger.exiting(this.getClass().getName(), "cleanTokens");
        }
        else
        {
            matcherName = value;
        }
    }

    /**
     * Metaphones of certain words are known to be incorrect, this allows them to be corrected
     *
     * @param origString
     * @param metaphone
     * @return
     */
    private String removeCommonFalsePositives(String origString, String metaphone)
    {
        // Both lookup and key are lowercase, so case never prevents a match.
        if (problemMetaPhone.containsKey(origString.toLowerCase()))
        {
            return problemMetaPhone.get(origString.toLowerCase());
        }
        else
        {
            return metaphone;
        }
    }

    /**
     * @return
     */
    public final String getMatcherName()
    {
        return matcherName;
    }

    public static final String IDENT = "$Id: ColumnNameInfo.java,v 1.14 2010/03/03 20:25:03 devuser Exp $";
}
