/* Stand-in for the audio tag library: written from the program's calls and the public format specifications. */
package org.jaudiotagger.tag.id3.valuepair;

/** Image MIME types, their short format names, and recognition of image data by its signature. */
public final class ImageFormats
{
    public static final String MIME_TYPE_JPEG = "image/jpeg";
    public static final String MIME_TYPE_PNG = "image/png";
    public static final String MIME_TYPE_GIF = "image/gif";
    public static final String MIME_TYPE_BMP = "image/bmp";
    public static final String MIME_TYPE_TIFF = "image/tiff";
    public static final String MIME_TYPE_PICT = "image/x-pict";
    public static final String MIME_TYPE_PDF = "image/pdf";

    private static final String[][] FORMATS = {
        {MIME_TYPE_JPEG, "JPEG"}, {MIME_TYPE_PNG, "PNG"}, {MIME_TYPE_GIF, "GIF"}, {MIME_TYPE_BMP, "BMP"},
        {MIME_TYPE_TIFF, "TIFF"}, {MIME_TYPE_PICT, "PICT"}, {MIME_TYPE_PDF, "PDF"}};

    private ImageFormats()
    {
    }

    public static String getFormatForMimeType(String mimeType)
    {
        for (String[] format : FORMATS)
        {
            if (format[0].equals(mimeType))
            {
                return format[1];
            }
        }
        return null;
    }

    public static String getMimeTypeForFormat(String format)
    {
        for (String[] next : FORMATS)
        {
            if (next[1].equalsIgnoreCase(format))
            {
                return next[0];
            }
        }
        return null;
    }

    public static boolean binaryDataIsJpgFormat(byte[] data)
    {
        return startsWith(data, 0xFF, 0xD8, 0xFF);
    }

    public static boolean binaryDataIsPngFormat(byte[] data)
    {
        return startsWith(data, 0x89, 'P', 'N', 'G');
    }

    public static boolean isPortableFormat(byte[] data)
    {
        return binaryDataIsJpgFormat(data) || binaryDataIsPngFormat(data);
    }

    /** The MIME type that the data's signature shows, or null when it is not known. */
    public static String getMimeTypeForBinarySignature(byte[] data)
    {
        if (binaryDataIsJpgFormat(data))
        {
            return MIME_TYPE_JPEG;
        }
        if (binaryDataIsPngFormat(data))
        {
            return MIME_TYPE_PNG;
        }
        if (startsWith(data, 'G', 'I', 'F', '8'))
        {
            return MIME_TYPE_GIF;
        }
        if (startsWith(data, 'B', 'M'))
        {
            return MIME_TYPE_BMP;
        }
        if (startsWith(data, 'I', 'I', '*', 0) || startsWith(data, 'M', 'M', 0, '*'))
        {
            return MIME_TYPE_TIFF;
        }
        if (startsWith(data, '%', 'P', 'D', 'F'))
        {
            return MIME_TYPE_PDF;
        }
        return null;
    }

    private static boolean startsWith(byte[] data, int... signature)
    {
        if (data == null || data.length < signature.length)
        {
            return false;
        }
        for (int i = 0; i < signature.length; i++)
        {
            if ((data[i] & 0xFF) != signature[i])
            {
                return false;
            }
        }
        return true;
    }
}
