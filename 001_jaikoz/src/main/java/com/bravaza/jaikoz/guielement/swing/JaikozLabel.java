/*
 * Swing label that can append a colon to its text and adapts its font to the look and feel: the
 * small size variant and bold under Aqua, a fixed Unicode font under Windows.
 */
package com.bravaza.jaikoz.guielement.swing;

import com.bravaza.jaikoz.settings.LAF;

import java.awt.Font;

import org.jdesktop.swingx.JXLabel;

/**
 * Create Label with the correct font
 */
public class JaikozLabel extends JXLabel
{
    /**
     * Defaults to colon, bold and small, so "Artist" shows as "Artist:".
     */
    public JaikozLabel(String label)
    {
        this(label, true, true, true);
    }

    /**
     * Keeps the colon but is never bold; isSmall only matters under Aqua.
     */
    public JaikozLabel(String label, boolean isSmall)
    {
        this(label, true, false, isSmall);
    }

    public JaikozLabel(String label, boolean separator, boolean bold)
    {
        this(label, separator, bold, true);
    }

    public JaikozLabel(String label, boolean separator, boolean bold, boolean small)
    {
        if (separator)
        {
            setText(label + ':');
        }
        else
        {
            setText(label);
        }

        if (LAF.isAquaLAF())
        {
            if (small)
            {
                this.putClientProperty("JComponent.sizeVariant", "small");
            }
            if (bold)
            {
                setFont(getFont().deriveFont(Font.BOLD));
            }
        }
        else if (LAF.isWindowsLAF())
        {
            // This replaces the whole font, so bold and small have no effect here; other look and
            // feels keep their default font.
            setFont(Font.decode("arial unicode"));
        }

    }
}
