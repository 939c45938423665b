package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.ImageData;
import com.bravaza.jaikoz.manipulate.amazon.AmazonHtmlQuery;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import org.jaudiotagger.tag.reference.PictureTypes;

/**
 * Cache of already retrieved images helps to speed up multiple requests for same image
 * <p/>
 * The risk is if the user edits the images in the file but then only performs searches as the cache will mean
 * the new image is not retrieved from the file, so the cache can be cleared with clearCache()
 */
public class ArtworkCache
{
    //Artwork already searched once when doing a download
    private static Set<String> artworkSearchedSet = new HashSet<String>();

    //Store found artwork for key
    private static Map<String, ImageData> artworkMap = new HashMap<String, ImageData>();

    private static final String ARTWORK_FRONT_COVER_DEFAULT_NAME = "Front Cover";

    private final static String JAMENDO_BASE_URL = "http://www.jamendo.com";
    private final static String JAMENDO_BASE_IMAGE_URL = "http://img.jamendo.com";
    private final static String JAMENDO_END_IMAGE_URL = "/covers/1.0.jpg";
    private final static String CDBABY_BASE_URL = "http://cdbaby.com/cd/";
    private final static String CDBABY_BASE_IMAGE_URL = "http://cdbaby.name/";

    /**
     * Clear cache
     */
    public static synchronized void clearCache()
    {
        artworkSearchedSet.clear();
        artworkMap.clear();
    }

    /**
     * Add image to cache if not already been done, but
     * note just because call add cache does not mean an image can be found
     *
     * @param key either asin or a url
     */
    public static synchronized void add(String key)
    {
        try
        {
            // A key is tried only once until clearCache(), because the set's add returns false
            // when the key is already present. A failed or imageless lookup is never retried, and
            // get() then just returns null. The key must not be null, since startsWith is called
            // on it.
            if(artworkSearchedSet.add(key))
            {
                BufferedImage bi = null;
                if(key.startsWith("http"))
                {
                    // The extension check is case-insensitive. Urls without one of these three
                    // endings go through the site-specific builders below.
                    if(    key.toLowerCase().endsWith(".jpg")
                        || key.toLowerCase().endsWith(".png")
                        || key.toLowerCase().endsWith(".gif"))
                    {
                        /**
                         * Can just retrieve URL and convert directly into an image
                         */
                        bi = getDirectImage(key);
                    }
                    else
                    {
                        /**
                         * We have to process the Url further to build the image url
                         */
                        if(key.startsWith(JAMENDO_BASE_URL))
                        {
                            bi = getImageFromJamendo(key);
                        }
                        else if(key.startsWith(CDBABY_BASE_URL))
                        {
                            bi = getImageFromCdBaby(key);
                        }
                        else
                        {
                            MainWindow.logger.warning("Do not know how to extract image from:"+key);
                        }
                    }
                }
                else //ASIN
                {
                    bi = getImageForAsin(key);
                }

                if(bi!=null)
                {
                    //Sometimes can be returned but is only 1 byte
                    if(bi.getWidth()==1)
                    {
                        MainWindow.logger.info("Image only 1 byte, treating as no image:"+key);
                    }
                    else
                    {
                        //Store the image
                        MainWindow.logger.fine("Adding image for key:"+key);
                        ImageData id = new ImageData(bi,key);
                        id.setName(ARTWORK_FRONT_COVER_DEFAULT_NAME);
                        id.setPictureType(PictureTypes.DEFAULT_ID);
                        artworkMap.put(key, id);
                    }
                }
            }
        }
        catch(IOException ioe)
        {
            MainWindow.logger.warning("Problem retrieving image for:"+key);
        }
    }

    /**
     * Get image for key
     *
     * @param key either asin or a url
     * @return the cached image, or null if none could be found
     */
    public static synchronized ImageData get(String key)
    {
        // On a miss this blocks while the image is fetched. The result is null when nothing was
        // stored.
        add(key);
        ImageData id = artworkMap.get(key);
        return id;
    }

