package com.bravaza.jthinksearch.client.schema;

/**
 * Stand-in for the search-server client's genre source options (the library can't be had): where a
 * genre is taken from. The program stores these options as ordinals, of this enum in UserProperties and of
 * com.bravaza.mb.genre.MusicBrainzGenreSourceOption in its settings converters, so both keep the same order.
 */
public enum MusicBrainzGenreSourceOption
{
    TRACK,
    RELEASE,
    ARTIST,
    TRACK_RELEASE_RELEASEGROUP_ARTIST,
    TRACK_RELEASE
}
