/*
 * Pulls a nickname out of a title by returning the letters inside the first pair of double quotes,
 * or null when there are none; the demo title yields Cello.
 */
package com.bravaza.jaikoz.manipulate.classical;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Simple extraction of a classical nickname given in double quotes within the title
 */
public class ClassicalNicknameMatcher
{
    /**
     * Only ASCII letters are allowed between the quotes, so a quoted phrase with a space or digit
     * is not matched.
     */
    private static Pattern pattern1 = Pattern.compile("\"([A-Za-z]+)\"");

    public static String getClassicalNickname(String title)
    {
        Matcher m = pattern1.matcher(title);
        if (m.find())
        {
            return m.group(1);
        }
        return null;
    }

    public static void main(String args[]) throws Exception
    {
        System.out.println(getClassicalNickname("Concerto for 4 Violins and \"Cello\" in B minor, RV 580, op. 3 no. 10: III. Allegro"));
    }

}
