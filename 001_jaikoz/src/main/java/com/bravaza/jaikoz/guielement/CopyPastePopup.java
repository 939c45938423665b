/*
 * Builds a right-click menu from the text component's own copy and paste actions, relabelled with
 * localised text and bound to the platform's menu shortcut key plus C or V.
 */
package com.bravaza.jaikoz.guielement;

import com.bravaza.jaikoz.text.TextLabel;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.text.JTextComponent;

/**
 * JPopMenu to Create two buttons(copy/paste) that get added to the
 * Copy/Paste popup when user right mouse clicks
 *
 */
public class CopyPastePopup extends JPopupMenu
{
    public CopyPastePopup(JTextComponent ta)
    {
        // The action is edited in place, so the new name and accelerator show wherever that same
        // action object is used; a missing entry is just left out of the menu.
        Action copy = ta.getActionMap().get("copy-to-clipboard");
        if (copy != null)
        {
            copy.putValue(Action.NAME, TextLabel.COPYBUTTON.getMsg());
            copy.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_C, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));

            add(copy);
        }

        Action paste = ta.getActionMap().get("paste-from-clipboard");
        if (paste != null)
        {
            paste.putValue(Action.NAME, TextLabel.PASTEBUTTON.getMsg());
            paste.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_V, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));

            add(paste);
        }
    }
}
