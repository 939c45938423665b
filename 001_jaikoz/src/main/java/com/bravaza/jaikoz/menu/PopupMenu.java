/*
 * Base for right-click menus on a datasheet table. Each addAction overload puts the action into
 * the table's ActionMap under its ACTION_COMMAND_KEY. When a keystroke is given, it is also bound
 * in the table's InputMap, so the shortcut works on the table even while the popup is closed.
 * Items go either into the shared Popup or into a given submenu. Popup strips tooltips and icons
 * on OS X, and hiding the popup re-enables the actions in the table's ActionMap.
 */
package com.bravaza.jaikoz.menu;

import com.bravaza.jaikoz.settings.Platform;
import com.bravaza.jaikoz.table.datasheet.AbstractJaikozDatasheetTable;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Right mouse button menu for Jaikoz Main Window
 */
public abstract class PopupMenu implements PopupMenuListener
{
    protected final AbstractJaikozDatasheetTable table;

    protected final Popup popup;
    public static final String IDENT = "$Id: PopupMenu.java,v 1.17 2010/02/24 13:51:00 jdev Exp $";

    /**
     * Construct a new popup menu for the specified JTable
     *
     * @param table
     */
    public PopupMenu(AbstractJaikozDatasheetTable table)
    {
        this.table = table;
        popup = new Popup();
        popup.addPopupMenuListener(this);
    }

    public Popup getPopup()
    {
        return popup;
    }

    /**
     * For popup menus, we need to add the actions and keystrokes to the table as well
     */
    final void addAction(Action action, KeyStroke key)
    {
        table.getInputMap().put(key, action.getValue(Action.ACTION_COMMAND_KEY));
        table.getActionMap().put(action.getValue(Action.ACTION_COMMAND_KEY), action);
        // Setting the accelerator also makes the menu item display the shortcut.
        action.putValue(Action.ACCELERATOR_KEY, key);

        popup.add(action);
    }

    final void addAction(Action action, KeyStroke key, JMenu submenu)
    {
        table.getInputMap().put(key, action.getValue(Action.ACTION_COMMAND_KEY));
        table.getActionMap().put(action.getValue(Action.ACTION_COMMAND_KEY), action);
        action.putValue(Action.ACCELERATOR_KEY, key);

        submenu.add(action);
    }

    /**
     * Add the action, registering its accelerator key with the table if it has one
     */
    final void addAction(final Action action)
    {
        table.getActionMap().put(action.getValue(Action.ACTION_COMMAND_KEY), action);
        KeyStroke keyStroke = (KeyStroke) action.getValue(Action.ACCELERATOR_KEY);
        if (keyStroke != null)
        {
            // Delegates so that the accelerator is also bound in the table's InputMap.
            addAction(action, keyStroke);
        }
        else
        {
            popup.add(action);
        }

    }

    final void addAction(final Action action, JMenu submenu)
    {
        // This overload makes no InputMap binding even if the action carries an accelerator; it
        // creates only the ActionMap entry.
        table.getActionMap().put(action.getValue(Action.ACTION_COMMAND_KEY), action);
        submenu.add(action);
    }


    static final class Popup extends JPopupMenu
    {
        public Popup()
        {
        }

        public JMenuItem add(Action a)
        {
            // createActionComponent builds the item, and setAction then ties its text, enabled
            // state and accelerator to the action.
            JMenuItem mi = createActionComponent(a);
            mi.setAction(a);

            if (Platform.isOSX())
            {
                mi.setToolTipText(null);
                mi.setIcon(null);
            }

            add(mi);
            return mi;
        }
    }


    /**
     * The popup menu is being hidden
     *
     * @param e
     */
    public final void popupMenuWillBecomeInvisible(PopupMenuEvent e)
    {
        //Re-enable all menu items
        Object[] actions = table.getActionMap().keys();
        // ActionMap.keys() lists only the keys bound directly in this map, not those in a parent
        // map, so only those actions are re-enabled. Each key is cast to a String.
        for (Object action : actions)
        {
            String actionName = (String) action;

            Action mAction = (table.getActionMap().get(actionName));
            mAction.setEnabled(true);
        }
    }

    public void popupMenuWillBecomeVisible(PopupMenuEvent e)
    {
    }

    public void popupMenuCanceled(PopupMenuEvent e)
    {
    }

}
