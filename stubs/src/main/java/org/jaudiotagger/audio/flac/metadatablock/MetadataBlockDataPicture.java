/* Stand-in for the audio tag library: written from the program's calls and the public format specifications. */
package org.jaudiotagger.audio.flac.metadatablock;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.jaudiotagger.tag.TagField;

/** A FLAC PICTURE block; the MIME type "-->" means that the data is a link to the image. */
public class MetadataBlockDataPicture implements TagField
{
    public static final String IMAGE_IS_URL = "-->";

    private final int pictureType;
    private final String mimeType;
    private final String description;
    private final int width;
    private final int height;
    private final int colourDepth;
    private final int indexedColours;
    private final byte[] imageData;

    public MetadataBlockDataPicture(byte[] imageData, int pictureType, String mimeType, String description, int width,
                                    int height, int colourDepth, int indexedColours)
    {
        this.imageData = imageData;
        this.pictureType = pictureType;
        this.mimeType = mimeType == null ? "" : mimeType;
        this.description = description == null ? "" : description;
        this.width = width;
        this.height = height;
        this.colourDepth = colourDepth;
        this.indexedColours = indexedColours;
    }

    /** Reads the block's data. */
    public static MetadataBlockDataPicture read(byte[] block)
    {
        ByteBuffer buffer = ByteBuffer.wrap(block);
        int type = buffer.getInt();
        String mime = string(buffer, StandardCharsets.ISO_8859_1);
        String description = string(buffer, StandardCharsets.UTF_8);
        int width = buffer.getInt();
        int height = buffer.getInt();
        int depth = buffer.getInt();
        int colours = buffer.getInt();
        byte[] data = new byte[buffer.getInt()];
        buffer.get(data);
        return new MetadataBlockDataPicture(data, type, mime, description, width, height, depth, colours);
    }

    private static String string(ByteBuffer buffer, java.nio.charset.Charset charset)
    {
        byte[] bytes = new byte[buffer.getInt()];
        buffer.get(bytes);
        return new String(bytes, charset);
    }

    /** The block's data. */
    public byte[] write()
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] mime = mimeType.getBytes(StandardCharsets.ISO_8859_1);
        byte[] desc = description.getBytes(StandardCharsets.UTF_8);
        out.writeBytes(ByteBuffer.allocate(4).putInt(pictureType).array());
        out.writeBytes(ByteBuffer.allocate(4).putInt(mime.length).array());
        out.writeBytes(mime);
        out.writeBytes(ByteBuffer.allocate(4).putInt(desc.length).array());
        out.writeBytes(desc);
        out.writeBytes(ByteBuffer.allocate(20).putInt(width).putInt(height).putInt(colourDepth).putInt(indexedColours)
            .putInt(imageData.length).array());
        out.writeBytes(imageData);
        return out.toByteArray();
    }

    public boolean isImageUrl()
    {
        return IMAGE_IS_URL.equals(mimeType);
    }

    public String getImageUrl()
    {
        return isImageUrl() ? new String(imageData, StandardCharsets.ISO_8859_1) : "";
    }

    public byte[] getImageData()
    {
        return imageData;
    }

    public String getMimeType()
    {
        return mimeType;
    }

    public int getPictureType()
    {
        return pictureType;
    }

    public String getDescription()
    {
        return description;
    }

    @Override
    public String toString()
    {
        return mimeType + ":" + description;
    }
}
