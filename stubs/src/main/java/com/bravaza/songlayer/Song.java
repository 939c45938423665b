package com.bravaza.songlayer;

import java.util.EnumMap;
import java.util.Map;

/**
 * Stand-in for the song layer library's song: the field values of one audio file (the library can't be had).
 */
public class Song
{
    private final Map<SongFieldKey, String> fields = new EnumMap<SongFieldKey, String>(SongFieldKey.class);

    public void setField(SongFieldKey key, String value)
    {
        fields.put(key, value);
    }

    public String getField(SongFieldKey key)
    {
        return fields.get(key);
    }
}
