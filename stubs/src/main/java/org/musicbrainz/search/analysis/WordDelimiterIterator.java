/* Stand-in for the MusicBrainz search server's analysis library (org.musicbrainz.search), written for Lucene 4.10: the character classes of Lucene's word delimiter. */
package org.musicbrainz.search.analysis;

public class WordDelimiterIterator
{
    public static final byte[] DEFAULT_WORD_DELIM_TABLE = org.apache.lucene.analysis.miscellaneous.WordDelimiterIterator.DEFAULT_WORD_DELIM_TABLE;
}
