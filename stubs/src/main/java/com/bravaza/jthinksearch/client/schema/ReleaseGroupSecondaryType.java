package com.bravaza.jthinksearch.client.schema;

/**
 * Stand-in for the search-server client (the library can't be had): release group secondary types as MusicBrainz
 * names them. The names come from the program's own MBWSReleaseType.
 */
public enum ReleaseGroupSecondaryType
{
    COMPILATION,
    LIVE,
    REMIX,
    SOUNDTRACK;

    public String getName()
    {
        return com.bravaza.jaikoz.manipulate.musicbrainzhelper.MBWSReleaseType.valueOf(name()).getName();
    }
}
