/* Stand-in for the MusicBrainz search server's analysis library (org.musicbrainz.search), written for Lucene 4.10: maps the typographic forms of apostrophes, quotes and dashes to the plain character. */
package org.musicbrainz.search.analysis;

import org.apache.lucene.analysis.charfilter.NormalizeCharMap;

public class CharEquivToCharHelper
{
    private static final String[][] EQUIVALENTS =
    {
        {"'", "\u2018\u2019\u201a\u201b\u2032\u00b4`"},
        {"\"", "\u201c\u201d\u201e\u201f\u2033"},
        {"-", "\u2010\u2011\u2012\u2013\u2014\u2015\u2212"},
    };

    public static void addToMap(NormalizeCharMap.Builder map)
    {
        for (String[] next : EQUIVALENTS)
        {
            for (char equivalent : next[1].toCharArray())
            {
                map.add(String.valueOf(equivalent), next[0]);
            }
        }
    }
}
