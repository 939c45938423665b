/*
 * Builds the MusicBrainz release-group lookup URL by appending the constructor's id to the
 * release-group path; only the include parameter is accepted.
 */
package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

import com.bravaza.mb.lookup.MBWSParams;

import java.util.EnumSet;

public class GetReleaseGroupQuery extends MusicBrainzGetQuery
{
    private final static String MB_SERVICE_GET_RELEASE="/ws/2/release-group/";

    public GetReleaseGroupQuery(String id)
    {
          super(id, EnumSet.of(MBWSParams.INCLUDE));
    }

    public String getBaseQueryUrl()
    {
        return getServerUrl()+ MB_SERVICE_GET_RELEASE+id;
    }

}
