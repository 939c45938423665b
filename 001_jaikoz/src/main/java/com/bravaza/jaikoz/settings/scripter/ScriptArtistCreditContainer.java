/*
 * Holds artist-credit data for scripts as six string arrays, all created with the single size
 * given to the constructor, plus three builders for joined text. The getters hand back the live
 * arrays and builders rather than copies, so callers fill them in place. Array slots start as null
 * until they are set.
 */
package com.bravaza.jaikoz.settings.scripter;

/**
 * Contains all the artist data available in a script
 * <p/>
 */
public class ScriptArtistCreditContainer
{
   //Fields we need to provide via JS
   private String[] artistsCredited;
   /**
    * The builders start empty and are not sized from the constructor argument.
    */
   private StringBuilder artistCredited  = new StringBuilder();
   private String[] artistsStandarized;
   private StringBuilder artistStandardized  = new StringBuilder();
   private String[] artistsLatin;
   private StringBuilder artistLatin= new StringBuilder();
   private String[] artistsSort;
   private String[] artistsJoinPhrase;
   private String[] artistsIds;

   /**
    * A size of zero gives empty arrays; a negative size makes array creation throw
    * NegativeArraySizeException.
    */
   public ScriptArtistCreditContainer(int size)
   {
      artistsCredited              = new String[size];
      artistsStandarized           = new String[size];
      artistsSort                  = new String[size];
      artistsJoinPhrase            = new String[size];
      artistsLatin      = new String[size];
      artistsIds                   = new String[size];
   }


   public String[] getArtistsCredited()
   {
      return artistsCredited;
   }

   public StringBuilder getArtistCredited()
   {
      return artistCredited;
   }

   public String[] getArtistsStandarized()
   {
      return artistsStandarized;
   }
   
   public StringBuilder getArtistStandardized()
   {
      return artistStandardized;
   }

   public String[] getArtistsSort()
   {
      return artistsSort;
   }

   public String[] getArtistsJoinPhrase()
   {
      return artistsJoinPhrase;
   }

   public StringBuilder getArtistLatin()
   {
      return artistLatin;
   }

   public String[] getArtistsLatin()
   {
      return artistsLatin;
   }
   
   public String[] getArtistsIds()
   {
      return artistsIds;
   }
}
