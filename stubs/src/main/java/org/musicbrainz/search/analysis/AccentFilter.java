/* Stand-in for the MusicBrainz search server's analysis library (org.musicbrainz.search), written for Lucene 4.10: folds accented letters to their plain forms, Lucene's ASCII folding filter doing the work. */
package org.musicbrainz.search.analysis;

import java.io.IOException;

import org.apache.lucene.analysis.TokenFilter;
import org.apache.lucene.analysis.TokenStream;
import org.apache.lucene.analysis.miscellaneous.ASCIIFoldingFilter;

public class AccentFilter extends TokenFilter
{
    public AccentFilter(TokenStream in)
    {
        super(new ASCIIFoldingFilter(in));
    }

    @Override
    public final boolean incrementToken() throws IOException
    {
        return input.incrementToken();
    }
}
