package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

import com.bravaza.mb.lookup.MBWSParams;

import java.util.EnumSet;

/**
 * Base class for all browse queries which are the same except for varying params such as link, link type/field
 */
public class BrowseQuery extends MusicBrainzServerQuery
{
    protected String linkId;
    protected final static String INCLUDE_ATTRIBUTE_SEPERATOR = "+";

    /**
     * Create new browse queries for a specific SERVICE
     *
     * @param linkId The id of the entity of the query, eg artistId
     */
    public BrowseQuery(String linkId)
    {
        // Browse queries are built with only the include, limit and offset parameter kinds.
        super(EnumSet.of(MBWSParams.INCLUDE, MBWSParams.LIMIT, MBWSParams.OFFSET));
        this.linkId = linkId;
    }

    /**
     * Get the base url, providing url for specific service (release, artist etc) and the fieldname (artist, recording etc)
     * @param browseRequest
     * @param fieldName
     * @return
     */
    public String getBaseQueryUrl(String browseRequest, String fieldName)
    {
        // This produces server URL + service path + "?" + fieldName + "=" + linkId. For example,
        // fieldName "recording" and id X give ".../ws/2/release?recording=X".
        return getServerUrl() + browseRequest + "?" + fieldName + "=" + linkId;
    }

    /**
      * Set include parameter
      */
     public final void setIncludeParam(String val)
     {
         // The first call writes the include parameter prefix and later calls add "+", so values
         // accumulate as prefix + "a+b+c". This assumes sb holds nothing but include data.
         if (sb.length()>0)
         {
            sb.append(INCLUDE_ATTRIBUTE_SEPERATOR);
         }
         else
         {
            sb.append(MBWSParams.INCLUDE.getParamAsParameter());
         }
         sb.append(val);
     }
}
