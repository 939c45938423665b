/*
 * Recognises image role strings by checking them against a fixed set filled once at class load.
 */
package com.bravaza.jaikoz.manipulate.discogshelper;

import java.util.HashSet;
import java.util.Set;

class DiscogsImageRole
{
    public static final String PRIMARY   = "primary";
    public static final String SECONDARY = "secondary";

    private static Set set = new HashSet();

    static
    {
        set.add(SECONDARY);
        set.add(PRIMARY);
    }

    /**
     * Is role a known image role
     */
    public static boolean isRole(String role)
    {
        // Match is exact and case-sensitive; null returns false.
        return set.contains(role);
    }
}
