package com.bravaza.jaikoz.manipulate.classical;

import java.util.HashSet;
import java.util.Set;

/**
 * Check if artist is an orchestra
 *
 */
public class OrchestraMatcher
{
    private static Set<String> orchestras = new HashSet<String>();

    static
    {
        orchestras.add("orchestra");
        orchestras.add("symphony");
        orchestras.add("philharmoniker");
        orchestras.add("orchester");
        orchestras.add("sinfonia");
    }

    /**
     * @param artist
     * @return true if this is an orchestra
     */
    public static boolean isMatch(String artist)
    {
        // This is a case-insensitive substring test. "Festival Orchester" matches, and so does any
        // name merely containing "symphony". artist must be non-null.
        for (String next : orchestras)
        {
            if (artist.toLowerCase().contains(next))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Main used for testing
     *
     * @param args
     */
    public static void main(String[] args)
    {
        System.out.println(isMatch("orchestra"));
        System.out.println(isMatch("Classical orchestra"));
    }
}
