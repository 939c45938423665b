/* Stand-in for the audio tag library: written from the program's calls and the public format specifications. */
package org.jaudiotagger.tag.id3.framebody;

/** The play counter. */
public class FrameBodyPCNT extends AbstractID3v2FrameBody
{
    public FrameBodyPCNT()
    {
        super("PCNT");
        setObjectValue("Number", 0L);
    }

    @Override
    protected String getLayout()
    {
        return "C:Number";
    }
}
