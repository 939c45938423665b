/*
 * Wraps a MusicBrainz Release so that releases can be held in sets and maps by release id: equals
 * and hashCode both use only the id captured at construction, and getRelease hands back the
 * Release object that was wrapped.
 */
package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

import com.bravaza.musicschema.Release;

import java.util.logging.Logger;

public class MusicBrainzReleaseId
{
    private final String releaseId;
    private Release release;

    private static Logger logger = Logger.getLogger("com.bravaza.jaikoz.manipulate.musicbrainzhelper.MusicBrainzReleaseId");


    public MusicBrainzReleaseId(Release release)
    {
        this.release = release;
        // The id is read once and kept in a final field, so changing the Release's id later does
        // not alter equality or hash.
        this.releaseId = release.getId();
    }

    public Release getRelease()
    {
        return release;
    }

    /**
     * To use in a Set equivalent to ID
     */
    public boolean equals(Object obj)
    {
        if (obj instanceof MusicBrainzReleaseId)
        {
            if (((MusicBrainzReleaseId) obj).getReleaseId().equals(getReleaseId()))
            {
                return true;
            }
        }
        return false;
    }

    public String getReleaseId()
    {
        return releaseId;
    }

    public int hashCode()
    {
        return releaseId.hashCode();
    }
}
