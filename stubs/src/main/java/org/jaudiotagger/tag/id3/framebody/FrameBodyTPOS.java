/* Stand-in for the audio tag library: written from the program's calls and the public format specifications. */
package org.jaudiotagger.tag.id3.framebody;

public class FrameBodyTPOS extends AbstractFrameBodyNumberTotal
{
    public FrameBodyTPOS()
    {
        super("TPOS");
    }
}
