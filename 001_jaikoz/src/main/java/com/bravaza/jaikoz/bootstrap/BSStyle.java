/*
 * Collects ready-made Bootstrap class strings for common margins, rounding, custom selects and
 * display modes, so callers need not build them through the margin builder.
 */
package com.bravaza.jaikoz.bootstrap;

public class BSStyle
{

    public static String BS_MARGIN_TOP_TWO = "mt-2";
    public static String BS_MARGIN_LEFT_ONE = "ml-1";
    public static String BS_MARGIN_LEFT_TWO = "ml-2";
    public static String BS_MARGIN_LEFT_FOUR = "ml-4";
    public static String BS_MARGIN_LEFTRIGHT_ONE = "mx-1";
    public static String BS_MARGIN_LEFTRIGHT_TWO = "mx-2";
    public static String BS_MARGIN_LEFTRIGHT_FIVE = "mx-5";
    public static String BS_MARGIN_BOTTOM_TWO = "mb-2";
    public static String BS_MARGIN_ALL_ONE = "m-1";
    public static String BS_MARGIN_ALL_ZERO = "m-0";
    public static String BS_MARGIN_RIGHT_TWO = "mr-2";
    public static String BS_ROUNDED = "rounded";
    /**
     * This value is an ARIA attribute name rather than a class, so it is set with attr() and not
     * with withClasses().
     */
    public static String BS_DESCRIBEDBY = "aria-describedby";
    public static String BS_CUSTOM_SELECT = "custom-select";
    public static String BS_DISPLAY_INLINE_BLOCK = "d-inline-block";
    public static String BS_DISPLAY_BLOCK = "d-block";

}
