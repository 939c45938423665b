package com.bravaza.jaikoz.settings;

import com.bravaza.jaikoz.guielement.MultiLineTooltips;

import javax.swing.JLabel;

/**
 * Help text shown beside the controls it describes
 */
public class JaikozHelpLabel extends JLabel
{
    private static final int HELP_LINE_WIDTH = 100;

    public JaikozHelpLabel(String help)
    {
        super(MultiLineTooltips.splitToolTip(help, HELP_LINE_WIDTH));
    }
}
