package com.bravaza.jaikoz.guielement;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * Icon that paints nothing, keeps room for an arrow icon
 */
public class BlankIcon implements Icon
{
    private static final int SIZE = 11;

    public void paintIcon(Component c, Graphics g, int x, int y)
    {
    }

    public int getIconWidth()
    {
        return SIZE;
    }

    public int getIconHeight()
    {
        return SIZE;
    }
}
