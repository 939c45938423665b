/* Stand-in for the audio tag library: written from the program's calls and the public format specifications. */
package org.jaudiotagger.tag.mp4.field;

import org.jaudiotagger.tag.TagField;

/** A cover image of an MP4 tag: its data and type. */
public class Mp4TagCoverField implements TagField
{
    private final byte[] data;
    private final Mp4FieldType fieldType;

    public Mp4TagCoverField(byte[] data, Mp4FieldType fieldType)
    {
        this.data = data;
        this.fieldType = fieldType;
    }

    public byte[] getData()
    {
        return data;
    }

    public Mp4FieldType getFieldType()
    {
        return fieldType;
    }

    public static String getMimeTypeForImageType(Mp4FieldType type)
    {
        return type == null ? null : type.mimeType;
    }
}
