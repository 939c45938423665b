/*
 * Builds the MusicBrainz artist lookup URL by appending the constructor's id to the artist path;
 * only the include parameter is accepted.
 */
package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

import com.bravaza.mb.lookup.MBWSParams;

import java.util.EnumSet;

public class GetArtistQuery extends MusicBrainzGetQuery
{
    private final static String MB_SERVICE_GET_ARTIST="/ws/2/artist/";

    public GetArtistQuery(String id)
    {
          super(id, EnumSet.of(MBWSParams.INCLUDE));
    }


    public String getBaseQueryUrl()
    {
        return getServerUrl() + MB_SERVICE_GET_ARTIST + id;
    }

}
