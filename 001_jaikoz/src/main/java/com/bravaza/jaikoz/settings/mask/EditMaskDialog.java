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
 * Used to edit standard filename masks
 */
public class EditMaskDialog extends AbstractMaskDialog
{
    /**
     * Creates a new mask edit dialog
     *
     * @param owner
     * @param fm
     * @param combo
     */
    public EditMaskDialog(JDialog owner, FilenameMask fm,JComboBox combo)
    {
        super(owner, TextLabel.RENAME_FILENAME_EDIT_MASK.getMsg(), true);
        this.combo               = combo ;
        // This is the same object as in the combo. OK changes it in place and no new item is
        // added.
        this.fm                  = fm;
        setupPanel();
    }

    /**
     * Pack Dialog and set details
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
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        //Mask has been populated so check it
        se.getFocusListener().focusLost(null);
    }

    /**
     * Populate Dialogs with data and position
     */
    protected void setupData()
    {
        // The parent sets up first, then the fields take this mask's current values.
        super.setupData();
        name.setText(fm.getName());
        mask.setText(fm.getMask());
    }

    /**
     * Add Listener
     *
     * @return Listener
     */
    protected ActionListener getOkayButtonListener()
    {
        return new OkayButtonListener();
    }

    /**
     * Button pressed
     */
    class OkayButtonListener implements ActionListener
    {
        public void actionPerformed(ActionEvent ae)
        {

            //Checks errors and add focus listener so errors display
            if(checkNameAndScriptOnConfirm())
            {
                // Validation failed, so the mask object and the files are left unchanged.
                return;
            }

            //Save change
            fm.setName(name.getText());
            fm.setMask(mask.getText());
            // Both files are rewritten. The combo already holds this object.
            jsl.saveJavascriptFunctionsToFile();
            saveMasksToFile();
            //Close Dialog
            dispose();
        }
    }
}
