package com.bravaza.mb.query;

import com.bravaza.mb.lookup.MBWSReleaseIncludeValue;

/**
 * Stand-in for the MusicBrainz client library's release lookup (the library can't be had); the program's own
 * GetReleaseQuery does the work.
 */
public class GetReleaseQuery extends MusicBrainzServerQuery
{
    private final com.bravaza.jaikoz.manipulate.musicbrainzhelper.GetReleaseQuery query;

    public GetReleaseQuery(String id)
    {
        this(new com.bravaza.jaikoz.manipulate.musicbrainzhelper.GetReleaseQuery(id));
    }

    private GetReleaseQuery(com.bravaza.jaikoz.manipulate.musicbrainzhelper.GetReleaseQuery query)
    {
        super(query);
        this.query = query;
    }

    public void setIncludeReleaseParam(MBWSReleaseIncludeValue value)
    {
        query.setIncludeReleaseParam(value);
    }
}
