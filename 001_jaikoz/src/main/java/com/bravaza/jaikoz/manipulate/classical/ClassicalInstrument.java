/*
 * Lists instruments treated as classical, each with a lowercase name, and offers an exact lookup
 * by that name. The static block fills the name-to-constant map after all constants exist, and
 * isMatch only reads it.
 */
package com.bravaza.jaikoz.manipulate.classical;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum ClassicalInstrument
{
    BASSOON("bassoon"),
    BRASS("brass"),
    CELLO("cello"),
    CLARINET("clarinet"),
    CORNETT("cornett"),
    EUPHONIUM("euphonium"),
    FLUTE("flute"),
    FRENCH_HORN("french horn"),
    HARP("harp"),
    HARPSICHORD("harpsichord"),
    HORN("horn"),
    LUTE("lute"),
    OBOE("oboe"),
    RECORDER("recorder"),
    STRING_QUARTET("string quartet"),
    TROMBONE("trombone"),
    TRUMPET("trumpet"),
    TUBA("tuba"),
    VIOLIN("violin"),
    VIOLA("viola"),
    VIOLINCELLO("violoncello");

    private String instrument;

    private ClassicalInstrument(String instrument)
    {
        this.instrument = instrument;
    }

    public String getInstrument()
    {
        return instrument;
    }

    /**
     * Enum statics initialise in textual order after the constants, so this map exists before the
     * block below fills it.
     */
    private static final Map<String, ClassicalInstrument> lookup = new HashMap<String, ClassicalInstrument>();

    static
    {
        for (ClassicalInstrument s : EnumSet.allOf(ClassicalInstrument.class))
            lookup.put(s.getInstrument(), s);
    }

    /**
     * Matches the whole string exactly and case-sensitively. "violin" is true; "Violin" and "solo
     * violin" are false. null returns false, since HashMap allows a null key.
     */
    public static boolean isMatch(String instrument)
    {
        ClassicalInstrument classicalInstrument = lookup.get(instrument);
        if (classicalInstrument != null)
        {
            return true;
        }
        return false;
    }
}
