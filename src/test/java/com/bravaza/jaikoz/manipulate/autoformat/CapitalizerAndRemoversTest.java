/*
 * Checks each capitalisation mode of the auto-format, and the named punctuation, word removal and
 * word replacement lists, against single strings. The lists are read from the test preferences
 * loaded once for the class.
 */
package com.bravaza.jaikoz.manipulate.autoformat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.bravaza.jaikoz.data.TestSongs;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The capitalisation modes and the named punctuation, word removal and replacement lists of the auto-format.
 */
class CapitalizerAndRemoversTest
{
    @BeforeAll
    static void prefs() throws Exception
    {
        TestSongs.prefs();
    }

    @Test
    void capitalisationModes()
    {
        // Title case lowers the small word "and", keeps U2 in capitals and capitalises the letter
        // after the apostrophe in O'Brien.
        assertEquals("Rock and Roll U2 O'Brien", Capitalizer.getTitleCaseInstance().formatValue("ROCK AND roll u2 o'brien"));
        assertEquals("Rock And Roll", Capitalizer.getCapitalizeCapitalizerInstance().formatValue("rock and roll"));
        // Sentence case lowers every word after the first, yet U2 stays in capitals.
        assertEquals("Hello world U2", Capitalizer.getSentenceCaseInstance().formatValue("hello WORLD u2"));
        // The extension after the last dot is left as written.
        assertEquals("My Song.MP3", Capitalizer.getTitleIgnoreFileTypeCaseInstance().formatValue("my song.MP3"));
        // A leading apostrophe and the words in brackets keep their own case, while later words in
        // the bracket are capitalised.
        assertEquals("'Tis [Unknown] (demo Take)", Capitalizer.getTitleCaseInstance().formatValue("'tis [Unknown] (demo take)"));
        assertEquals("abc", Capitalizer.getLowercaseInstance().formatValue("AbC"));
    }

    @Test
    void namedListsRemoveAndReplaceWholeWords()
    {
        // The apostrophe, brackets, asterisks and final full stop are all removed.
        assertEquals("Dont Stop Now", PunctuationRemover.getInstanceOf("Punctuation1").formatValue("Don't (Stop) *Now*."));
        // Removal ignores case, so THE goes entirely, but "them" stays because only whole words
        // match.
        assertEquals("", WordRemover.getInstanceOf("Remover1").formatValue("THE"));
        assertEquals("them", WordRemover.getInstanceOf("Remover1").formatValue("them"));
        // "&" and "FT" are replaced, while "ft." is left because the dot makes it a different
        // word.
        assertEquals("a and b featuring c ft.", WordReplacer.getInstanceOf("Replacer1").formatValue("a & b FT c ft."));
    }
}
