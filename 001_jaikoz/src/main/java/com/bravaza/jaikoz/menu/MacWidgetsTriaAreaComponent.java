package com.bravaza.jaikoz.menu;

import java.awt.BorderLayout;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Toolbar component with a centre and a right area, the components of an area are laid out left to
 * right with a gap between them
 */
public class MacWidgetsTriaAreaComponent
{
    private final JPanel panel = new JPanel(new BorderLayout());
    private final JPanel center = createArea();
    private final JPanel right = createArea();
    private final int spacer;

    /**
     * @param spacer gap in pixels between components
     */
    public MacWidgetsTriaAreaComponent(int spacer)
    {
        this.spacer = spacer;
        panel.setOpaque(false);
        panel.add(center, BorderLayout.CENTER);
        panel.add(right, BorderLayout.EAST);
    }

    private static JPanel createArea()
    {
        JPanel area = new JPanel();
        area.setLayout(new BoxLayout(area, BoxLayout.X_AXIS));
        area.setOpaque(false);
        return area;
    }

    private void addToArea(JPanel area, JComponent component)
    {
        if (area.getComponentCount() > 0)
        {
            area.add(Box.createHorizontalStrut(spacer));
        }
        area.add(component);
    }

    public void addComponentToCenter(JComponent component)
    {
        addToArea(center, component);
    }

    public void addComponentToRight(JComponent component)
    {
        addToArea(right, component);
    }

    public JComponent getComponent()
    {
        return panel;
    }
}
