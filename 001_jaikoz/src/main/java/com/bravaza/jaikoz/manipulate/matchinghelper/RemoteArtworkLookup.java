package com.bravaza.jaikoz.manipulate.matchinghelper;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.ImageData;
import com.bravaza.jaikoz.manipulate.amazon.AmazonHtmlQuery;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;

import javax.imageio.IIOException;

import org.jaudiotagger.tag.reference.PictureTypes;

/**
 * Caches artwork per key: artworkSearchedSet records every key ever tried, and artworkMap holds
 * the checksum of each image that was found. A key is fetched at most once until clearCache()
 * runs, even if the fetch failed.
 */
public class RemoteArtworkLookup
{
    /**
     * Lock used to serialize artwork lookups made through get()
     */
    static ReentrantLock lock = new ReentrantLock();

    public static final int URL_TIMEOUT = 10000;
    private static Set<String> artworkSearchedSet = Collections.synchronizedSet(new HashSet<String>());

    private static Map<String, String> artworkMap = Collections.synchronizedMap(new HashMap<String, String>());

    private final static String ARTWORK_FRONT_COVER_DEFAULT_NAME = "Front Cover";

    private final static String JAMENDO_BASE_URL       = "http://www.jamendo.com";
    private final static String JAMENDO_BASE_IMAGE_URL = "http://img.jamendo.com";
    private final static String JAMENDO_END_IMAGE_URL  = "/covers/1.0.jpg";
    private final static String CDBABY_BASE_URL        = "http://cdbaby.com/cd/";
    private final static String CDBABY_BASE_IMAGE_URL  = "http://cdbaby.name/";
    private final static String ONE_MUSIC_API_IMAGE_URL  = "http://api.onemusicapi.com";
    public final static String COVERARTARCHIVE_ORG_BASE_URL = "https://coverartarchive.org/";

    // 30 seconds timeout
    public static final int OMA_URL_TIMEOUT = 30000;


    /**
     * Clear cache of searched keys and retrieved artwork
     */
    public static void clearCache()
    {
        // Clearing both collections lets keys that failed earlier be tried again.
        artworkSearchedSet.clear();
        artworkMap.clear();
    }

    /**
     * Add key to cache if not already there
     * @param key
     */
    public static void add(String key)
    {
        try
        {
            //Add entry to Set if not already done
            if(artworkSearchedSet.add(key))
            {
                MainWindow.logger.severe("Adding key to artwork cache:" + key);
                ImageData imageData=null;

                //Create ImageData based on chosen method, if cant determine method to use log
                if(key.startsWith("http"))
                {
                    // The OneMusicApi and coverartarchive prefixes are tested before the extension
                    // test, so their urls use their own handler even when they end in .jpg.
                    // Jamendo and CDBaby page urls reach their converters only if they don't end
                    // in an image extension.
                    if(key.startsWith(ONE_MUSIC_API_IMAGE_URL))
                    {
                        imageData = getDirectImageFromOma(key);
                    }
                    else if(key.startsWith(COVERARTARCHIVE_ORG_BASE_URL))
                    {
                        imageData = getDirectImage(key);
                    }
                    else if
                    (
                        key.toLowerCase().endsWith(".jpg")  ||
                    key.toLowerCase().endsWith(".jpeg") ||
                    key.toLowerCase().endsWith(".png")  ||
                    key.toLowerCase().endsWith(".gif")
                    )
                    {
                        imageData = getDirectImage(key);
                    }
                    else
                    if (key.startsWith(JAMENDO_BASE_URL))
                    {
                        imageData = getImageFromJamendo(key);
                    }
                    else
                    if (key.startsWith(CDBABY_BASE_URL))
                    {
                        imageData = getImageFromCdBaby(key);
                    }
                    else
                    {
                        MainWindow.logger.warning("Do not know how to extract image from:" + key);
                    }
                }

                // If imageData exists save its checksum to the map under the current key to retrieve it later
                if (imageData != null)
                {
                    MainWindow.logger.info("Image data size is:" + imageData.getWidth());
                    // A width of 1 is treated as no image. Nothing goes into the map, and the key
                    // is still marked as searched.
                    if(imageData.getWidth() ==1)
                    {
                        MainWindow.logger.info("Image only 1 byte, treating as no image:" + key);
                    }
                    else
                    {
                        MainWindow.logger.fine("Adding image for key:" + key);
                        // Only the checksum is kept; get() rebuilds ImageData from it on each
                        // call.
                        artworkMap.put(key, imageData.getSum());
                    }
                }
            }
        }
        catch (IOException ioe)
        {
            // Only the Jamendo and CDBaby helpers declare IOException. The key stays marked, so it
            // is not retried.
            MainWindow.logger.severe("Problem retrieving image for:" + key);
        }
    }

