package com.bravaza.jaikoz.settings;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Convert String to Unicode
 */
public final class UnicodeConverter
{
    /**
     * This matches a backslash, then the letter u, then exactly four hex digits. The doubled
     * backslashes in the source give one literal backslash in the regex.
     */
    private static final Pattern p = Pattern.compile("\\\\u[0-9a-fA-F]{4}");

    public static boolean isUnicodeChar(final String string) {
        // matches() requires the whole string to be a single escape, unlike the find loop below.
        return string.matches("\\\\u[0-9a-fA-F]{4}");
    }

    /**
     * This method is to convert a string such as \u00a8 into a unicode character
     *
     * @param stringToConvert
     * @return the string containing unicode version of the escape sequence
     */
    public static String convertToUnicode(String stringToConvert)
    {
        StringBuffer convertedString = new StringBuffer();
        Matcher m = p.matcher(stringToConvert);
        while (m.find())
        {
            // substring(2) drops the backslash and the u. For example, hex digits 0041 give 65,
            // which is 'A'. Each escape yields exactly one char.
            char unicodeChar = (char) Integer.parseInt(m.group().substring(2), 16);
            // quoteReplacement is needed because a decoded '$' or backslash would otherwise be
            // read as a group reference or an escape.
            m.appendReplacement(convertedString, Matcher.quoteReplacement(String.valueOf(unicodeChar)));
        }
        m.appendTail(convertedString);
        return convertedString.toString();
    }

    public static final String IDENT = "$Id: UnicodeConverter.java,v 1.5 2008/06/26 10:03:12 devuser Exp $";

}
