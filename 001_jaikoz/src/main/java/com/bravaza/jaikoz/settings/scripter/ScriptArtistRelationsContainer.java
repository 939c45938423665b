/*
 * Holds artist relation data as four string arrays, all sized to the constructor's count so one
 * index reaches an entry in each. The getters return the arrays themselves, so callers fill them
 * directly.
 */
package com.bravaza.jaikoz.settings.scripter;

/**
 * Contains relationship data availablein javascript
 * <p/>
 */
public class ScriptArtistRelationsContainer
{
   //Fields we need to provide via JS
   private String[] relations;
   private String[] artists;
   private String[] artistIds;
   private String[] attributes;

   /**
    * Slots start null; a negative size throws NegativeArraySizeException.
    */
   public ScriptArtistRelationsContainer(int size)
   {
      relations           = new String[size];
      artists             = new String[size];
      artistIds           = new String[size];
      attributes          = new String[size];
   }


   public String[] getRelations()
   {
      return relations;
   }

   public String[] getArtists()
   {
      return artists;
   }

   public String[] getArtistIds()
   {
      return artistIds;
   }

   public String[] getAttributes()
   {
      return attributes;
   }

}
