/*
 * A JButton that starts with the text "0" and is styled for the current look and feel: small on
 * Aqua, light gray on Aqua Leopard or later, unfilled on Windows, and always opaque with a gray
 * line border.
 */
package com.bravaza.jaikoz.table;

import com.bravaza.jaikoz.settings.LAF;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.border.Border;

public class DatasheetToggleButton extends JButton
{
    public final static Border border   = BorderFactory.createMatteBorder(1, 1, 1, 1, Color.GRAY);
    public final static Border focussedBorder = BorderFactory.createMatteBorder(0, 1, 0, 1, Color.GRAY);

    public DatasheetToggleButton()
    {
        this.setText("0");

        if (LAF.isAquaLAF())
        {
            putClientProperty( "JComponent.sizeVariant", "small" );
        }

        if(LAF.isAquaLeopardOrLater())
        {
            setBackground(new Color(238,238,238));
        }
        if(LAF.isWindowsLAF())
        {
            setContentAreaFilled(false);
        }
        // Opaque so the button paints its own background, including the gray set above for newer
        // Aqua.
        setOpaque(true);
        setBorder(border);
    }
}
