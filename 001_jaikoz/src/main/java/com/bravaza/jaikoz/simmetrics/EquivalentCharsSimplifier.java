package com.bravaza.jaikoz.simmetrics;

import org.simmetrics.simplifiers.Simplifier;

/**
 * Calling simplify on a string replaces fancy characters with simple equivalents.
 */
public class EquivalentCharsSimplifier implements Simplifier
{
    /**
     * Throws NullPointerException on null input. No replacement produces a character that a later
     * line replaces, so the order of the lines does not change the result.
     */
    @Override
    public String simplify(String s)
    {
        // Quotes and apostrophes
        String simp = s.replace("\u201C", "\"");
        simp = simp.replace("\u201D", "\"");
        simp = simp.replace("\u2033", "\"");
        simp = simp.replace("\u2036", "\"");
        simp = simp.replace("\u301D", "\"");
        simp = simp.replace("\u201F", "\"");
        simp = simp.replace("\u301E", "\"");
        // The curly right quote and the modifier letter turned comma both become an ASCII
        // apostrophe.
        simp = simp.replace("\u2019", "'");
        simp = simp.replace("\u02BB", "'");

        // Dashes
        simp = simp.replace("\u2010", "-");
        simp = simp.replace("\u2013", "-");
        simp = simp.replace("\u2012", "-");
        simp = simp.replace("\u2014", "-");
        simp = simp.replace("\u2212", "-");
        // Underscore counts as a dash, so "a_b" and "a-b" simplify to the same string.
        simp = simp.replace("_", "-");

        // Small capitals, superscript and subscript letters
        simp = simp.replace("\u1D00", "A"); // ᴀ
        simp = simp.replace("\u1D01", "ae"); // ᴁ
        simp = simp.replace("\u1D02", "ae"); // ᴂ
        simp = simp.replace("\u1D03", "B"); // ᴃ
        simp = simp.replace("\u1D04", "C"); // ᴄ
        simp = simp.replace("\u1D05", "D"); // ᴅ
        simp = simp.replace("\u1D06", "E"); // ᴆ
        simp = simp.replace("\u1D07", "E"); // ᴇ
        simp = simp.replace("\u1D0C", "L"); // ᴌ
        simp = simp.replace("\u1D0D", "M"); // ᴍ
        simp = simp.replace("\u1D0F", "O"); // ᴏ
        simp = simp.replace("\u1D12", "O"); // ᴒ
        simp = simp.replace("\u1D13", "o"); // ᴓ
        simp = simp.replace("\u1D1B", "T"); // ᴛ
        simp = simp.replace("\u1D1C", "U"); // ᴜ
        simp = simp.replace("\u1D20", "V"); // ᴠ
        simp = simp.replace("\u1D21", "W"); // ᴡ
        simp = simp.replace("\u1D22", "Z"); // ᴢ
        simp = simp.replace("\u1D2C", "A"); // ᴬ
        simp = simp.replace("\u1D2D", "AE"); // ᴭ
        simp = simp.replace("\u1D2E", "B"); // ᴮ
        simp = simp.replace("\u1D30", "D"); // ᴰ
        simp = simp.replace("\u1D31", "E"); // ᴱ
        simp = simp.replace("\u1D33", "G"); // ᴳ
        simp = simp.replace("\u1D34", "H"); // ᴴ
        simp = simp.replace("\u1D35", "I"); // ᴵ
        simp = simp.replace("\u1D36", "J"); // ᴶ
        simp = simp.replace("\u1D37", "K"); // ᴷ
        simp = simp.replace("\u1D38", "L"); // ᴸ
        simp = simp.replace("\u1D39", "M"); // ᴹ
        simp = simp.replace("\u1D3A", "N"); // ᴺ
        simp = simp.replace("\u1D3C", "O"); // ᴼ
        simp = simp.replace("\u1D3E", "P"); // ᴾ
        simp = simp.replace("\u1D3F", "R"); // ᴿ
        simp = simp.replace("\u1D40", "T"); // ᵀ
        simp = simp.replace("\u1D41", "U"); // ᵁ
        simp = simp.replace("\u1D42", "W"); // ᵂ
        simp = simp.replace("\u1D43", "a"); // ᵃ
        simp = simp.replace("\u1D47", "b"); // ᵇ
        simp = simp.replace("\u1D48", "d"); // ᵈ
        simp = simp.replace("\u1D49", "e"); // ᵉ
        simp = simp.replace("\u1D4D", "g"); // ᵍ
        simp = simp.replace("\u1D4F", "k"); // ᵏ
        simp = simp.replace("\u1D50", "m"); // ᵐ
        simp = simp.replace("\u1D52", "o"); // ᵒ
        simp = simp.replace("\u1D56", "p"); // ᵖ
        simp = simp.replace("\u1D57", "t");  // ᵗ
        simp = simp.replace("\u1D58", "u"); // ᵘ
        simp = simp.replace("\u1D5B", "v"); // ᵛ
        simp = simp.replace("\u1D62", "i"); // ᵢ
        simp = simp.replace("\u1D63", "r"); // ᵣ
        simp = simp.replace("\u1D64", "u"); // ᵤ
        simp = simp.replace("\u1D65", "v"); // ᵥ
        simp = simp.replace("\u1D6C", "b"); // ᵬ
        simp = simp.replace("\u1D6D", "d"); // ᵭ
        simp = simp.replace("\u1D6E", "f"); // ᵮ
        simp = simp.replace("\u1D6F", "m"); // ᵯ
        simp = simp.replace("\u1D70", "n"); // ᵰ
        simp = simp.replace("\u1D71", "p"); // ᵱ
        simp = simp.replace("\u1D72", "r"); // ᵲ
        simp = simp.replace("\u1D73", "r"); // ᵳ
        simp = simp.replace("\u1D74", "s"); // ᵴ
        simp = simp.replace("\u1D75", "t"); // ᵵ
        simp = simp.replace("\u1D76", "z"); // ᵶ
        simp = simp.replace("\u1D7B", "I"); // ᵻ
        simp = simp.replace("\u1D7D", "p"); // ᵽ
        simp = simp.replace("\u1D7E", "u"); // ᵾ
        // These subscript Greek letters map to ordinary Greek letters, not to ASCII.
        simp = simp.replace("\u1D67", "\u03b3"); // ᵧ
        simp = simp.replace("\u1D68", "\u03f1"); // ᵨ
        simp = simp.replace("\u1D66", "\u03b2"); // ᵦ
        simp = simp.replace("\u1D69", "\u03d5"); // ᵩ
        simp = simp.replace("\u1D6A", "\u03c7"); // ᵪ
        simp = simp.replace("\u1D5F", "\u03b4"); // ᵟ
        simp = simp.replace("\u1D61", "\u03c7"); // ᵡ
        simp = simp.replace("\u1D0A", "j"); // ᴊ

        // Convert dotless i to ASCII i
        simp = simp.replace("\u0131", "i");

        //Convert $ (dollar) to s
        simp = simp.replace("$", "s");

        return simp;
    }


    /**
     * A fixed name, used when the simplifier is printed.
     */
    public String toString()
    {
        return "EquivalentCharsSimplifier";
    }
}
