/*
 * Adds a folder-separator button to the script helper panel and places all of the panel's controls
 * in a GroupLayout. The button appends a quoted slash to the script text area, adding a plus sign
 * first when the text area is not empty. The inherited helper label, combo box and three buttons
 * are shared with ScripterFields. addToHorizontal puts them in the label, combo and button
 * columns, and addToVertical lines up all six on one baseline row. GroupLayout needs every
 * component in both a horizontal and a vertical group, so both methods must be called on the same
 * layout.
 */
package com.bravaza.jaikoz.settings.mask;

import com.bravaza.jaikoz.settings.scripter.ScripterFields;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;

/**
 * Represents the fields on the mask generator panel that can be used
 */
public class MaskFields extends ScripterFields
{

    /**
     * Built with its localized caption when the object is created; the constructor then attaches
     * the listener, so the button works only through that constructor.
     */
    protected JButton folderSeparatorButton = new JButton(TextLabel.RENAME_FILENAME_FOLDER.getMsg());

    public MaskFields(JTextArea scriptTextArea, JDialog owner)
    {
        super(scriptTextArea, owner);
        folderSeparatorButton.addActionListener(new FolderSeparatorButtonListener());
    }


    class FolderSeparatorButtonListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            // An empty script gets just the literal, so the result is '/'. Otherwise a plus sign
            // joins it to the existing expression, so artist becomes artist+'/'.
            if (scriptTextArea.getText().length() == 0)
            {
                scriptTextArea.setText(scriptTextArea.getText() + "'/'");
            }
            else
            {
                scriptTextArea.setText(scriptTextArea.getText() + "+'/'");
            }
            // Puts the caret back in the script area, so the user can keep typing after clicking
            // the button.
            scriptTextArea.requestFocusInWindow();
        }
    }

    @Override
    public void addToHorizontal(GroupLayout layout, GroupLayout.ParallelGroup hpLabels, GroupLayout.ParallelGroup hpCombo, GroupLayout.ParallelGroup hpButtons)
    {
        hpLabels.addComponent(scriptHelperLabel);
        hpCombo.addComponent(scriptHelper);

        // The row starts with a related gap and has one before each button, so the buttons sit
        // apart from the combo column and from each other.
        GroupLayout.SequentialGroup buttonsRow = layout.createSequentialGroup();
        buttonsRow.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED);
        buttonsRow.addComponent(vanillaButton);
        buttonsRow.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED);
        buttonsRow.addComponent(firstIndexedButton);
        buttonsRow.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED);
        buttonsRow.addComponent(secondIndexedButton);
        buttonsRow.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED);
        buttonsRow.addComponent(folderSeparatorButton);
        hpButtons.addGroup(buttonsRow);
    }

    @Override
    public void addToVertical(GroupLayout layout, GroupLayout.SequentialGroup vsMaster)
    {
        // The group is not resizable and is anchored to the top of the baseline, so every control
        // in the row shares one text baseline.
        GroupLayout.ParallelGroup rowGroup = layout.createBaselineGroup(false, true);
        rowGroup.addComponent(scriptHelperLabel);
        rowGroup.addComponent(scriptHelper);
        rowGroup.addComponent(vanillaButton);
        rowGroup.addComponent(firstIndexedButton);
        rowGroup.addComponent(secondIndexedButton);
        rowGroup.addComponent(folderSeparatorButton);
        vsMaster.addGroup(rowGroup);
        // This trailing gap separates the row from whatever the caller adds to the master group
        // next.
        vsMaster.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED);
    }

}
