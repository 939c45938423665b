/*
 * Checks that the opus number and the composer's catalogue number are taken from a title.
 * Catalogue numbers are found only with the pattern tied to the composer id given.
 */
package com.bravaza.jaikoz.manipulate.classical;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

/**
 * The opus and catalogue rules that the classical correction takes from a title.
 */
class ClassicalMatchersTest
{
    /**
     * Composer id for which the title below yields a BWV number.
     */
    private static final String BACH = "24f1766e-9635-4d58-a4d4-9413f9f98a4c";

    @Test
    void opusIsTakenFromTheTitle()
    {
        // The number after "Op." is taken, and the work number before it is ignored.
        assertEquals("67", OpusMatcher.getOpus("Symphony No. 5 in C minor, Op. 67: I. Allegro con brio"));
        // Lower case "op." matches, and leading zeros are stripped.
        assertEquals("23", OpusMatcher.getOpus("Piano Concerto No. 1, op. 023"));
        // No space is needed after "Op.", and the "no. 10" that follows is not taken.
        assertEquals("3", OpusMatcher.getOpus("Concerto Op.3 no. 10"));
        // A title without an opus gives null.
        assertNull(OpusMatcher.getOpus("Goldberg Variations"));
    }

    @Test
    void catalogueNeedsThePatternOfTheComposer()
    {
        String title = "03 - Suite for Orchestra No. 3 in D major, BWV 1068 III. Gavotte I & II";
        assertEquals("BWV 1068", ClassicalCatalogMatcher.getClassicalCatalog(title, BACH));
        assertNull(ClassicalCatalogMatcher.getClassicalCatalog(title, "00000000-0000-0000-0000-000000000000"));
        // Even with the matching composer, a title without a catalogue number gives null.
        assertNull(ClassicalCatalogMatcher.getClassicalCatalog("Suite No. 3", BACH));
        // A different composer id brings a different pattern, here the RV catalogue.
        assertEquals("RV 356", ClassicalCatalogMatcher.getClassicalCatalog("Violin Concerto in A minor, RV 356: I. Allegro",
            "ad79836d-9849-44df-8789-180bbc823f3c"));
    }
}
