/*
 * Decides whether an album title names a real release, rejecting null, empty and placeholder
 * titles, which are compared in lower case.
 */
package com.bravaza.jaikoz.manipulate.acoustidhelper;

import com.google.common.base.Strings;

/**
 * ReleaseName helper
 */
public class ReleaseNameHandler
{


    public ReleaseNameHandler()
    {
       
    }


    /**
     * "Unknown Album" and "NO ALBUM" return false, while "Albums" passes, because only the prefix
     * "unknown" and the exact words "album" and "no album" are rejected.
     */
    public static boolean isReleaseNameValid(String title)
    {
        if(Strings.isNullOrEmpty(title))
        {
            return false;
        }
        else if(title.toLowerCase().startsWith("unknown"))
        {
            return false;
        }
        else if(title.toLowerCase().equals("album"))
        {
            return false;
        }
        else if(title.toLowerCase().equals("no album"))
        {
            return false;
        }
        return true;

    }
}
