/*
 * Simplifies text for similarity matching by dropping an apostrophe-s, or a bare s, before each
 * space.
 */
package com.bravaza.jaikoz.simmetrics;

import java.util.regex.Pattern;

import org.simmetrics.simplifiers.Simplifier;

public class IgnorePluralsSimplifier implements Simplifier
{
    private static final Pattern pattern = Pattern.compile(".*'s ");

    @Override
    public String simplify(String s)
    {
        String result = s.replace("'s ", " ");
        // Matches any word ending in s before a space, e.g. "Beatles song" becomes "Beatle song",
        // but the final word keeps its s.
        result = result.replace("s ", " ");
        return result;
    }

    public String toString()
    {
        return "IgnorePluralsSimplifier [" + pattern + "]";
    }
}
