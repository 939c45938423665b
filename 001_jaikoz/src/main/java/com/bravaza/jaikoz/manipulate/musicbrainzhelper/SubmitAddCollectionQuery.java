package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

import com.bravaza.jaikoz.exception.JaikozException;
import com.bravaza.mb.lookup.MBWSParams;

import java.util.EnumSet;
import java.util.Set;

/**
 * Adds releases to a MusicBrainz collection
 */
public class SubmitAddCollectionQuery extends MusicbrainzPutQuery implements CollectionQuery
{
    /**
     * Specify the collection to update
     *
     * @param collectionId
     */
    public SubmitAddCollectionQuery(String collectionId)
    {
        // The field sb already holds getBaseQueryUrl() at this point, so the url becomes
        // server/ws/2/collection/<collectionId>/releases/.
        super(EnumSet.of(MBWSParams.ID, MBWSParams.ENTITY));
        sb.append(collectionId + CollectionHelper.RELEASES_PATH_COMPONENT);
    }

    /**
     * Base url for collection queries
     */
    public String getBaseQueryUrl()
    {
        // This is called from the field initializer in MusicbrainzPutQuery, before this
        // constructor's body runs.
        return getServerUrl() + CollectionHelper.MB_SERVICE_COLLECTION;
    }


    /**
     * Add release to collection
     *
     * @param releaseIds
     * @throws com.bravaza.jaikoz.exception.JaikozException
     */
    public int addReleases(Set<String> releaseIds) throws JaikozException
    {
        // This appends to the url being built, so it must be called before prepareForSubmission
        // adds the client parameter. The count is the number of ids given; a Set holds no
        // duplicates.
        sb.append(CollectionHelper.setReleases(releaseIds));
        return releaseIds.size();
    }


}
