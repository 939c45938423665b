/*
 * Decides whether a genre string looks classical by testing whether its lowercase form contains
 * any word from a fixed set such as "classical", "opera" or "symphony". The set is built once in
 * the static block.
 */
package com.bravaza.jaikoz.manipulate.classical;

import java.util.HashSet;
import java.util.Set;

public class ClassicalGenreMatcher
{
    private static Set<String> genres = new HashSet<String>();

    static
    {
        genres.add("classical");
        genres.add("classique");
        genres.add("opera");
        genres.add("carol");
        genres.add("madrigal");
        genres.add("mass");
        genres.add("gregorian");
        genres.add("concerto");
        genres.add("canon");
        genres.add("sonata");
        genres.add("symphony");
        genres.add("suite");
        genres.add("waltz");
    }

    public static boolean isMatch(String genre)
    {
        for (String next : genres)
        {
            // Matches substrings, not whole words. "Classique" matches, and so does "massive"
            // through "mass", but "symphonic" does not contain "symphony". Lowercasing uses the
            // default locale, and the genre must not be null.
            if (genre.toLowerCase().contains(next))
            {
                return true;
            }
        }
        return false;
    }

    public static void main(String[] args)
    {
        // Prints true, true, then false.
        System.out.println(isMatch("Classique"));
        System.out.println(isMatch("classique"));
        System.out.println(isMatch("rockpop"));
    }
}
