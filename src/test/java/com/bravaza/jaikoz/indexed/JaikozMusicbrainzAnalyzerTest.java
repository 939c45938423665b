/*
 * Runs text through JaikozMusicbrainzAnalyzer with terms() and compares the lists of terms. A
 * value and a search text that differ in case, spacing or punctuation must give the same terms.
 */
package com.bravaza.jaikoz.indexed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.TokenStream;
import org.apache.lucene.analysis.tokenattributes.CharTermAttribute;
import org.junit.jupiter.api.Test;

/**
 * The analyzer that the table index uses for both the cell values and the search text.
 */
class JaikozMusicbrainzAnalyzerTest
{
    /**
     * Follows the TokenStream order: add the attribute, reset, call incrementToken until it
     * returns false, then end; try closes the stream. The field name '7indexed' is passed as
     * given.
     */
    private static List<String> terms(Analyzer analyzer, String text) throws IOException
    {
        List<String> terms = new ArrayList<>();
        try (TokenStream stream = analyzer.tokenStream("7indexed", new StringReader(text)))
        {
            CharTermAttribute term = stream.addAttribute(CharTermAttribute.class);
            stream.reset();
            while (stream.incrementToken())
            {
                terms.add(term.toString());
            }
            stream.end();
        }
        return terms;
    }

    @Test
    void valuesAndSearchTextGiveTheSameLowercaseTerms() throws IOException
    {
        Analyzer analyzer = new JaikozMusicbrainzAnalyzer();
        // 'No.' loses its dot and is lowercased to 'no'; '5' is a term of its own.
        assertEquals(List.of("symphony", "no", "5"), terms(analyzer, "Symphony No. 5"));
        assertEquals(terms(analyzer, "Symphony No. 5"), terms(analyzer, "SYMPHONY no.5"));
        // Each of the two kana becomes its small form and a term of its own, so the analyzer
        // changes characters as well as case.
        assertEquals(List.of("\u3041", "\u3043"), terms(analyzer, "\u3042\u3044"));
    }
}
