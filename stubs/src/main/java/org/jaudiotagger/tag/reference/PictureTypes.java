/* Stand-in for the audio tag library: written from the program's calls and the public format specifications. */
package org.jaudiotagger.tag.reference;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The 21 picture types of the ID3v2 APIC frame, also used by FLAC. */
public final class PictureTypes
{
    public static final int DEFAULT_ID = 3;

    private static final String[] NAMES = {
        "Other", "32x32 pixels 'file icon' (PNG only)", "Other file icon", "Cover (front)", "Cover (back)",
        "Leaflet page", "Media (e.g. label side of CD)", "Lead artist/lead performer/soloist", "Artist/performer",
        "Conductor", "Band/Orchestra", "Composer", "Lyricist/text writer", "Recording Location",
        "During recording", "During performance", "Movie/video screen capture", "A bright coloured fish",
        "Illustration", "Band/artist logotype", "Publisher/Studio logotype"};

    private static final PictureTypes INSTANCE = new PictureTypes();

    public static PictureTypes getInstanceOf()
    {
        return INSTANCE;
    }

    public List<String> getAlphabeticalValueList()
    {
        // A new sorted list is built on each call, unlike the library, which hands back the same
        // sorted list every time.
        List<String> list = new ArrayList<String>(Arrays.asList(NAMES));
        Collections.sort(list);
        return list;
    }

    public String getValueForId(int id)
    {
        return id >= 0 && id < NAMES.length ? NAMES[id] : null;
    }

    public Integer getIdForValue(String value)
    {
        int id = Arrays.asList(NAMES).indexOf(value);
        return id < 0 ? null : id;
    }
}
