/*
 * Changes the letter case of a text value using one of six modes held in capitalizeSetting: title,
 * capitalize, title with the last dot-suffix left alone, sentence, uppercase or lowercase, while
 * NONE or any other value leaves the text unchanged. Instances are cached either per field index,
 * taking their mode from the user's column settings, or as one shared instance per mode for
 * generic use. Title-style modes compile every rule pattern into one alternation and rewrite each
 * match through the rule whose capturing group fired, consulting CapitalizerExceptionList for
 * words to keep upper or lower case. The rule classes are inner classes because WordRule reads its
 * owning instance's capitalizeSetting at replacement time.
 */
package com.bravaza.jaikoz.manipulate.autoformat;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.JaikozFieldNames;
import com.bravaza.jaikoz.settings.UserProperties;

import java.util.ArrayList;
import java.util.ListIterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Formats a text string correctly according to Jaikoz's exception lists and general rules
 */
public final class Capitalizer extends MultiInstanceFormatter
{

    /**
     * Lazily created shared instances, one per mode, built with the no-argument constructor so
     * they never read column preferences.
     */
    private static Capitalizer toTitleCapitalizer;

    private static Capitalizer toSentenceCapitalizer;

    private static Capitalizer toUppercaseCapitalizer;

    private static Capitalizer toLowercaseCapitalizer;

    private static Capitalizer toCapitalizeCapitalizer;

    private static Capitalizer toTitleIgnoreFileTypeCapitalizer;

    /**
     * Per-field instances indexed by field ordinal and filled on first request by getInstanceOf;
     * its length bounds the valid index.
     */
    private final static Capitalizer[] cp = new Capitalizer[JaikozFieldNames.JAIKOZ_FIELD_TOTAL];

    /**
     * Mode codes compared against capitalizeSetting in formatValue.
     */
    private static final int NONE = 0;

    private static final int TITLE = 1;

    private static final int SENTENCE = 2;

    private static final int UPPERCASE = 3;

    private static final int LOWERCASE = 4;

    private static final int CAPITALIZE = 5;

    private static final int TITLE_IGNORE_FILETYPE = 6;

    /**
     * Rules in match-priority order; position i-1 must correspond to capturing group i of p.
     */
    private ArrayList formatPatterns = new ArrayList();

    /**
     * Alternation of every rule pattern, compiled once at construction.
     */
    private Pattern p;

    /**
     * Starts as TITLE; the per-field constructor replaces it from user properties and the generic
     * factories overwrite it after construction.
     */
    private int capitalizeSetting = TITLE;

    /**
     * Versionning
     */
    public static final String IDENT = "$Id: Capitalizer.java,v 1.17 2009/11/05 14:56:00 jsmith Exp $";

    private Capitalizer(final int index)
    {
        super(index);
        // Reads this field's mode first; the rules and pattern built next do not depend on it,
        // since the mode is only consulted when formatting.
        applyPreferences();
        setFormattingPatterns();
        compilePattern();
    }

    /**
     * Used for the generic capitalizers, which do not read the column preferences
     */
    private Capitalizer()
    {
        // Uses the filename field's index and skips applyPreferences, so the calling factory must
        // set capitalizeSetting itself.
        super(JaikozFieldName.FILENAME.ordinal());
        setFormattingPatterns();
        compilePattern();
    }

    /**
     * Get instance
     * @param index field index
     */
    public static Capitalizer getInstanceOf(final int index)
    {

        // Built once per index and reused afterwards; an index outside 0 to JAIKOZ_FIELD_TOTAL-1
        // throws ArrayIndexOutOfBoundsException.
        if (cp[index] == null)
        {
            cp[index] = new Capitalizer(index);
        }

        return cp[index];
    }

