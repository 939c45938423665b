/*
 * Multi-line text area that, from either constructor, gets a context popup menu with copy and
 * paste items labelled from TextLabel. Each item is marked with the platform menu-shortcut key
 * plus C or V.
 */
package com.bravaza.jaikoz.guielement.swing;

import com.bravaza.jaikoz.text.TextLabel;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.text.DefaultEditorKit;

/**
 * A TextArea
 */
public class JaikozTextArea extends JTextArea
{
    public JaikozTextArea()
    {
        super();
        setupPopupMenu();
    }

    /**
     * Creates TextArea
     *
     * @param rows    no of rows
     * @param columns no of columns
     */
    public JaikozTextArea(int rows, int columns)
    {
        // A null document makes JTextArea create its default one; null text leaves the area empty.
        super(null, null, rows, columns);
        setupPopupMenu();
    }

    /**
     * Add popup menu with copy and paste
     */
    private void setupPopupMenu()
    {
        JPopupMenu popup = new JPopupMenu();
        this.add(popup);
        // Registered as the component popup menu, so Swing shows it on the platform's popup
        // trigger.
        setComponentPopupMenu(popup);

        // The editor-kit copy and paste actions act on the focused text component's selection and
        // the system clipboard.
        JMenuItem copy = new JMenuItem(new DefaultEditorKit.CopyAction());
        copy.setText(TextLabel.MENU_COPYCELL.getMsg());

        // getMenuShortcutKeyMask gives Ctrl on most platforms and Command on macOS.
        copy.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        popup.add(copy);
        JMenuItem paste = new JMenuItem(new DefaultEditorKit.PasteAction());
        paste.setText(TextLabel.MENU_PASTECELL.getMsg());
        paste.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        popup.add(paste);
    }
}
