/*
 * Builds collection web service addresses and joins a set of release ids into one string separated
 * by semicolons, which can be used in a collection request.
 */
package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

import com.bravaza.jaikoz.exception.JaikozException;

import java.util.Set;

/**
 * Builds the ids
 */
public class CollectionHelper
{
   public static final int MUSICBRAINZ_MAX_OWNEDBY_POST_SIZE = 300; //TODO what is the max

   public static final String MB_SERVICE_COLLECTION = "/ws/2/collection/";

   public static final String RELEASES_PATH_COMPONENT = "/releases/";

   /**
    * @return base url of the collection web service on the given server
    */
   public static String getCollectionUrl(String serverUrl)
   {
      // The result is plain concatenation, so a server url that ends in a slash gives a doubled
      // slash before "ws".
      return serverUrl + MB_SERVICE_COLLECTION;
   }

   /**
    * Each id is added with a ';' after it, and the last character is then cut off. For example,
    * ids a and b give "a;b;" and then "a;b". Ids come out in the set's iteration order. With an
    * empty set, substring(0, -1) throws StringIndexOutOfBoundsException.
    */
   public static String setReleases(final Set<String> releaseIds) throws JaikozException
   {
      StringBuilder sb = new StringBuilder();
      for (String releaseId : releaseIds) {
         setRelease(sb, releaseId);
      }
      sb = new StringBuilder(sb.toString().substring(0, sb.toString().length() - 1));

      return sb.toString();
   }

   public static void setRelease(final StringBuilder sb, final String releaseId) throws JaikozException  {
      sb.append(releaseId + ";");
   }
}
