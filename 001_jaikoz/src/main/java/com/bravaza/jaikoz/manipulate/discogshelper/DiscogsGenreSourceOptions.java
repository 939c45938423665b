package com.bravaza.jaikoz.manipulate.discogshelper;

/**
 * Option when reading genre from Discogs, whether to use the genres, the styles or both and in which order
 */
public enum DiscogsGenreSourceOptions
{
    /**
     * Compared by ordinal with the stored setting, so the constant order must not change.
     */
    STYLE,
    GENRE,
    GENRE_STYLE,
    STYLE_GENRE;
}
