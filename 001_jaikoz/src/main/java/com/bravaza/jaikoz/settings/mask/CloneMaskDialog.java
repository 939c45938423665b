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
 * Used for cloning FilenameMasks
 */
public class CloneMaskDialog extends AbstractMaskDialog
{
    /**
     * Creates a new modal mask dialog
     *
     * @param owner
     * @param fm
     * @param combo
     */
    public CloneMaskDialog(JDialog owner,FilenameMask fm,JComboBox combo)
    {
        super(owner, TextLabel.RENAME_FILENAME_CLONE_MASK.getMsg(), true);
        this.combo = combo;

        //Creates a clone
        this.fm = new FilenameMask();
        // The name is the source name plus a space and the clone label. It is not checked against
        // the combo here.
        this.fm.setName(getUniqueName(fm));
        this.fm.setMask(fm.getMask());

        //Setup Panel
        setupPanel();
    }

    /**
     * Return a unique new name
     *
     * @param fm
     * @return unique name
     */
    public String getUniqueName(FilenameMask fm)
    {
        // For example, a mask "Album" with the label "Clone" gives "Album Clone".
        return fm.getName() + " " + TextLabel.CLONEBUTTON.getMsg();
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

        //Cloned mask has been populated so check it
        se.getFocusListener().focusLost(null);

    }

    /**
     * Set Data
     */
    protected void setupData()
    {
        // The parent sets up first, then the fields are overwritten with the clone's values.
        super.setupData();
        name.setText(fm.getName());
        mask.setText(fm.getMask());
    }

    /**
     * Okay Button
     *
     * @return Listener
     */
    protected ActionListener getOkayButtonListener()
    {
        return new CloneMaskDialog.OkayButtonListener();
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
                // Validation failed, so nothing is added to the combo and nothing is saved.
                return;
            }

            //Save change
            fm.setName(name.getText());
            fm.setMask(mask.getText());
            // The clone joins the combo and becomes the selection only after validation.
            combo.addItem(fm);
            combo.setSelectedItem(fm);
            jsl.saveJavascriptFunctionsToFile();
            saveMasksToFile();
            //Close Dialog
            dispose();

        }
    }
}
