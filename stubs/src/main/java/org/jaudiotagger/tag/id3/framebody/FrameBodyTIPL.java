/* Stand-in for the audio tag library: written from the program's calls and the public format specifications. */
package org.jaudiotagger.tag.id3.framebody;

/** The involved people list: TIPL in ID3v2.4, IPLS before. */
public class FrameBodyTIPL extends AbstractFrameBodyPairs
{
    FrameBodyTIPL(String identifier)
    {
        super(identifier);
    }
}
