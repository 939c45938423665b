package com.bravaza.jaikoz.bootstrap;

/**
 * Class names for badges.
 */
public class BSBadge
{
    public static String BS_BADGE = "badge";
    public static String BS_BADGE_WARNING = "badge-warning";
}