    /**
     * First tries US version, then UK, Germany and Japan
     *
     * @param asin
     * @return the image, or null if none found
     */
    private static BufferedImage getImageForAsin(String asin)
    {
        // Stores are tried in a fixed order and the first non-null image wins. Null is returned
        // only when all four stores come back with nothing.
        BufferedImage bi = getImageForAsin(asin, AmazonHtmlQuery.AmazonCountryCode.US);
        if(bi != null)
        {
            return bi;
        }

        bi = getImageForAsin(asin, AmazonHtmlQuery.AmazonCountryCode.UK);
        if(bi != null)
        {
            return bi;
        }

        bi = getImageForAsin(asin, AmazonHtmlQuery.AmazonCountryCode.GERMANY);
        if(bi != null)
        {
            return bi;
        }

        bi = getImageForAsin(asin, AmazonHtmlQuery.AmazonCountryCode.JAPAN);
        return bi;
    }

    private static BufferedImage getImageForAsin(String asin, AmazonHtmlQuery.AmazonCountryCode countryCode)
    {
        //Cycle from Large to Medium to Small
        //TODO How best to handle Exceptions
        try
        {
            // ImageIO.read returns null when no reader recognises the data, so a null result moves
            // on to the next smaller size rather than failing.
            BufferedImage bi = ImageIO.read(AmazonHtmlQuery.createUrl(AmazonHtmlQuery.AmazonImageSize.LARGE, asin, countryCode));

            if(bi == null)
            {
                bi = ImageIO.read(AmazonHtmlQuery.createUrl(AmazonHtmlQuery.AmazonImageSize.MEDIUM, asin, countryCode));
                if(bi == null)
                {
                    bi = ImageIO.read(AmazonHtmlQuery.createUrl(AmazonHtmlQuery.AmazonImageSize.SMALL, asin, countryCode));
                }
                else
                {
                    MainWindow.logger.finer("Found Medium Image for asin:"+asin);
                }
            }
            else
            {
                MainWindow.logger.finer("Found large Image for asin:"+asin);
            }
            return bi;
        }
        catch (IOException ioe)
        {
            // A read failure is logged and treated as no image from this store.
            MainWindow.logger.warning("Problem retrieving image for asin:"+asin);
            return null;
        }
    }

    /**
     * Just get url and convert using image io
     *
     * @param url
     * @return the image read from the url
     * @throws IOException
     */
    private static BufferedImage getDirectImage(String url) throws IOException
    {
        try
        {
            BufferedImage bi = ImageIO.read(new URL(url));
            return bi;
        }
        catch (IOException ioe)
        {
            MainWindow.logger.warning("getDirectImage url:" + url + " is not valid");
            // The exception is logged here and then rethrown, so add() logs a second warning for
            // the same key.
            throw ioe;
        }
    }

    /**
     * Build the album cover image url from a Jamendo album page url and retrieve it
     *
     * @param url
     * @return the image read from the derived url
     * @throws IOException
     */
    private static BufferedImage getImageFromJamendo(String url) throws IOException
    {
        // Example: "<JAMENDO_BASE_URL>/album/123" becomes "<JAMENDO_BASE_IMAGE_URL>/albums/123"
        // followed by JAMENDO_END_IMAGE_URL. The "$" pattern matches the end of the string, so the
        // suffix is appended.
        String imageUrl = url.replace(JAMENDO_BASE_URL, JAMENDO_BASE_IMAGE_URL).replaceFirst("/album", "/albums").replaceFirst("$", JAMENDO_END_IMAGE_URL);
        MainWindow.logger.info("Extracted "+ imageUrl+ " from "+url);
        return getDirectImage(imageUrl);
    }

    /**
     * Build the album cover image url from a CdBaby album page url and retrieve it
     *
     * @param url
     * @return the image read from the derived url
     * @throws IOException
     */
    private static BufferedImage getImageFromCdBaby(String url) throws IOException
    {
        // Example: "<CDBABY_BASE_URL>abcdef" becomes "<CDBABY_BASE_IMAGE_URL>a/b/abcdef.jpg". If
        // fewer than two word characters follow the base, nothing matches and the url is read
        // unchanged.
        String imageUrl = url.replaceFirst(CDBABY_BASE_URL+"(\\w)(\\w)(\\w*)", CDBABY_BASE_IMAGE_URL+"$1/$2/$1$2$3.jpg");
        MainWindow.logger.info("Extracted "+ imageUrl+ " from "+url);
        return getDirectImage(imageUrl);
    }
}
