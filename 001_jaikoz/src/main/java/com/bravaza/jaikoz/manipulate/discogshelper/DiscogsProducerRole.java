package com.bravaza.jaikoz.manipulate.discogshelper;

import java.util.HashSet;
import java.util.Set;

/**
 * Set of Roles that are classed as Producer
 */
class DiscogsProducerRole {
    private static Set set = new HashSet();

    static {
        set.add("Producer");
    }

    /**
     * Is this role
     *
     * @param role
     * @return
     */
    public static boolean isRole(String role) {
        // Exact, case-sensitive match against the names added above; null gives false.
        return set.contains(role);
    }

}
