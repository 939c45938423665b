package com.bravaza.jaikoz.manipulate.matchinghelper;

import java.util.HashSet;
import java.util.Set;

/**
 * Folder names that maybe relate to weekly or random lists of songs
 */
public class RandomFolderNames
{
    private static Set<String> folderNames = new HashSet<String>();

    static
    {
        folderNames.add("billboard");
    }

    /**
     * This is a substring test after lower-casing, so both "Billboard Top 100" and "my billboard
     * hits" match.
     */
    public static boolean isMatch(String filename)
    {
        String fileNameLowercase = filename.toLowerCase();
        for (String next : folderNames)
        {
            if (fileNameLowercase.contains(next))
            {
                return true;
            }
        }
        return false;
    }
}
