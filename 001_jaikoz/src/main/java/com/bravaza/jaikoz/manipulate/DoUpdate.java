/*
 * Decides whether a song field may be overwritten, using per-field user properties and, for songs
 * treated as classical, the classical field settings too. The two static checks cover MusicBrainz
 * updates and Discogs updates, and each resolves to true, false, or a test that the field's cell
 * is empty. The instance method maps a single overwrite-option ordinal to those same three
 * outcomes and throws on any other value.
 */
package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.data.AbstractWrapper;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataWrapper;
import com.bravaza.jaikoz.manipulate.autoformat.MusicBrainzOverwriteFieldOptions;
import com.bravaza.jaikoz.manipulate.classical.MusicBrainzClassicalChecker;
import com.bravaza.jaikoz.settings.UserProperties;

public class DoUpdate
{
    /**
     * Should this field be updated, take into account whether song is considered to be classical, in which
     * case the classical field settings are also checked.
     * @param song
     * @param songKey
     * @return
     */
     public static boolean doUpdateField(AbstractWrapper song, JaikozFieldName songKey)
     {
         // The song is cast to MetadataWrapper, so any other AbstractWrapper subtype throws
         // ClassCastException here.
         if(MusicBrainzClassicalChecker.isTreatAsClassical((MetadataWrapper) song))
         {
             // For classical songs, a never-modify setting in either the MusicBrainz or the
             // classical set wins over any modify-if-empty setting.
             if (UserProperties.getInst().isMusicBrainzFieldNeverModify(songKey) || UserProperties.getInst().isClassicalFieldNeverModify(songKey)) {
                 return false;
             } else if (UserProperties.getInst().isMusicBrainzFieldModifyIfEmpty(songKey) || UserProperties.getInst().isClassicalFieldModifyIfEmpty(songKey)) {
                 // Modify-if-empty yields true only when the cell at the field's ordinal is
                 // unpopulated.
                 return !song.isCellPopulated(songKey.ordinal());
             }
         }
         else
         {
            if (UserProperties.getInst().isMusicBrainzFieldNeverModify(songKey))
            {
                return false;
            }
            else if (UserProperties.getInst().isMusicBrainzFieldModifyIfEmpty(songKey))
            {
                return !song.isCellPopulated(songKey.ordinal());
            }
         }
        // Fields with neither setting in the applicable set are updated.
        return true;
     }

     /**
      * For classical songs the order is: never in either set, then classical modify-if-empty, then
      * Discogs always, then Discogs modify-if-empty. For other songs, Discogs always is checked
      * before never, so a field flagged both ways would be updated.
      */
     public static boolean doDiscogsUpdateField(AbstractWrapper song, JaikozFieldName songKey)
     {
         //Classical
         if(MusicBrainzClassicalChecker.isTreatAsClassical((MetadataWrapper) song))
         {
             //Precedence is
             // Never, Classical ModifyIfEmpty, Discogs Always, DiscogsModifyIfEmpty
             if (UserProperties.getInst().isClassicalFieldNeverModify(songKey)  || UserProperties.getInst().isDiscogsFieldNeverModify(songKey))
             {
                 return false;
             }
             else if (UserProperties.getInst().isClassicalFieldModifyIfEmpty(songKey))
             {
                 return !song.isCellPopulated(songKey.ordinal());
             }
             else if (UserProperties.getInst().isDiscogsFieldAlwaysModify(songKey))
             {
                 return true;
             }
             else if (UserProperties.getInst().isDiscogsFieldModifyIfEmpty(songKey))
             {
                 return !song.isCellPopulated(songKey.ordinal());
             }
             else
             {
                 // With no setting, an empty cell is filled; a populated cell is overwritten only
                 // when the song has no MusicBrainz release track id, so values from a MusicBrainz
                 // match are kept.
                 if(!song.isCellPopulated(songKey.ordinal()))
                 {
                     return true;
                 }
                 else
                 {
                     if(song.isCellPopulated(JaikozFieldName.MUSICBRAINZ_RELEASE_TRACK_ID.ordinal()))
                     {
                         return false;
                     }
                     else
                     {
                         return true; //Even if exists, if not matched to MusicBrainz
                     }
                 }
             }
         }
         //Check for those that will override discogs
         if(UserProperties.getInst().isDiscogsFieldAlwaysModify(songKey))
         {
             return true;
         }
         else if(UserProperties.getInst().isDiscogsFieldNeverModify(songKey))
         {
             return false;
         }
         // Reached only for non-classical songs, because every classical path above returns.
         if (UserProperties.getInst().isDiscogsFieldModifyIfEmpty(songKey))
         {
            return !song.isCellPopulated(songKey.ordinal());
         }
         else
         {
            // For example, a populated ALBUM cell on a song that already has a release track id
            // returns false, while the same cell on a song without one returns true.
            if(!song.isCellPopulated(songKey.ordinal()))
            {
                return true;
            }
            else
            {
                if(song.isCellPopulated(JaikozFieldName.MUSICBRAINZ_RELEASE_TRACK_ID.ordinal()))
                {
                    return false;
                }
                else
                {
                    return true;
                }
            }
         }
     }

    /**
     * Does called wish to update the field
     *
     * @param song
     * @param jaikozFieldName
     * @param userSetting     defines through GUI whether wish to update this field under particular conditions
     * @return
     */
    protected boolean doUpdate(AbstractWrapper song, JaikozFieldName jaikozFieldName, int userSetting)
    {
        // OVERWRITE_IF_BETTER_QUALITY is treated like OVERWRITE_ALWAYS here, and userSetting must
        // be an ordinal of MusicBrainzOverwriteFieldOptions.
        if ((userSetting == MusicBrainzOverwriteFieldOptions.OVERWRITE_ALWAYS.ordinal()) || (userSetting == MusicBrainzOverwriteFieldOptions.OVERWRITE_IF_BETTER_QUALITY.ordinal()))
        {
            return true;
        }
        else if (userSetting == MusicBrainzOverwriteFieldOptions.OVERWRITE_NEVER.ordinal())
        {
            return false;
        }
        else if (userSetting == MusicBrainzOverwriteFieldOptions.OVERWRITE_IF_EMPTY.ordinal())
        {
            return !song.isCellPopulated(jaikozFieldName.ordinal());
        }
        else
        {
            // Any value outside the four handled ordinals throws, with the setting and the cell
            // index in the message.
            throw new RuntimeException("Invalid setting passed to doUpdate:" + userSetting + ":cellIndex:" + jaikozFieldName.ordinal());
        }
    }
}
