/* Stand-in for the MusicBrainz search server's analysis library (org.musicbrainz.search), written for Lucene 4.10: splits text into words, numbers, acronyms and names with apostrophes, Lucene's classic tokenizer doing the work on this tokenizer's input. */
package org.musicbrainz.search.analysis;

import java.io.IOException;
import java.io.Reader;

import org.apache.lucene.analysis.Tokenizer;
import org.apache.lucene.analysis.standard.ClassicTokenizer;
import org.apache.lucene.analysis.tokenattributes.CharTermAttribute;
import org.apache.lucene.analysis.tokenattributes.OffsetAttribute;
import org.apache.lucene.analysis.tokenattributes.PositionIncrementAttribute;
import org.apache.lucene.analysis.tokenattributes.TypeAttribute;
import org.apache.lucene.util.Version;

public class MusicbrainzTokenizer extends Tokenizer
{
    private final Reader currentInput = new Reader()
    {
        @Override
        public int read(char[] buffer, int offset, int length) throws IOException
        {
            return input.read(buffer, offset, length);
        }

        @Override
        public void close()
        {
        }
    };

    private final ClassicTokenizer classic;

    public MusicbrainzTokenizer(Version version, Reader in)
    {
        super(in);
        classic = new ClassicTokenizer(version, currentInput);
        addAttribute(CharTermAttribute.class);
        addAttribute(OffsetAttribute.class);
        addAttribute(PositionIncrementAttribute.class);
        addAttribute(TypeAttribute.class);
    }

    @Override
    public final boolean incrementToken() throws IOException
    {
        if (!classic.incrementToken())
        {
            return false;
        }
        classic.copyTo(this);
        OffsetAttribute offset = getAttribute(OffsetAttribute.class);
        offset.setOffset(correctOffset(offset.startOffset()), correctOffset(offset.endOffset()));
        return true;
    }

    @Override
    public void end() throws IOException
    {
        super.end();
        classic.end();
        classic.copyTo(this);
        OffsetAttribute offset = getAttribute(OffsetAttribute.class);
        offset.setOffset(correctOffset(offset.startOffset()), correctOffset(offset.endOffset()));
    }

    @Override
    public void reset() throws IOException
    {
        super.reset();
        classic.reset();
    }

    @Override
    public void close() throws IOException
    {
        super.close();
        classic.close();
        classic.setReader(currentInput);
    }
}
