/*
 * Asks for a text value in a modal dialog whose panel also has a search button working on the
 * given tags. showDialog builds the panel, initDialog sizes and places the window, and
 * setVisible(true) blocks because the dialog is modal, so the panel's text is read only after the
 * dialog closes.
 */
package com.bravaza.jaikoz.guielement;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

public class EntryFieldAndButtonDialog extends JDialog
{
    protected EntryFieldAndButtonDialog(JFrame frame, boolean isModal)
    {
        super(frame, isModal);
    }

    /**
     * Configure dialog from panel
     *
     * @param panel
     */
    void initDialog(final JPanel panel)
    {
        Container contentPane = getContentPane();
        contentPane.setLayout(new BorderLayout());
        contentPane.add(panel, BorderLayout.CENTER);
        // pack must come first so the dialog has its final size when it is centred on the main
        // frame.
        pack();
        this.setLocationRelativeTo(MainWindow.getStart().frame);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // Escape disposes the dialog without telling the panel, so showDialog then returns
        // whatever getTextValue gives at that moment.
        getRootPane().registerKeyboardAction(new EscListener(), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    /**
     * Show dialog with entry field and button for automation, returns value in entry field
     *
     * @param label description
     * @param tags tags automation will operate upon
     * @return String
     */
    public static String showDialog(String label,List<MetadataChangedWrapper> tags)
    {
        EntryFieldAndButtonDialog dialog = new EntryFieldAndButtonDialog(MainWindow.getStart().frame,true);
        PanelWithSimpleEntryAndButton panel = new PanelWithSimpleEntryAndButton(dialog,label, TextLabel.SEARCHBUTTON.getMsg(),tags);
        dialog.initDialog(panel);
        dialog.setVisible(true);
        return panel.getTextValue();
    }

    class EscListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e) 
        {
            EntryFieldAndButtonDialog.this.dispose();
        }
    }
}
