/*
 * Builds the MusicBrainz work lookup URL by appending the constructor's id to the work path; only
 * the include parameter is accepted.
 */
package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

import com.bravaza.mb.lookup.MBWSParams;

import java.util.EnumSet;

public class GetWorkQuery extends MusicBrainzGetQuery
{
    private final static String MB_SERVICE_GET_WORK="/ws/2/work/";

    public GetWorkQuery(String id)
    {
          super(id, EnumSet.of(MBWSParams.INCLUDE));
    }


    public String getBaseQueryUrl()
    {
        return getServerUrl()+ MB_SERVICE_GET_WORK+id;
    }

}