    /**
     * Used as generic Capitalizer for drop-down Autoformat entries.
     * @return Capitalizer for title-case
     */
    public static Capitalizer getTitleCaseInstance()
    {
        // Created on the first call and returned on every later one; the other mode factories
        // below follow the same scheme with their own field.
        if (toTitleCapitalizer == null)
        {
            toTitleCapitalizer = new Capitalizer();
            toTitleCapitalizer.capitalizeSetting = TITLE;
        }
        return toTitleCapitalizer;
    }

    /**
     *  Used as generic Capitalizer for drop-down Autoformat entries.
     * @return Capitalizer for sentence-case
     */
    public static Capitalizer getSentenceCaseInstance()
    {
        if (toSentenceCapitalizer == null)
        {
            toSentenceCapitalizer = new Capitalizer();
            toSentenceCapitalizer.capitalizeSetting = SENTENCE;
        }
        return toSentenceCapitalizer;
    }

    /**
     * Used as generic Capitalizer for drop-down Autoformat entries.
     * @return Capitalizer for lowercase
     */
    public static Capitalizer getLowercaseInstance()
    {
        if (toLowercaseCapitalizer == null)
        {
            toLowercaseCapitalizer = new Capitalizer();
            toLowercaseCapitalizer.capitalizeSetting = LOWERCASE;
        }
        return toLowercaseCapitalizer;
    }

    /**
     * Used as generic Capitalizer for drop-down Autoformat entries.
     * @return Capitalizer for uppercase
     */
    public static Capitalizer getUppercaseInstance()
    {
        if (toUppercaseCapitalizer == null)
        {
            toUppercaseCapitalizer = new Capitalizer();
            toUppercaseCapitalizer.capitalizeSetting = UPPERCASE;
        }
        return toUppercaseCapitalizer;
    }

    /**
     * Used as generic Capitalizer for drop-down Autoformat entries.
     * @return Capitalizer for capitalize
     */
    public static Capitalizer getCapitalizeCapitalizerInstance()
    {
        if (toCapitalizeCapitalizer == null)
        {
            toCapitalizeCapitalizer = new Capitalizer();
            toCapitalizeCapitalizer.capitalizeSetting = CAPITALIZE;
        }
        return toCapitalizeCapitalizer;
    }

    /**
     * Used as generic Capitalizer for drop-down Autoformat entries.
     *
     * @return Capitalizer for title-case which ignores file-type
     */
    public static Capitalizer getTitleIgnoreFileTypeCaseInstance()
    {
        if (toTitleIgnoreFileTypeCapitalizer == null)
        {
            toTitleIgnoreFileTypeCapitalizer = new Capitalizer();
            toTitleIgnoreFileTypeCapitalizer.capitalizeSetting = TITLE_IGNORE_FILETYPE;
        }
        return toTitleIgnoreFileTypeCapitalizer;
    }

    /**
     * Set capitalizer setting
     */
    public final void applyPreferences()
    {
        // Can be called again to pick up a changed column setting; the compiled pattern is
        // unaffected because the mode only changes which path formatValue takes and how WordRule
        // replaces.
        capitalizeSetting = UserProperties.getInst().getColumnCapitalizer(index);
    }

    /**
     * Put all the patterns we use in order they are tried against.
     *
     */
    private void setFormattingPatterns()
    {
        // Order matters because the alternation tries rules left to right at each position, so
        // earlier rules win; for example "mcdonald" at the start of a value is taken by McRule
        // rather than WordAtStartRule.
        formatPatterns = new ArrayList();
        formatPatterns.add(new MBMetaValueRule());
        formatPatterns.add(new McRule());
        formatPatterns.add(new ORule());
        formatPatterns.add(new WordAfterStartingBracketRule());
        formatPatterns.add(new WordAfterStartingApostropheRule());
        formatPatterns.add(new WordAtStartRule());
        formatPatterns.add(new WordAtEndRule());
        formatPatterns.add(new WordRule());

    }

