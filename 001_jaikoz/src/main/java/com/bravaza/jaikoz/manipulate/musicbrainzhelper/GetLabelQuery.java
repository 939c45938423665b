/*
 * Builds the MusicBrainz label lookup URL by appending the constructor's id to the label path;
 * only the include parameter is accepted.
 */
package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

import com.bravaza.mb.lookup.MBWSParams;

import java.util.EnumSet;

public class GetLabelQuery extends MusicBrainzGetQuery
{
    private final static String MB_SERVICE_GET_LABEL ="/ws/2/label/";

    public GetLabelQuery(String id)
    {
          super(id, EnumSet.of(MBWSParams.INCLUDE));
    }

    public String getBaseQueryUrl()
    {
        return getServerUrl()+ MB_SERVICE_GET_LABEL +id;
    }

}