    /**
     * Get ImageData from map
     * @param key
     * @return ImageData or null if non exists for this key
     */
    public static ImageData get(String key)
    {
        ImageData id = null;
        boolean lockResult = false;
        try
        {
            // Waits up to 60 seconds for the lock but carries on with the lookup whether or not it
            // was acquired.
            lockResult = lock.tryLock(60, TimeUnit.SECONDS);
            add(key);
            String sum = artworkMap.get(key);
            if (sum == null)
            {
                return id;
            }
            id = new ImageData(sum);
            // The checksum may be cached while the image cannot be rebuilt from it; that case
            // returns null.
            if (id.getBuffered() != null)
            {
                // Every image returned from the cache is labelled as the default front cover.
                id.setName(ARTWORK_FRONT_COVER_DEFAULT_NAME);
                id.setPictureType(PictureTypes.DEFAULT_ID);
                return id;
            }
            else
            {
                return null;
            }
        }
        catch (IOException ioe)
        {
            MainWindow.logger.warning("Problem retrieving image for:" + key);
            return id;
        }
        catch (InterruptedException ioe)
        {
            MainWindow.logger.warning("Timeout on getting lock for:" + key);
            // Restore the interrupt flag that tryLock cleared, so callers can still see the
            // interrupt.
            Thread.currentThread().interrupt();
            return id;
        }
        finally
        {
            // Unlock only when tryLock succeeded, because ReentrantLock.unlock() throws
            // IllegalMonitorStateException if the current thread does not hold it.
            if (lockResult == true)
            {
                lock.unlock();
            }
        }
    }

    /**
     * Get Imagedata for asin retrieving first Large image then medium then small as fallback
     *
     * @param asin
     * @return ImageData or null if invalid
     */
    public static ImageData getImageForAsin(String asin, AmazonHtmlQuery.AmazonCountryCode countryCode)
    {
        try
        {
            URL url;
            ImageData imageData;

            //Large
            url = AmazonHtmlQuery.createUrl(AmazonHtmlQuery.AmazonImageSize.LARGE, asin, countryCode);
            // Sizes are requested large first. A too-small image moves on to the next size.
            imageData = new ImageData(url, true);
            if (imageData.isImageTooSmall())
            {
                MainWindow.logger.warning("Amazon Image File received:" + asin + " is smaller than minimum size, so ignored");
            }
            else
            {
                return imageData;
            }

            //Medium
            url = AmazonHtmlQuery.createUrl(AmazonHtmlQuery.AmazonImageSize.MEDIUM, asin, countryCode);
            imageData = new ImageData(url, true);
            if (imageData.isImageTooSmall())
            {
                MainWindow.logger.warning("Amazon Image File received:" + asin + " is smaller than minimum size, so ignored");
            }
            else
            {
                return imageData;
            }

            //Small
            url = AmazonHtmlQuery.createUrl(AmazonHtmlQuery.AmazonImageSize.SMALL, asin, countryCode);
            imageData = new ImageData(url, true);
            if(imageData ==null)
            {
                return null;
            }
            else if (imageData.isImageTooSmall())
            {
                MainWindow.logger.warning("Amazon Image File received:" + asin + " is smaller than minimum size, so ignored");
                return null;
            }
            else
            {
                return imageData;
            }
        }
        catch (IIOException iioe)
        {
            // Logs the cause's message when there is one, otherwise the exception's own message.
            if(iioe.getCause()!=null)
            {
                MainWindow.logger.log(Level.SEVERE, "IIOException on reading image from amazon:" + iioe.getCause().getMessage());
            }
            else
            {
                MainWindow.logger.log(Level.SEVERE, "IIOException on reading image from amazon:" + iioe.getMessage());
            }
            return null;
        }
        catch (IOException ioe)
        {
            MainWindow.logger.log(Level.SEVERE, "IOException on reading image from amazon:" + ioe.getMessage());
            return null;
        }
    }

    /**
     * Converts the contents of an URL to a byte[].
     *
     * @param url the <code>URL</code> to convert.
     * @return a byte[] or { } if url had no content.
     * @throws java.io.IOException
     */
    private static byte[] convertUrlToOmaByteArray(URL url)
            throws IOException
    {

        // Open a connection to the url, this will also send the GET request
        URLConnection connection = url.openConnection();

        // Set both the connect and read timeout to 30 seconds
        connection.setConnectTimeout(OMA_URL_TIMEOUT);
        connection.setReadTimeout(OMA_URL_TIMEOUT);

        // Create an inputstream and a temporary container to store the data from the url.
        InputStream in = connection.getInputStream();

        int contentLength = connection.getContentLength();

        ByteArrayOutputStream tmpOut;
        // getContentLength() returns -1 when the server sends no length. A known length presizes
        // the buffer so it does not need to grow.
        if (contentLength != -1)
        {
            tmpOut = new ByteArrayOutputStream(contentLength);
        }
        else
        {
            // Content length unknown, start with a 16k buffer that grows as needed
            tmpOut = new ByteArrayOutputStream(16384);
        }

        byte[] buf = new byte[1024];

        // Repeat while we are able to read 1k blocks from the stream
        int len;
        while ((len = in.read(buf)) != -1)
        {
            tmpOut.write(buf, 0, len);
        }

        // Close both streams.
        in.close();
        tmpOut.close();

        // Return the bytes that were downloaded from the url.
        return tmpOut.toByteArray();
    }

