/* Stand-in for the audio tag library: written from the program's calls and the public format specifications. */
package org.jaudiotagger.tag.aiff;

import org.jaudiotagger.tag.id3.AbstractID3v2Tag;
import org.jaudiotagger.tag.id3.Id3ChunkTag;

/** The tag of an AIFF file: the ID3v2 tag of its ID3 chunk, or a new ID3v2.3 tag. */
public class AiffTag extends Id3ChunkTag
{
    public AiffTag(AbstractID3v2Tag id3Tag)
    {
        super(id3Tag);
    }
}
