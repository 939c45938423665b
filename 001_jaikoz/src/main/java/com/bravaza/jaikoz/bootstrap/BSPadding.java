/*
 * Builds Bootstrap padding class names, p{side}-{size} or p{side}-{breakpoint}-{size}, following
 * the margin builder's format with p in place of m.
 */
package com.bravaza.jaikoz.bootstrap;

public class BSPadding
{
    public static final String TOP = "t";
    public static final String BOTTOM = "b";
    public static final String LEFT = "l";
    public static final String RIGHT = "r";
    public static final String LEFT_AND_RIGHT = "x";
    public static final String TOP_AND_BOTTOM = "y";

    /**
     * The default of 2 is written here as a literal.
     */
    public static String pad()
    {
        return "p-2";
    }
    public static String pad(int paddingSize)
    {
        return "p-" + paddingSize;
    }

    public static String pad(String paddingType, int size)
    {
        return "p" + paddingType + "-" + size;
    }

    /**
     * Example: pad(LEFT_AND_RIGHT, BSBreakpoint.XS, 3) gives "px-3"; other breakpoints insert
     * their getBreakpoint() text, and a null breakpoint throws NullPointerException.
     */
    public static String pad(String type, BSBreakpoint size, int padding)
    {
        //don't include the breakpoint name for the smallest breakpoint
        if(size == BSBreakpoint.XS)
        {
            return String.format("p%s-%s", type, padding);
        }
        else
        {
            return String.format("p%s-%s-%s", type, size.getBreakpoint(), padding);
        }
    }
}
