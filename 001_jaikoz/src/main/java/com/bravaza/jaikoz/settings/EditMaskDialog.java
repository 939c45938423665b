/*
 * Edits an existing filename mask in place, on top of AbstractMaskDialog. The constructor stores
 * the mask and three combo boxes, then setupPanel builds the layout, fills the example preview and
 * sizes the window. On OK, if the input passes the error check, the mask's name and mask text are
 * overwritten. Entries in the two rename-mask combos that carry the old name are given the new
 * one, then scripts and masks are saved and the dialog closes. Cancel goes to this dialog's own
 * action handler.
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
import javax.swing.WindowConstants;

/**
 * Allow user to edit mask
 */
public class EditMaskDialog extends AbstractMaskDialog
{

    /**
     * Creates dialog to edit an existing filename mask
     *
     * @param owner the application parent
     */
    public EditMaskDialog(JDialog owner, FilenameMask fm, JComboBox combo, JComboBox renameMasks, JComboBox compilationRenameMasks)
    {
        super(owner, TextLabel.RENAME_FILENAME_EDIT_MASK.getMsg(), true);
        this.combo = combo;
        this.renameMasks = renameMasks;
        this.compilationRenameMasks = compilationRenameMasks;     
        this.fm = fm;
        // setupPanel runs last so the mask and combo fields are already assigned when the panel is
        // built.
        setupPanel();
    }

    /**
     * Setup the dialog
     */
    public void setupPanel()
    {
        JPanel topPanel = new JPanel();
        topPanel.setLayout(new BorderLayout());
        topPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // Must come before buttonPanel is added below, because setupButtons is what creates it.
        setupButtons();
        topPanel.add(setupInnerPanel(), BorderLayout.CENTER);
        topPanel.add(buttonPanel, BorderLayout.SOUTH);
        this.getContentPane().add(topPanel);
        example.setText(formatValue());

        //Display it
        pack();
        // Done after pack so the dialog's final size is known when it is positioned.
        positionDisplay();
        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    }

    /**
     * Setup the buttons for the panel
     */
    @Override
    public void setupButtons()
    {
        buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout());
        JButton cancelButton = new JButton(TextLabel.CANCELBUTTON.getMsg());
        cancelButton.addActionListener(this);
        JButton okButton = new JButton(TextLabel.OKBUTTON.getMsg());
        okButton.addActionListener(new OkayButtonListener());
        buttonPanel.add(cancelButton);
        buttonPanel.add(okButton);
    }


    @Override
    protected void setupData()
    {
        // The superclass setup runs first, then the name and mask fields are filled from the mask
        // being edited.
        super.setupData();
        name.setText(fm.getName());
        mask.setText(fm.getMask());
    }

    

    class OkayButtonListener implements ActionListener
    {

        public void actionPerformed(ActionEvent ae)
        {
            // On an error the dialog stays open and the mask is left unchanged.
            if (isError())
            {
                return;
            }

            //Refresh the example
            example.setText(formatValue());
            // Captured before setName overwrites it, since the old name is what identifies
            // matching entries in the rename lists.
            String origName = fm.getName();
            
            fm.setName(name.getText());
            fm.setMask(mask.getText());
            
            //Rename matching entries in the rename mask lists
            if(!origName.equals(name.getText()))
            {
                // Only the first matching entry is renamed because of the break, e.g. renaming
                // "Album" to "Disc" updates the first "Album" item only.
                for( int i=0; i < renameMasks.getItemCount();i++ )
                {
                    if(origName.equals(((FilenameMask) renameMasks.getItemAt(i)).getName()))
                    {
                        ((FilenameMask) renameMasks.getItemAt(i)).setName(name.getText());
                        renameMasks.setName(name.getText());
                        break;
                    }
                }
                for( int i=0; i < compilationRenameMasks.getItemCount();i++ )
                {
                    if(origName.equals(((FilenameMask) compilationRenameMasks.getItemAt(i)).getName()))
                    {
                        ((FilenameMask) compilationRenameMasks.getItemAt(i)).setName(name.getText());
                        break;
                    }
                }
            }
            
            // Saving comes after the renames so the written masks include them.
            saveJavascriptFunctionsToFile();
            saveMasksToFile();

            dispose();
        }
    }

}
