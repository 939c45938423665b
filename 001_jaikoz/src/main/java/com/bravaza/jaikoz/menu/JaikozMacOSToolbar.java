/*
 * Builds the OS X toolbar. createButtons turns each configured toolbar action into a unified-style
 * icon button or a JSeparator. updateButtons then lays the buttons out in a macwidgets tri-area
 * bar, with the search field on the right. The base constructor calls createButtons before
 * updateButtons, so the list read here is already filled.
 */
package com.bravaza.jaikoz.menu;

import com.explodingpixels.macwidgets.MacButtonFactory;
import com.jgoodies.forms.factories.Borders;
import com.bravaza.jaikoz.action.SeparatorAction;
import com.bravaza.jaikoz.action.ToolbarAction;

import java.awt.Dimension;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.JToolBar;

public class JaikozMacOSToolbar extends JaikozToolbar
{
    private JButton createColourIconButton(Action action)
    {
        // The factory restyles a plain JButton, and the action is attached afterwards so the
        // button takes its icon and enabled state from the action.
        JButton button = (JButton) MacButtonFactory.makeUnifiedToolBarButton(new JButton());
        button.setAction(action);
        if(action.getValue("LargeIcon") !=null)
        {
            button.setIcon((Icon) action.getValue("LargeIcon"));
        }
        button.setFocusable(false);
        // Cleared after setAction, which would otherwise copy the action name into the button
        // text, so only the icon shows.
        button.setText(null);
        return button;
    }

     @Override
    protected void createButtons()
    {
        // Cleared first so that rebuilding does not append a second set of buttons.
        getButtonsOrSeparators().clear();

        for (ToolbarAction action : getToolbarActions())
        {
            if ((action.getAction() instanceof SeparatorAction))
            {
                getButtonsOrSeparators().add(new JSeparator());
            }
            else
            {
                getButtonsOrSeparators().add(createColourIconButton(action.getAction()));
            }
        }
    }

    @Override
    public void updateButtons()
    {
        toolpanel = new JToolBar();
        ((JToolBar)toolpanel).setFloatable(false);
        MacWidgetsTriaAreaComponent utb = new MacWidgetsTriaAreaComponent(10);

        //Filler label at the start of the centre area
        JLabel filler = new JLabel();
        // The preferred and maximum width is 95 but the minimum is 10, so the gap before the
        // buttons can shrink when the window is narrow.
        filler.setSize(95, 10);
        filler.setPreferredSize(new Dimension(95, 10));
        filler.setMinimumSize(new Dimension(10, 10));
        filler.setMaximumSize(new Dimension(95, 10));
        utb.addComponentToCenter(filler);

        //Add buttons after filler label, separators are skipped
        for (JComponent next : getButtonsOrSeparators())
        {
             if(next instanceof JButton)
             {
                 utb.addComponentToCenter(next);
             }

        }

        JTextField searchField = SearchField.getInstanceOf().getSearchField();
        utb.addComponentToRight(searchField);
        utb.getComponent().setBorder(Borders.createEmptyBorder("3dlu, 4dlu, 3dlu, 4dlu"));
        toolpanel.add(utb.getComponent());
    }


}
