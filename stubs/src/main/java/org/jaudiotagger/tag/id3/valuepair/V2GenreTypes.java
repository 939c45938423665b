/* Stand-in for the audio tag library: written from the program's calls and the public format specifications. */
package org.jaudiotagger.tag.id3.valuepair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jaudiotagger.tag.reference.GenreTypes;

/** The genre names that ID3v2 offers, in alphabetical order. */
public final class V2GenreTypes
{
    private static final V2GenreTypes INSTANCE = new V2GenreTypes();

    private final List<String> alphabetical = new ArrayList<String>();

    private V2GenreTypes()
    {
        for (int i = 0; GenreTypes.getInstanceOf().getValueForId(i) != null; i++)
        {
            alphabetical.add(GenreTypes.getInstanceOf().getValueForId(i));
        }
        for (ID3V2ExtendedGenreTypes extended : ID3V2ExtendedGenreTypes.values())
        {
            alphabetical.add(extended.getDescription());
        }
        Collections.sort(alphabetical);
    }

    public static V2GenreTypes getInstanceOf()
    {
        return INSTANCE;
    }

    public List<String> getAlphabeticalValueList()
    {
        return alphabetical;
    }
}
