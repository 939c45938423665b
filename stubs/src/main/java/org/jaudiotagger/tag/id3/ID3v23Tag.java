/* Stand-in for the audio tag library: written from the program's calls and the public format specifications. */
package org.jaudiotagger.tag.id3;

public class ID3v23Tag extends AbstractID3v2Tag
{
    public ID3v23Tag()
    {
    }

    /** A copy of the tag, to be written as ID3v2.3. */
    public ID3v23Tag(ID3v24Tag tag)
    {
        super(tag);
    }

    @Override
    public int getMajorVersion()
    {
        return 3;
    }
}
