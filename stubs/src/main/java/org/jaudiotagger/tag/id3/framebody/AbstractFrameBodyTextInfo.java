/* Stand-in for the audio tag library: written from the program's calls and the public format specifications. */
package org.jaudiotagger.tag.id3.framebody;

/** A text frame; several values are kept apart by NUL characters. */
public class AbstractFrameBodyTextInfo extends AbstractID3v2FrameBody
{
    public AbstractFrameBodyTextInfo(String identifier)
    {
        super(identifier);
    }

    @Override
    protected String getLayout()
    {
        return "E:TextEncoding T:Text";
    }

    public String getText()
    {
        return getString("Text");
    }

    public void setText(String text)
    {
        setObjectValue("Text", text);
    }

    public String getFirstTextValue()
    {
        return getText().split("\0", -1)[0];
    }
}
