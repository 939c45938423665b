/*
 * Moves a leading "The " to the end, so "The Band" becomes "Band, The".
 */
package com.bravaza.jaikoz.manipulate.bandcamphelper;

public class SortNameGuesser
{
    public static String getName(String name)
    {
        if (name.startsWith("The ")) {
            return name.substring(4) + ", The";
        } else {
            return name;
        }
    }
}
