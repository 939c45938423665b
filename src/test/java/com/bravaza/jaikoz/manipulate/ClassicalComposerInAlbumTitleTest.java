package com.bravaza.jaikoz.manipulate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bravaza.jaikoz.manipulate.classical.ComposerInTitleChecker;
import com.google.common.collect.HashMultiset;
import com.google.common.collect.Multiset;

import org.junit.jupiter.api.Test;

/**
 * The composers that the classical correction puts before an album title: only when the title lacks them, most used
 * first, and the rarely used left out.
 */
class ClassicalComposerInAlbumTitleTest
{
    @Test
    void mostUsedComposersLeadTheAlbumTitle()
    {
        Multiset<String> composers = HashMultiset.create();
        composers.add("Antonio Vivaldi", 9);
        composers.add("Johann Sebastian Bach", 3);
        composers.add("Handel", 1);

        assertEquals("Vivaldi;Bach:", ComposerInTitleChecker.createComposerLastNamesForAlbumTitle(composers));
        assertTrue(ComposerInTitleChecker.isDiscTitleAlreadyContainComposer("The Four Seasons (Vivaldi)", composers));
        assertFalse(ComposerInTitleChecker.isDiscTitleAlreadyContainComposer("Four Seasons", composers));
        assertEquals("handel", ComposerInTitleChecker.getLastNameFromName("George Frideric HANDEL"));
    }
}