    /**
     * Build matching pattern, chaining the individual pattern together
     *
     * @return the patterns
     */
    private String getFormattingPattern()
    {
        StringBuilder sb = new StringBuilder();
        // Each rule pattern holds exactly one capturing group, so joining them as (A)|(B)|...
        // numbers the groups 1 to 8 in list order; the list must not be empty.
        sb.append(((PatternRule) formatPatterns.get(0)).getPattern());
        ListIterator li = formatPatterns.listIterator(1);

        while (li.hasNext())
        {
            sb.append('|').append(((PatternRule) li.next()).getPattern());
        }
        return sb.toString();
    }

    /**
     * Once all formatting rules have been created and applied compile the pattern
     */
    private void compilePattern()
    {
        p = Pattern.compile(getFormattingPattern());
    }

    /**
     * Format the sentence correctly according to the type of capitalization.
     *
     * @param sentence
     * @return correctly capitalized sentence
     */
    public final String formatValue(final String sentence)
    {
        if (capitalizeSetting == NONE)
        {
            return sentence;
        }

        // Both modes share the title path and differ only inside WordRule, which in CAPITALIZE
        // mode capitalizes every middle word regardless of the exception lists.
        if (capitalizeSetting == TITLE || capitalizeSetting == CAPITALIZE)
        {
            return formatTitleCaseVariations(sentence);
        }
        else if(capitalizeSetting == TITLE_IGNORE_FILETYPE)
        {
            // No file type to keep, so format the whole value
            if (sentence.lastIndexOf('.') < 0)
            {
                return formatTitleCaseVariations(sentence);
            }
            // Only the text before the last dot is cased, e.g. "my song.mp3" becomes "My Song" +
            // ".mp3", whereas plain title case would turn the suffix into "Mp3" through
            // WordAtEndRule unless MP3 is in the uppercase list.
            String suffix = sentence.substring(sentence.lastIndexOf('.'));
            String rootFilename = sentence.substring(0,sentence.lastIndexOf('.'));
            String correctFilename = formatTitleCaseVariations(rootFilename);
            return correctFilename+suffix;
        }
        else if (capitalizeSetting == SENTENCE)
        {
            StringBuffer sb = new StringBuffer();

            // Runs of spaces separate words, so the result rejoins them with single spaces and
            // drops trailing ones; a value made only of spaces yields no words and is returned
            // unchanged below.
            String[] words = sentence.split("[ ]+");
            if (words.length > 0)
            {

                // Leading spaces produce an empty first element, which is skipped and stands for a
                // single leading space in the output.
                int first = words[0].length() == 0 ? 1 : 0;
                if (first == 1)
                {
                    sb.append(' ');
                }
                // Only the first word goes through the rule pattern, and only its first match is
                // rewritten; since the word is matched on its own, ^ and $ anchor to it, so
                // "hello" is taken by WordAtStartRule and becomes "Hello".
                Matcher m = p.matcher(words[first]);
                String match;
                int groups;
                if (m.find())
                {
                    match = m.group();
                    groups = m.groupCount();
                    // Same group-to-rule lookup as in formatTitleCaseVariations.
                    for (int i = 1; i <= groups; i++)
                    {
                        if (m.group(i) != null)
                        {
                            m.appendReplacement(sb, ((PatternRule) formatPatterns.get(i - 1)).replace(match));
                            break;
                        }
                    }
                }
                m.appendTail(sb);
                // Every later word is lowercased unless its uppercase form is in the uppercase
                // list, e.g. "THE BEATLES" becomes "The beatles"; the lowercase lists play no part
                // here.
                for (int i = first + 1; i < words.length; i++)
                {
                    if (CapitalizerExceptionList.getInstance().isInUppercaseList(words[i].toUpperCase()))
                    {
                        sb.append(' ').append(words[i].toUpperCase());
                    }
                    else
                    {
                        sb.append(' ').append(words[i].toLowerCase());
                    }
                }
                return sb.toString();
            }
            return sentence;
        }
        else if (capitalizeSetting == UPPERCASE)
        {
            return sentence.toUpperCase();
        }
        else if (capitalizeSetting == LOWERCASE)
        {
            return sentence.toLowerCase();
        }

        return sentence;
    }

