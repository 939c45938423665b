package com.bravaza.jaikoz.simmetrics;

import org.simmetrics.simplifiers.Simplifier;

/**
 * Calling simplify on a string replaces symbols that stand for words with the word, so "A & B"
 * matches "A and B".
 */
public class SpecialReplacementsSimplifier implements Simplifier
{
    @Override
    public String simplify(String s)
    {
        return s.replace("&", " and ").replace("+", " and ");
    }

    public String toString()
    {
        return "SpecialReplacementsSimplifier";
    }
}
