/*
 * Decides whether a folder name looks like one disc of a multi-disc set. It returns true when the
 * lowercased name starts with any listed prefix, or when the whole name parses as an int.
 */
package com.bravaza.jaikoz.manipulate.matchinghelper;

import java.util.HashSet;
import java.util.Set;

/**
 * Folders that likely to contain MultiDisc albums
 */
public class MultiDiscFolderNames
{
    private static Set<String> folderNames = new HashSet<String>();    
    static
    {
        folderNames.add("disc");
        folderNames.add("cd");
        folderNames.add("c.d");
        folderNames.add("vol");
        folderNames.add("volume");
        folderNames.add("bonus");
    }

    public static boolean isMatch(String filename)
    {
        String fileNameLowercase = filename.toLowerCase();
        for(String next:folderNames)
        {
            // This is a prefix test, so "CD2", "Disc 1" and "Bonus Tracks" all match.
            if(fileNameLowercase.startsWith(next))
            {
                return true;
            }
        }
        //Purely numeric folder names also count
        try
        {
            // "02" and "-1" parse, so they return true. "2a" or a number beyond int range throws
            // and returns false.
            Integer.parseInt(filename);
            return true;
        }
        catch(NumberFormatException nfe)
        {
            return false;
        }
    }
}
