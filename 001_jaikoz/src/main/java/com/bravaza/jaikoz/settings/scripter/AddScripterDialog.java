/*
 * Dialog for creating a new script, starting blank. On a valid OK the new Script gets the entered
 * name and text and is added to and selected in the shared combo. JavaScript functions and all
 * scripts are then saved before the dialog closes.
 */
package com.bravaza.jaikoz.settings.scripter;

import com.bravaza.jaikoz.text.TextLabel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JDialog;

public class AddScripterDialog
        extends AbstractScripterDialog
{
    public AddScripterDialog(JDialog owner, JComboBox combo)
    {
        super(owner, TextLabel.SCRIPTER_ADD_SCRIPT.getMsg(), true);

        this.scriptsCombo = combo;
        this.script = new Script();
        setupPanel();
    }

    protected ActionListener getOkayButtonListener()
    {
        return new AddScripterDialog.OkayButtonListener();
    }

    class OkayButtonListener implements ActionListener
    {
        public void actionPerformed(ActionEvent ae)
        {
            if(checkNameAndScriptOnConfirm())
            {
                return;
            }
            script.setName(name.getText());
            script.setMask(scriptTextArea.getText());
            // The script must be in the combo before saveScriptsToFile runs, because that method
            // reads the scripts to save from the combo.
            scriptsCombo.addItem(script);
            scriptsCombo.setSelectedItem(script);
            jsl.saveJavascriptFunctionsToFile();
            saveScriptsToFile();
            dispose();
        }
    }


}
