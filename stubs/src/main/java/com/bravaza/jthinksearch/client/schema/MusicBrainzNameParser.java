package com.bravaza.jthinksearch.client.schema;

import java.util.regex.Pattern;

/**
 * Stand-in for the search-server client's name parser (the library can't be had): finds the parts of release,
 * track and artist names that matching may leave out, such as bracketed versions, disc numbers and featured
 * artists.
 */
public class MusicBrainzNameParser
{
    private static final Pattern BRACKETED = Pattern.compile("\\s*(\\([^)]*\\)|\\[[^]]*])");
    private static final Pattern DISC_NO = Pattern.compile("(?i)\\b(disc|disk|cd)\\s*\\d+");
    private static final Pattern BONUS_DISC = Pattern.compile("(?i)\\bbonus\\s+(disc|disk|cd)\\b");
    private static final Pattern REMIX = Pattern.compile("(?i)\\bre-?mix(ed|es)?\\b");
    private static final Pattern MIX = Pattern.compile("(?i)\\bmix\\b");
    private static final Pattern FEATURED = Pattern.compile("(?i)\\s*[(\\[]?\\b(feat\\.?|ft\\.|featuring)\\s.*$");
    private static final Pattern FEATURED2 = Pattern.compile("(?i)\\s+(&|and|with|vs\\.?|x)\\s.*$");
    private static final Pattern JOIN_PHRASE = Pattern.compile("(?i)\\s*(,|&|/|\\s(and|feat\\.?|ft\\.|featuring|with|vs\\.?|x)\\s)\\s*");

    /**
     * @return the release name without bracketed parts, "Abbey Road (Remastered)" gives "Abbey Road"
     */
    public static String getShortAlbum(String name)
    {
        return withoutBrackets(name);
    }

    /**
     * @return the track name without bracketed parts, "Song (Extended Mix)" gives "Song"
     */
    public static String getShortTitle(String name)
    {
        return withoutBrackets(name);
    }

    /**
     * @return the artist credit with its join phrases replaced by spaces, "A & B feat. C" gives "A B C"
     */
    public static String getArtistCreditWithoutJoinPhrases(String artistCredit)
    {
        return JOIN_PHRASE.matcher(artistCredit).replaceAll(" ").trim();
    }

    public static boolean isNameWithFeaturedArtist(String name)
    {
        return FEATURED.matcher(name).find() && !getNameWithoutFeaturedArtist(name).isEmpty();
    }

    /**
     * @return the name up to a featured artist, "A feat. B" gives "A"
     */
    public static String getNameWithoutFeaturedArtist(String name)
    {
        return FEATURED.matcher(name).replaceFirst("").trim();
    }

    public static boolean isNameWithFeaturedArtist2(String name)
    {
        return FEATURED2.matcher(name).find() && !getNameWithoutFeaturedArtist2(name).isEmpty();
    }

    /**
     * @return the name up to a second artist joined without a featuring word, "A & B" and "A with B" give "A"
     */
    public static String getNameWithoutFeaturedArtist2(String name)
    {
        return FEATURED2.matcher(name).replaceFirst("").trim();
    }

    public static boolean isNameWithMix(String name)
    {
        return MIX.matcher(name).find();
    }

    public static boolean isNameWithRemix(String name)
    {
        return REMIX.matcher(name).find();
    }

    public static boolean isNameWithDiscNo(String name)
    {
        return DISC_NO.matcher(name).find();
    }

    public static boolean isNameWithBonusDisc(String name)
    {
        return BONUS_DISC.matcher(name).find();
    }

    private static String withoutBrackets(String name)
    {
        String shortName = BRACKETED.matcher(name).replaceAll("").trim();
        return shortName.isEmpty() ? name : shortName;
    }
}
