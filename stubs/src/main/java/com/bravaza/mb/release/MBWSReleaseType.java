package com.bravaza.mb.release;

/**
 * Stand-in for the MusicBrainz client library (the library can't be had): release types as the web service (version
 * 2) names them. The names come from the program's own MBWSReleaseType.
 */
public enum MBWSReleaseType
{
    SOUNDTRACK;

    public String getName()
    {
        return com.bravaza.jaikoz.manipulate.musicbrainzhelper.MBWSReleaseType.valueOf(name()).getName();
    }
}
