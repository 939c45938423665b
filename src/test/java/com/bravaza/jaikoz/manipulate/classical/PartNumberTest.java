/*
 * Checks that a title's part number comes back in Roman numerals, and that Roman numerals convert
 * to and from decimal.
 */
package com.bravaza.jaikoz.manipulate.classical;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * The part and movement numbers that the classical correction takes from a title.
 */
class PartNumberTest
{
    @Test
    void partNumberIsGivenInRomanNumerals()
    {
        // A part already written in Roman numerals is kept as it is.
        assertEquals("IV", PartNumberMatcher.getRomanNumeralsPartNumberFromComposition("Symphony No. 9 in D minor, Op. 125: IV. Presto"));
        // An Arabic part number such as 12 is converted, giving XII.
        assertEquals("XII", PartNumberMatcher.getRomanNumeralsPartNumberFromComposition("Preludes, Op. 28: 12. Presto"));
    }

    @Test
    void movementNumberComesBackFromThePartNumber()
    {
        assertEquals("14", RomanToDecimal.romanToDecimal("XIV"));
        // Converting to Roman and back again returns the same number.
        assertEquals("1994", RomanToDecimal.romanToDecimal(RomanToDecimal.decimalToRoman("1994")));
        // Text that is not a numeral gives an empty string.
        assertEquals("", RomanToDecimal.romanToDecimal("Allegro"));
    }
}
