/*
 * Text field that sets its width in columns and gets the same copy and paste popup menu as the
 * text area, labelled from TextLabel with menu-shortcut accelerators.
 */
package com.bravaza.jaikoz.guielement.swing;

import com.bravaza.jaikoz.text.TextLabel;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.text.DefaultEditorKit;

/**
 * A TextField
 */
public class JaikozTextField extends JTextField
{
    public JaikozTextField(int columns)
    {
        super();
        // Columns set after super() only set the preferred width; the text starts empty.
        setColumns(columns);
        setupPopupMenu();
    }

    /**
     * Add popup menu with copy and paste
     */
    private void setupPopupMenu()
    {
        //Add a Popup Menu
        JPopupMenu popup = new JPopupMenu();
        this.add(popup);
        // Shown on the platform's popup trigger; both actions act on the focused text component.
        setComponentPopupMenu(popup);

        JMenuItem copy = new JMenuItem(new DefaultEditorKit.CopyAction());
        copy.setText(TextLabel.MENU_COPYCELL.getMsg());

        copy.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        popup.add(copy);
        JMenuItem paste = new JMenuItem(new DefaultEditorKit.PasteAction());
        paste.setText(TextLabel.MENU_PASTECELL.getMsg());
        paste.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        popup.add(paste);
    }
}
