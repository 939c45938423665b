package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

import com.bravaza.jaikoz.exception.JaikozException;
import com.bravaza.mb.MBWSReleaseBrowseIncludeValue;
import com.bravaza.mb.MBWSReleaseBrowseLinkEntity;

import org.musicbrainz.mmd2.ReleaseList;

/**
 * Browse the releases using a specific link entity
 */
public class BrowseReleaseQuery extends BrowseQuery
{
    private static final String MB_SERVICE_BROWSE_RELEASE = "/ws/2/release";

    private MBWSReleaseBrowseLinkEntity linkEntity;

    /**
     * Link to existing entity
     *
     * @param linkEntity
     * @param linkId     Id of the linkEntity, eg recording id
     */
    public BrowseReleaseQuery(MBWSReleaseBrowseLinkEntity linkEntity, String linkId)
    {
        super(linkId);
        this.linkEntity = linkEntity;
    }

    /**
     * Gets the base url, providing the fieldname
     */
    @Override
    public String getBaseQueryUrl()
    {
        // Release browsing is keyed by the field name of whichever entity this query links to.
        return getBaseQueryUrl(MB_SERVICE_BROWSE_RELEASE, linkEntity.getFieldname());
    }

    /**
     * Set the include parameter
     *
     * @param val
     */
    public final void setIncludeParam(MBWSReleaseBrowseIncludeValue val)
    {
        setIncludeParam(val.getIncludeVal());
    }

    /**
     * Get all releases for this recordingid
     *
     * @param id recording id
     * @return
     * @throws JaikozException
     */
    public static ReleaseList getReleasesByRecordingId(String id) throws JaikozException
    {
        // The order of the setIncludeParam calls sets the order of values in the include
        // parameter: labels, then artist credits.
        BrowseReleaseQuery q = new BrowseReleaseQuery(MBWSReleaseBrowseLinkEntity.RECORDING, id);
        q.setIncludeParam(MBWSReleaseBrowseIncludeValue.LABELS);
        q.setIncludeParam(MBWSReleaseBrowseIncludeValue.ARTISTCREDITS);
        // Only the release list of the response is returned.
        return q.performQuery().getReleaseList();
    }

    /**
     * Get all releases for this ReleaseGroupId
     *
     * @param id releasegroup id
     * @return
     * @throws JaikozException
     */
    public static ReleaseList getReleasesByReleaseGroupId(String id) throws JaikozException
    {
        BrowseReleaseQuery q = new BrowseReleaseQuery(MBWSReleaseBrowseLinkEntity.RELEASEGROUP, id);
        q.setIncludeParam(MBWSReleaseBrowseIncludeValue.LABELS);
        q.setIncludeParam(MBWSReleaseBrowseIncludeValue.ARTISTCREDITS);
        // Browsing by release group also includes recordings, which the by-recording browse does
        // not request.
        q.setIncludeParam(MBWSReleaseBrowseIncludeValue.RECORDINGS);
        return q.performQuery().getReleaseList();
    }
}
