package com.bravaza.jaikoz.manipulate.matchinghelper;

/**
 * Return whether filename should be effectively ignored by the matching process
 */
public class IgnoredFilenames
{
    /**
     * True if the name matches any of the multi-disc, non-metadata or recycle-bin name checks.
     */
    public static boolean isMatch(String filename)
    {
        return  MultiDiscFolderNames.isMatch(filename)
        ||
        NotMetadataFolderNames.isMatch(filename)
        ||
        RecycleBinFolderNames.isMatch(filename);
    }
}
