package com.bravaza.bandcamp;

/**
 * Stand-in for the Bandcamp client's credit roles other than performers (the library can't be had).
 * Each role carries the words that name it in an album's credits.
 */
public enum Role
{
    ARRANGER("arranged by"),
    COMPOSER("composed by", "written by", "music by"),
    DJMIXER("dj mix", "dj-mix"),
    ENGINEER("engineered by", "recorded by"),
    LYRICIST("lyrics by", "words by"),
    REMIXER("remixed by", "remix by"),
    MIXER("mixed by"),
    PRODUCER("produced by");

    private final String[] creditWords;

    Role(String... creditWords)
    {
        this.creditWords = creditWords;
    }

    /**
     * @return the role that a credit line such as "Mixed by Jane Doe" names, or null
     */
    static Role forCreditLine(String line)
    {
        String lower = line.toLowerCase();
        for (Role role : values())
        {
            for (String words : role.creditWords)
            {
                if (lower.startsWith(words))
                {
                    return role;
                }
            }
        }
        return null;
    }
}
