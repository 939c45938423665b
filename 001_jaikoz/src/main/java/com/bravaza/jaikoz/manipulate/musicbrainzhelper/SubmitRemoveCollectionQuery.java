package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

import com.bravaza.jaikoz.exception.JaikozException;
import com.bravaza.mb.lookup.MBWSParams;

import java.util.EnumSet;
import java.util.Set;

public class SubmitRemoveCollectionQuery extends MusicbrainzDeleteQuery implements CollectionQuery
{
    /**
     * Specify the collection to delete releases from
     *
     * @param collectionId to delete releases from
     */
    public SubmitRemoveCollectionQuery(String collectionId)
    {
        super(EnumSet.of(MBWSParams.ID, MBWSParams.ENTITY));
        // The path grows as the collection id, then "/releases/"; addReleases appends the release
        // list after this.
        sb.append(collectionId + CollectionHelper.RELEASES_PATH_COMPONENT);
    }

    /**
     * @return base url for query
     */
    @Override
    public String getBaseQueryUrl()
    {
        return CollectionHelper.getCollectionUrl(getSubmissionsServerUrl());
    }

    /**
     * Specify the releases to delete from the collection
     *
     * @param releaseIds releases to delete
     * @return number of releases added
     */
    @Override
    public int addReleases(Set<String> releaseIds) throws JaikozException
	{
		sb.append(CollectionHelper.setReleases(releaseIds));
        // Returns the size of the set passed in, so an empty set gives 0.
        return releaseIds.size();		
	}
}
