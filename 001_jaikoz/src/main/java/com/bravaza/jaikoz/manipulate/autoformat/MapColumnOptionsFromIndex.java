/*
 * Resolves a column index, compared against JaikozFieldName ordinals, to the Columnoptions for
 * that field in the user preferences' Column settings. The settings are fetched from
 * UserPreferences on each call, so nothing is cached here.
 */
package com.bravaza.jaikoz.manipulate.autoformat;

import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.preferences.Column;
import com.bravaza.jaikoz.preferences.Columnoptions;
import com.bravaza.jaikoz.settings.UserPreferences;

/**
 * Map from index of column to columnoptions
 *
 */
public class MapColumnOptionsFromIndex
{
    /**
     * The index must equal one of ten field ordinals; for example, passing TITLE.ordinal() returns
     * column.getTitle().
     */
    public static Columnoptions convertIndextoColumnOptions(int index)
    {
        Column column  = UserPreferences.getPrefs().getColumn();
        Columnoptions colOptions;

        if(index==JaikozFieldName.ARTIST.ordinal())
        {
            colOptions = column.getArtist();
        }
        else if(index==JaikozFieldName.ALBUM.ordinal())
        {
            colOptions = column.getAlbum();
        }
        else if(index==JaikozFieldName.TITLE.ordinal())
        {
            colOptions = column.getTitle();
        }
        else if(index==JaikozFieldName.COMPOSER.ordinal())
        {
            colOptions = column.getComposer();
        }
        else if(index==JaikozFieldName.COMMENTS.ordinal())
        {
            colOptions = column.getComments();
        }
        else if(index==JaikozFieldName.GENRE.ordinal())
        {
            colOptions = column.getGenre();
        }
        else if(index==JaikozFieldName.FILENAME.ordinal())
        {
            // FILENAME and SUB_FOLDER both return the same getTagfromfilename options, so settings
            // made for one apply to the other.
            colOptions = column.getTagfromfilename();
        }
        else if(index==JaikozFieldName.SUB_FOLDER.ordinal())
        {
            colOptions = column.getTagfromfilename();
        }
        else if(index==JaikozFieldName.YEAR.ordinal())
        {
            colOptions = column.getYear();
        }
        else if(index==JaikozFieldName.TRACK_NO.ordinal())
        {
            colOptions = column.getTrackno();
        }
        else
        {
            // Any other index, including a negative one or the ordinal of an unlisted field,
            // throws an unchecked exception instead of returning null.
            throw new RuntimeException("Trying to map column options for illegal index:"+index);
        }

        return colOptions;
    }
}
