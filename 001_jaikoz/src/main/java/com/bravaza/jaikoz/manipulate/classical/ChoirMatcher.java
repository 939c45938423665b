package com.bravaza.jaikoz.manipulate.classical;

import java.util.HashSet;
import java.util.Set;

/**
 * Check if artist is a choir
 *
 */
public class ChoirMatcher
{
    private static Set<String> choirs = new HashSet<String>();

    static
    {
        choirs.add("choir");
        choirs.add("chorus");
        choirs.add("choral");
        choirs.add("chœur");
        choirs.add("coro ");
    }

    /**
     * @param artist
     * @return true if this is a choir
     */
    public static boolean isMatch(String artist)
    {
        String name = artist.toLowerCase();
        for (String next : choirs)
        {
            if (name.contains(next))
            {
                return true;
            }
        }
        //German compounds such as Kammerchor, Rundfunkchor
        for (String word : name.split("\\s+"))
        {
            if (word.endsWith("chor"))
            {
                return true;
            }
        }
        return false;
    }
}
