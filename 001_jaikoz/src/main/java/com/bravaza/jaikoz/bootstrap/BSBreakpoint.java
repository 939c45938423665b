/*
 * Screen-width breakpoints, smallest first; each constant carries the lowercase infix that
 * getBreakpoint returns for building class names.
 */
package com.bravaza.jaikoz.bootstrap;

/**
 * The screen width breakpoints, smallest first.
 */
public enum BSBreakpoint
{
    XS("xs"),
    SM("sm"),
    MD("md"),
    LG("lg"),
    XL("xl");

    private String breakpoint;

    BSBreakpoint(String breakpoint)
    {
        this.breakpoint = breakpoint;
    }

    public String getBreakpoint()
    {
        return breakpoint;
    }
}
