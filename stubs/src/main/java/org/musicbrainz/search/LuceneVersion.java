/* Stand-in for the MusicBrainz search server's analysis library (org.musicbrainz.search), written for Lucene 4.10: the Lucene version that the analysis follows. */
package org.musicbrainz.search;

import org.apache.lucene.util.Version;

public class LuceneVersion
{
    public static final Version LUCENE_VERSION = Version.LUCENE_4_10_4;
}
