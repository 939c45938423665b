/* Stand-in for the MusicBrainz search server's analysis library (org.musicbrainz.search), written for Lucene 4.10: splits words at delimiters, Lucene's word delimiter filter doing the work; each int argument turns on its option when it isn't 0. */
package org.musicbrainz.search.analysis;

import java.io.IOException;

import org.apache.lucene.analysis.TokenFilter;
import org.apache.lucene.analysis.TokenStream;
import org.apache.lucene.analysis.miscellaneous.WordDelimiterFilter;
import org.apache.lucene.analysis.util.CharArraySet;

public class MusicbrainzWordDelimiterFilter extends TokenFilter
{
    public MusicbrainzWordDelimiterFilter(TokenStream in, byte[] charTypeTable, int generateWordParts, int generateNumberParts,
                                          int catenateWords, int catenateNumbers, int catenateAll, int splitOnCaseChange,
                                          int preserveOriginal, int splitOnNumerics, int stemEnglishPossessive, CharArraySet protWords)
    {
        super(new WordDelimiterFilter(in, charTypeTable,
                flag(generateWordParts, WordDelimiterFilter.GENERATE_WORD_PARTS)
                | flag(generateNumberParts, WordDelimiterFilter.GENERATE_NUMBER_PARTS)
                | flag(catenateWords, WordDelimiterFilter.CATENATE_WORDS)
                | flag(catenateNumbers, WordDelimiterFilter.CATENATE_NUMBERS)
                | flag(catenateAll, WordDelimiterFilter.CATENATE_ALL)
                | flag(splitOnCaseChange, WordDelimiterFilter.SPLIT_ON_CASE_CHANGE)
                | flag(preserveOriginal, WordDelimiterFilter.PRESERVE_ORIGINAL)
                | flag(splitOnNumerics, WordDelimiterFilter.SPLIT_ON_NUMERICS)
                | flag(stemEnglishPossessive, WordDelimiterFilter.STEM_ENGLISH_POSSESSIVE), protWords));
    }

    private static int flag(int value, int option)
    {
        return value != 0 ? option : 0;
    }

    @Override
    public final boolean incrementToken() throws IOException
    {
        return input.incrementToken();
    }
}
