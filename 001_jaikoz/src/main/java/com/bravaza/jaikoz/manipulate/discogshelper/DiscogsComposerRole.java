package com.bravaza.jaikoz.manipulate.discogshelper;

import java.util.HashSet;
import java.util.Set;

/**
 * Represents a role defined within the release to be MB composer.
 */
class DiscogsComposerRole {
    /**
     * Matching is exact and case-sensitive, so only "Composer" qualifies.
     */
    private static Set set = new HashSet<String>();

    static {
        set.add("Composer");
    }

    /**
     * Return true if is a role that should go in composer
     */
    public static boolean isRole(String role) {
        return set.contains(role);
    }
}
