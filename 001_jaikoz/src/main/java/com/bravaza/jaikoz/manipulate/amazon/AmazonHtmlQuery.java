package com.bravaza.jaikoz.manipulate.amazon;

import com.bravaza.jaikoz.MainWindow;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Creates details to query Amazon
 *
 */
public class AmazonHtmlQuery
{
    private static final String AMAZON_IMAGE_BASE_QUERY = "http://images.amazon.com/images/P/";

    /**
     * The pattern is anchored at the end and .* is greedy, so it captures the last ten characters
     * when they are all uppercase letters or digits. For example ".../ASIN/B000002UAU" gives
     * "B000002UAU". A lowercase or shorter tail gives no match.
     */
    private static Pattern extractAsinFromUrlPattern = Pattern.compile("^.*([A-Z0-9]{10})$");

    /**
     * Amazon image sizes available from the cover-art web service
     */
    public enum AmazonImageSize
    {
        SMALL("T"),
        MEDIUM("M"),
        LARGE("L");

        /**
         * Prefix for the image size
         */
        String imagePrefix;

        /**
         * @param imagePrefix based on size of image required
         */
        AmazonImageSize(String imagePrefix)
        {
            this.imagePrefix = imagePrefix;
        }

        /**
         * @return query string to be used to request cover art of correct size
         */
        public String getQueryUrl()
        {
            // The size letter is prepended to a fixed suffix, e.g. LARGE gives "LZZZZZZZ.jpg".
            return imagePrefix + "ZZZZZZZ.jpg";
        }
    }

    public enum AmazonCountryCode
    {
        US("01"),
        UK("02"),
        GERMANY("03"),
        JAPAN("09");

        String countryCode;

        AmazonCountryCode(String countryCode)
        {
            this.countryCode = countryCode;
        }

        /**
         * @return url based on country code required for this search
         */
        public String getQueryUrl()
        {
            // Produces a dot-prefixed code, e.g. UK gives ".02".
            return "." + countryCode;
        }
    }

    /**
     * Get Base Query for image
     *
     * @return url for image search on amazon
     */
    private static String getImageQuery()
    {
        return AMAZON_IMAGE_BASE_QUERY;
    }

    /**
     * Get Amazon.com URL
     *
     * @return url for Amazon Server
     */
    private static String getServerURL()
    {
        return "http://amazon.com/";
    }

    /**
     * Get link showing album content on amazon
     *
     * @param asin
     * @return url for asin
     */
    public static String showAsinUrl(String asin)
    {
        return getServerURL() + "exec/obidos/ASIN/" + asin;
    }

    /**
     * Construct URL for Amazone Web Service
     *
     * @param imageSize
     * @param asin
     * @param countryCode
     * @return the URL to query Amazon
     */
    public static URL createUrl(AmazonImageSize imageSize, String asin, AmazonCountryCode countryCode)
    {
        try
        {
            StringBuilder sb = new StringBuilder(getImageQuery() + asin + countryCode.getQueryUrl() + imageSize.getQueryUrl());
            MainWindow.logger.finest("Image url is:" + sb);
            // The string always starts with a fixed http base, so the checked exception is
            // converted to an unchecked one instead of being declared.
            URL url = new URL(sb.toString());
            return url;
        }
        catch (MalformedURLException mue)
        {
            //Should never happen
            throw new RuntimeException("should never happen");
        }
    }

    /**
     * Extract the Asin (unique identifier for this item on Amazon site) from the given url
     *
     * @param url
     * @return the extracted asin, or null if not found
     */
    public static String extractAsin(String url)
    {
        // A null url throws NullPointerException from Pattern.matcher.
        Matcher m = extractAsinFromUrlPattern.matcher(url);
        if (m.find())
        {
            String asin = url.substring(m.start(1), m.end(1));
            MainWindow.logger.fine("Extracted:" + asin + " from " + url);
            return asin;
        }
        MainWindow.logger.fine("Nothing Extracted from " + url);
        return null;
    }
}
