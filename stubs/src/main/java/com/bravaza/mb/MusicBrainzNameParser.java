package com.bravaza.mb;

/**
 * Stand-in for the MusicBrainz client library's name parser (the library can't be had); the search-server
 * client's parser does the work.
 */
public class MusicBrainzNameParser
{
    public static String getShortAlbum(String name)
    {
        return com.bravaza.jthinksearch.client.schema.MusicBrainzNameParser.getShortAlbum(name);
    }

    public static boolean isNameWithBonusDisc(String name)
    {
        return com.bravaza.jthinksearch.client.schema.MusicBrainzNameParser.isNameWithBonusDisc(name);
    }

    public static boolean isNameWithDiscNo(String name)
    {
        return com.bravaza.jthinksearch.client.schema.MusicBrainzNameParser.isNameWithDiscNo(name);
    }

    public static boolean isNameWithFeaturedArtist(String name)
    {
        return com.bravaza.jthinksearch.client.schema.MusicBrainzNameParser.isNameWithFeaturedArtist(name);
    }

    public static boolean isNameWithRemix(String name)
    {
        return com.bravaza.jthinksearch.client.schema.MusicBrainzNameParser.isNameWithRemix(name);
    }
}
