package com.bravaza.musicschema;

/**
 * Stand-in for the music schema library: the release, recording and artist beans that the
 * search server returns and the program caches as XML, named after the MusicBrainz MMD-2 elements.
 */
public class Place {
    protected String name;

    public String getName() {
        return name;
    }
}
