/* Stand-in for the audio tag library: written from the program's calls and the public format specifications. */
package org.jaudiotagger.tag.id3.framebody;

public class FrameBodyTLAN extends AbstractFrameBodyTextInfo
{
    public FrameBodyTLAN()
    {
        super("TLAN");
    }
}
