/*
 * Dialog that starts from a copy of an existing script, renamed with the clone label appended. On
 * a valid OK it adds the copy as a new combo entry and saves, just like adding. The passed-in
 * Script is only read here, never changed.
 */
package com.bravaza.jaikoz.settings.scripter;

import com.bravaza.jaikoz.text.TextLabel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JDialog;

public class CloneScripterDialog
                extends AbstractScripterDialog
{       
    public CloneScripterDialog(JDialog owner, Script script, JComboBox combo)
    {
        super(owner,TextLabel.SCRIPTER_CLONE_SCRIPT.getMsg(),true);
        
        this.scriptsCombo = combo;
        this.script = new Script();
        // For example, a script named Tidy gets the name Tidy, a space and the clone button label.
        // The name is still checked for duplicates on OK.
        this.script.setName(getUniqueName(script));
        this.script.setMask(script.getMask());
        setupPanel();
    }

    public String getUniqueName(Script script)
    {
        return script.getName() + " " + TextLabel.CLONEBUTTON.getMsg();
    }

    public void setupPanel()
    {
        super.setupPanel();
        // Once the panel is built, calls the examples focus listener's focusLost with a null
        // event, as if the prefilled script area had lost focus.
        se.getFocusListener().focusLost(null);
    }

    protected void setupData()
    {
        // The fields are filled only after the parent has created the helpers. They read script,
        // which the constructor sets before calling setupPanel.
        super.setupData();
        name.setText(script.getName());
        scriptTextArea.setText(script.getMask());
    }

    protected ActionListener getOkayButtonListener()
    {
        return new OkayButtonListener();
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
            scriptsCombo.addItem(script);
            scriptsCombo.setSelectedItem(script);
            jsl.saveJavascriptFunctionsToFile();
            saveScriptsToFile();
            dispose();
        }
     }
}
