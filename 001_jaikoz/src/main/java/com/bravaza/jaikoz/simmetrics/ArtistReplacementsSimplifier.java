package com.bravaza.jaikoz.simmetrics;

import java.util.regex.Pattern;

/**
 * Calling simplify on an artist name also writes the forms of featuring the same way, so
 * "A ft. B" matches "A featuring B".
 */
public class ArtistReplacementsSimplifier extends SpecialReplacementsSimplifier
{
    private static final Pattern FEATURING = Pattern.compile("\\b(featuring|feat\\.|ft\\.)", Pattern.CASE_INSENSITIVE);

    @Override
    public String simplify(String s)
    {
        return FEATURING.matcher(super.simplify(s)).replaceAll("feat");
    }

    public String toString()
    {
        return "ArtistReplacementsSimplifier";
    }
}
