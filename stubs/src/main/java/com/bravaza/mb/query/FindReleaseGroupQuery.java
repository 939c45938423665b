package com.bravaza.mb.query;

/**
 * Stand-in for the MusicBrainz client library's release group search (the library can't be had); the program's own
 * FindReleaseGroupQuery does the work.
 */
public class FindReleaseGroupQuery extends MusicBrainzServerQuery
{
    public FindReleaseGroupQuery()
    {
        super(new com.bravaza.jaikoz.manipulate.musicbrainzhelper.FindReleaseGroupQuery());
    }
}
