package com.bravaza.mb.query;

/**
 * Stand-in for the MusicBrainz client library's artist search (the library can't be had); the program's own
 * FindArtistQuery does the work.
 */
public class FindArtistQuery extends MusicBrainzServerQuery
{
    public FindArtistQuery()
    {
        super(new com.bravaza.jaikoz.manipulate.musicbrainzhelper.FindArtistQuery());
    }
}
