/* Stand-in for the audio tag library: written from the program's calls and the public format specifications. */
package org.jaudiotagger.tag.id3.framebody;

public class FrameBodyCOMM extends AbstractFrameBodyComment
{
    public FrameBodyCOMM()
    {
        super("COMM");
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
