/*
 * Builds the toolbar for platforms other than OS X. Each configured toolbar action becomes an
 * icon-only button or a separator marker. updateButtons copies them into a fresh non-floating
 * JToolBar, and the result is then taken from ToolPanel built around that toolbar.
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

public class JaikozNonMacToolbar extends JaikozToolbar
{
    public static final int SEPARATOR_SPACING_WIDTH_IN_PIXELS = 40;
    private JToolBar jt;


    JButton createIconButton(Action action)
    {
        JButton button = new JButton(action);
        button.setAction(action);
        if(action.getValue("LargeIcon") !=null)
        {
            button.setIcon((Icon) action.getValue("LargeIcon"));
        }
        button.setFocusable(false);
        // Cleared after the action is set so the action name does not show as text and only the
        // icon appears.
        button.setText(null);
        return button;
    }

     @Override
    protected void createButtons()
    {
        getButtonsOrSeparators().clear();

        for (ToolbarAction action : getToolbarActions())
        {
            if ((action.getAction() instanceof SeparatorAction))
            {
                getButtonsOrSeparators().add(new JSeparator());
            }
            else
            {
                getButtonsOrSeparators().add(createIconButton(action.getAction()));
            }
        }
    }

    @Override
    public void updateButtons()
    {
        jt = new JToolBar();
        jt.setFloatable(false);
        for (JComponent jButton : getButtonsOrSeparators())
        {

            // The JSeparator objects in the list only mark positions; the toolbar gets its own
            // separator from addSeparator instead.
            if(jButton instanceof JButton)
            {
                this.jt.add(jButton);
            }
            else
            {
                jt.addSeparator();
            }
        }

        toolpanel = ToolPanel.getInstanceOf(jt).getComponent();
    }




}
