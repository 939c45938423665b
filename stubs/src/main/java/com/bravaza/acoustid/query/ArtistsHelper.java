package com.bravaza.acoustid.query;

import com.bravaza.acoustid.acoustidschema.Artist;
import com.bravaza.acoustid.acoustidschema.Artists;

/**
 * Stand-in for the AcoustID client library's artist helper (the library can't be had).
 */
public class ArtistsHelper
{
    /**
     * @return the names of the artists joined by " & ", or an empty string where there are none
     */
    public static String getArtistNameFromAcoustidArtists(Artists artists)
    {
        StringBuilder sb = new StringBuilder();
        if (artists != null)
        {
            for (Artist artist : artists.getArtist())
            {
                if (sb.length() > 0)
                {
                    sb.append(" & ");
                }
                sb.append(artist.getName());
            }
        }
        return sb.toString();
    }
}
