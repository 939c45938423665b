/*
 * Paints an 11 by 11 triangle pointing up or down, filled with a control colour and edged with
 * highlight and shadow colours so that it looks raised or sunk. The colours are read from
 * UIManager once, in the constructor, so an existing icon does not pick up a later look-and-feel
 * change.
 */
package com.bravaza.jaikoz.guielement;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.UIManager;

/**
 * Small bevelled triangle pointing up or down
 */
public class BevelArrowIcon implements Icon
{
    public static final int UP = 0;
    public static final int DOWN = 1;

    private static final int SIZE = 11;

    private final int direction;
    private final Color edge1;
    private final Color edge2;
    private final Color fill;

    /**
     * @param direction UP or DOWN
     * @param isRaisedView raised rather than lowered bevel
     * @param isPressedView drawn pressed
     */
    public BevelArrowIcon(int direction, boolean isRaisedView, boolean isPressedView)
    {
        this.direction = direction;
        Color highlight = UIManager.getColor("controlLtHighlight");
        Color shadow = UIManager.getColor("controlShadow");
        // A raised view swaps which edge gets the highlight. edge1 paints the left slant, and
        // edge2 paints the right slant and the flat base.
        this.edge1 = isRaisedView ? highlight : shadow;
        this.edge2 = isRaisedView ? shadow : highlight;
        this.fill = isPressedView ? UIManager.getColor("controlDkShadow") : UIManager.getColor("control");
    }

    public void paintIcon(Component c, Graphics g, int x, int y)
    {
        // With SIZE 11 the tip sits at x+5 and the base spans x to x+10, with rows from y+2 to
        // y+9. DOWN puts the base at the top and the tip at the bottom, and UP does the reverse.
        int[] xs = {x, x + SIZE / 2, x + SIZE - 1};
        int[] ys = direction == DOWN ? new int[]{y + 2, y + SIZE - 2, y + 2} : new int[]{y + SIZE - 2, y + 2, y + SIZE - 2};
        // UIManager returns null for a key the look and feel lacks, so each colour is skipped when
        // absent rather than painted.
        if (fill != null)
        {
            g.setColor(fill);
            g.fillPolygon(xs, ys, 3);
        }
        if (edge1 != null)
        {
            g.setColor(edge1);
            g.drawLine(xs[0], ys[0], xs[1], ys[1]);
        }
        if (edge2 != null)
        {
            g.setColor(edge2);
            g.drawLine(xs[1], ys[1], xs[2], ys[2]);
            g.drawLine(xs[2], ys[2], xs[0], ys[0]);
        }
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
