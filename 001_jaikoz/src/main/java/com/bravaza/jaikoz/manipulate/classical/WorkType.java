/*
 * Maps MusicBrainz work type names to constants and sorts them into classical and not-classical
 * groups. A static lookup keyed by display name lets isClassical and isNotClassical take a raw
 * string. Soundtrack and Suite fall in neither group, so both methods return false for them, just
 * as they do for any unknown name.
 */
package com.bravaza.jaikoz.manipulate.classical;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/** Musicbrainz Work Types
 */
public enum WorkType
{
    ARIA("Aria"),
    CONCERTO("Concerto"),
    MADRIGAL("Madrigal"),
    MASS("Mass"),
    OPERA("Opera"),
    OPERETTA("Operetta"),
    QUARTET("Quartet"),
    SONATA("Sonata"),
    SONG("Song"),
    SONG_CYCLE("Song-Cycle"),
    SOUNDTRACK("Soundtrack"),
    SUITE("Suite"),
    SYMPHONIC_POEM("Symphonic poem"),    
    SYMPHONY("Symphony"),    
    INCIDENTAL_MUSIC("Incidental music");

    private String name;
    private static final EnumSet<WorkType> classicalSet = EnumSet.of(ARIA,CONCERTO,MADRIGAL,MASS,OPERA,OPERETTA,QUARTET,SONATA,SYMPHONY,SYMPHONIC_POEM);
    private static final EnumSet<WorkType> notClassicalSet = EnumSet.of(SONG,SONG_CYCLE,INCIDENTAL_MUSIC);
    private static final Map<String, WorkType> lookup = new HashMap<String, WorkType>();

    /**
     * Runs after the constants and sets exist, keying each constant by its display name; for
     * example, "Song-Cycle" maps to SONG_CYCLE. Lookups are exact and case-sensitive, so
     * "song-cycle" finds nothing.
     */
    static //Lookup table
    {
        for (WorkType s : EnumSet.allOf(WorkType.class))
        {
            lookup.put(s.getName(), s);
        }
    }
    public String getName()
    {
        return name;
    }

    WorkType(String name)
    {
        this.name = name;
    }

    /**
     * Is classical work type
     *
     * @param workType
     * @return true if classical work type, false if not or work type not known
     */
    public static boolean isClassical(String workType)
    {
        WorkType wt = lookup.get(workType);
        if(wt != null)
        {
            return classicalSet.contains(wt);
        }

        return false;
    }

    /**
     * Returns true only for "Song", "Song-Cycle" and "Incidental music". Unknown or null names
     * return false.
     */
    public static boolean isNotClassical(String workType)
    {
        WorkType wt = lookup.get(workType);
        if(wt != null)
        {
            return notClassicalSet.contains(wt);
        }
        return false;
    }
}
