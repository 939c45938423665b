/*
 * Names the artist relationship types; each constant holds the capitalised string that specifies
 * that type, which getValue returns.
 */
package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

/**
 * Valid artist relationship types
 */
public enum MBWSArtistRelationType
{

    COMPOSER("Composer"),
    CONDUCTOR("Conductor"),
    INSTRUMENT("Instrument"),
    PERFORMING_ORCHESTRA("PerformingOrchestra"),
    REMIXER("Remixer"),
    LYRICIST("Lyricist");

    /**
     * Set once in the constructor and only read afterwards.
     */
    private String value;

    MBWSArtistRelationType(String value)
    {
        this.value = value;
    }

    /**
     * @return value to specify relationship type
     */
    public String getValue()
    {
        return value;
    }
}
