/* Stand-in for the audio tag library: written from the program's calls and the public format specifications. */
package org.jaudiotagger.tag.id3.framebody;

/** A comment or lyrics frame: language, description and text. */
public abstract class AbstractFrameBodyComment extends AbstractFrameBodyDescribed
{
    protected AbstractFrameBodyComment(String identifier)
    {
        super(identifier);
    }

    @Override
    protected String getLayout()
    {
        return "E:TextEncoding G:Language Z:Description T:Text";
    }

    public String getLanguage()
    {
        return getString("Language");
    }

    public void setLanguage(String language)
    {
        setObjectValue("Language", language);
    }
}