    /**
     * Return ImageData for a direct url (or null if not valid, does not exist)
     *
     * @param url  to retrieve image from
     * @return ImageData
     */
    public static ImageData getDirectImageFromOma(String url)
    {
        MainWindow.logger.info("Checking OneMusicApi:START:"+url);
        try
        {
            // The user key is added with "?", so the url must not already carry a query string.
            ImageData imageData = new ImageData(new URL(url+"?user_key=YOUR_ONEMUSICAPI_USER_KEY"), true);
            MainWindow.logger.severe("Checking OneMusicApi:SUCCESS:"+url);
            if (imageData.isImageTooSmall())
            {
                MainWindow.logger.warning("Url Image File received:" + url + " is smaller than minimum size, so ignored");
                return null;
            }
            return imageData;
        }
        catch (IOException ioe)
        {
            MainWindow.logger.log(Level.SEVERE, ioe.getMessage(), ioe.getMessage());
        }
        catch (IllegalArgumentException iae)
        {
            MainWindow.logger.log(Level.SEVERE, iae.getMessage(), iae.getMessage());
        }
        catch (RuntimeException re)
        {
            MainWindow.logger.log(Level.SEVERE, re.getMessage(), re.getMessage());
        }
        catch (Exception ex)
        {
            // IOException and IllegalArgumentException must be caught before RuntimeException and
            // Exception, or Java rejects them as unreachable catches.
            MainWindow.logger.log(Level.SEVERE, ex.getMessage(), ex);
        }
        MainWindow.logger.severe("Checking OneMusicApi:FAILURE:" + url);
        return null;
    }

    /**
     * Return ImageData for a direct url (or null if not valid, does not exist)
     *
     * @param url  to retrieve image from
     * @return ImageData
     */
    public static ImageData getDirectImage(String url)
    {
        MainWindow.logger.severe("Checking the image url:"+url);
        try
        {
            ImageData imageData = new ImageData(new URL(url), true);
            if (imageData.isImageTooSmall())
            {
                MainWindow.logger.warning("Url Image File received:" + url + " is smaller than minimum size, so ignored");
                return null;
            }
            return imageData;
        }
        catch (IOException ioe)
        {
            // IO failures on coverartarchive urls return null without logging. All other urls log
            // the exception.
            if(!url.startsWith(COVERARTARCHIVE_ORG_BASE_URL))
            {
                MainWindow.logger.log(Level.WARNING, "getDirectImage url:" + url + " timeout:", ioe);
            }
        }
        catch (IllegalArgumentException iae)
        {
            MainWindow.logger.log(Level.WARNING, "getDirectImage url:" + url + " is not valid:", iae);
        }
        catch (RuntimeException re)
        {
            MainWindow.logger.log(Level.WARNING, "getDirectImage url:" + url + " is not valid:", re);
        }
        return null;
    }

    /**
     * Extract image from jamendo-style url
     *
     * @param url
     * @return ImageData or null if not retrieved
     * @throws java.io.IOException
     */
    private static ImageData getImageFromJamendo(String url) throws IOException
    {
        //Convert jamendo album page url to its cover image url
        String imageUrl = url.replace(JAMENDO_BASE_URL, JAMENDO_BASE_IMAGE_URL).
                replaceFirst("/album", "/albums").
                replaceFirst("$", JAMENDO_END_IMAGE_URL);

        // Example: a page path "/album/123" becomes "/albums/123/covers/1.0.jpg" on the image
        // host. replaceFirst("$", ...) appends the suffix at the end.
        MainWindow.logger.info("Extracted " + imageUrl + " from " + url);
        return getDirectImage(imageUrl);
    }


    /**
     * Extract image from cdbaby-style url
     *
     * @param url
     * @return ImageData or null if not retrieved
     * @throws java.io.IOException
     */
    private static ImageData getImageFromCdBaby(String url) throws IOException
    {
        //Convert cdbaby album page url to its cover image url
        String imageUrl = url.replaceFirst("http://cdbaby.com/cd/(\\w)(\\w)(\\w*)", "http://cdbaby.name/$1/$2/$1$2$3.jpg");

        // Example: "cd/abcdef" becomes "a/b/abcdef.jpg" on the image host, with the first two word
        // characters as folders. If the pattern does not match, the url is passed on unchanged.
        MainWindow.logger.info("Extracted " + imageUrl + " from " + url);
        return getDirectImage(imageUrl);
    }



}
