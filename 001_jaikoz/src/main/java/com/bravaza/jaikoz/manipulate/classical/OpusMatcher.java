package com.bravaza.jaikoz.manipulate.classical;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Retrieve opus number from title
 *
 */
public class OpusMatcher
{
    // Checked in insertion order so the leading zero forms are tried first
    private static Set<Pattern> patterns = new LinkedHashSet<Pattern>();

    /**
     * The leading-zero forms are tried first, so "op. 023" yields "23" rather than "023". The
     * title is lower-cased first, so "Op." matches too. Only the first run of digits is taken, so
     * "Op. 3 no. 10" gives "3".
     */
    static
    {
        patterns.add(Pattern.compile("op\\. 0([0-9]+)"));
        patterns.add(Pattern.compile("op\\.0([0-9]+)"));
        patterns.add(Pattern.compile("op\\. ([0-9]+)"));
        patterns.add(Pattern.compile("op\\.([0-9]+)"));
    }

    /**
     * The title must be non-null. Returns null when no pattern matches, and never returns an empty
     * string.
     */
    public static String getOpus(String title)
    {
        for (Pattern next : patterns)
        {
            Matcher m = next.matcher(title.toLowerCase());
            if (m.find())
            {
                return m.group(1);
            }
        }
        return null;
    }

    /**
     * Main used for testing
     *
     * @param args
     * @throws Exception
     */
    public static void main(String[] args) throws Exception
    {
        System.out.println(getOpus("op. 23"));
    }
}
