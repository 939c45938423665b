/*
 * Scroll pane around one component that shows a vertical scrollbar only when needed and never
 * shows a horizontal one, so the viewport offers no sideways scrolling.
 */
package com.bravaza.jaikoz.guielement.swing;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

/**
 * A ScrollPane that never shows a horizontal scrollbar
 */
public class JaikozVerticalOnlyScrollPane extends JScrollPane
{
    public JaikozVerticalOnlyScrollPane(JComponent component)
    {
        super(
                component,
                ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    }
}
