package com.bravaza.jaikoz.text;

import java.text.Normalizer;

/**
 * Converts text to plain ASCII
 */
public class TextNormalizer
{
    private static final String[][] REPLACEMENTS = {
            {"\u00DF", "ss"}, {"\u00E6", "ae"}, {"\u00C6", "AE"}, {"\u0153", "oe"}, {"\u0152", "OE"},
            {"\u00F8", "o"}, {"\u00D8", "O"}, {"\u0142", "l"}, {"\u0141", "L"}, {"\u0111", "d"}, {"\u0110", "D"},
            {"\u00F0", "d"}, {"\u00D0", "D"}, {"\u00FE", "th"}, {"\u00DE", "Th"}, {"\u0131", "i"},
            {"\u2018", "'"}, {"\u2019", "'"}, {"\u201C", "\""}, {"\u201D", "\""}, {"\u2013", "-"}, {"\u2014", "-"}};

    /**
     * Accents are removed, letters and punctuation with a plain equivalent are replaced by it, and any other
     * non ASCII character is dropped, so "Björk Guðmundsdóttir" becomes "Bjork Gudmundsdottir"
     */
    public static String simplifyToAscii(String text)
    {
        String simplified = Normalizer.normalize(text, Normalizer.Form.NFKD).replaceAll("\\p{M}", "");
        for (String[] next : REPLACEMENTS)
        {
            simplified = simplified.replace(next[0], next[1]);
        }
        return simplified.replaceAll("[^\\x00-\\x7F]", "");
    }
}
