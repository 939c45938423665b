/* Stand-in for the MusicBrainz search server's analysis library (org.musicbrainz.search), written for Lucene 4.10: takes the possessive "'s" off words and the dots out of acronyms that the tokenizer marks, Lucene's classic filter doing the work. */
package org.musicbrainz.search.analysis;

import org.apache.lucene.analysis.standard.ClassicFilter;

public class MusicbrainzTokenizerFilter extends ClassicFilter
{
    public MusicbrainzTokenizerFilter(MusicbrainzTokenizer in)
    {
        super(in);
    }
}
