package com.bravaza.jaikoz.manipulate.discogshelper;

import java.util.HashSet;
import java.util.Set;

/**
 * Represents the roles (instruments and vocals) defined within the release that make the artist a performer.
 */
class DiscogsPerformerRoles {
    /**
     * Matching is exact and case-sensitive; callers also test each word of a role on its own.
     */
    private static Set<String> set = new HashSet<String>();

    static {
        set.add("Performer");
        set.add("Musician");
        set.add("Instruments");
        set.add("Soloist");
        set.add("Vocals");
        set.add("Voice");
        set.add("Choir");
        set.add("Guitar");
        set.add("Bass");
        set.add("Drums");
        set.add("Percussion");
        set.add("Piano");
        set.add("Keyboards");
        set.add("Organ");
        set.add("Synthesizer");
        set.add("Harpsichord");
        set.add("Saxophone");
        set.add("Trumpet");
        set.add("Trombone");
        set.add("Tuba");
        set.add("Horn");
        set.add("Flute");
        set.add("Clarinet");
        set.add("Oboe");
        set.add("Bassoon");
        set.add("Violin");
        set.add("Viola");
        set.add("Cello");
        set.add("Harp");
        set.add("Harmonica");
        set.add("Banjo");
        set.add("Mandolin");
        set.add("Accordion");
        set.add("Vibraphone");
        set.add("Strings");
        set.add("Brass");
    }

    /**
     * Return true if is a role that should be listed as a performer
     */
    public static boolean isRole(String role) {
        return set.contains(role);
    }
}
