/*
 * Builds a plain Swing toolbar. createButtons turns each toolbar action into an icon-only button,
 * or into a JSeparator for a SeparatorAction. updateButtons copies these entries into a new
 * non-floatable JToolBar, which is handed to ToolPanel to produce the component stored in
 * toolpanel.
 */
package com.bravaza.jaikoz.menu;

import com.bravaza.jaikoz.action.SeparatorAction;
import com.bravaza.jaikoz.action.ToolbarAction;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JSeparator;
import javax.swing.JToolBar;

  public class JaikozNonAquaToolbar extends JaikozToolbar
{
    public static final int SEPARATOR_SPACING_WIDTH_IN_PIXELS = 40;

    private JToolBar jt;

    JButton createIconButton(Action a)
    {
        // An icon under "LargeIcon" overrides the action's icon, and the text is cleared so only
        // the icon shows. Focus is disabled so that clicking the button does not take keyboard
        // focus from other components.
        JButton b = new JButton(a);
        b.setAction(a);
        if(a.getValue("LargeIcon")!=null)
        {
            b.setIcon((Icon) a.getValue("LargeIcon"));
        }
        b.setFocusable(false);
        b.setText(null);
        return b;
    }

    protected void createButtons()
    {
        getButtonsOrSeparators().clear();
        for(ToolbarAction a :getToolbarActions())
        {
            if ((a.getAction() instanceof SeparatorAction))
            {
                getButtonsOrSeparators().add(new JSeparator());
            }
            else
            {
                getButtonsOrSeparators().add(createIconButton(a.getAction()));
            }
        }
    }

    public void updateButtons()
    {
        //Add the buttons, with separators between groups
        jt =  new JToolBar();
        jt.setFloatable(false);
        for(JComponent next:getButtonsOrSeparators())
        {
            if(next instanceof JButton)
            {
                jt.add(next);
            }
            //Can't be other options currently
            else
            {
                // Any entry that is not a button adds a standard toolbar separator rather than the
                // stored JSeparator instance itself.
                jt.addSeparator();
            }
        }

        toolpanel = ToolPanel.getInstanceOf(jt).getComponent();
    }
}
