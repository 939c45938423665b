/*
 * Shows a titled, vertical set of radio buttons of which one is chosen, and reports the choice by
 * its position. setup puts every button into one shared group, which keeps the choice exclusive,
 * and onto the panel, then selects the button at index currentValue.
 */
package com.bravaza.jaikoz.guielement;

import com.bravaza.jaikoz.guielement.swing.JaikozButtonGroup;

import java.awt.Component;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

class ButtonGroupContainer extends JPanel
{
    private JaikozButtonGroup bgOptions = new JaikozButtonGroup();

    /**
     * Sets only the layout; a subclass using this constructor must call setup itself before any
     * buttons appear.
     */
    protected ButtonGroupContainer()
    {
        //Panel setup
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    }

    public ButtonGroupContainer(String label,Integer currentValue,List<JRadioButton> button)
    {
        //Panel setup
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        setup(label,currentValue,button);
    }

    void setup(String label,Integer currentValue,List<JRadioButton> buttons)
    {
        setAlignmentX(Component.LEFT_ALIGNMENT);
        setBorder(BorderFactory.createTitledBorder(label));

        for(JRadioButton button:buttons)
        {
            bgOptions.add(button);
            add(button);
        }

        // currentValue is a list index and must lie in 0 to size-1, or get throws.
        JRadioButton tmpButton = buttons.get(currentValue);
        bgOptions.setSelected(tmpButton.getModel(), true);
    }

    public Integer getCurrentValue()
    {
        return bgOptions.getSelectedIndex();
    }
}
