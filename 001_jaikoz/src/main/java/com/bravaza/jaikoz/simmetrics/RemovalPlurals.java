package com.bravaza.jaikoz.simmetrics;

import com.google.common.base.Function;

/**
 * Reduces a plural or possessive token to its singular form, as IgnorePluralsSimplifier does
 * within a string
 */
public class RemovalPlurals implements Function<String, String>
{
    @Override
    public String apply(String token)
    {
        if (token.endsWith("'s"))
        {
            return token.substring(0, token.length() - 2);
        }
        if (token.endsWith("s"))
        {
            return token.substring(0, token.length() - 1);
        }
        return token;
    }

    public String toString()
    {
        return "RemovalPlurals";
    }
}
