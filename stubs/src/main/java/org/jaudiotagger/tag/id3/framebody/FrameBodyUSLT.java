/* Stand-in for the audio tag library: written from the program's calls and the public format specifications. */
package org.jaudiotagger.tag.id3.framebody;

public class FrameBodyUSLT extends AbstractFrameBodyComment
{
    public FrameBodyUSLT()
    {
        super("USLT");
    }

    public String getFirstTextValue()
    {
        return getString("Text");
    }

    public void setLyric(String lyric)
    {
        setObjectValue("Text", lyric);
    }
}
