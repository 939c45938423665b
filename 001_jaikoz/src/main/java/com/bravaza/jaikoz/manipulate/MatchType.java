/*
 * Labels the ways a song can be matched to a recording or release, and getMsg returns the short
 * text stored with each constant.
 */
package com.bravaza.jaikoz.manipulate;

/**
 * Types of Song to Recording/Release Match
 */
public enum MatchType
{
    ALBUNACK_DISCID_MATCH("AlbunackDiscId"),
    ALBUNACK_ACOUSTID_MATCH("AlbunackAcoustId"),
    ACOUSTIDMETADATA("AcoustId/Metadata"),
    METADATA("Metadata"),
    METADATA_MB_DIRECT("Metadata/MusicBrainzDirect"),
    ACOUSTID("AcoustId") ;

    private String msg;

    MatchType(String msg)
    {
        this.msg = msg;
    }

    public String getMsg()
    {
        return msg;
    }

}
