package com.bravaza.jaikoz.manipulate.discogshelper;

/**
 * Overwrite Options in Discogs Settings Panel
 *
 */
public enum DiscogsOverwriteFieldOptions
{
    /**
     * Choices in the Discogs settings for when a field is overwritten; the declaration order fixes
     * each ordinal.
     */
    OVERWRITE_ALWAYS,
    OVERWRITE_IF_EMPTY,
    OVERWRITE_NEVER,
    OVERWRITE_IF_EMPTY_OR_NO_MB_MATCH,
    OVERWRITE_IF_BETTER_QUALITY

}
