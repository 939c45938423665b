/*
 * Clears the selection of the active edit sheet, bound to Shift plus the menu-shortcut+A key.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

public class SelectNoneAction extends JaikozAction
{
    private static final String ACTION_NAME = "selectall";

    /**
     * Select None Action
     *
     * @param paneIndex
     */
    public SelectNoneAction(int paneIndex)
    {
        super(ACTION_NAME, TextLabel.MENU_SELECTNONE.getMsg(), (paneIndex));
        // Adding Shift to the menu shortcut keeps this key distinct from select all's
        // menu-shortcut+A.
        putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_A, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | InputEvent.SHIFT_DOWN_MASK));
        addIcon(JaikozIcon.SELECT_NONE);
    }

    /**
     * Do task
     *
     * @param e
     */
    public final void actionPerformed(ActionEvent e)
    {
        // Cleared through the Datasheet itself, not through its table as select all does.
        Datasheets.getActiveEditSheet().clearSelection();
    }
}
