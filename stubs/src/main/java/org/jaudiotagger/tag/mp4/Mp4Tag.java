/* Stand-in for the audio tag library: written from the program's calls and the public format specifications. */
package org.jaudiotagger.tag.mp4;

import java.util.List;

import org.jaudiotagger.tag.FieldDataInvalidException;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.TagField;

/** The tag of an MP4 file. This stand-in reads no MP4 file, so it offers the type and no implementation. */
public abstract class Mp4Tag implements Tag
{
    public abstract List<TagField> get(Mp4FieldKey key);

    public abstract String getFirst(Mp4FieldKey key);

    public abstract void deleteField(Mp4FieldKey key);

    public abstract TagField createArtworkField(byte[] data) throws FieldDataInvalidException;
}
