package com.bravaza.mb.query;

/**
 * Stand-in for the MusicBrainz client library's label search (the library can't be had); the program's own
 * FindLabelQuery does the work.
 */
public class FindLabelQuery extends MusicBrainzServerQuery
{
    public FindLabelQuery()
    {
        super(new com.bravaza.jaikoz.manipulate.musicbrainzhelper.FindLabelQuery());
    }
}
