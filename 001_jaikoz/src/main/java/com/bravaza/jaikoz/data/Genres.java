package com.bravaza.jaikoz.data;

import com.bravaza.jaikoz.manipulate.autoformat.Capitalizer;

import org.jaudiotagger.tag.id3.valuepair.V2GenreTypes;
import org.jaudiotagger.tag.reference.GenreTypes;

/**
 * Various methods related to Genre
 */
public final class Genres
{
    /**
     * The Genre Alphabetical List as an array
     */
    private static String[] genreCombo;

    public static final String IDENT = "$Id: Genres.java,v 1.14 2009/11/05 14:53:35 devuser Exp $";

    static
    {
        // Built once when the class loads. toArray makes a new array whenever the list has more
        // than one element.
        genreCombo = V2GenreTypes.getInstanceOf().getAlphabeticalValueList().toArray(new String[]{""});
    }

    /**
     * @param id
     * @return associated Genre for specified Id (uses id3v2 genre mappings),
     * although often id3v1 genres are mapping in the file so user would see a
     * different name for the number in the file.
     */
    public static String getByKey(int id)
    {
        return GenreTypes.getInstanceOf().getValueForId(id);
    }

    /**
     * Get GenreId for the specified Genre name
     *
     * @param name
     * @return
     */
    public static Integer getByName(String name)
    {
        return GenreTypes.getInstanceOf().getIdForName(name);
    }

    /**
     * @param value
     * @return
     */
    public static String convertLowerCaseGenreToTitleCase( String value)
    {
        Integer key = GenreTypes.getInstanceOf().getIdForName(value);
        if(key!=null)
        {
            // A known name comes back in the library's own spelling. An unknown name is
            // capitalised by the genre field's formatter instead.
            return GenreTypes.getInstanceOf().getValueForId(key);
        }
        return Capitalizer.getInstanceOf(JaikozFieldName.GENRE.ordinal()).formatValue(value);
    }

    /**
     * @return array containing the Genres in alphabetical order
     */
    public static String[] getAsArray()
    {
        // Returns the shared array itself. Changing an element changes it for every caller.
        return genreCombo;
    }

    /**
     * Is Genre a 'Standard Genre'
     *
     * @return
     */
    public static boolean isITunesGenre(String value)
    {
        Integer result = GenreTypes.getInstanceOf().getIdForName(value);
        if (result == null)
        {
            return false;
        }
        // Only ids up to the library's maximum standard id count. Known names with higher ids
        // return false.
        return result <= GenreTypes.getMaxStandardGenreId();
    }

    /**
     * Is Genre 'Standard Genre', 'Winamp Genre' or 'Unknown Genre'
     *
     * @return
     */
    public static boolean isGenre(String value)
    {
        Integer result = GenreTypes.getInstanceOf().getIdForName(value);
        return result != null;
    }
}
