/*
 * Lays the status bar children in one row, left to right in container order. A child's base width
 * is its constraint's fixed width, or its preferred width when the fixed width is not positive,
 * plus the constraint's left and right insets. Children with FILL behaviour share any leftover
 * container width evenly. Constraints are stored per component when one is given and dropped on
 * removal. A child without one gets a fresh default constraint at every lookup.
 */
package com.bravaza.jaikoz.guielement.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.HashMap;
import java.util.Map;

import org.jdesktop.swingx.JXStatusBar;

/**
 * Lays out the status bar components from left to right using their JXStatusBar.Constraint: each
 * gets its fixed width (its preferred width if none), and the FILL components share what is left
 */
public class JaikozStatusBarLayoutManager implements LayoutManager2
{
    private final Map<Component, JXStatusBar.Constraint> constraints = new HashMap<Component, JXStatusBar.Constraint>();

    public void addLayoutComponent(Component comp, Object constraint)
    {
        if (constraint instanceof JXStatusBar.Constraint)
        {
            constraints.put(comp, (JXStatusBar.Constraint) constraint);
        }
    }

    public void addLayoutComponent(String name, Component comp)
    {
    }

    public void removeLayoutComponent(Component comp)
    {
        constraints.remove(comp);
    }

    private JXStatusBar.Constraint getConstraint(Component comp)
    {
        JXStatusBar.Constraint c = constraints.get(comp);
        return c != null ? c : new JXStatusBar.Constraint();
    }

    private int getBaseWidth(Component comp)
    {
        JXStatusBar.Constraint c = getConstraint(comp);
        int width = c.getFixedWidth() > 0 ? c.getFixedWidth() : comp.getPreferredSize().width;
        return width + c.getInsets().left + c.getInsets().right;
    }

    public Dimension preferredLayoutSize(Container parent)
    {
        Insets insets = parent.getInsets();
        int width = insets.left + insets.right;
        int height = 0;
        for (Component comp : parent.getComponents())
        {
            JXStatusBar.Constraint c = getConstraint(comp);
            width += getBaseWidth(comp);
            // Height is that of the tallest child plus its own vertical constraint insets; the
            // parent's top and bottom insets are added once, after the loop.
            height = Math.max(height, comp.getPreferredSize().height + c.getInsets().top + c.getInsets().bottom);
        }
        return new Dimension(width, height + insets.top + insets.bottom);
    }

    public Dimension minimumLayoutSize(Container parent)
    {
        // Minimum equals preferred, so the bar never asks to be narrower than the sum of the base
        // widths.
        return preferredLayoutSize(parent);
    }

    public Dimension maximumLayoutSize(Container target)
    {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public void layoutContainer(Container parent)
    {
        Insets insets = parent.getInsets();
        int fillCount = 0;
        int used = insets.left + insets.right;
        for (Component comp : parent.getComponents())
        {
            used += getBaseWidth(comp);
            if (getConstraint(comp).getResizeBehavior() == JXStatusBar.Constraint.ResizeBehavior.FILL)
            {
                fillCount++;
            }
        }
        // Spare width is floored at zero and split by integer division. For example, 103 spare
        // pixels over 2 FILL children gives each 51 and leaves 1 pixel unused at the right. With
        // no FILL children, nothing is added.
        int extra = fillCount > 0 ? Math.max(0, parent.getWidth() - used) / fillCount : 0;
        int x = insets.left;
        // Every child gets the full inner height of the parent, less its own top and bottom
        // constraint insets.
        int height = parent.getHeight() - insets.top - insets.bottom;
        for (Component comp : parent.getComponents())
        {
            JXStatusBar.Constraint c = getConstraint(comp);
            int width = getBaseWidth(comp);
            if (c.getResizeBehavior() == JXStatusBar.Constraint.ResizeBehavior.FILL)
            {
                width += extra;
            }
            Insets ci = c.getInsets();
            // Constraint insets shrink the component inside its slot, while x advances by the full
            // slot width, insets included.
            comp.setBounds(x + ci.left, insets.top + ci.top, width - ci.left - ci.right, height - ci.top - ci.bottom);
            x += width;
        }
    }

    public float getLayoutAlignmentX(Container target)
    {
        return 0.5f;
    }

    public float getLayoutAlignmentY(Container target)
    {
        return 0.5f;
    }

    public void invalidateLayout(Container target)
    {
    }
}
