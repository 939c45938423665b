package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

import com.bravaza.mb.parse.StopWords;
import com.bravaza.mb.queryfields.MBWSArtistQueryFields;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.lucene.queryparser.classic.QueryParser;

/**
 * Create Query Terms using correct formatting for MusicBrainz DBs
 */

public class MBTermCreator
{
    public static final int MIN_LENGTH_OF_WORD_TO_ALLOW_FUZZY_SEARCH = 4;

    /**
     * Any more than 10 words and this is probably an awful title, with the wrong part being sent to the database
     * so just do a plain search for it and hope for the best.
     */
    private static final int MAX_NO_OF_TERMS_TO_USE_IN_A_FUZZY_SEARCH = 10;

    /**
     * Removes ISO control characters from the value
     */
    public static String removeInvalidCharacters(String value)
    {
        StringBuilder valueCopy = new StringBuilder(value);

        for(int i=0;i<valueCopy.length();i++)
        {
            char nextChar = valueCopy.charAt(i);

            if(Character.isISOControl(nextChar))
            {
                valueCopy.deleteCharAt(i);
                // Step back after a deletion so the character that moved into position i is
                // checked too; otherwise the second of two adjacent control characters would be
                // kept.
                i--;
            }
        }
        return valueCopy.toString();
    }

    //TODO should be part of above
    public static String replaceCharacters(String value)
    {
        // Backticks become apostrophes and double quotes become spaces. In createFuzzyTerm that
        // space also splits the words, so "A"B" becomes the words A and B.
        return value.replace('`', '\'').replace('"',' ');
    }
    public static String removeTrailingBackSlash(String value)
    {
        // Strips every trailing backslash, not just one: "AC\\\\" becomes "AC".
        while(value.endsWith("\\"))
        {
            value = value.substring(0,value.length()-1);
        }
        return value;
    }

    public static String replaceAmpersands(String value)
    {
        // Only an ampersand with a space on each side is replaced, so "AT&T" is unchanged.
        return value.replace(" & "," and ");
    }
    /**
     * Create a range Term to query Musicbrainz between a start and end value of a field
     */
    public static String createTermRange(String fieldname, String startValue, String endValue)
    {
        // Square brackets make both ends inclusive in Lucene syntax. The trailing space separates
        // this term from the next term appended.
        return fieldname+":["+startValue+" TO "+endValue+"] ";
    }

    /**
     * Create Terms to query Musicbrainz using a single value from a field
     */
    public static String createNumericTerm(String fieldname, String value)
    {
        return fieldname+":"+value;
    }


    public static String createFieldGroup(String fieldname, List<String>values)
    {
        // Values are appended unescaped, each followed by a space: field f with [a, b] gives "f:(a
        // b )".
        StringBuilder sb = new StringBuilder(fieldname+":(");
        for(String value:values)
        {
            sb.append(value).append(' ');
        }
        sb.append(')');
        return sb.toString();
    }
    /**
     * Create Terms to query Musicbrainz  using a single value from a field
     */
    public static String createPhraseTerm(String fieldname, String value)
    {
        String fixedValue = QueryParser.escape(removeInvalidCharacters(replaceCharacters(removeTrailingBackSlash(value))));
        if (fixedValue.length() == 0)
        {
            // An empty value still yields a well-formed phrase, f:" ", rather than f:"".
            fixedValue = " ";
        }
        return fieldname + ":\"" + fixedValue + "\" ";
    }

