package com.bravaza.jaikoz.manipulate.discogshelper;

import java.util.HashSet;
import java.util.Set;

/**
 * Set of Roles that are classed as Remixer
 */
class DiscogsRemixerRole {
    private static Set set = new HashSet();

    static {
        set.add("Remixer");
        set.add("Remix");
    }

    /**
     * Is this role
     *
     * @param role
     * @return
     */
    public static boolean isRole(String role) {
        // Both "Remixer" and "Remix" count. The match is exact and case-sensitive, so "remix" does
        // not.
        return set.contains(role);
    }

}
