package com.bravaza.jaikoz.manipulate;

import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Used to store foreign language artist names.
 */
public class ForeignArtistMap
{
    /**
     * Created lazily on the first getInstance call.
     */
    private static ForeignArtistMap instance;
    private ConcurrentHashMap<String, String> artistForeignArtistMap = new ConcurrentHashMap<String, String>();

    private ForeignArtistMap()
    {

    }

    public static ForeignArtistMap getInstance()
    {
        if (instance == null)
        {
            instance = new ForeignArtistMap();
        }
        return instance;
    }

    /**
     * Add an entry for to the lookup map.
     *
     * @param artist
     * @param foreignArtist
     */
    public void add(String artist, String foreignArtist)
    {
        // ConcurrentHashMap rejects null values, so null is stored as "". get then returns "" for
        // a known artist with no foreign name, and null only for an unknown artist. Keys are
        // lowercased with a fixed locale so matching does not depend on the default locale.
        if (foreignArtist == null)
        {
            foreignArtist = "";
        }

        //Just inline and make sure case doesn't induce mismatches
        artistForeignArtistMap.put(artist.toLowerCase(Locale.UK), foreignArtist);
    }

    /**
     * Get the foreign artist name.
     *
     * @param artist
     * @return foreign name of artist or null if no entry or can be empty if exists but no value
     */
    public String get(String artist)
    {
        //Just inline retrival and make sure case doesn't induce mismatches
        return artistForeignArtistMap.get(artist.toLowerCase(Locale.UK));
    }

}
