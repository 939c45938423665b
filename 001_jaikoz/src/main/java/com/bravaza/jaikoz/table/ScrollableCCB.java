/*
 * Gives a SwingX ColumnControlButton a popup built on ScrollableMenu. The button gets its popup
 * from createColumnControlPopup and fills it through removeAll, addVisibilityActionItems and
 * addAdditionalActionItems. toggleVisibility then shows or hides the menu under the button.
 */
package com.bravaza.jaikoz.table;

import java.awt.ComponentOrientation;
import java.util.List;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.action.AbstractActionExt;
import org.jdesktop.swingx.action.ActionContainerFactory;
import org.jdesktop.swingx.table.ColumnControlButton;
import org.jdesktop.swingx.table.ColumnControlPopup;

/**
 * Column control button whose popup scrolls, so a table with many columns does not give a popup
 * taller than the screen
 */
public class ScrollableCCB extends ColumnControlButton
{
    public ScrollableCCB(JXTable table, Icon icon, int horizontalAlignment)
    {
        super(table, icon);
        setHorizontalAlignment(horizontalAlignment);
    }

    @Override
    protected ColumnControlPopup createColumnControlPopup()
    {
        return new ScrollablePopup();
    }

    /**
     * Column control popup shown in a ScrollableMenu
     */
    private class ScrollablePopup implements ColumnControlPopup
    {
        /**
         * One menu per popup is kept and reused; removeAll empties it rather than building a new
         * one.
         */
        private final ScrollableMenu menu = new ScrollableMenu();
        /**
         * Turns each Action into a menu item bound to that action.
         */
        private final ActionContainerFactory factory = new ActionContainerFactory();

        public void updateUI()
        {
            SwingUtilities.updateComponentTreeUI(menu);
        }

        public void toggleVisibility(JComponent owner)
        {
            if (menu.isVisible())
            {
                // A second toggle while the menu is showing hides it.
                menu.setVisible(false);
            }
            else if (menu.hasItems())
            {
                // This branch runs only when the menu has items, so an empty popup is never shown.
                menu.prepareForDisplay(owner);
                // The x lines the menu's right edge up with the button's, and the y puts the menu
                // just below the button. For example, a button 20 wide and a menu 150 wide give x
                // = 20 - 150 = -130.
                menu.show(owner, owner.getWidth() - menu.getPreferredSize().width, owner.getHeight());
            }
        }

        public void applyComponentOrientation(ComponentOrientation o)
        {
            menu.applyComponentOrientation(o);
        }

        public void removeAll()
        {
            menu.clearItems();
        }

        public void addVisibilityActionItems(List<? extends AbstractActionExt> actions)
        {
            for (Action action : actions)
            {
                menu.add(factory.createMenuItem(action));
            }
        }

        public void addAdditionalActionItems(List<? extends Action> actions)
        {
            if (actions.isEmpty())
            {
                // With no actions, no separator is added either.
                return;
            }
            // The separator goes in only after existing items, so the menu never starts with one.
            if (menu.hasItems())
            {
                menu.add(new JPopupMenu.Separator());
            }
            for (Action action : actions)
            {
                menu.add(factory.createMenuItem(action));
            }
        }
    }
}
