package com.bravaza.jaikoz.text;

/**
 * Replaces the typographic apostrophes that online databases use with the plain apostrophe
 */
public class Apostrophier
{
    private static final String APOSTROPHES = "[\u2018\u2019\u201B\u02BC\u2032\u00B4`]";

    public static String replace(String value)
    {
        return value == null ? null : value.replaceAll(APOSTROPHES, "'");
    }
}
