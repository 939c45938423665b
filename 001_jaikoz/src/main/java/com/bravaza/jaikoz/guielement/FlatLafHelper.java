/*
 * Tags a component with a FlatLaf size style class; each call replaces any earlier class, as all
 * three methods share one client property key.
 */
package com.bravaza.jaikoz.guielement;

import javax.swing.JComponent;

/**
 * Setting Flatlaf styles
 *
 */
public class FlatLafHelper
{
    public static void setMini(JComponent component)
    {
        component.putClientProperty("FlatLaf.styleClass", "mini");
    }

    public static void setSmall(JComponent component)
    {
        component.putClientProperty("FlatLaf.styleClass", "small" );
    }

    public static void setLarge(JComponent component)
    {
        component.putClientProperty("FlatLaf.styleClass", "large");
    }
}
