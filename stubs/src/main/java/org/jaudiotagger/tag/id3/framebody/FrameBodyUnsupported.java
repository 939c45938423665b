/* Stand-in for the audio tag library: written from the program's calls and the public format specifications. */
package org.jaudiotagger.tag.id3.framebody;

/** A frame that is not modelled: its data is kept as it is. */
public class FrameBodyUnsupported extends AbstractID3v2FrameBody
{
    public FrameBodyUnsupported(String identifier)
    {
        super(identifier);
    }

    @Override
    protected String getLayout()
    {
        return "D:Data";
    }

    @Override
    public String getBriefDescription()
    {
        return ((byte[]) getObjectValue("Data")).length + " bytes";
    }
}
