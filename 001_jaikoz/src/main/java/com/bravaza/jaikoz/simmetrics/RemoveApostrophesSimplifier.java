/*
 * Simplifies text for matching by dropping each apostrophe-s followed by a space.
 */
package com.bravaza.jaikoz.simmetrics;

import java.util.regex.Pattern;

import org.simmetrics.simplifiers.Simplifier;

public class RemoveApostrophesSimplifier implements Simplifier
{
    private static final Pattern pattern = Pattern.compile(".*'s ");

    @Override
    public String simplify(String s)
    {
        // Needs the trailing space, so "Bob's car" becomes "Bob car" but a final "Bob's" stays
        // unchanged.
        return s.replace("'s ", " ");
    }

    public String toString()
    {
        return "RemoveApostrophesSimplifier [" + pattern + "]";
    }
}