    /**
     * Formats using title-case rules
     *
     * @param sentence
     * @return the formatted sentence
     */
    private String formatTitleCaseVariations(final String sentence)
    {
        StringBuffer sb = new StringBuffer();
        Matcher m = p.matcher(sentence);
        String match;
        int groups;

        // Each match is replaced in place while the text between matches, such as spaces and
        // punctuation, is copied through unchanged by appendReplacement and appendTail; e.g. "the
        // beatles" becomes "The Beatles" through WordAtStartRule and then WordAtEndRule.
        while (m.find())
        {
            match = m.group();
            MainWindow.logger.finest("Matched Word:" + match + ":");
            groups = m.groupCount();
            // Only the alternative that matched has a non-null group, so the first non-null group
            // number i identifies the rule at list position i-1.
            for (int i = 1; i <= groups; i++)
            {
                if (m.group(i) != null)
                {
                    m.appendReplacement(sb, ((PatternRule) formatPatterns.get(i - 1)).replace(match));
                    MainWindow.logger.finest("Sentence now:" + sb + ":matched pattern:" + i);
                    break;
                }
            }
        }
        m.appendTail(sb);
        MainWindow.logger.finest("Appending Tail:" + sb);
        return sb.toString();
    }


    /**
     * Base for the rules: pattern must contain exactly one capturing group, and replace receives
     * the whole match and returns its cased form.
     */
    static abstract class PatternRule
    {
        String pattern;

        String name;

        public final String getPattern()
        {
            return pattern;
        }

        public final String getName()
        {
            return name;
        }

        public abstract String replace(String s);

    }

    final class McRule extends PatternRule
    {

        McRule()
        {
            pattern = "([mM][cC][A-Za-z']+)";
        }

        /**
         * The pattern needs at least one letter after the Mc, so all three fixed substrings are in
         * range; "mcdonald" becomes "McDonald".
         */
        public final String replace(final String s)
        {
            logger.finest("McRule" + s);
            return s.substring(0, 1).toUpperCase()
                + s.substring(1, 2).toLowerCase()
                + s.substring(2, 3).toUpperCase()
                + s.substring(3).toLowerCase();
        }
    }

    final class MacRule extends PatternRule
    {

        MacRule()
        {
            pattern = "([mM][aA][cC][A-Za-z']+)";
        }

        public final String replace(final String s)
        {
            logger.finest("MacRule" + s);
            return s.substring(0, 1).toUpperCase()
                + s.substring(1, 3).toLowerCase()
                + s.substring(3, 4).toUpperCase()
                + s.substring(4).toLowerCase();
        }
    }

    final class ORule extends PatternRule
    {

        ORule()
        {
            pattern = "([oO]'[A-Za-z]+)";
        }

        /**
         * The pattern guarantees the apostrophe at position 1 and a letter at position 2, so
         * "o'neill" becomes "O'Neill".
         */
        public final String replace(final String s)
        {
            logger.finest("O'Rule:" + s);
            return s.substring(0, 1).toUpperCase()
                + s.substring(1, 2).toLowerCase()
                + s.substring(2, 3).toUpperCase()
                + s.substring(3).toLowerCase();
        }
    }

    final class AcronymRule extends PatternRule
    {

        AcronymRule()
        {
            pattern = "([A-Z0-9\\.]{2,5}\\b|$)";
        }

        public final String replace(final String s)
        {
            logger.finest("AcronymRule:" + s);
            return s;
        }
    }

    final class WordAtStartRule extends PatternRule
    {
        WordAtStartRule()
        {
            pattern = "(^[\\p{L}'[0-9]]+)";
        }

        /**
         * Only the uppercase list is checked, so a first word is capitalized even if it appears in
         * the lowercase list.
         */
        public final String replace(final String s)
        {
            logger.finest("WordStartRule:" + s);

            if (CapitalizerExceptionList.getInstance().isInUppercaseList(s.toUpperCase()))
            {
                return s.toUpperCase();
            }

            return s.substring(0, 1).toUpperCase() + s.substring(1).toLowerCase();
        }
    }

