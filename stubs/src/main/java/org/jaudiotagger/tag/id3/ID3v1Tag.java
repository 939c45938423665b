/* Stand-in for the audio tag library: written from the program's calls and the public format specifications. */
package org.jaudiotagger.tag.id3;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.reference.GenreTypes;

/** The 128-byte ID3v1 tag at the end of an MP3 file. */
public class ID3v1Tag extends AbstractID3Tag
{
    /**
     * Reads and writes the 128-byte ID3v1 layout in place of the library's parser: read fills the
     * fields from fixed offsets and picks ID3v11Tag when byte 125 is zero and byte 126 is not, and
     * write puts them back, cutting each value to its field's width and padding it with zeros.
     */
    public static final int TAG_SIZE = 128;

    protected String title = "";
    protected String artist = "";
    protected String album = "";
    protected String year = "";
    protected String comment = "";
    protected int genre = 255;

    /** Reads the tag from the last 128 bytes of a file; null if they hold none. */
    public static ID3v1Tag read(byte[] data)
    {
        if (data.length != TAG_SIZE || data[0] != 'T' || data[1] != 'A' || data[2] != 'G')
        {
            return null;
        }
        boolean hasTrack = data[125] == 0 && data[126] != 0;
        ID3v1Tag tag = hasTrack ? new ID3v11Tag() : new ID3v1Tag();
        tag.title = text(data, 3, 30);
        tag.artist = text(data, 33, 30);
        tag.album = text(data, 63, 30);
        tag.year = text(data, 93, 4);
        tag.comment = text(data, 97, hasTrack ? 28 : 30);
        tag.genre = data[127] & 0xFF;
        if (hasTrack)
        {
            ((ID3v11Tag) tag).track = data[126] & 0xFF;
        }
        return tag;
    }

    private static String text(byte[] data, int offset, int length)
    {
        int end = offset;
        while (end < offset + length && data[end] != 0)
        {
            end++;
        }
        return new String(data, offset, end - offset, StandardCharsets.ISO_8859_1).trim();
    }

    public String getFirst(FieldKey key)
    {
        switch (key)
        {
            case ARTIST:
                return artist;
            case ALBUM:
                return album;
            case TITLE:
                return title;
            case YEAR:
                return year;
            case COMMENT:
                return comment;
            case GENRE:
                String name = GenreTypes.getInstanceOf().getValueForId(genre);
                return name == null ? "" : name;
            default:
                return "";
        }
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setArtist(String artist)
    {
        this.artist = artist;
    }

    public void setAlbum(String album)
    {
        this.album = album;
    }

    public void setYear(String year)
    {
        this.year = year;
    }

    public void setComment(String comment)
    {
        this.comment = comment;
    }

    /** Sets the genre by name; a name that ID3v1 doesn't list leaves no genre (255). */
    public void setGenre(String name)
    {
        Integer id = GenreTypes.getInstanceOf().getIdForName(name);
        genre = id == null ? 255 : id;
    }

    /** The tag's 128 bytes. */
    public byte[] write()
    {
        byte[] data = new byte[TAG_SIZE];
        data[0] = 'T';
        data[1] = 'A';
        data[2] = 'G';
        put(data, title, 3, 30);
        put(data, artist, 33, 30);
        put(data, album, 63, 30);
        put(data, year, 93, 4);
        put(data, comment, 97, 30);
        data[127] = (byte) genre;
        return data;
    }

    protected static void put(byte[] data, String value, int offset, int length)
    {
        byte[] bytes = value == null ? new byte[0] : value.getBytes(StandardCharsets.ISO_8859_1);
        System.arraycopy(bytes, 0, data, offset, Math.min(length, bytes.length));
        Arrays.fill(data, offset + Math.min(length, bytes.length), offset + length, (byte) 0);
    }
}
