/*
 * Builds a Lucene analyzer that normalizes text before indexing or searching it. Each reader is
 * first run through a character map (ampersands, equivalent characters and Hebrew characters),
 * then through a pattern rewrite. The rewritten text is then tokenized, stripped of accents,
 * lowercased and split at word delimiters. The character map is built once in the constructor and
 * shared by every reader.
 */
package com.bravaza.jaikoz.indexed;

import com.bravaza.jaikoz.indexed.analysis.LowercaseFilter;

import java.io.Reader;
import java.util.regex.Pattern;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.TokenStream;
import org.apache.lucene.analysis.charfilter.MappingCharFilter;
import org.apache.lucene.analysis.charfilter.NormalizeCharMap;
import org.musicbrainz.search.LuceneVersion;
import org.musicbrainz.search.analysis.AccentFilter;
import org.musicbrainz.search.analysis.AmpersandToAndMappingHelper;
import org.musicbrainz.search.analysis.CharEquivToCharHelper;
import org.musicbrainz.search.analysis.HebrewCharMappingHelper;
import org.musicbrainz.search.analysis.MusicbrainzTokenizer;
import org.musicbrainz.search.analysis.MusicbrainzTokenizerFilter;
import org.musicbrainz.search.analysis.MusicbrainzWordDelimiterFilter;
import org.musicbrainz.search.analysis.PatternReplaceCharFilter;
import org.musicbrainz.search.analysis.WordDelimiterIterator;

public class JaikozMusicbrainzAnalyzer extends Analyzer
{
    /**
     * Joins "no." to the number after a single space, so "No. 5" becomes "No.5"; case is kept here
     * and only lowered later in the token chain.
     */
    private Pattern no1Pattern = Pattern.compile("(no\\.) (\\d+)", Pattern.CASE_INSENSITIVE);
    private String no1PatternReplacement = "$1$2";
    protected NormalizeCharMap charConvertMap;
   
    /**
     * Must run before any reader reaches initReader, which would otherwise pass a null map; the
     * constructor calls it.
     */
    protected void setCharConvertMap()
    {
        NormalizeCharMap.Builder builder = new NormalizeCharMap.Builder();
        AmpersandToAndMappingHelper.addToMap(builder);
        CharEquivToCharHelper.addToMap(builder);
        HebrewCharMappingHelper.addToMap(builder);
        this.charConvertMap = builder.build();
    }

    public JaikozMusicbrainzAnalyzer()
    {
        super();
        setCharConvertMap();
    }
    
    /**
     * Lucene passes each new reader through here before the tokenizer reads it.
     */
    @Override
    protected Reader initReader(String fieldName, Reader reader)
    {
        // Mapping wraps the raw reader first, so the "no." pattern sees already-mapped characters.
        MappingCharFilter mappingFilter = new MappingCharFilter(charConvertMap, reader);
        return new PatternReplaceCharFilter(no1Pattern, no1PatternReplacement, mappingFilter);
    }

    /**
     * Lucene keeps the built chain per thread and reuses it, giving the tokenizer each new reader.
     */
    @Override
    protected TokenStreamComponents createComponents(String fieldName, Reader charFilter)
    {
        MusicbrainzTokenizer tkz = new MusicbrainzTokenizer(LuceneVersion.LUCENE_VERSION, charFilter);
        TokenStream result = new MusicbrainzTokenizerFilter(tkz);
        result = new AccentFilter(result);
        result = new LowercaseFilter(result);
        result = new MusicbrainzWordDelimiterFilter(result,
                WordDelimiterIterator.DEFAULT_WORD_DELIM_TABLE, 1 , 0, 0, 6, 0, 0, 0, 0, 0,null);
        // The tokenizer is given as the source so Lucene can hand it each new reader, while the
        // last filter yields the tokens.
        return new TokenStreamComponents(tkz, result);
    }
}
