/*
 * Enumerates four named options: STYLE, GENRE and their two combined orderings.
 */
package com.bravaza.jaikoz.manipulate.autoformat;

public enum DiscogsGenreSourceOptions
{
    STYLE,
    GENRE ,
    GENRE_STYLE,
    STYLE_GENRE
}
