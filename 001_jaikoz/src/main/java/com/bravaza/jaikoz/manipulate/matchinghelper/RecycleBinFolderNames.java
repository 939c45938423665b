/*
 * Tells whether a folder name, lowercased and compared whole, is one of the listed recycle-bin or
 * trash names. For example, ".Trashes" matches and "Trash" does not.
 */
package com.bravaza.jaikoz.manipulate.matchinghelper;

import java.util.HashSet;
import java.util.Set;

/**
 * Folder names used for recycle bins and trash
 */
public class RecycleBinFolderNames
{
    private static Set<String> names = new HashSet<>();
    static
    {
        names.add("recyclebin");
        names.add("recycled");
        names.add("recycler");
        names.add("recycle.bin");
        names.add(".trash");
        names.add(".trashes");
        names.add("temporaryitems");
    }

    public static boolean isMatch(String filename)
    {
        return names.contains(filename.toLowerCase());
    }
}
