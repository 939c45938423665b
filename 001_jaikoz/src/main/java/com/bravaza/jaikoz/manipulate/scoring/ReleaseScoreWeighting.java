package com.bravaza.jaikoz.manipulate.scoring;

/**
 * The weights applied to the various properties to generate the score
 *
 * The values used are only relevant relative to each other, so no particular significance can be attached to a specific weight,
 * it is only its weight relative to other attributes that is important.
 */
public class ReleaseScoreWeighting
{
   //Release scores
   private final static int RELEASE_COUNTRY_SCORE = 30;
   /**
    * Release weights add up to 100: 30 + 20 + 20 + 10 + 5 + 5 + 5 + 5.
    */
   private final static int RELEASE_TRACKTOTAL_SCORE = 20;
   private final static int RELEASE_DATE_SCORE = 20;
   private final static int RELEASE_FORMAT_SCORE = 10;
   private final static int RELEASE_ORIGINAL = 5;
   private final static int RELEASE_OFFICIAL = 5;
   private final static int RELEASE_NOT_VA = 5;
   private final static int RELEASE_NOT_SA = 5;

   //Track scores
   private final static int TRACK_TITLE_ACOUSTID_SCORE = 40;
   /**
    * A title match scores either the acoustid value or the plain value, never both. So a full
    * track match is 40 + 20 + 25 + 15 = 100 with acoustid, or 90 with the plain title score.
    */
   private final static int TRACK_TITLE_SCORE = 30;
   private final static int TRACK_ARTIST_SCORE = 20;
   private final static int TRACK_DURATION_SCORE = 25;
   private final static int TRACK_NO_SCORE = 15;

   /**
    * These are public and have no getters. A full match is 50 + 25 + 25 = 100.
    */
   public final static int BANDCAMP_TRACK_TITLE_SCORE = 50;
   public final static int BANDCAMP_TRACK_ARTIST_SCORE = 25;
   public final static int BANDCAMP_TRACK_NO_SCORE = 25;

   /**
    * Get Score for matching specified country
    *
    * @return
    */
   public static int getReleaseCountryScore()
   {
      return RELEASE_COUNTRY_SCORE;
   }

   /**
    * Get score for matching specified release date
    *
    * @return
    */
   public static int getReleaseDateScore()
   {
      return RELEASE_DATE_SCORE;
   }

   /**
    * Get score for matching specified release format
    *
    * @return
    */
   public static int getReleaseFormatScore()
   {
      return RELEASE_FORMAT_SCORE;
   }

   /**
    * Get score number of tracks on the release
    *
    * @return
    */
   public static int getReleaseTrackTotalScore()
   {
      // Delegates to the private getter, so this returns RELEASE_TRACKTOTAL_SCORE (20).
      return getReleaseTracktotalScore();
   }

   /**
    * Get score match for title if not acoustid
    *
    * @return
    */
   public static int getTrackTitleScore()
   {
      return TRACK_TITLE_SCORE;
   }

   /**
    * Get score match for title if acoustid
    *
    * @return
    */
   public static int getTrackTitleAcoustIdScore()
   {
      return TRACK_TITLE_ACOUSTID_SCORE;
   }


   /**
    * Get score match for artist
    *
    * @return
    */
   public static int getTrackArtistScore()
   {
      return TRACK_ARTIST_SCORE;
   }

   /**
    * Get score match for track duration
    *
    * @return
    */
   public static int getTrackDurationScore()
   {
      return TRACK_DURATION_SCORE;
   }

   /**
    * Get score match for track number
    *
    * @return
    */
   public static int getTrackNoScore()
   {
      return TRACK_NO_SCORE;
   }

   private static int getReleaseTracktotalScore()
   {
      return RELEASE_TRACKTOTAL_SCORE;
   }

   /**
    * Get score for an original release
    *
    * @return
    */
   public static int getReleaseOriginal()
   {
      return RELEASE_ORIGINAL;
   }

   /**
    * Get score for an official release
    *
    * @return
    */
   public static int getReleaseOfficial()
   {
      return RELEASE_OFFICIAL;
   }

   /**
    * Get score for not various artist
    * @return
    */
   public static int getReleaseNotVa() {
      return RELEASE_NOT_VA;
   }


   /**
    * Get score for not soundtrack
    *
    * @return
    */
   public static int getReleaseNotSa() {
      return RELEASE_NOT_SA;
   }

}
