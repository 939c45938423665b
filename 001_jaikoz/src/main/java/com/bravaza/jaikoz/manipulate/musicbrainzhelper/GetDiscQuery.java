/*
 * Builds the MusicBrainz disc lookup URL by appending the constructor's id to the disc path; only
 * the include parameter is accepted.
 */
package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

import com.bravaza.mb.lookup.MBWSParams;

import java.util.EnumSet;

public class GetDiscQuery extends MusicBrainzGetQuery
{
    private final static String MB_SERVICE_GET_DISC="/ws/2/disc/";

    public GetDiscQuery(String id)
    {
          super(id, EnumSet.of(MBWSParams.INCLUDE));
    }

    public String getBaseQueryUrl()
    {
        return getServerUrl() + MB_SERVICE_GET_DISC+id;
    }

}
