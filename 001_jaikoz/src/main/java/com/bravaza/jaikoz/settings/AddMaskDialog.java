package com.bravaza.jaikoz.settings;

import com.bravaza.jaikoz.text.TextLabel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Add a new mask
 */
public class AddMaskDialog extends AbstractMaskDialog
{
    /**
     * Creates a new AddMask dialog.
     *
     * @param owner the dialog that owns this dialog
     */
    public AddMaskDialog(JDialog owner, JComboBox combo, JComboBox renameMasks, JComboBox compilationRenameMasks)
    {
        // Starts from a new FilenameMask. The user's input is copied into it only when OK is
        // pressed.
        super(owner, TextLabel.RENAME_FILENAME_ADD_MASK.getMsg(), true);
        this.combo = combo;
        this.renameMasks = renameMasks;
        this.compilationRenameMasks = compilationRenameMasks;
        fm = new FilenameMask();
        setupPanel();
    }

    /**
     * Setup panel and buttons
     */
    public void setupPanel()
    {

        JPanel topPanel = new JPanel();
        topPanel.setLayout(new BorderLayout());
        topPanel.setBorder(BorderFactory.createEmptyBorder(BORDER_SIZE, BORDER_SIZE, BORDER_SIZE, BORDER_SIZE));
        setupButtons();
        topPanel.add(setupInnerPanel(), BorderLayout.CENTER);
        topPanel.add(buttonPanel, BorderLayout.SOUTH);
        getContentPane().add(topPanel);
        // Filled before pack, so the example text counts toward the packed size.
        example.setText(formatValue());
        pack();
        this.positionDisplay();
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    }


    /**
     * Handle components that are  shared between Add/Clone/Edit Mask Dialogs
     */
    public void setupButtons()
    {
        //Setup OK and Cancel Buttons
        buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout());
        JButton cancelButton = new JButton(TextLabel.CANCELBUTTON.getMsg());
        cancelButton.addActionListener(this);
        JButton okButton = new JButton(TextLabel.OKBUTTON.getMsg());
        okButton.addActionListener(new OkayButtonListener());
        buttonPanel.add(cancelButton);
        buttonPanel.add(okButton);
    }

    /**
     * Pressed okay button
     */
    class OkayButtonListener implements ActionListener
    {
        public OkayButtonListener()
        {
        }

        public void actionPerformed(ActionEvent ae)
        {
            // Update Mask from all the user text fields
            fm.setName(name.getText());
            fm.setMask(mask.getText());

            //Check everything is okay
            if (isError())
            {
                return;
            }

            //Update text for formatted value
            example.setText(formatValue());

            //Update Current Mask Combo
            combo.addItem(fm);
            combo.setSelectedItem(fm);

            //Update Rename Mask
            renameMasks.addItem(fm);
            compilationRenameMasks.addItem(fm);

            // Both saves run after all combos are updated, so they see the new mask.
            saveJavascriptFunctionsToFile();
            saveMasksToFile();
            dispose();
        }
    }
}
