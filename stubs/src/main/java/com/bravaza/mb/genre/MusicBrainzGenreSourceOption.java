package com.bravaza.mb.genre;

/**
 * Stand-in for the MusicBrainz client library's genre source options (the library can't be had): where a
 * genre is taken from. Settings store the ordinal, so the order is that of the old option numbers 0 to 4.
 */
public enum MusicBrainzGenreSourceOption
{
    TRACK,
    RELEASE,
    ARTIST,
    TRACK_RELEASE_RELEASEGROUP_ARTIST,
    TRACK_RELEASE
}
