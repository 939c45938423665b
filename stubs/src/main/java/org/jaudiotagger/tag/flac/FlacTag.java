/* Stand-in for the audio tag library: written from the program's calls and the public format specifications. */
package org.jaudiotagger.tag.flac;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.jaudiotagger.audio.flac.metadatablock.MetadataBlockDataPicture;
import org.jaudiotagger.tag.FieldDataInvalidException;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.TagField;
import org.jaudiotagger.tag.TagTextField;
import org.jaudiotagger.tag.images.Artwork;

/** The tag of a FLAC file: its Vorbis comments and its PICTURE blocks. */
public class FlacTag implements Tag
{
    /** FieldKey to Vorbis comment name where it is not the key's own name. */
    private static final String[] NAMES = {
        "ALBUM_ARTIST=ALBUMARTIST", "ALBUM_ARTIST_SORT=ALBUMARTISTSORT", "ALBUM_SORT=ALBUMSORT",
        "ARTIST_SORT=ARTISTSORT", "TITLE_SORT=TITLESORT", "COMPOSER_SORT=COMPOSERSORT", "TRACK=TRACKNUMBER",
        "TRACK_TOTAL=TRACKTOTAL", "DISC_NO=DISCNUMBER", "DISC_TOTAL=DISCTOTAL", "YEAR=DATE", "RECORD_LABEL=LABEL",
        "CATALOG_NO=CATALOGNUMBER", "AMAZON_ID=ASIN", "IS_COMPILATION=COMPILATION", "DISC_SUBTITLE=DISCSUBTITLE",
        "MUSICBRAINZ_RELEASEID=MUSICBRAINZ_ALBUMID", "MUSICBRAINZ_RELEASEARTISTID=MUSICBRAINZ_ALBUMARTISTID",
        "MUSICBRAINZ_TRACK_ID=MUSICBRAINZ_TRACKID", "MUSICBRAINZ_RELEASE_GROUP_ID=MUSICBRAINZ_RELEASEGROUPID",
        "MUSICBRAINZ_WORK_ID=MUSICBRAINZ_WORKID", "MUSICBRAINZ_RELEASE_TRACK_ID=MUSICBRAINZ_RELEASETRACKID",
        "MUSICBRAINZ_DISC_ID=MUSICBRAINZ_DISCID", "MUSICBRAINZ_RELEASE_COUNTRY=RELEASECOUNTRY",
        "MUSICBRAINZ_RELEASE_STATUS=RELEASESTATUS", "MUSICBRAINZ_RELEASE_TYPE=RELEASETYPE",
        "MUSICBRAINZ_ORIGINAL_RELEASE_ID=MUSICBRAINZ_ORIGINALALBUMID", "MUSICIP_ID=MUSICIP_PUID",
        "ORIGINAL_YEAR=ORIGINALDATE", "ORIGINAL_ALBUM=ORIGINALALBUM", "ORIGINAL_ARTIST=ORIGINALARTIST",
        "ORIGINAL_LYRICIST=ORIGINALLYRICIST", "COVER_ART=METADATA_BLOCK_PICTURE"};
    private static final Map<FieldKey, String> NAME_FOR_KEY = new EnumMap<FieldKey, String>(FieldKey.class);

    static
    {
        for (FieldKey key : FieldKey.values())
        {
            NAME_FOR_KEY.put(key, key.name());
        }
        for (String name : NAMES)
        {
            NAME_FOR_KEY.put(FieldKey.valueOf(name.substring(0, name.indexOf('='))), name.substring(name.indexOf('=') + 1));
        }
    }

    private String vendor = "";
    private final List<String[]> comments = new ArrayList<String[]>();
    private final List<MetadataBlockDataPicture> images = new ArrayList<MetadataBlockDataPicture>();

    /** Reads the data of a VORBIS_COMMENT block (little-endian lengths, UTF-8 "NAME=value" comments). */
    public void readComments(byte[] block)
    {
        ByteBuffer buffer = ByteBuffer.wrap(block).order(ByteOrder.LITTLE_ENDIAN);
        vendor = string(buffer);
        for (long count = buffer.getInt() & 0xFFFFFFFFL; count > 0; count--)
        {
            String comment = string(buffer);
            int equals = comment.indexOf('=');
            if (equals > 0)
            {
                comments.add(new String[] {comment.substring(0, equals), comment.substring(equals + 1)});
            }
        }
    }

