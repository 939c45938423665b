/*
 * Names a few Discogs genres and sorts them into classical and not-classical groups. Raw genre
 * strings are resolved through a static name lookup, so the two tests can take plain text.
 */
package com.bravaza.jaikoz.manipulate.discogshelper;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum DiscogsGenreType
{
    CLASSICAL("Classical"),
    BRASS_AND_MILITARY("Brass & Military"),
    ROCK("Rock");

    /**
     * Brass & Military counts as classical here, and ROCK is the only not-classical genre.
     */
    private final static EnumSet<DiscogsGenreType> classicalSet = EnumSet.of(CLASSICAL,BRASS_AND_MILITARY);
    private final static EnumSet<DiscogsGenreType> notClassicalSet = EnumSet.of(ROCK);
    private final static Map<String, DiscogsGenreType> lookup = new HashMap<String, DiscogsGenreType>();

    private String genreType;
    
    /**
     * The lookup field is declared above this block, so it already exists when the block fills it.
     * Keys are the exact display names, such as "Brass & Military".
     */
    static //Lookup table
    {
        for (DiscogsGenreType s : EnumSet.allOf(DiscogsGenreType.class))
        {
            lookup.put(s.getName(), s);
        }
    }

    DiscogsGenreType(String genreType)
    {
        this.genreType = genreType;
    }

    public String getName()
    {
        return genreType;
    }

     /**
     * Is classical genre type
     *
     * @param genre
     * @return true if classical genre, false if not or genre not known
     */
    public static boolean isClassical(String genre)
    {
        DiscogsGenreType gt = lookup.get(genre);
        if(gt != null)
        {
            return classicalSet.contains(gt);
        }
        return false;
    }

    /**
     * Unknown names, differently cased names and null all return false. Both tests can therefore
     * be false for the same genre.
     */
    public static boolean isNotClassical(String genre)
    {
        DiscogsGenreType gt = lookup.get(genre);
        if(gt != null)
        {
            return notClassicalSet.contains(gt);
        }
        return false;
    }
           
}
