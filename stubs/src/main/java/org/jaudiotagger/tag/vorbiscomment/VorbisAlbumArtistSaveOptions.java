/* Stand-in for the audio tag library: written from the program's calls and the public format specifications. */
package org.jaudiotagger.tag.vorbiscomment;

public enum VorbisAlbumArtistSaveOptions
{
    WRITE_ALBUMARTIST
}
