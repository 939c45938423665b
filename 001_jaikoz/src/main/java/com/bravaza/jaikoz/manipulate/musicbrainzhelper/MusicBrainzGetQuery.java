package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

import com.bravaza.mb.lookup.MBWSArtistIncludeValue;
import com.bravaza.mb.lookup.MBWSParams;
import com.bravaza.mb.lookup.MBWSRecordingIncludeValue;
import com.bravaza.mb.lookup.MBWSReleaseGroupIncludeValue;
import com.bravaza.mb.lookup.MBWSReleaseIncludeValue;

import java.util.EnumSet;

/**
 * Helper methods for performing getQuerys to MusicBrainz
 */
abstract class MusicBrainzGetQuery extends MusicBrainzServerQuery {

    String id;

    protected EnumSet<MBWSReleaseIncludeValue> validReleaseIncludes;

    /**
     * Joins several include values into one parameter, for example MEDIA followed by LABELS.
     */
    protected final static String INCLUDE_ATTRIBUTE_SEPERATOR    = "+";

    /**
     * Create a query for the given entity
     *
     * @param entityId
     * @param validParams
     */
    MusicBrainzGetQuery(String entityId, EnumSet<MBWSParams> validParams) {
        // Keeps the entity id. The set of valid parameters goes to the superclass.
        super(validParams);
        this.id = entityId;
    }


    /**
     * Adds a release value to the include parameter.
     *
     * @param val
     */
    public final void setIncludeReleaseParam(MBWSReleaseIncludeValue val) {
        // An empty buffer means this is the first include value, so the parameter prefix goes
        // first and later values get a '+'. All four setters share this rule, so values of
        // different kinds join into one include parameter.
        if (sb.length() > 0) {
            sb.append(INCLUDE_ATTRIBUTE_SEPERATOR);
        } else {
            sb.append(MBWSParams.INCLUDE.getParamAsFirstParameter());
        }
        sb.append(val.getIncludeVal());
    }

     /**
     * Adds a release group value to the include parameter.
     *
     * @param val
     */
    public final void setIncludeReleaseGroupParam(MBWSReleaseGroupIncludeValue val) {
        if (sb.length() > 0) {
            sb.append(INCLUDE_ATTRIBUTE_SEPERATOR);
        } else {
            sb.append(MBWSParams.INCLUDE.getParamAsFirstParameter());
        }
        sb.append(val.getIncludeVal());
    }


    /**
     * Adds a recording value to the include parameter.
     *
     * @param val
     */
    public final void setIncludeTrackParam(MBWSRecordingIncludeValue val) {
        if (sb.length() > 0) {
            sb.append(INCLUDE_ATTRIBUTE_SEPERATOR);
        } else {
            sb.append(MBWSParams.INCLUDE.getParamAsFirstParameter());
        }
        sb.append(val.getIncludeVal());
    }

     /**
     * Adds an artist value to the include parameter.
     *
     * @param val
     */
    public final void setIncludeArtistParam(MBWSArtistIncludeValue val) {
        if (sb.length() > 0) {
            sb.append(INCLUDE_ATTRIBUTE_SEPERATOR);
        } else {
            sb.append(MBWSParams.INCLUDE.getParamAsFirstParameter());
        }
        sb.append(val.getIncludeVal());
    }
}
