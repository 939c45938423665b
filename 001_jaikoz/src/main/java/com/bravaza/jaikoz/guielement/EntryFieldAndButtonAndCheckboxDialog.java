/*
 * Shows a modal dialog around a PanelWithSimpleEntryCheckboxAndButton and returns the typed text
 * together with the checkbox state. showDialog2 builds the dialog, lets the panel fill it and set
 * its title, and lays it out. It then blocks in setVisible until the dialog is disposed, and only
 * after that reads the panel's values.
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

/**
 * Modal dialog with an entry field, a search button and a checkbox
 *
 */
public class EntryFieldAndButtonAndCheckboxDialog extends EntryFieldAndButtonDialog
{
    private EntryFieldAndButtonAndCheckboxDialog(JFrame frame, boolean modal)
    {
        super(frame,modal);
    }

    /**Add panel to contentPane
     *
     */
    @Override
    void initDialog(JPanel panel)
    {
        Container contentPane = getContentPane();
        contentPane.setLayout(new BorderLayout());

        contentPane.add(panel,BorderLayout.CENTER);

        // pack must run before setLocationRelativeTo so the final size is known when centring over
        // the main frame.
        pack();
        setLocationRelativeTo(MainWindow.getStart().frame);
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        getRootPane().registerKeyboardAction(
                new EntryFieldAndButtonAndCheckboxDialog.EscListener(),
                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0),
                JComponent.WHEN_IN_FOCUSED_WINDOW);
    }


    public static StringAndBoolean showDialog2(String label, List<MetadataChangedWrapper> tags)
    {

        EntryFieldAndButtonAndCheckboxDialog dialog = new EntryFieldAndButtonAndCheckboxDialog(MainWindow.getStart().frame, true);
        PanelWithSimpleEntryCheckboxAndButton panel = new PanelWithSimpleEntryCheckboxAndButton(dialog, label, TextLabel.SEARCHBUTTON.getMsg(), tags);
        dialog.initDialog(panel);
        dialog.setVisible(true);
        // Values are read after the modal dialog closes, whatever closed it, so Escape still
        // returns whatever was typed and ticked.
        StringAndBoolean sab = new StringAndBoolean();
        sab.setCheckbox(panel.isSelected());
        sab.setId(panel.getTextValue());
        return sab;
    }

    /**
     * Bound to Escape anywhere in the focused window; disposing ends the blocking setVisible call
     * in showDialog2.
     */
    class EscListener implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            dispose();
        }
    }

}
