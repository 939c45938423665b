/*
 * Orders tag names so that names for which Genres.isGenre is true come after names for which it is
 * false, and breaks ties by plain string order.
 */
package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

import com.bravaza.jaikoz.data.Genres;

import java.util.Comparator;

class GenreTagComparator implements Comparator<String>
{
    public int compare(String o1, String o2)
    {
        int result;

        //Prefer Genre
        if (Genres.isGenre(o1)) {
            if (Genres.isGenre(o2)) {
                result = 0;
            } else {
                // A positive result puts o1 after o2, so in an ascending sort a genre comes after
                // a tag that is not a genre.
                result = 1;
            }
        } else if (Genres.isGenre(o2)) {
            result = -1;
        }
        else {
            result = 0;
        }

        if (result != 0) {
            return result;
        }

        //Tags are equivalently scored just sort by name
        result = o1.compareTo(o2);
        return result;
    }
}
