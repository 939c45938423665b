/* Stand-in for the audio tag library: written from the program's calls and the public format specifications. */
package org.jaudiotagger.tag.id3.framebody;

/** A user-defined text frame. */
public class FrameBodyTXXX extends AbstractFrameBodyDescribed
{
    public FrameBodyTXXX()
    {
        super("TXXX");
    }

    @Override
    protected String getLayout()
    {
        return "E:TextEncoding Z:Description T:Text";
    }

    public String getText()
    {
        return getString("Text");
    }

    public void setText(String text)
    {
        setObjectValue("Text", text);
    }
}
