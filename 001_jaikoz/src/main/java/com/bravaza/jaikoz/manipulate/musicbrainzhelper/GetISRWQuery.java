/*
 * Builds the MusicBrainz ISRW lookup URL by appending the constructor's id to the isrw path; only
 * the include parameter is accepted.
 */
package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

import com.bravaza.mb.lookup.MBWSParams;

import java.util.EnumSet;

public class GetISRWQuery extends MusicBrainzGetQuery
{
    private final static String MB_SERVICE_GET_ISRW="/ws/2/isrw/";

    public GetISRWQuery(String id)
    {
          super(id, EnumSet.of(MBWSParams.INCLUDE));
    }

    public String getBaseQueryUrl()
    {
        return getServerUrl()+ MB_SERVICE_GET_ISRW+id;
    }

}
