/* Stand-in for the audio tag library: written from the program's calls and the public format specifications. */
package org.jaudiotagger.tag.id3;

import org.jaudiotagger.tag.TagField;

/** A frame of an ID3v2 tag: its ID3v2.4 identifier and its body. */
public abstract class AbstractID3v2Frame implements TagField
{
    protected final String identifier;
    protected AbstractTagFrameBody body;

    protected AbstractID3v2Frame(String identifier, AbstractTagFrameBody body)
    {
        this.identifier = identifier;
        this.body = body;
    }

    public String getIdentifier()
    {
        return identifier;
    }

    public AbstractTagFrameBody getBody()
    {
        return body;
    }

    @Override
    public String toString()
    {
        return body.getBriefDescription();
    }
}
