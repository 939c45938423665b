package com.bravaza.jaikoz.manipulate.discogshelper;

import java.util.HashSet;
import java.util.Set;

/**
 * Represents an artist role that is used to represent various artists.
 */
class DiscogsArtistVariousType {
    /**
     * Matching is exact and case-sensitive, so "various" is not a match.
     */
    private static Set set = new HashSet<String>();

    static {
        set.add("Various");
    }

    /**
     * Return true if is a role that represents various artists
     */
    public static boolean isRole(String role) {
        return set.contains(role);
    }
}
