package com.bravaza.jaikoz.manipulate.discogshelper;

import java.util.HashSet;
import java.util.Set;

/**
 * Represents a role defined within the release to be MB conductor.
 */
class DiscogsConductorRole {
    /**
     * Matching is exact and case-sensitive, so only "Conductor" qualifies.
     */
    private static Set set = new HashSet<String>();

    static {
        set.add("Conductor");
    }

    /**
     * Return true if is a role that should go in conductor
     */
    public static boolean isRole(String role) {
        return set.contains(role);
    }
}
