/*
 * Builds the MusicBrainz PUID lookup URL from the constructor's id and lets callers add include
 * values one at a time.
 */
package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

import com.bravaza.mb.lookup.MBWSParams;
import com.bravaza.mb.MBWSPuidIncludeValue;

import java.util.EnumSet;

public class GetPuidQuery extends MusicBrainzGetQuery
{
    private final static String MB_SERVICE_GET_PUID="/ws/2/puid/";

    public GetPuidQuery(String id)
    {
          super(id, EnumSet.of(MBWSParams.INCLUDE));
    }

    public String getBaseQueryUrl()
    {
        return getServerUrl()+ MB_SERVICE_GET_PUID+id;
    }

    /**
     * The first call writes the include parameter's first-parameter form before the value; later
     * calls join values with "+", so values A then B give that prefix, then A+B.
     */
    public final void setIncludePuidParam(MBWSPuidIncludeValue val)
    {
        if (sb.length() > 0)
        {
            sb.append("+");
        }
        else
        {
            sb.append(MBWSParams.INCLUDE.getParamAsFirstParameter());
        }
        sb.append(val.getIncludeVal());
    }


}
