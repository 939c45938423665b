package com.bravaza.mb.release;

/**
 * Stand-in for the MusicBrainz client library (the library can't be had): release statuses as the web service
 * (version 2) names them. The names come from the program's own MBWSReleaseStatus.
 */
public enum MBWSReleaseStatus
{
    OFFICIAL;

    public String getName()
    {
        return com.bravaza.jaikoz.manipulate.musicbrainzhelper.MBWSReleaseStatus.valueOf(name()).getName();
    }
}