    /**
     * Create Terms to query Musicbrainz  using a single value from a field
     *
     * Each word is required, and words long enough are searched fuzzily.
     */
    public static String createFuzzyTerm(String fieldname, String value)
    {
        // Escaping comes last, so the backslashes it adds are not stripped as trailing backslashes
        // or altered by the character replacements.
        String fixedValue = QueryParser.escape(removeInvalidCharacters(replaceCharacters(removeTrailingBackSlash(value))));
        if(fixedValue.length()==0)
        {
            // If cleaning empties the value, for example when it holds only control characters,
            // search the escaped raw value instead. Return "" only when even that is empty, for
            // example a value of just "\\".
            fixedValue = QueryParser.escape(removeTrailingBackSlash(value));
            if(fixedValue.length()==0)
            {
                return "";
            }
        }

        //Don't handle this !
        if(fieldname.equals(MBWSArtistQueryFields.ARTIST.getFieldname()))
        {
            // "Various Artists" is matched as an exact phrase, never fuzzily.
            if(value.toLowerCase(Locale.UK).equals("various artists"))
            {
                return createPhraseTerm(fieldname, value);
            }
        }

        // Splits on single spaces only, so a run of spaces yields empty strings; those are dropped
        // below.
        String[] matchedSplit = fixedValue.split("[ ]");

        //Drop empty values, and 'the' from artist names unless the artist is just 'the' or 'the the'
        List<String> splitWithEmptyValuesRemoved = new ArrayList<>();
        for(String next:matchedSplit)
        {
            if(next.length()!=0)
            {
                if(fieldname.equals(MBWSArtistQueryFields.ARTIST.getFieldname()))
                {
                    if(next.equalsIgnoreCase("the"))
                    {
                        //Dont mash the !
                        if ((value.equalsIgnoreCase("the the")) || (value.equalsIgnoreCase("the")))
                        {
                            splitWithEmptyValuesRemoved.add(next);
                        }
                        continue;
                    }
                }
                splitWithEmptyValuesRemoved.add(next);
            }
        }

        //No values left so return empty string
        if(splitWithEmptyValuesRemoved.size()==0)
        {
            return "";
        }

        //Too many values so ignore ? Better off just searching for whole thing
        if(splitWithEmptyValuesRemoved.size()>MAX_NO_OF_TERMS_TO_USE_IN_A_FUZZY_SEARCH)
        {
            // More than ten words falls back to a plain term built from the original value.
            return createTerm(fieldname, value);
        }

        StringBuilder sb = new StringBuilder();
        sb.append(fieldname + ":(");


        String first = splitWithEmptyValuesRemoved.get(0);
        // Words kept exact are stop words, words under 4 characters, words containing a backslash
        // (escaped characters) and "it's". Any other word gets Lucene's ~0.7 similarity.
        if(StopWords.isStopWord(first) || (first.length()<MIN_LENGTH_OF_WORD_TO_ALLOW_FUZZY_SEARCH) || (first.contains("\\")) || (first.toLowerCase(Locale.UK).equals("it's")))
        {
            sb.append(first);
        }
        else
        {
            //TODO, currently hard coded to 70%
            sb.append(first + "~0.7");
        }

        for(int i=1;i<splitWithEmptyValuesRemoved.size();i++)
        {
            String next = splitWithEmptyValuesRemoved.get(i);

            if (StopWords.isStopWord(next) || (next.length()<MIN_LENGTH_OF_WORD_TO_ALLOW_FUZZY_SEARCH) || (next.contains("\\"))|| (next.toLowerCase(Locale.UK).equals("it's")))
            {
                // Every word is joined with AND, so all are required. Assuming no stop words, "Big
                // Fun Dancing" gives "f:(Big AND Fun AND Dancing~0.7) ".
                sb.append(" AND " + next);
            }
            else
            {
                //TODO, currently hard coded to 70%
                sb.append(" AND " + next + "~0.7");
            }
        }
        sb.append(") ");
        return sb.toString();
    }

    /**
     * Create Terms to query Musicbrainz  using a single value from a field
     */
    public static String createTerm(String fieldname, String value)
    {
        String fixedValue = QueryParser.escape(removeInvalidCharacters(replaceCharacters(removeTrailingBackSlash(value))));
        if(fixedValue.length()==0)
        {
            fixedValue = QueryParser.escape(removeTrailingBackSlash(value));
            if(fixedValue.length()==0)
            {
                return "";
            }
        }
        // Unlike phrase and fuzzy terms, no trailing space is appended.
        return fieldname+":("+fixedValue+")";
    }
}
