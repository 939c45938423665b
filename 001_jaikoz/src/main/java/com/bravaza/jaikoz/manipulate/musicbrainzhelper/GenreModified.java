package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

/**
 * Tracks whether the Grouping/Genre have been modified, and at which level
 */
class GenreModified
{
   /**
    * Levels from the narrowest (track, 0) to the broadest (artist, 3). -1 means not modified.
    */
   public static int TRACK_LEVEL = 0;
   public static int RELEASE_LEVEL = 1;
   public static int RELEASEGROUP_LEVEL = 2;
   public static int ARTIST_LEVEL = 3;
   /**
    * Starts at -1 (unmodified). Each set call overwrites any earlier level, and setting -1 marks
    * it unmodified again.
    */
   private int modifiedGenreLevel = -1;
   private int modifiedGroupingLevel = -1;

   /**
    * Is the genre modified
    *
    * @return
    */
   public boolean isGenreModified()
   {
      return modifiedGenreLevel != -1;
   }

   /**
    * Get level genre has been modified at
    *
    * @return
    */
   public int getGenreModified()
   {
      return modifiedGenreLevel;
   }

   /**
    * Genre modified at this level
    *
    * @param level
    */
   public void setGenreModifiedAtLevel(int level)
   {
      this.modifiedGenreLevel = level;
   }

   /**
    * Is the grouping modified
    *
    * @return
    */
   public boolean isGroupingModified()
   {
      return modifiedGroupingLevel != -1;
   }

   /**
    * Get the level on which the grouping has been modified
    *
    * @return
    */
   public int getGroupingModified()
   {
      return modifiedGroupingLevel;
   }

   /**
    * Grouping modified at this level
    *
    * @param level
    */
   public void setGroupingModifiedAtLevel(int level)
   {
      this.modifiedGroupingLevel = level;
   }

}
