/*
 * Five policies for when a MusicBrainz value may overwrite a field.
 */
package com.bravaza.jaikoz.manipulate.autoformat;

public enum MusicBrainzOverwriteFieldOptions
{
    OVERWRITE_ALWAYS,
    OVERWRITE_IF_EMPTY,
    OVERWRITE_NEVER,
    OVERWRITE_IF_BETTER_QUALITY,
    OVERWRITE_IFINBLACKLISTLABEL;
}
