/*
 * Builds the MusicBrainz ISRC lookup URL by appending the constructor's id to the isrc path; only
 * the include parameter is accepted.
 */
package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

import com.bravaza.mb.lookup.MBWSParams;

import java.util.EnumSet;

public class GetISRCQuery extends MusicBrainzGetQuery
{
    private final static String MB_SERVICE_GET_ISRC="/ws/2/isrc/";

    public GetISRCQuery(String id)
    {
          super(id, EnumSet.of(MBWSParams.INCLUDE));
    }

    public String getBaseQueryUrl()
    {
        return getServerUrl()+ MB_SERVICE_GET_ISRC+id;
    }

}
