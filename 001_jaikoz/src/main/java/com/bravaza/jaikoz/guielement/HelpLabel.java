/*
 * Supplies the help label tied to a GUI element.
 */
package com.bravaza.jaikoz.guielement;

import com.bravaza.jaikoz.settings.JaikozHelpLabel;

public interface HelpLabel
{
	public JaikozHelpLabel getHelpLabel();
}