    private static String string(ByteBuffer buffer)
    {
        byte[] bytes = new byte[buffer.getInt()];
        buffer.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** The data of the VORBIS_COMMENT block. */
    public byte[] writeComments()
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] bytes = vendor.getBytes(StandardCharsets.UTF_8);
        out.writeBytes(littleEndian(bytes.length));
        out.writeBytes(bytes);
        out.writeBytes(littleEndian(comments.size()));
        for (String[] comment : comments)
        {
            bytes = (comment[0] + '=' + comment[1]).getBytes(StandardCharsets.UTF_8);
            out.writeBytes(littleEndian(bytes.length));
            out.writeBytes(bytes);
        }
        return out.toByteArray();
    }

    private static byte[] littleEndian(int value)
    {
        return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array();
    }

    public List<MetadataBlockDataPicture> getImages()
    {
        return images;
    }

    public TagField createArtworkField(byte[] imageData, int pictureType, String mimeType, String description, int width,
                                       int height, int colourDepth, int indexedColours) throws FieldDataInvalidException
    {
        if (imageData == null)
        {
            throw new FieldDataInvalidException("No image data");
        }
        return new MetadataBlockDataPicture(imageData, pictureType, mimeType, description, width, height, colourDepth,
            indexedColours);
    }

    @Override
    public List<TagField> getFields(FieldKey key)
    {
        List<TagField> fields = new ArrayList<TagField>();
        if (key == FieldKey.COVER_ART)
        {
            fields.addAll(images);
        }
        for (String[] comment : comments)
        {
            if (comment[0].equalsIgnoreCase(NAME_FOR_KEY.get(key)))
            {
                fields.add(new TagTextField(comment[1]));
            }
        }
        return fields;
    }

    @Override
    public void setField(FieldKey key, String... values) throws FieldDataInvalidException
    {
        deleteField(key);
        addField(key, values);
    }

    @Override
    public void addField(FieldKey key, String... values) throws FieldDataInvalidException
    {
        if (key == FieldKey.COVER_ART)
        {
            // jaudiotagger refuses cover art made from text with an unchecked
            // UnsupportedOperationException; this stub throws the checked
            // FieldDataInvalidException instead.
            throw new FieldDataInvalidException("Artwork can't be set from text");
        }
        for (String value : values)
        {
            if (value != null && !value.isEmpty())
            {
                comments.add(new String[] {NAME_FOR_KEY.get(key), value});
            }
        }
    }

    @Override
    public void deleteField(FieldKey key)
    {
        if (key == FieldKey.COVER_ART)
        {
            images.clear();
        }
        comments.removeIf(comment -> comment[0].equalsIgnoreCase(NAME_FOR_KEY.get(key)));
    }

    @Override
    public void addField(Artwork artwork) throws FieldDataInvalidException
    {
        // jaudiotagger decodes the image first, taking its width and height from it and failing
        // when it can't decode it; this stub never decodes the data and stores 0 for width,
        // height, colour depth and indexed colours.
        addField(createArtworkField(artwork.getBinaryData(), artwork.getPictureType(), artwork.getMimeType(),
            artwork.getDescription(), 0, 0, 0, 0));
    }

    @Override
    public void addField(TagField field) throws FieldDataInvalidException
    {
        if (!(field instanceof MetadataBlockDataPicture))
        {
            throw new FieldDataInvalidException("Not a FLAC picture: " + field);
        }
        images.add((MetadataBlockDataPicture) field);
    }

    @Override
    public List<Artwork> getArtworkList()
    {
        List<Artwork> list = new ArrayList<Artwork>();
        for (MetadataBlockDataPicture image : images)
        {
            // jaudiotagger also carries each picture's width and height into the Artwork and turns
            // a picture marked as a link into a linked Artwork; this stub copies only the data,
            // MIME type, description and picture type.
            Artwork artwork = new Artwork();
            artwork.setBinaryData(image.getImageData());
            artwork.setMimeType(image.getMimeType());
            artwork.setDescription(image.getDescription());
            artwork.setPictureType(image.getPictureType());
            list.add(artwork);
        }
        return list;
    }

    @Override
    public int getFieldCount()
    {
        return comments.size() + images.size();
    }
}
