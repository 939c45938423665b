package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

/**
 * Relationship types to URLs
 */
public enum MBWSUrlRelationType
{

    /**
     * getValue returns the relation name, not the constant name, e.g. COVER_ART gives
     * "CoverArtLink".
     */
    AMAZON_ASIN("AmazonAsin"),
    COVER_ART("CoverArtLink"),
    DISCOGS("Discogs"),
    WIKIPEDIA("Wikipedia"),
    OFFICIAL("OfficialSite"),
    HISTORY("HistorySite");

    private String value;

    MBWSUrlRelationType(String value)
    {
        this.value = value;
    }

    /**
     * @return string to represent this relationship
     */
    public String getValue()
    {
        return value;
    }
}
