package com.bravaza.acoustid.query;

/**
 * Stand-in for the AcoustID client library's web page addresses (the library can't be had).
 */
public class AcoustidHtmlQuery
{
    /**
     * @return the address of the AcoustID web page of the track, as the program's own reports link it
     */
    public static String showTrackUrl(String acoustId)
    {
        return "https://acoustid.org/track/" + acoustId;
    }
}
