/*
 * Names the identifier combinations by which records count as duplicates.
 */
package com.bravaza.jaikoz.manipulate;

/**
 * Duplicates found if
 */
public enum Duplicateif
{
    DUPLICATE_MUSICBRAINZ_ID,
    DUPLICATE_MUSICBRAINZ_AND_MUSICIP_ID,
    DUPLICATE_MUSICIP_ID;
}
