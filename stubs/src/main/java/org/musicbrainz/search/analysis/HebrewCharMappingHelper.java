/* Stand-in for the MusicBrainz search server's analysis library (org.musicbrainz.search), written for Lucene 4.10: maps the final forms of Hebrew letters to their usual forms. */
package org.musicbrainz.search.analysis;

import org.apache.lucene.analysis.charfilter.NormalizeCharMap;

public class HebrewCharMappingHelper
{
    public static void addToMap(NormalizeCharMap.Builder map)
    {
        map.add("\u05da", "\u05db");
        map.add("\u05dd", "\u05de");
        map.add("\u05df", "\u05e0");
        map.add("\u05e3", "\u05e4");
        map.add("\u05e5", "\u05e6");
    }
}
