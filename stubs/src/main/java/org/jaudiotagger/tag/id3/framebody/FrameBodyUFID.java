/* Stand-in for the audio tag library: written from the program's calls and the public format specifications. */
package org.jaudiotagger.tag.id3.framebody;

/** A unique file identifier: an owner and up to 64 bytes. */
public class FrameBodyUFID extends AbstractID3v2FrameBody
{
    public FrameBodyUFID()
    {
        super("UFID");
    }

    @Override
    protected String getLayout()
    {
        return "L:Owner D:Data";
    }

    public String getOwner()
    {
        return getString("Owner");
    }

    public void setOwner(String owner)
    {
        setObjectValue("Owner", owner);
    }

    public byte[] getUniqueIdentifier()
    {
        return (byte[]) getObjectValue("Data");
    }
}
