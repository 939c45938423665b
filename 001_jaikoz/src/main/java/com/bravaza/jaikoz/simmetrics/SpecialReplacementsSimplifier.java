package com.bravaza.jaikoz.simmetrics;

import org.simmetrics.simplifiers.Simplifier;

/**
 * Calling simplify on a string replaces symbols that stand for words with the word, so "A & B"
 * matches "A and B". A null is passed on as null.
 */
public class SpecialReplacementsSimplifier implements Simplifier
{
    @Override
    public String simplify(String s)
    {
        return s == null ? null : s.replace("&", " and ").replace("+", " and ");
    }

    public String toString()
    {
        return "SpecialReplacementsSimplifier";
    }
}
