package com.bravaza.jaikoz.celldata;

import com.google.common.cache.CacheBuilder;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.manipulate.matchinghelper.RemoteArtworkLookup;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentMap;

/**
 * Lookup tables between image file suffixes, display names and MIME types, plus a shared cache of
 * image data keyed by sum.
 */
public final class Images {

    public static final String       FILE_SUFFIX_JPG         = "jpg";
    private static final String      FILE_SUFFIX_JPG_LONG    = "jpeg";
    private static final String      FILE_SUFFIX_GIF         = "gif";
    public static final String       FILE_SUFFIX_PNG         = "png";
    private static final String      FILE_SUFFIX_BMP         = "bmp";
    private static final String      FILE_SUFFIX_PCT         = "pct";
    private static final String      FILE_SUFFIX_PCT_LONG    = "pict";
    private static final String      FILE_SUFFIX_TIF         = "tif";
    private static final String      FILE_SUFFIX_TIF_LONG    = "tiff";
    private static final String      FILE_SUFFIX_PDF         = "pdf";
    public static final String       DISPLAY_JPG             = "JPG";
    public static final String       DISPLAY_PNG             = "PNG";
    public static final String       DISPLAY_GIF             = "GIF";
    private static final String      DISPLAY_BMP             = "BMP";
    public static final String       DISPLAY_PCT             = "PCT";
    private static final String      DISPLAY_PDF             = "PDF";
    private static final String      DISPLAY_TIF             = "TIF";

    /**
     * Keys are lowercase suffixes and lookups are case-sensitive, so "JPEG" is not mapped while
     * "jpeg" gives "JPG".
     */
    private static final HashMap fileSuffixFormatToDisplayFormat   = new HashMap();
    private static final HashMap displayFormatToMimeType           = new HashMap();
    private static final HashMap mimeTypeToDisplayFormat           = new HashMap();

    static {
        fileSuffixFormatToDisplayFormat.put(FILE_SUFFIX_JPG, DISPLAY_JPG); // jpeg
        fileSuffixFormatToDisplayFormat.put(FILE_SUFFIX_JPG_LONG, DISPLAY_JPG);// jpeg
        fileSuffixFormatToDisplayFormat.put(FILE_SUFFIX_GIF, DISPLAY_GIF); // Graphic Interchange Format
        fileSuffixFormatToDisplayFormat.put(FILE_SUFFIX_PNG, DISPLAY_PNG); // Portable Network Graphics
        fileSuffixFormatToDisplayFormat.put(FILE_SUFFIX_BMP, DISPLAY_BMP);
        fileSuffixFormatToDisplayFormat.put(FILE_SUFFIX_PCT, DISPLAY_PCT); // Picture Format
        fileSuffixFormatToDisplayFormat.put(FILE_SUFFIX_PCT_LONG, DISPLAY_PCT);// Picture Format
        fileSuffixFormatToDisplayFormat.put(FILE_SUFFIX_TIF, DISPLAY_TIF);
        fileSuffixFormatToDisplayFormat.put(FILE_SUFFIX_TIF_LONG, DISPLAY_TIF);// tiff file
        fileSuffixFormatToDisplayFormat.put(FILE_SUFFIX_PDF, DISPLAY_PDF);

        displayFormatToMimeType.put(DISPLAY_JPG, "image/jpeg");
        displayFormatToMimeType.put(DISPLAY_GIF, "image/gif");
        displayFormatToMimeType.put(DISPLAY_PNG, "image/png");
        displayFormatToMimeType.put(DISPLAY_BMP, "image/bmp");
        displayFormatToMimeType.put(DISPLAY_PCT, "image/x-pict");
        displayFormatToMimeType.put(DISPLAY_BMP, "image/bmp");
        displayFormatToMimeType.put(DISPLAY_TIF, "image/tiff");
        displayFormatToMimeType.put(DISPLAY_PDF, "image/pdf");

        // Builds the reverse lookup from displayFormatToMimeType, so each MIME type maps back to
        // exactly one display format. New formats must be added above this loop to be found in
        // both directions.
        for (Iterator i = displayFormatToMimeType.keySet().iterator(); i.hasNext();) {
            Object key = i.next();
            Object value = displayFormatToMimeType.get(key);
            mimeTypeToDisplayFormat.put(value, key);
        }
    }

