/* Stand-in for the audio tag library: written from the program's calls and the public format specifications. */
package org.jaudiotagger.tag.mp4;

public enum Mp4FieldKey
{
    ARTWORK, GENRE, GENRE_CUSTOM, ACOUSTID_FINGERPRINT_OLD
}
