package com.bravaza.jaikoz.guielement;

import com.bravaza.jaikoz.MainWindow;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.KeyStroke;

/**
 * Modal dialog with a single entry field. It returns the field's text after closing.
 */
public class EntryFieldDialog extends JDialog
{
    private EntryFieldDialog(JFrame frame, boolean isModal)
    {
        super(frame, isModal);
    }

    /**
     * Configure dialog from panel
     *
     * @param panel
     */
    void initDialog(final PanelWithSimpleEntry panel)
    {
        Container contentPane = getContentPane();
        contentPane.setLayout(new BorderLayout());
        contentPane.add(panel, BorderLayout.CENTER);
        // Pack before positioning, because setLocationRelativeTo centres using the window's
        // current size.
        pack();
        this.setLocationRelativeTo(MainWindow.getStart().frame);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // Escape anywhere in the window cancels the entry as Cancel does, then disposes the dialog.
        getRootPane().registerKeyboardAction(new EscListener(panel), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    /**
     * Show dialog with entry field and returns value in entry field
     *
     * @param label description
     * @return String
     */
    public static String showDialog(String label)
    {
        EntryFieldDialog dialog = new EntryFieldDialog(MainWindow.getStart().frame,true);
        PanelWithSimpleEntry panel = new PanelWithSimpleEntry(dialog,label);
        dialog.initDialog(panel);
        // Blocks until the modal dialog is disposed.
        dialog.setVisible(true);
        return panel.getTextValue();
    }

    class EscListener implements ActionListener
    {
        private final PanelWithSimpleEntry panel;

        EscListener(PanelWithSimpleEntry panel)
        {
            this.panel = panel;
        }

        public void actionPerformed(ActionEvent e)
        {
            panel.cancel();
            EntryFieldDialog.this.dispose();
        }
    }
}
