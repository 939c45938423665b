package com.bravaza.jaikoz.guielement;

import com.bravaza.jaikoz.Jaikoz;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.UIManager;

/**
 * Allows you to set icon for frame
 */
public class JMinimizedFrameCheckboxMenuItem extends JCheckBoxMenuItem
{
    /**
     * Small Icon for Minimized Window
     */
    private final static String       MINIMIZEDICON = "jaikoz.gif";
    /**
     * Loaded once, when the class loads, from the root of the classpath.
     */
    private static Icon minimizedFrameIcon                = new ImageIcon(Jaikoz.class.getResource("/" + MINIMIZEDICON));

    /**
     * Default check icon. Store for reverting
     */
    private static Icon maximizedFrameIcon = UIManager.getIcon("CheckBoxMenuItem.checkIcon");

    /**
     * <code>true</code> this checkbox menuitem is minimized.
     */
    private boolean isMinimized = false;

    /**
     * Creates a <code>JMinimizedFrameCheckboxMenuItem</code>
     * with the specified text and state.
     *
     * @param text the text of the <code>JMinimizedFrameCheckboxMenuItem</code>
     * @param state the selection state
     */
    protected JMinimizedFrameCheckboxMenuItem(String text, boolean state)
    {
        super(text, state);
    }

    /**
     * Set minimized state and update the selected icon
     */
    protected void setMinimized(boolean isMinimized)
    {
        this.isMinimized = isMinimized;
        setIcon(isMinimized);
    }

    /**
     * Is Minimized
     */
    public boolean getMinimized()
    {
        return isMinimized;
    }

    /**
     * This overloads the inherited setIcon(Icon) with a boolean parameter. It does not override
     * it.
     */
    private void setIcon(boolean isMinimized)
    {
        if(isMinimized)
        {
            setSelectedIcon(minimizedFrameIcon);
        }
        else
        {
            setSelectedIcon(maximizedFrameIcon);
        }
        // Repaints so the changed selected icon is shown at once.
        repaint();
    }
}
