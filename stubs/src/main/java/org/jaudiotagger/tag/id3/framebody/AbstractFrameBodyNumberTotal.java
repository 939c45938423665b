/* Stand-in for the audio tag library: written from the program's calls and the public format specifications. */
package org.jaudiotagger.tag.id3.framebody;

/** A text frame holding "number/total". */
public abstract class AbstractFrameBodyNumberTotal extends AbstractFrameBodyTextInfo
{
    protected AbstractFrameBodyNumberTotal(String identifier)
    {
        super(identifier);
    }
}
