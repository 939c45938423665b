/* Stand-in for the audio tag library: written from the program's calls and the public format specifications. */
package org.jaudiotagger.tag.id3;

import org.jaudiotagger.tag.id3.framebody.AbstractID3v2FrameBody;

public class ID3v24Frame extends AbstractID3v2Frame
{
    /** A frame with an empty body of the class that models the identifier. */
    public ID3v24Frame(String identifier)
    {
        this(identifier, AbstractID3v2FrameBody.forIdentifier(identifier));
    }

    ID3v24Frame(String identifier, AbstractTagFrameBody body)
    {
        super(identifier, body);
    }
}
