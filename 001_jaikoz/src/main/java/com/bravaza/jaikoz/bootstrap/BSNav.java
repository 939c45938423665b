/*
 * Holds Bootstrap navigation class names as string constants for tabbed navs, navbars, dropdown
 * menus and collapsible sections; there is no logic, so callers combine them on tags themselves.
 */
package com.bravaza.jaikoz.bootstrap;

public class BSNav
{
    public static final String BS_NAV = "nav";
    public static final String BS_NAV_TABS = "nav-tabs";
    public static final String BS_NAV_ITEM = "nav-item";
    public static final String BS_NAV_LINK = "nav-link";

    public static final String BS_NAVBAR_NAV = "navbar-nav";
    public static final String BS_NAVBAR_BRAND = "navbar-brand";

    public static final String BS_NAVBAR = "navbar";
    public static final String BS_NAVBAR_DARK = "navbar-dark";


    /**
     * Pairs with the toggler and collapse classes below to build a navbar that collapses on
     * narrower screens.
     */
    public static final String BS_NAVBAR_EXPAND_LG = "navbar-expand-lg";
    public static final String BS_NAVBAR_TOGGLER_ICON = "navbar-toggler-icon";
    public static final String BS_NAVBAR_TOGGLER = "navbar-toggler";
    public static final String BS_NAVBAR_COLLAPSE = "navbar-collapse";

    public static final String BS_DROPDOWN = "dropdown";
    public static final String BS_DROPDOWN_TOGGLE = "dropdown-toggle";
    public static final String BS_DROPDOWN_ITEM = "dropdown-item";
    public static final String BS_DROPDOWN_MENU = "dropdown-menu";

    public static final String BS_COLLAPSE = "collapse";

    /**
     * Class that pins the navbar to the top of the viewport.
     */
    public static String BS_FIXED_TOP = "fixed-top";
}
