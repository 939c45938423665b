/*
 * Edits an existing Script: the constructor stores the script and combo, then builds the panel,
 * and setupData fills the name and script text from the script. On OK, unless the confirm check
 * returns true, the script's name and mask are overwritten, the JavaScript functions and scripts
 * are saved, and the dialog closes.
 */
package com.bravaza.jaikoz.settings.scripter;

import com.bravaza.jaikoz.text.TextLabel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JDialog;

/**
 * Edit an existing script
 */
public class EditScripterDialog  extends AbstractScripterDialog
{
    public EditScripterDialog(JDialog owner, Script script, JComboBox combo)
    {
       super(owner, TextLabel.SCRIPTER_EDIT_SCRIPT.getMsg(),true);
       scriptsCombo=combo;
       this.script=script;
       setupPanel();
    }
    
    public void setupPanel()
    {
        super.setupPanel();
        se.getFocusListener().focusLost(null);
    }
        
    protected void setupData()
    {
        super.setupData();       
        name.setText(script.getName());
        scriptTextArea.setText(script.getMask());
    }

    class OkayButtonListener implements ActionListener
    {
        public void actionPerformed(ActionEvent ae)
        {
            // A true result stops here, leaving the dialog open and the script and files
            // unchanged.
            if(checkNameAndScriptOnConfirm())
            {
                return;
            }           
            // This updates the Script object passed to the constructor rather than a copy.
            script.setName(name.getText());
            script.setMask(scriptTextArea.getText());
            jsl.saveJavascriptFunctionsToFile();
            saveScriptsToFile();
            dispose();
        }
    }

    protected ActionListener getOkayButtonListener()
    {
        return new OkayButtonListener();
    }
}
