/*
 * Flags an artist name as an ensemble when it contains any of a fixed set of group words, ignoring
 * case; for example "the haydn quartet" matches through quartet.
 */
package com.bravaza.jaikoz.manipulate.classical;

import java.util.HashSet;
import java.util.Set;

/**
 * Simple matching of ensembles based on words in the artist name
 */
public class EnsembleMatcher
{
    private static Set<String> ensembles = new HashSet<String>();
    static
    {
        ensembles.add("ensemble");
        ensembles.add("trio");
        ensembles.add("players");
        ensembles.add("quartet");
        ensembles.add("quintet");
    }



    /**
     * Is artist ensemble
     */
    public static boolean isMatch(String artist)
    {
        for(String next:ensembles)
        {
            // A plain substring test, so the words also count inside longer words; a null artist
            // throws.
            if(artist.toLowerCase().contains(next))
            {
                return true;
            }
        }
        return false;
    }

    public static void main(String args[])
    {
        System.out.println(isMatch("the haydn quartet"));
    }

}
