/*
 * Strips a trailing s or 's from every word that is followed by a space, so "Dog's Days Out"
 * becomes "Dog Day Out". A final word with no space after it keeps its s.
 */
package com.bravaza.jaikoz.manipulate.scoring.simmetrics;

import java.util.regex.Pattern;

import org.simmetrics.simplifiers.Simplifier;

public class IgnorePluralsSimplifier implements Simplifier
{
    private final static Pattern pattern = Pattern.compile(".*'s ");

    public String simplify(final String input)
    {
        String output = input;
        // This must run before the plain "s " replacement, otherwise "'s " would become "' " and
        // leave a stray apostrophe.
        output = output.replace("'s ", " ");
        output = output.replace("s ", " ");
        return output;
    }

    public String toString()
    {
        return "IgnorePluralsSimplifier [" + pattern + "]";
    }
}
