/*
 * Holds performer relation attribute strings and classifies them. A static set, filled once when
 * the class loads, collects the attributes that count as soloist roles, and isSoloist tests a
 * value against that set. Choir vocals is defined but left out of the set, so a choir credit is
 * never treated as a soloist.
 */
package com.bravaza.jaikoz.manipulate.classical;

import java.util.HashSet;
import java.util.Set;

public class PerformerRelationsAttributes
{
    public static final String RELATION_ATTRIBUTE_CHOIR_VOCALS      = "choir vocals";
    public static final String RELATION_ATTRIBUTE_SOLOIST            = "soloist";
    public static final String RELATION_ATTRIBUTE_LEAD_VOCALS        = "lead vocals";

    public static final String RELATION_ATTRIBUTE_ALTO_VOCALS        = "alto vocals";
    public static final String RELATION_ATTRIBUTE_BARITONE_VOCALS    = "baritone vocals";
    public static final String RELATION_ATTRIBUTE_BASS_VOCALS        = "bass vocals";
    public static final String RELATION_ATTRIBUTE_COUNTERTENOR_VOCALS  = "countertenor vocals";
    public static final String RELATION_ATTRIBUTE_MEZZOSOPRANO_VOCALS  = "mezzo-soprano vocals";
    public static final String RELATION_ATTRIBUTE_SOPRANO_VOCALS    = "soprano vocals";
    public static final String RELATION_ATTRIBUTE_TENOR_VOCALS      = "tenor vocals";
    public static final String RELATION_ATTRIBUTE_CONTRALTO_VOCALS  = "contralto vocals";
    public static final String RELATION_ATTRIBUTE_BASS_BARITONE_VOCALS = "bass-baritone vocals";
    public static final String RELATION_ATTRIBUTE_TREBLE_VOCALS   = "treble vocals";
    /**
     * Soloist list
     */
    private static Set<String> soloists = new HashSet<String>();
    /**
     * Runs once at class load, and the shown code never changes the set afterwards, so isSoloist
     * needs no further setup. A new voice-type constant also needs a matching add here, or it will
     * not count as a soloist.
     */
    static
    {
        soloists.add(RELATION_ATTRIBUTE_SOLOIST);
        soloists.add(RELATION_ATTRIBUTE_LEAD_VOCALS);
        soloists.add(RELATION_ATTRIBUTE_ALTO_VOCALS);
        soloists.add(RELATION_ATTRIBUTE_BARITONE_VOCALS);
        soloists.add(RELATION_ATTRIBUTE_BASS_VOCALS);
        soloists.add(RELATION_ATTRIBUTE_COUNTERTENOR_VOCALS);
        soloists.add(RELATION_ATTRIBUTE_MEZZOSOPRANO_VOCALS);
        soloists.add(RELATION_ATTRIBUTE_SOPRANO_VOCALS);
        soloists.add(RELATION_ATTRIBUTE_TENOR_VOCALS);
        soloists.add(RELATION_ATTRIBUTE_CONTRALTO_VOCALS);
        soloists.add(RELATION_ATTRIBUTE_BASS_BARITONE_VOCALS);
        soloists.add(RELATION_ATTRIBUTE_TREBLE_VOCALS);
    }

    /**
     * Match is exact and case-sensitive. "soprano vocals" returns true, while "Soprano Vocals" and
     * "choir vocals" return false. Null returns false because null is never added to the set.
     */
    public static boolean isSoloist(String attribute)
    {
        return soloists.contains(attribute);
    }
}
