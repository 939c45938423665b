/*
 * Pulls the number that follows "no" in a title. It tries the patterns in insertion order and
 * returns the first captured digits, or null when no pattern matches.
 */
package com.bravaza.jaikoz.manipulate.classical;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds the ranking number (e.g. "No. 5") within a title
 */
public class RankingMatcher
{
    //Patterns stripping a leading zero are checked first
    private static Set<Pattern> patterns = new LinkedHashSet<Pattern>();
    /**
     * Order matters because the zero-prefixed forms come first. "No. 05" yields "5"; if "no\\.
     * ([0-9]+)" were tried first, it would return "05".
     */
    static
    {
        patterns.add(Pattern.compile("no\\. 0([0-9]+)"));
        patterns.add(Pattern.compile("no\\.0([0-9]+)"));
        patterns.add(Pattern.compile("no 0([0-9]+)"));
        patterns.add(Pattern.compile("no\\. ([0-9]+)"));
        patterns.add(Pattern.compile("no\\.([0-9]+)"));
        patterns.add(Pattern.compile("no ([0-9]+)"));

    }

    public static String getRanking(String title)
    {
        for(Pattern next:patterns)
        {
            // Lowercasing lets "No." and "NO" match. A null title throws here.
            Matcher m = next.matcher(title.toLowerCase());
            if(m.find())
            {
                return m.group(1);
            }
        }
        return null;
    }

    public static void main(String []args) throws Exception
    {
        // Prints null, since "op. 23" holds no "no" form.
        System.out.println(getRanking("op. 23"));
    }
}
