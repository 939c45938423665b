package com.bravaza.mb;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the MusicBrainz client library's track name variations (the library can't be had): the forms
 * under which a track may be listed.
 */
public class TrackNameVariations
{
    /**
     * @return the title first, then its forms with "&" and "and" swapped and without bracketed parts
     */
    public static List<String> getVariations(String title)
    {
        Set<String> variations = new LinkedHashSet<String>();
        variations.add(title);
        variations.add(title.replace(" & ", " and "));
        variations.add(title.replaceAll("(?i) and ", " & "));
        variations.add(com.bravaza.jthinksearch.client.schema.MusicBrainzNameParser.getShortTitle(title));
        return new ArrayList<String>(variations);
    }
}
