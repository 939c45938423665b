/*
 * Menu whose items built from actions drop their tooltip and icon on OS X, while keeping them on
 * other platforms.
 */
package com.bravaza.jaikoz.menu;

import com.bravaza.jaikoz.settings.Platform;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class JaikozMenu extends JMenu
{

    JaikozMenu(String name)
    {
        super(name);
    }

    @Override
    public JMenuItem add(Action action)
    {
        JMenuItem mi = createActionComponent(action);
        mi.setAction(action);

        if (Platform.isOSX())
        {
            mi.setToolTipText(null);
            mi.setIcon(null);
        }

        add(mi);
        return mi;
    }

    /**
     * Applies the same OS X stripping to an item the caller created, so any JMenuItem subclass can
     * be used.
     */
    public JMenuItem add(JMenuItem mi, Action action)
    {
        mi.setAction(action);
        if (Platform.isOSX())
        {
            mi.setToolTipText(null);
            mi.setIcon(null);
        }
        add(mi);
        return mi;
    }
}
