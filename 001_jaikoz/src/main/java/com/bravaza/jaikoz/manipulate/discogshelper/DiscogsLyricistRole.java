/*
 * Recognises lyricist credit labels by exact lookup in a set filled at class load.
 */
package com.bravaza.jaikoz.manipulate.discogshelper;

import java.util.HashSet;
import java.util.Set;

class DiscogsLyricistRole
{
   private static Set set = new HashSet();

    static
    {
        set.add("Written By [Lyrics]");
        set.add("Lyrics By [All Songs By]");
        set.add("Lyrics By");
    }

    /**
     * Is role related to Lyricists
     */
    public static boolean isRole(String role)
    {
        // Labels with other bracketed suffixes do not match.
        return set.contains(role);
    }
}
