/*
 * Normalises each token from a wrapped Lucene TokenStream by rewriting its term characters in
 * place. A fixed set of kana chars is each swapped for a paired char, and every other char goes
 * through Character.toLowerCase. The filter pulls one token at a time from its input and edits the
 * shared term attribute before passing the token on, so whatever stage fills that attribute must
 * come before it in the chain.
 */
package com.bravaza.jaikoz.indexed.analysis;

import java.io.IOException;

import org.apache.lucene.analysis.TokenFilter;
import org.apache.lucene.analysis.TokenStream;
import org.apache.lucene.analysis.tokenattributes.CharTermAttribute;

/**
 * This filter handles:
 *<ul>
 *  <li>uppercase english letters and accented chars, which are lowercased</li>
 *  <li>replace large kana with small kana</li>
 *</ul>
 *
 * TODO support for rule-based Katakana-Hiragana Transliteration.
 *
 */
public class LowercaseFilter extends TokenFilter
{
    /**
     * Obtained from the attribute source shared with the input stream, so it holds the term the
     * input just produced, and edits to its buffer are what downstream consumers read.
     */
    private CharTermAttribute termAtt = addAttribute(CharTermAttribute.class);

    public LowercaseFilter(TokenStream in)
    {
        super(in);
    }

    @Override
    public final boolean incrementToken() throws IOException
    {
        // When the input is exhausted the term is left untouched and false is returned, which ends
        // the stream.
        if (input.incrementToken())
        {
            char[] buffer = termAtt.buffer();
            int length = termAtt.length();
            // Only the first length chars are the token; the buffer may be longer.
            for(int i = 0; i < length; i++)
            {
                // The mapping works char by char and never changes the token's length, so
                // termAtt.length() stays valid without being reset. Example: 'A' falls to the
                // default branch and becomes 'a', while a listed kana becomes its paired char.
                switch(buffer[i])
                {

                    case '\u3042': buffer[i] = '\u3041';
                    break;
                    case '\u3044': buffer[i] = '\u3043';
                    break;
                    case '\u3046': buffer[i] = '\u3045';
                    break;
                    case '\u3048': buffer[i] = '\u3047';
                    break;
                    case '\u304a': buffer[i] = '\u3049';
                    break;
                    case '\u304b': buffer[i] = '\u3095';
                    break;
                    case '\u3051': buffer[i] = '\u3096';
                    break;
                    case '\u3064': buffer[i] = '\u3063';
                    break;

                    case '\u3084': buffer[i] = '\u3083';
                    break;

                    case '\u3086': buffer[i] = '\u3085';
                    break;

                    case '\u3088': buffer[i] = '\u3087';
                    break;
                    case '\u308f': buffer[i] = '\u308e';
                    break;

                    default: buffer[i] = Character.toLowerCase(buffer[i]);
                }

            }
            return true;
        }
        else
        {
            return false;
        }
    }
}
