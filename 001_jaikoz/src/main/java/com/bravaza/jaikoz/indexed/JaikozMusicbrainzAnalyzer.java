package com.bravaza.jaikoz.indexed;

import java.io.IOException;
import java.io.Reader;
import java.util.regex.Pattern;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.MappingCharFilter;
import org.apache.lucene.analysis.NormalizeCharMap;
import org.apache.lucene.analysis.TokenStream;
import org.musicbrainz.search.LuceneVersion;
import org.musicbrainz.search.analysis.AccentFilter;
import org.musicbrainz.search.analysis.AmpersandToAndMappingHelper;
import org.musicbrainz.search.analysis.CharEquivToCharHelper;
import org.musicbrainz.search.analysis.HebrewCharMappingHelper;
import org.musicbrainz.search.analysis.LowercaseFilter;
import org.musicbrainz.search.analysis.MusicbrainzTokenizer;
import org.musicbrainz.search.analysis.MusicbrainzTokenizerFilter;
import org.musicbrainz.search.analysis.MusicbrainzWordDelimiterFilter;
import org.musicbrainz.search.analysis.PatternReplaceCharFilter;
import org.musicbrainz.search.analysis.WordDelimiterIterator;

/**
 * Analyzer chaining character mapping, "No. n" joining, tokenizing, accent folding, lowercasing
 * and word delimiting.
 */
public class JaikozMusicbrainzAnalyzer extends Analyzer
{
    /**
     * Joins a number to a preceding "No." across one space, e.g. "Symphony No. 5" becomes
     * "Symphony No.5"; case-insensitive because it runs before lowercasing.
     */
    private Pattern no1Pattern = Pattern.compile("(no\\.) (\\d+)", Pattern.CASE_INSENSITIVE);
    private String no1PatternReplacement = "$1$2";
    protected NormalizeCharMap charConvertMap;
   
    protected void setCharConvertMap()
    {
        // Called from the constructor, so an override runs before subclass fields are initialised.
        this.charConvertMap = new NormalizeCharMap();
        AmpersandToAndMappingHelper.addToMap(charConvertMap);
        CharEquivToCharHelper.addToMap(charConvertMap);
        HebrewCharMappingHelper.addToMap(charConvertMap);
    }

    public JaikozMusicbrainzAnalyzer()
    {
        super();
        setCharConvertMap();
    }
    
    public final TokenStream tokenStream(String fieldName, Reader reader)
    {
        // Mapping runs first, so the pattern sees already mapped text.
        MappingCharFilter mappingFilter = new MappingCharFilter(charConvertMap, reader);
        PatternReplaceCharFilter charFilter = new PatternReplaceCharFilter(no1Pattern, no1PatternReplacement, mappingFilter);
        MusicbrainzTokenizer tkz = new MusicbrainzTokenizer(LuceneVersion.LUCENE_VERSION, charFilter);
        TokenStream result = new MusicbrainzTokenizerFilter(tkz);
        result = new AccentFilter(result);
        result = new LowercaseFilter(result);
        // Arguments must match reusableTokenStream, or indexing and searching would produce
        // different tokens.
        result = new MusicbrainzWordDelimiterFilter(result,
                WordDelimiterIterator.DEFAULT_WORD_DELIM_TABLE, 1 , 0, 0, 6, 0, 0, 0, 0, 0,null);
        return result;
    }
    
    /**
     * Keeps the tokenizer apart from the end of the chain so it can be given a new reader while
     * the built chain is returned.
     */
    private static final class SavedStreams
    {
        MusicbrainzTokenizer tokenStream;
        TokenStream filteredTokenStream;
    }
    
    public final TokenStream reusableTokenStream(String fieldName, Reader reader) throws IOException
    {
        // Lucene keeps the previous token stream per thread, so each thread builds its own chain
        // once.
        SavedStreams streams = (SavedStreams) getPreviousTokenStream();
        if (streams == null)
        {
            streams = new SavedStreams();
            setPreviousTokenStream(streams);
            
            MappingCharFilter mappingFilter = new MappingCharFilter(charConvertMap, reader);
            PatternReplaceCharFilter charFilter = new PatternReplaceCharFilter(no1Pattern, no1PatternReplacement, mappingFilter);
            streams.tokenStream = new MusicbrainzTokenizer(LuceneVersion.LUCENE_VERSION, charFilter);
            streams.filteredTokenStream = new MusicbrainzTokenizerFilter(streams.tokenStream);
            streams.filteredTokenStream = new AccentFilter(streams.filteredTokenStream);
            streams.filteredTokenStream = new LowercaseFilter(streams.filteredTokenStream);
            streams.filteredTokenStream = new MusicbrainzWordDelimiterFilter(streams.filteredTokenStream, 
                    WordDelimiterIterator.DEFAULT_WORD_DELIM_TABLE, 1 , 0, 0, 6, 0, 0, 0, 0, 0, null);
        }
        else
        {
            // Reuse gives the tokenizer new input and keeps the existing filter chain above it.
            streams.tokenStream.reset(new MappingCharFilter(charConvertMap, reader));
        }
        return streams.filteredTokenStream;
    }
}
