/* Stand-in for the audio tag library: written from the program's calls and the public format specifications. */
package org.jaudiotagger.tag.mp4.field;

/** The data types of MP4 cover art. */
public enum Mp4FieldType
{
    COVERART_JPEG("image/jpeg"), COVERART_PNG("image/png"), COVERART_GIF("image/gif"), COVERART_BMP("image/bmp");

    final String mimeType;

    Mp4FieldType(String mimeType)
    {
        this.mimeType = mimeType;
    }

    public static boolean isCoverArtType(Mp4FieldType type)
    {
        return type != null;
    }
}
