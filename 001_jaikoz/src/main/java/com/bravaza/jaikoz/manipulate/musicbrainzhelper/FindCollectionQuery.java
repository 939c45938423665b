/*
 * Gets the list of collections from the MusicBrainz collection web service, using a query built on
 * MusicbrainzAuthenticationRequiredQuery with the NAME parameter.
 */
package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

import com.bravaza.jaikoz.exception.JaikozException;
import com.bravaza.mb.lookup.MBWSParams;

import java.util.EnumSet;
import java.util.List;

import org.musicbrainz.mmd2.Collection;
import org.musicbrainz.mmd2.Metadata;

/**
 * Find collections belonging to current authenticated MusicBrainz User
 */
public class FindCollectionQuery extends MusicbrainzAuthenticationRequiredQuery
{
   private static final String MB_SERVICE_FIND_COLLECTION = "/ws/2/collection/";

   public FindCollectionQuery()
   {
      super(EnumSet.of(MBWSParams.NAME));
   }

   public String getBaseQueryUrl() {
      // The service path is appended to whatever server url the superclass returns.
      return getServerUrl() + MB_SERVICE_FIND_COLLECTION;
   }

   public List<Collection> getCollections() throws JaikozException
   {
      // Preparation runs before the request is sent. The collection list is then read from the
      // parsed response, and the call fails if the response has no collection list.
      prepareForSubmission();
      Metadata metadata = performSubmissionQueryAndGetMMD();
      return metadata.getCollectionList().getCollection();
   }
}
