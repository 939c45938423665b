/*
 * Maps special country codes, the constant names themselves, to region descriptions read through
 * getDescription.
 */
package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

/**
 * Special country codes
 */
public enum MBWSSpecialCountryCodes
{
    XE("Europe"),
    XU("Unknown"),
    XW("WorldWide");

    /**
     * Set only in the constructor.
     */
    private String description;

    MBWSSpecialCountryCodes(String description)
    {
        this.description = description;
    }

    public String getDescription()
    {
        return description;
    }
}
