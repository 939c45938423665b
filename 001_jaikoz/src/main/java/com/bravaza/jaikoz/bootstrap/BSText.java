/*
 * Bootstrap text-alignment and muted-colour class names as string constants.
 */
package com.bravaza.jaikoz.bootstrap;

public class BSText
{
    public static String BS_TEXT_CENTER = "text-center";
    public static String BS_TEXT_MUTED = "text-muted";
}
