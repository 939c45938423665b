package com.bravaza.mb.query;

/**
 * Stand-in for the MusicBrainz client library's release search (the library can't be had); the program's own
 * FindReleaseQuery does the work.
 */
public class FindReleaseQuery extends MusicBrainzServerQuery
{
    public FindReleaseQuery()
    {
        super(new com.bravaza.jaikoz.manipulate.musicbrainzhelper.FindReleaseQuery());
    }
}
