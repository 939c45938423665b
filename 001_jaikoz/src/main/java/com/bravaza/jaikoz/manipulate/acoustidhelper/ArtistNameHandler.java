package com.bravaza.jaikoz.manipulate.acoustidhelper;

import com.google.common.base.Strings;

/**
 * ArtistName helper
 */
public class ArtistNameHandler
{
    /**
     * Rejects null, empty and placeholder names, ignoring case; any name starting with "unknown"
     * fails, e.g. "Unknown Artist".
     */
    public static boolean isArtistNameValid(String artist)
    {
        if(Strings.isNullOrEmpty(artist))
        {
            return false;
        }
        String name = artist.toLowerCase().trim();
        if(name.startsWith("unknown"))
        {
            return false;
        }
        else if(name.equals("artist"))
        {
            return false;
        }
        else if(name.equals("no artist"))
        {
            return false;
        }
        return true;
    }
}
