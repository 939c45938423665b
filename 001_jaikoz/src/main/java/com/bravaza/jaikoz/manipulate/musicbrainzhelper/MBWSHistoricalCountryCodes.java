/*
 * Maps historical country codes, which are the constant names themselves, to readable descriptions
 * returned by getDescription.
 */
package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

/**
 * Historical country codes
 */
public enum MBWSHistoricalCountryCodes
{
    XC("Czechoslovakia "),
    XG("East Germany"),
    CS("Serbia and Montenegro"),
    SU("Soviet Union"),
    YU("Yugoslavia");

    /**
     * Set only by the constructor.
     */
    private String description;

    MBWSHistoricalCountryCodes(String description)
    {
        this.description = description;
    }

    public String getDescription()
    {
        return description;
    }
}
