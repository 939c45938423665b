/*
 * Builds Bootstrap margin class names as plain strings, either m{side}-{size} or
 * m{side}-{breakpoint}-{size} for a responsive margin. The wrap helpers place a j2html tag inside
 * a new span or div that carries such a class. Side codes are the one-letter constants below,
 * placed directly after the m. No state is kept, so calls can come in any order.
 */
package com.bravaza.jaikoz.bootstrap;

import j2html.TagCreator;
import j2html.tags.ContainerTag;
import j2html.tags.Tag;

import static j2html.TagCreator.span;

public class BSMargin
{
    /**
     * Size used by the no-argument margin(), which gives "m-2".
     */
    public static final int DEFAULT_MARGIN_SIZE = 2;
    public static final String TOP = "t";
    public static final String BOTTOM = "b";
    public static final String LEFT = "l";
    public static final String RIGHT = "r";
    public static final String LEFT_AND_RIGHT = "x";
    public static final String TOP_AND_BOTTOM = "y";

    public static String margin()
    {
        return "m-" + DEFAULT_MARGIN_SIZE;
    }
    public static String margin(int size)
    {
        return "m-" + size;
    }
    public static String margin(String type, int size)
    {
        return "m" + type + "-" + size;
    }

    /**
     * Example: margin(TOP, BSBreakpoint.XS, 3) gives "mt-3", while any other breakpoint inserts
     * its getBreakpoint() text between side and size; a null breakpoint throws
     * NullPointerException at getBreakpoint().
     */
    public static String margin(String type, BSBreakpoint size, int margin)
    {
        //don't include the breakpoint name for the smallest breakpoint
        if(size == BSBreakpoint.XS)
        {
            return String.format("m%s-%s", type, margin);
        }
        else
        {
            return String.format("m%s-%s-%s", type, size.getBreakpoint(), margin);
        }

    }

    public static String marginTop(int size)
    {
        return "mt-" + size;
    }

    public static String marginRight(int size)
    {
        return "mr-" + size;
    }

    public static String marginBottom(int size)
    {
        return "mb-" + size;
    }

    public static String marginAuto()
    {
        return "m-auto";
    }

    public static String marginAuto(String type, BSBreakpoint size)
    {
        //don't include the breakpoint name for the smallest breakpoint
        if(size == BSBreakpoint.XS)
        {
            return String.format("m%s-auto", type);
        }
        else
        {
            return String.format("m%s-%s-auto", type, size.getBreakpoint());
        }
    }

    /**
     * Uses the same class format as margin(type, size), applied to a new span around the
     * component; the size is not range-checked and is concatenated as given.
     */
    public static ContainerTag wrap(Tag component, String direction, int margin)
    {
        return span(component).withClass("m" + direction + "-" + margin);
    }

    public static ContainerTag wrapDiv(Tag component, String direction, int margin)
    {
        return TagCreator.div(component).withClass("m" + direction + "-" + margin);
    }

    public static ContainerTag wrap(Tag component, int margin)
    {
        return span(component).withClass("m-" + margin);
    }
}
