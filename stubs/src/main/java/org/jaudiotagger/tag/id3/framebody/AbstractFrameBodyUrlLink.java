/* Stand-in for the audio tag library: written from the program's calls and the public format specifications. */
package org.jaudiotagger.tag.id3.framebody;

/** A URL frame (W***). */
public class AbstractFrameBodyUrlLink extends AbstractID3v2FrameBody
{
    public AbstractFrameBodyUrlLink(String identifier)
    {
        super(identifier);
    }

    @Override
    protected String getLayout()
    {
        return "U:URLLink";
    }

    public String getUrlLink()
    {
        return getString("URLLink");
    }

    public void setUrlLink(String urlLink)
    {
        setObjectValue("URLLink", urlLink);
    }
}
