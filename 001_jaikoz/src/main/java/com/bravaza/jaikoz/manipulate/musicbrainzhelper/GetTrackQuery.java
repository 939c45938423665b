/*
 * Builds the MusicBrainz recording lookup URL by appending the constructor's id to the recording
 * path; only the include parameter is accepted.
 */
package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

import com.bravaza.mb.lookup.MBWSParams;

import java.util.EnumSet;

public class GetTrackQuery extends MusicBrainzGetQuery
{
    private final static String MB_SERVICE_GET_RECORDING="/ws/2/recording/";

    public GetTrackQuery(String id)
    {
          super(id, EnumSet.of(MBWSParams.INCLUDE));
    }
    
    public String getBaseQueryUrl()
    {
        return getServerUrl()+ MB_SERVICE_GET_RECORDING+id;
    }

}
