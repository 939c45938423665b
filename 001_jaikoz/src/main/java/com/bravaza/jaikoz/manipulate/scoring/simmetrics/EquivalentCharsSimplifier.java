/*
 * Normalises text for similarity scoring by replacing typographic quotes, apostrophes and dashes,
 * the underscore, phonetic-extension and modifier letters, small capital j and dotless i with
 * plainer equivalents. It does this with one String.replace pass per character. Each pass scans
 * the whole string and replaces every occurrence, so a string with none of these characters comes
 * back unchanged and an empty string comes back empty. No replacement string contains a character
 * that a later pass looks for, so reordering the passes would not change the result.
 */
package com.bravaza.jaikoz.manipulate.scoring.simmetrics;

import org.simmetrics.simplifiers.Simplifier;

/*
 * Maps equivalent or lookalike characters onto a common form
 */
public class EquivalentCharsSimplifier implements Simplifier
{
    /**
     * Implements the Simplifier contract with no null check, so a null input fails with a
     * NullPointerException on the first replace. The output can be longer than the input: each
     * occurrence of a character mapped to "ae" or "AE" adds one character.
     */
    public String simplify(final String input)
    {
        String output = input;


        //Others used for quotes
        output = output.replace("\u201C", "\"");
        output = output.replace("\u201D", "\"");
        output = output.replace("\u2033", "\"");
        output = output.replace("\u2036", "\"");
        output = output.replace("\u301D", "\"");
        output = output.replace("\u201F", "\"");
        output = output.replace("\u301E", "\"");

        //Others used for apostrophes
        output = output.replace("\u2019", "'");
        output = output.replace("\u02BB", "'");

        //Others used for dashes
        output = output.replace("\u2010", "-");
        output = output.replace("\u2013", "-");
        output = output.replace("\u2012", "-");
        output = output.replace("\u2014", "-");
        output = output.replace("\u2212", "-");
        // The plain underscore is folded into the dash too, so "a_b" and "a-b" are equal after
        // simplification.
        output = output.replace("_", "-");

        //Phonetic Extensions
        output = output.replace("\u1D00", "A");
        // These two-letter mappings lengthen the string by one per occurrence, so callers must not
        // assume the output keeps the input's length or character positions.
        output = output.replace("\u1D01", "ae");
        output = output.replace("\u1D02", "ae");
        output = output.replace("\u1D03", "B");
        output = output.replace("\u1D04", "C");
        output = output.replace("\u1D05", "D");
        output = output.replace("\u1D06", "E");
        output = output.replace("\u1D07", "E");
        output = output.replace("\u1D0C", "L");
        output = output.replace("\u1D0D", "M");
        output = output.replace("\u1D0F", "O");
        output = output.replace("\u1D12", "O");
        output = output.replace("\u1D13", "o");
        output = output.replace("\u1D1B", "T");
        output = output.replace("\u1D1C", "U");
        output = output.replace("\u1D20", "V");
        output = output.replace("\u1D21", "W");
        output = output.replace("\u1D22", "Z");

	    //Modifier letters
        output = output.replace("\u1D2C", "A");
        output = output.replace("\u1D2D", "AE");
        output = output.replace("\u1D2E", "B");
        output = output.replace("\u1D30", "D");
        output = output.replace("\u1D31", "E");
        output = output.replace("\u1D33", "G");
        output = output.replace("\u1D34", "H");
        output = output.replace("\u1D35", "I");
        output = output.replace("\u1D36", "J");
        output = output.replace("\u1D37", "K");
        output = output.replace("\u1D38", "L");
        output = output.replace("\u1D39", "M");
        output = output.replace("\u1D3A", "N");
        output = output.replace("\u1D3C", "O");
        output = output.replace("\u1D3E", "P");
        output = output.replace("\u1D3F", "R");
        output = output.replace("\u1D40", "T");
        output = output.replace("\u1D41", "U");
        output = output.replace("\u1D42", "W");
        output = output.replace("\u1D43", "a");
        output = output.replace("\u1D47", "b");
        output = output.replace("\u1D48", "d");
        output = output.replace("\u1D49", "e");

        output = output.replace("\u1D4D", "g");
        output = output.replace("\u1D4F", "k");
        output = output.replace("\u1D50", "m");
        output = output.replace("\u1D52", "o");
        output = output.replace("\u1D56", "p");
        output = output.replace("\u1D57", "t");
        output = output.replace("\u1D58", "u");
        output = output.replace("\u1D5B", "v");

        output = output.replace("\u1D62", "i");
        output = output.replace("\u1D63", "r");
        output = output.replace("\u1D64", "u");
        output = output.replace("\u1D65", "v");

        output = output.replace("\u1D6C", "b");
        output = output.replace("\u1D6D", "d");
        output = output.replace("\u1D6E", "f");
        output = output.replace("\u1D6F", "m");
        output = output.replace("\u1D70", "n");
        output = output.replace("\u1D71", "p");
        output = output.replace("\u1D72", "r");
        output = output.replace("\u1D73", "r");
        output = output.replace("\u1D74", "s");
        output = output.replace("\u1D75", "t");
        output = output.replace("\u1D76", "z");

        output = output.replace("\u1D7B", "I");
        output = output.replace("\u1D7D", "p");
        output = output.replace("\u1D7E", "u");

        // These mappings produce non-ASCII code points rather than ASCII letters, so the output is
        // not guaranteed to be pure ASCII. None of these targets is replaced again by a later
        // pass.
        output = output.replace("\u1D67", "\u03B3");
        output = output.replace("\u1D68", "\u03F1");
        output = output.replace("\u1D66", "\u03B2");
        output = output.replace("\u1D69", "\u03D5");
        output = output.replace("\u1D6A", "\u03C7");

        output = output.replace("\u1D5F", "\u03B4");
        output = output.replace("\u1D61", "\u03C7");

        //Small capital j
        output = output.replace("\u1D0A", "j");

        //dotless i
        output = output.replace("\u0131", "i");
        // The input is never modified, since Java strings are immutable; each replace that finds a
        // match yields a new string.
        return output;
    }

    public String toString()
    {
        // A printed or concatenated instance shows this fixed class name.
        return "EquivalentCharsSimplifier";
    }
}
