/* Stand-in for the MusicBrainz search server's analysis library (org.musicbrainz.search), written for Lucene 4.10: Lucene's own pattern replacing char filter does the work. */
package org.musicbrainz.search.analysis;

import java.io.Reader;
import java.util.regex.Pattern;

public class PatternReplaceCharFilter extends org.apache.lucene.analysis.pattern.PatternReplaceCharFilter
{
    public PatternReplaceCharFilter(Pattern pattern, String replacement, Reader in)
    {
        super(pattern, replacement, in);
    }
}
