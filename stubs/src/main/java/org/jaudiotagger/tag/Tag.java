/* Stand-in for the audio tag library: written from the program's calls and the public format specifications. */
package org.jaudiotagger.tag;

import java.util.List;

import org.jaudiotagger.tag.images.Artwork;

public interface Tag
{
    /** The first value of the field, or "" when it is missing. */
    default String getFirst(FieldKey key)
    {
        List<TagField> fields = getFields(key);
        return fields.isEmpty() ? "" : fields.get(0).toString();
    }

    /** Every value of the field; never null. */
    List<TagField> getFields(FieldKey key);

    void setField(FieldKey key, String... values) throws FieldDataInvalidException;

    void addField(FieldKey key, String... values) throws FieldDataInvalidException;

    void addField(Artwork artwork) throws FieldDataInvalidException;

    void addField(TagField field) throws FieldDataInvalidException;

    void deleteField(FieldKey key);

    List<Artwork> getArtworkList();

    int getFieldCount();
}
