/*
 * Maps each Discogs search category to the lowercase text the search queries send as their type
 * parameter.
 */
package com.bravaza.jaikoz.manipulate.discogshelper;

public enum DiscogsSearchType
{
    ARTISTS("artists"),
    LABELS("labels"),
    RELEASES("releases");

    private String value;

    private DiscogsSearchType(String value)
    {
        this.value = value;
    }

    /**
     * Returns the fixed text given to the constructor.
     */
    public String getValue()
    {
        return value;
    }
}