    final class WordAfterStartingBracketRule extends PatternRule
    {
        WordAfterStartingBracketRule()
        {
            pattern = "(\\([\\p{L}'[0-9]]+)";
        }

        /**
         * Case is decided on the word without its bracket: uppercase list first, then the
         * lowercase-brackets list, otherwise the first letter is capitalized, so "(live" becomes
         * "(Live".
         */
        public final String replace(final String s)
        {

            logger.finest("WordAfterBracketRule:" + s);

            String startingBracket = s.substring(0, 1);
            String word = s.substring(1);

            if (CapitalizerExceptionList.getInstance().isInUppercaseList(word.toUpperCase()))
            {
                return startingBracket + word.toUpperCase();
            }
            else if (CapitalizerExceptionList.getInstance().isInLowercaseBracketsList(word.toLowerCase()))
            {
                return startingBracket + word.toLowerCase();
            }
            else
            {
                return startingBracket + word.substring(0, 1).toUpperCase() + word.substring(1).toLowerCase();
            }
        }
    }

    final class WordAfterStartingApostropheRule extends PatternRule
    {
        WordAfterStartingApostropheRule()
        {
            pattern = "(^'[\\p{L}'[0-9]]+)";
        }

        /**
         * Matches only at the start of the value; uppercasing the two-character prefix leaves the
         * apostrophe as it is and capitalizes the first letter, so "'round" becomes "'Round".
         */
        public final String replace(final String s)
        {

            logger.finest("WordAfterApostropheRule:" + s);

            if (CapitalizerExceptionList.getInstance().isInUppercaseList(s.substring(1).toUpperCase()))
            {
                return s.toUpperCase();
            }


            return s.substring(0, 2).toUpperCase() + s.substring(2).toLowerCase();
        }
    }

    final class WordAtEndRule extends PatternRule
    {
        WordAtEndRule()
        {
            pattern = "([\\p{L}'[0-9]]+$)";
        }

        /**
         * Like WordAtStartRule it ignores the lowercase list, so a last word is capitalized even
         * when listed as lowercase.
         */
        public final String replace(final String s)
        {

            logger.finest("WordAtEndRule:" + s);

            if (CapitalizerExceptionList.getInstance().isInUppercaseList(s.toUpperCase()))
            {
                return s.toUpperCase();
            }

            return s.substring(0, 1).toUpperCase() + s.substring(1).toLowerCase();
        }
    }

    final class MBMetaValueRule extends PatternRule
    {

        MBMetaValueRule()
        {
            pattern = "(\\[[\\p{L}'[0-9]]+\\])";
        }

        /**
         * A bracketed token such as "[unknown]" is kept exactly; without this rule the word inside
         * would be matched by WordRule and become "[Unknown]".
         */
        public final String replace(final String s)
        {
            return s;
        }
    }

    final class WordRule extends PatternRule
    {

        WordRule()
        {
            pattern = "([\\p{L}['\u0092][0-9]]+)";
        }

        /**
         * The lowercase list is checked before the uppercase list, so a word in both is
         * lowercased; CAPITALIZE mode skips both lists.
         */
        public final String replace(final String s)
        {

            logger.finest("Word Rule:" + s);

            if (capitalizeSetting == CAPITALIZE)
            {
                return s.substring(0, 1).toUpperCase() + s.substring(1).toLowerCase();
            }
            else if (CapitalizerExceptionList.getInstance().isInLowercaseList(s.toLowerCase()))
            {
                return s.toLowerCase();
            }
            else if (CapitalizerExceptionList.getInstance().isInUppercaseList(s.toUpperCase()))
            {
                return s.toUpperCase();
            }
            else
            {
                return s.substring(0, 1).toUpperCase() + s.substring(1).toLowerCase();
            }
        }
    }

}
