package com.bravaza.jaikoz.guielement;

import com.bravaza.jaikoz.settings.JaikozHelpLabel;

/**
 * For classes that needs a stand-alone helpLabel for example to display inside of a popup
 */
public class StandaloneHelpLabel implements HelpLabel
{
    private JaikozHelpLabel help;

    /**
     * Creates a new StandaloneHelpLabel
     *
      * @param help
     */
    public StandaloneHelpLabel(JaikozHelpLabel help)
    {
        // Stored as given. getHelpLabel returns the same reference, including null.
        this.help = help;

    }

    /**
     *
     * @return the help label
     */
    public JaikozHelpLabel getHelpLabel()
    {
        return help;

    }
}
