/* Stand-in for the audio tag library: written from the program's calls and the public format specifications. */
package org.jaudiotagger.tag.id3.framebody;

/** A user-defined URL frame. */
public class FrameBodyWXXX extends AbstractFrameBodyDescribed
{
    public FrameBodyWXXX()
    {
        super("WXXX");
    }

    @Override
    protected String getLayout()
    {
        return "E:TextEncoding Z:Description U:URLLink";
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
