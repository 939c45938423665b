/*
 * Button that asks for the small size variant only on Aqua Leopard or later, a narrower check than
 * the plain Aqua test used by the other components.
 */
package com.bravaza.jaikoz.guielement.swing;

import com.bravaza.jaikoz.settings.LAF;

import javax.swing.JButton;

/**
 * Create small button using LAF used on OSX
 */
public class JaikozSmallButton extends JButton
{
    public JaikozSmallButton()
    {
        if (LAF.isAquaLeopardOrLater())
        {
            putClientProperty("JComponent.sizeVariant", "small");
        }
    }

    public JaikozSmallButton(String text)
    {
        super(text);
        if (LAF.isAquaLeopardOrLater())
        {
            putClientProperty("JComponent.sizeVariant", "small");
        }
    }
}
