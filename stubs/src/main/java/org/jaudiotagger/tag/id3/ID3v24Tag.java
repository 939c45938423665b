/* Stand-in for the audio tag library: written from the program's calls and the public format specifications. */
package org.jaudiotagger.tag.id3;

public class ID3v24Tag extends AbstractID3v2Tag
{
    public ID3v24Tag()
    {
    }

    /** A copy of the tag, to be written as ID3v2.4. */
    public ID3v24Tag(AbstractID3v2Tag tag)
    {
        super(tag);
    }

    @Override
    public int getMajorVersion()
    {
        return 4;
    }
}
