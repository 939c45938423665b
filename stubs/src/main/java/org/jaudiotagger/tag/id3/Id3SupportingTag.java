/* Stand-in for the audio tag library: written from the program's calls and the public format specifications. */
package org.jaudiotagger.tag.id3;

/** A tag of a format that keeps its metadata in an ID3v2 tag. */
public interface Id3SupportingTag
{
    AbstractID3v2Tag getID3Tag();

    void setID3Tag(AbstractID3v2Tag tag);
}
