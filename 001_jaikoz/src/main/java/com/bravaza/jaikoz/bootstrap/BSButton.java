package com.bravaza.jaikoz.bootstrap;

/**
 * Class names for buttons.
 */
public class BSButton
{
    public static String BS_BUTTON = "btn";
    public static String BS_BUTTON_SECONDARY = "btn-secondary";
}
