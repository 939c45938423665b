/* Stand-in for the audio tag library: written from the program's calls and the public format specifications. */
package org.jaudiotagger.tag.id3.framebody;

/** A frame whose description tells it from others of its identifier. */
public abstract class AbstractFrameBodyDescribed extends AbstractID3v2FrameBody
{
    protected AbstractFrameBodyDescribed(String identifier)
    {
        super(identifier);
    }

    public String getDescription()
    {
        return getString("Description");
    }

    public void setDescription(String description)
    {
        setObjectValue("Description", description);
    }
}
