/* Stand-in for the audio tag library: written from the program's calls and the public format specifications. */
package org.jaudiotagger.tag.id3;

import java.util.List;

import org.jaudiotagger.tag.FieldDataInvalidException;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.TagField;
import org.jaudiotagger.tag.images.Artwork;

/** The tag of a file that keeps an ID3v2 tag in a chunk: its fields are those of the ID3v2 tag. */
public abstract class Id3ChunkTag implements Tag, Id3SupportingTag
{
    private AbstractID3v2Tag id3Tag;

    protected Id3ChunkTag(AbstractID3v2Tag id3Tag)
    {
        this.id3Tag = id3Tag == null ? new ID3v23Tag() : id3Tag;
    }

    @Override
    public AbstractID3v2Tag getID3Tag()
    {
        return id3Tag;
    }

    @Override
    public void setID3Tag(AbstractID3v2Tag tag)
    {
        id3Tag = tag;
    }

    @Override
    public List<TagField> getFields(FieldKey key)
    {
        return id3Tag.getFields(key);
    }

    @Override
    public void setField(FieldKey key, String... values) throws FieldDataInvalidException
    {
        id3Tag.setField(key, values);
    }

    @Override
    public void addField(FieldKey key, String... values) throws FieldDataInvalidException
    {
        id3Tag.addField(key, values);
    }

    @Override
    public void addField(Artwork artwork) throws FieldDataInvalidException
    {
        id3Tag.addField(artwork);
    }

    @Override
    public void addField(TagField field) throws FieldDataInvalidException
    {
        id3Tag.addField(field);
    }

    @Override
    public void deleteField(FieldKey key)
    {
        id3Tag.deleteField(key);
    }

    @Override
    public List<Artwork> getArtworkList()
    {
        return id3Tag.getArtworkList();
    }

    @Override
    public int getFieldCount()
    {
        return id3Tag.getFieldCount();
    }
}
