/*
 * Recognises instrument names that count for both classical and pop/rock. A name-to-constant map
 * is built once when the enum loads, and isMatch reports whether a string is a key in that map.
 */
package com.bravaza.jaikoz.manipulate.classical;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Instruments associated with Classical or PopRock
 */
public enum ClassicalOrPopRockInstrument
{
    PIANO("piano");

    private String instrument;
    private final static Map<String, ClassicalOrPopRockInstrument> lookup;
    static
    {
        // Runs after the constants exist, so allOf sees PIANO and the map ends up with one entry,
        // keyed "piano".
        lookup = new HashMap<String, ClassicalOrPopRockInstrument>();
        for (ClassicalOrPopRockInstrument s : EnumSet.allOf(ClassicalOrPopRockInstrument.class))
        {
            lookup.put(s.getInstrument(), s);
        }

    }

    ClassicalOrPopRockInstrument(String instrument)
    {
        this.instrument = instrument;

    }

    public String getInstrument()
    {
        return this.instrument;
    }

    /**
     * Is a Classical or PopRock Instrument
     */
    public static boolean isMatch(String instrument)
    {
        // Exact, case-sensitive lookup, so "Piano" gives false; null also gives false because
        // HashMap accepts a null key.
        ClassicalOrPopRockInstrument classicalInstrument = lookup.get(instrument);
        if (classicalInstrument != null)
        {
            return true;
        }

        return false;
    }
}
