/*
 * Recognises generic folder names whose text carries no artist or album. It does an exact,
 * case-insensitive lookup in a fixed set.
 */
package com.bravaza.jaikoz.manipulate.matchinghelper;

import java.util.HashSet;
import java.util.Set;

/**
 * Folders that will not contain album name or artists in them
 */
public class NotMetadataFolderNames
{
    private static Set<String> ignoredFilenames = new HashSet<>();
    static
    {
        ignoredFilenames.add("new folder");
        ignoredFilenames.add("untitled folder");
        ignoredFilenames.add("desktop");
        ignoredFilenames.add("promo");
        ignoredFilenames.add("unknown");
        ignoredFilenames.add("temp");
        ignoredFilenames.add("tmp");
        ignoredFilenames.add(".appledouble");
        ignoredFilenames.add(".appledb");
        ignoredFilenames.add(".appledesktop");
    }

    public static boolean isMatch(String filename)
    {
        // Only the whole name is compared. "New Folder" matches, but "New Folder (2)" does not.
        return ignoredFilenames.contains(filename.toLowerCase());
    }
}
