/*
 * Orders relation wrappers by their artist's name with case-sensitive String.compareTo, so 'Zed'
 * sorts before 'abba'.
 */
package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

import com.bravaza.jaikoz.manipulate.RelationWrapper;
import com.bravaza.musicschema.Artist;

import java.util.Comparator;

public class RelationWrapperArtistNameComparator implements Comparator<RelationWrapper>
{

    public int compare(RelationWrapper r1, RelationWrapper r2)
    {
        Artist artist1 = r1.getRelation().getArtist();
        Artist artist2 = r2.getRelation().getArtist();

        // Throws NullPointerException if either artist or name is null.
        return artist1.getName().compareTo(artist2.getName());
    }

}
