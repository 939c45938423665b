/*
 * Recognises image search result URLs by their host and pulls the direct image address out of
 * their query string. isGoogleImageSearch checks the host, and getImageUrlFromImageSearchUrl then
 * tries the JPEG, PNG and GIF patterns in that order on the query, returning the captured imgurl
 * value as a URL or null.
 */
package com.bravaza.jaikoz.draganddrop;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class GoogleImageSearch
{
    private static Pattern isGoogleImageUrlPattern = Pattern.compile("images\\.google\\..+",Pattern.CASE_INSENSITIVE);
    private static Pattern googleImageUrlJpegPattern = Pattern.compile("imgurl=(http://.+\\.jp[e]?g).*",Pattern.CASE_INSENSITIVE);
    private static Pattern googleImageUrlPngPattern = Pattern.compile("imgurl=(http://.+\\.png).*",Pattern.CASE_INSENSITIVE);
    private static Pattern googleImageUrlGifPattern = Pattern.compile("imgurl=(http://.+\\.gif).*",Pattern.CASE_INSENSITIVE);

    public static boolean isGoogleImageSearch(URL url)
    {
        // matches needs the whole host to fit the pattern, so a host with any prefix before
        // "images." does not match.
        Matcher m = isGoogleImageUrlPattern.matcher(url.getHost());
        return m.matches();
    }

    public static URL getImageUrlFromImageSearchUrl(URL imageSearchUrl)
    {
        try {
            Matcher m = googleImageUrlJpegPattern.matcher(imageSearchUrl.getQuery());
            if(m.matches())
            {
                return new URL(m.group(1));
            }
            else
            {
                m = googleImageUrlPngPattern.matcher(imageSearchUrl.getQuery());
                if(m.matches())
                {
                    return new URL(m.group(1));
                }
                else
                {
                    m = googleImageUrlGifPattern.matcher(imageSearchUrl.getQuery());
                    if(m.matches())
                    {
                        return new URL(m.group(1));
                    }
                    else
                    {
                        return null;
                    }
                }

            }
        }
        catch(MalformedURLException mue)
        {
            // A captured address that URL cannot parse gives null, as does a query that matches
            // none of the patterns.
            return null;
        }
    }
}
