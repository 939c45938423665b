/* Stand-in for the audio tag library: written from the program's calls and the public format specifications. */
package org.jaudiotagger.tag.id3.framebody;

/**
 * The recording time, "yyyy-MM-ddTHH:mm:ss" or a leading part of it. Year ("yyyy"), date ("ddMM") and
 * time ("HHmm") give the TYER, TDAT and TIME frames of ID3v2.3; unset, they are taken from the text.
 */
public class FrameBodyTDRC extends AbstractFrameBodyTextInfo
{
    public FrameBodyTDRC()
    {
        super("TDRC");
    }

    public String getFormattedText()
    {
        return getFirstTextValue();
    }

    public void setYear(String year)
    {
        setObjectValue("Year", year);
    }

    public void setDate(String date)
    {
        setObjectValue("Date", date);
    }

    public void setTime(String time)
    {
        setObjectValue("Time", time);
    }
}