    /**
     * Unknown suffixes come back unchanged, e.g. "webp" returns "webp", so non-null input always
     * gives a non-null display string.
     */
    public static String getDisplayFormatForFileSuffixFormat(String fileSuffix) {
        String s = (String)fileSuffixFormatToDisplayFormat.get(fileSuffix);
        if (s == null) {
            return fileSuffix;
        }
        return s;
    }

    /**
     * Falls back to the MIME type itself when it is not in the table.
     */
    public static String getDisplayFormatForMimeType(String mimetype) {
        String s = (String)mimeTypeToDisplayFormat.get(mimetype);
        if (s == null) {
            return mimetype;
        }
        return s;
    }

    /**
     * Falls back to the display format itself when it is not in the table.
     */
    public static String getMimeTypeForDisplayFormat(String displayFormat) {
        String s = (String)displayFormatToMimeType.get(displayFormat);
        if (s == null) {
            return displayFormat;
        }
        return s;
    }

    public static final int ICON_SIZE = 20;
    public static final int PREVIEW_SIZE = 120;

    /**
     * Map sum(String) of image to Image, this ensures if cell copied it still points to same image
     * and also means images are only stored once even if added/deleted multiple times
     */
    private static final ConcurrentMap<String, Buffered> imageMap = CacheBuilder.newBuilder().softValues().<String, Buffered>build().asMap();

    public static final String IDENT = "$Id: Images.java,v 1.33 2010/01/27 10:16:24 devuser Exp $";

    /**
     * Add Image to the image map, if already exists just return existing image
     *
     * @param sum
     * @param imageData
     * @param logDescriptor
     * @return
     */
    public static synchronized Buffered addImage(String sum, byte[] imageData, String logDescriptor) {
        Buffered buffered = imageMap.get(sum);
        if (buffered != null) {
            MainWindow.logger.config("Image Already added with Sum:" + sum);
            return buffered;
        }
        // Only reached when no entry exists for sum. putIfAbsent keeps any entry stored meanwhile
        // by the unsynchronized database loader.
        buffered = new Buffered(imageData, logDescriptor, sum);
        imageMap.putIfAbsent(sum, buffered);

        //We ask for the original to ensure consistent return as there could be concurrent adds, all but one of
        // which could be throw away.
        return imageMap.get(sum);
    }

    /**
     * Add Image to the image map, always directly replacing
     *
     * @param sum
     * @param imageData
     * @param logDescriptor
     * @return
     */
    public static synchronized Buffered replaceImage(String sum, byte[] imageData, String logDescriptor) {
        // put stores the image whether or not sum is already mapped, replacing any existing entry.
        Buffered buffered = new Buffered(imageData, logDescriptor, sum);
        imageMap.put(sum, buffered);        
        return imageMap.get(sum);        
    }

    /**
     *
     * Add image to map, extracting it from the database
     *
     * @param sum
     * @return
     */
    public static Buffered addImageToMapFromDatabase(String sum) {
        Buffered buffered = imageMap.get(sum);
        if (buffered != null) {
            return buffered;
        }
        // Runs without the class lock, so two threads may both load the same sum. putIfAbsent and
        // the following get make both return the one stored instance.
        buffered = Buffered.createBufferedFromDatabase(sum);
        imageMap.putIfAbsent(sum, buffered);

        //We ask for the original to ensure consistent return as there could be concurrent adds, all but one of
        // which could be throw away.
        return imageMap.get(sum);
    }

    /**
     * Values are held softly, so an image added earlier may have been dropped under memory
     * pressure and this can return null. addImageToMapFromDatabase reloads it.
     */
    public static Buffered getImage(String sum) {
        return imageMap.get(sum);
    }

    /**
     * Clear image map and the remote artwork cache
     */
    public static void clearImageMap() {
        imageMap.clear();
        RemoteArtworkLookup.clearCache();
    }

    /**
     * Returns the live cache, not a copy; changes made through it affect every lookup.
     */
    public static Map getImageMap()
    {
        return imageMap;
    }
}
