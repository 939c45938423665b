package com.bravaza.jaikoz.settings.mask;

import com.bravaza.jaikoz.settings.FilenameMask;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Add a filename mask
 */
public class AddMaskDialog extends AbstractMaskDialog
{
    /**
     * Creates a new modal dialog
     *
     * @param owner
     * @param combo
     */
    public AddMaskDialog(JDialog owner,JComboBox combo)
    {
        // The third argument makes the dialog modal, so the caller waits until this dialog closes.
        super(owner, TextLabel.RENAME_FILENAME_ADD_MASK.getMsg(),true);
        this.combo = combo;
        // A fresh mask is built here. Nothing reaches the combo until OK passes validation.
        fm = new FilenameMask();
        setupPanel();
    }

    /**
     * @see AbstractMaskDialog#getOkayButtonListener()
     * @return listener
     */
    protected ActionListener getOkayButtonListener()
    {
        return new AddMaskDialog.OkayButtonListener();
    }

    /**
     * Butten pressed
     */
    class OkayButtonListener implements ActionListener
    {
        public void actionPerformed(ActionEvent ae)
        {

            //Checks errors and add focus listener so errors display
            if(checkNameAndScriptOnConfirm())
            {
                // Validation failed, so the dialog stays open and neither the combo nor any file
                // is changed.
                return;
            }

            //Save change and add to combo
            fm.setName(name.getText());
            fm.setMask(mask.getText());
            // The mask is added and selected only after validation, so cancelling leaves the combo
            // unchanged.
            combo.addItem(fm);
            combo.setSelectedItem(fm);
            // Both the function file and the mask file are written on every successful confirm.
            jsl.saveJavascriptFunctionsToFile();
            saveMasksToFile();
            //Close Dialog
            dispose();
        }
    }

    /**
     * Pack and position the dialog
     */
    public void setupPanel()
    {
        JPanel topPanel = new JPanel();
        topPanel.setLayout(new BorderLayout());
        topPanel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));

        //Construct the Buttons
        setupButtons();

        //Add Inner panels. addComponent panel to contentPane and pack
        topPanel.add(setupInnerPanel(), BorderLayout.CENTER);
        topPanel.add(buttonPanel, BorderLayout.SOUTH);
        this.getContentPane().add(topPanel);
        pack();

        //Position on the screen
        positionDisplay();
        // Closing through the window frame disposes the dialog just as Cancel does.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    }
}
