package com.bravaza.mb.parse;

import org.apache.lucene.analysis.core.StopAnalyzer;

/**
 * Stand-in for the MusicBrainz client library's stop words (the library can't be had); Lucene's English stop
 * words are the list.
 */
public class StopWords
{
    public static boolean isStopWord(String word)
    {
        return StopAnalyzer.ENGLISH_STOP_WORDS_SET.contains(word.toLowerCase());
    }
}
