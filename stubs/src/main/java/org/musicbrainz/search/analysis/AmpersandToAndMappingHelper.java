/* Stand-in for the MusicBrainz search server's analysis library (org.musicbrainz.search), written for Lucene 4.10: maps "&" to the word "and". */
package org.musicbrainz.search.analysis;

import org.apache.lucene.analysis.charfilter.NormalizeCharMap;

public class AmpersandToAndMappingHelper
{
    public static void addToMap(NormalizeCharMap.Builder map)
    {
        map.add("&", " and ");
    }
}
