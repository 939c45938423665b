package com.bravaza.mb.query;

import com.bravaza.jaikoz.exception.JaikozException;
import com.bravaza.mb.exception.MbException;
import com.bravaza.mb.lookup.MBWSParams;

import org.musicbrainz.mmd2.Metadata;

/**
 * Stand-in for the MusicBrainz client library's query (the library can't be had). The program's own query of the
 * same name does the work: it sends the request to the server of the musicbrainzServer setting, no more than one
 * a second, and reads the web service's (version 2) XML into org.musicbrainz.mmd2. This class turns its failures
 * into MbException.
 */
public abstract class MusicBrainzServerQuery
{
    private final com.bravaza.jaikoz.manipulate.musicbrainzhelper.MusicBrainzServerQuery query;

    MusicBrainzServerQuery(com.bravaza.jaikoz.manipulate.musicbrainzhelper.MusicBrainzServerQuery query)
    {
        this.query = query;
    }

    /**
     * The program's own query sends the program's user agent itself, so nothing is kept here.
     */
    public static void setUserAgent(String userAgent)
    {
    }

    public void setParam(MBWSParams parameter, String value)
    {
        query.setParam(parameter, value);
    }

    public Metadata performQuery() throws MbException
    {
        try
        {
            return query.performQuery();
        }
        catch (JaikozException je)
        {
            throw new MbException(je.getMessage());
        }
    }
}
