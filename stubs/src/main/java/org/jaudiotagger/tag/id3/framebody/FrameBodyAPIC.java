/* Stand-in for the audio tag library: written from the program's calls and the public format specifications. */
package org.jaudiotagger.tag.id3.framebody;

/** An attached picture; the MIME type "-->" means that the picture data is a link to the image. */
public class FrameBodyAPIC extends AbstractID3v2FrameBody
{
    public static final String IMAGE_IS_URL = "-->";

    public FrameBodyAPIC()
    {
        super("APIC");
    }

    @Override
    protected String getLayout()
    {
        return "E:TextEncoding M:MIMEType B:PictureType Z:Description D:PictureData";
    }

    public boolean isImageUrl()
    {
        return IMAGE_IS_URL.equals(getObjectValue("MIMEType"));
    }

    public String getImageUrl()
    {
        byte[] data = (byte[]) getObjectValue("PictureData");
        return isImageUrl() && data != null ? new String(data, java.nio.charset.StandardCharsets.ISO_8859_1) : "";
    }

    @Override
    public String getBriefDescription()
    {
        return getString("MIMEType") + ":" + getString("Description");
    }
}
