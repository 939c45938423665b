/*
 * Base for row-header popup menus. Its submenu type adds each action to the submenu and the
 * table's ActionMap, and adds it to the popup's listener list.
 */
package com.bravaza.jaikoz.menu;

import com.bravaza.jaikoz.table.datasheet.AbstractJaikozDatasheetTable;

import javax.swing.Action;
import javax.swing.event.PopupMenuListener;

public abstract class RowHeaderPopupMenu extends PopupMenu
{

    public static final String IDENT = "$Id: RowHeaderPopupMenu.java,v 1.14 2009/11/05 14:56:09 jdev Exp $";

    RowHeaderPopupMenu(AbstractJaikozDatasheetTable table)
    {
        super(table);
    }


    protected abstract class JaikozPopupMenu extends JaikozMenu
    {
        JaikozPopupMenu(String s)
        {
            super(s);
        }

        /**
         * Add a new Action to the menu and also to any listeners
         * @param action
         */
        public void addActionAndListener(Action action)
        {
            addAction(action, this);
            // The action must implement PopupMenuListener, or this cast throws ClassCastException.
            // Once added, it is notified each time the whole popup shows or hides.
            popup.addPopupMenuListener((PopupMenuListener) action);
        }

    }


}
