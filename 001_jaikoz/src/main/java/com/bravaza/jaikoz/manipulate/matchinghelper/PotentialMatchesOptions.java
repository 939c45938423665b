/*
 * Options that can be chosen when narrowing down potential release matches.
 */
package com.bravaza.jaikoz.manipulate.matchinghelper;

public enum PotentialMatchesOptions
{
    COUNTRY,
    TRACK_TOTAL,
    RELEASE_TITLE,
    VARIOUS_ARTIST_COMPILATIONS,
    SINGLE_ARTIST_COMPILATIONS,
    VIDEO,
    SINGLE_OR_EP
}
