/*
 * Builds a Mac-style toolbar. createButtons turns the inherited list of toolbar actions into
 * unified toolbar buttons or separators. updateButtons lays the buttons out in the centre of a
 * MacWidgetsTriaAreaComponent after a filler, with the shared search field on the right.
 * updateButtons reads whatever createButtons last put into getButtonsOrSeparators, so with an
 * empty list only the filler and the search field appear.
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

public class JaikozAquaNativeLeopardToolbar extends JaikozToolbar
{
   
    private JButton createColourIconButton(Action a)
    {
        JButton b = (JButton) MacButtonFactory.makeUnifiedToolBarButton(new JButton());
        b.setAction(a);
        // An icon stored under "LargeIcon" replaces the action's own icon, and setText(null) then
        // leaves the button icon-only.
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
        // The list is cleared first so that repeated calls rebuild it rather than appending
        // duplicates.
        getButtonsOrSeparators().clear();
        for(ToolbarAction a :getToolbarActions())
        {
            if ((a.getAction() instanceof SeparatorAction))
            {
                getButtonsOrSeparators().add(new JSeparator());
            }
            else
            {
                getButtonsOrSeparators().add(createColourIconButton(a.getAction()));
            }
        }
    }

    public void updateButtons()
    {
        // A fresh JToolBar is created on each call, so earlier toolbar contents are discarded
        // rather than updated.
        toolpanel = new JToolBar();
        ((JToolBar)toolpanel).setFloatable(false);

        MacWidgetsTriaAreaComponent utb = new MacWidgetsTriaAreaComponent(10);

        /* Filler added before the buttons */
        JLabel filler = new JLabel();
        // The preferred and maximum width are 95 pixels but the minimum is 10, so the layout can
        // shrink this leading gap when space is short.
        filler.setSize(95,10);
        filler.setPreferredSize(new Dimension(95,10));
        filler.setMinimumSize(new Dimension(10,10));
        filler.setMaximumSize(new Dimension(95,10));
        utb.addComponentToCenter(filler);

        for (JComponent next : getButtonsOrSeparators())
        {
            if(next instanceof JButton)
            {
                utb.addComponentToCenter(next);
            }
            //Separators are not shown
        }

        JTextField searchField = SearchField.getInstanceOf().getSearchField();
        utb.addComponentToRight(searchField);

        //Improve spacing around all items
        utb.getComponent().setBorder( Borders.createEmptyBorder("3dlu, 4dlu, 3dlu, 4dlu"));

        toolpanel.add(utb.getComponent());
    }
}
