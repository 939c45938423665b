/*
 * Selects every row of the active edit sheet, in both its table and its row header, bound to the
 * menu-shortcut+A key.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

public class SelectAllAction extends JaikozAction
{
    private static final String ACTION_NAME = "selectall";

    /**
     * Select All Action
     *
     * @param paneIndex
     */
    public SelectAllAction(int paneIndex)
    {
        super(ACTION_NAME, TextLabel.MENU_SELECTALL.getMsg(), (paneIndex));
        putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_A, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        addIcon(JaikozIcon.SELECT_ALL);
    }

    /**
     * Do task
     *
     * @param e
     */
    public final void actionPerformed(ActionEvent e)
    {
        // The table and its row header are selected one after the other so both show the same full
        // selection.
        Datasheets.getActiveEditSheet().getTable().selectAll();
        Datasheets.getActiveEditSheet().getRowHeader().selectAll();
    }
}
