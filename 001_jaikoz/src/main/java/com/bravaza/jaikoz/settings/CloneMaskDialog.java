/*
 * Modal dialog that makes a copy of a filename mask and adds it to three combos. The constructor
 * builds a new FilenameMask with the original's mask and its name followed by a space and the
 * clone label. setupData shows these in the name and mask fields. On OK, the field values go into
 * the copy and are validated by isError. The copy is then added to the current, rename and
 * compilation rename combos, function and mask settings are saved, and the dialog closes.
 */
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
 * Clone Mask
 */
public class CloneMaskDialog extends AbstractMaskDialog
{
    /**
     * The fm parameter is the source mask and hides the field of the same name; this.fm is the new
     * copy.
     */
    public CloneMaskDialog(JDialog owner, FilenameMask fm, JComboBox combo, JComboBox renameMasks, JComboBox compilationRenameMasks)
    {
        super(owner, TextLabel.RENAME_FILENAME_CLONE_MASK.getMsg(), true);

        this.combo = combo;
        this.renameMasks = renameMasks;
        this.compilationRenameMasks = compilationRenameMasks;

        // A fresh object, so later edits never change the source mask.
        this.fm = new FilenameMask();

        this.fm.setName(getUniqueName(fm));
        this.fm.setMask(fm.getMask());
        setupPanel();
    }

    /**
     * Appends a space and the clone label to the source name; for example, a source named Default
     * gives Default followed by a space and that label.
     */
    public String getUniqueName(FilenameMask fm)
    {
        return fm.getName() + " " + TextLabel.CLONEBUTTON.getMsg();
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
        // Runs after setupInnerPanel, which has already prefilled the fields through setupData.
        example.setText(formatValue());
        pack();
        this.positionDisplay();
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    }

    @Override
    protected void setupData()
    {
        // Keeps the parent setup and then overwrites the name and mask fields with the copy's
        // values.
        super.setupData();
        name.setText(fm.getName());
        mask.setText(fm.getMask());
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
        // Cancel goes to the dialog's own action listener.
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

        /**
         * The copy takes the field values before isError, so validation checks what was typed; on
         * failure the copy is updated but added nowhere.
         */
        public void actionPerformed(ActionEvent ae)
        {
            //Update Mask from the all user text fields
            fm.setName(name.getText());
            fm.setMask(mask.getText());

            //Check everything is okay
            if (isError())
            {
                return;
            }

            //Update formatted Value Text Field
            example.setText(formatValue());

            // Reached only after validation; the new mask is selected in the current combo.
            combo.addItem(fm);
            combo.setSelectedItem(fm);

            // Also added to both rename mask combos, without changing their selection.
            renameMasks.addItem(fm);
            compilationRenameMasks.addItem(fm);
            saveJavascriptFunctionsToFile();
            saveMasksToFile();
            dispose();
        }
    }
}
