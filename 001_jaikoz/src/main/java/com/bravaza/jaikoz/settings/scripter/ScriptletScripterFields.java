/*
 * Gives the script variables of ScripterFields, with a variable for the selected cell added at the
 * head of the list.
 */
package com.bravaza.jaikoz.settings.scripter;

import com.bravaza.jaikoz.data.SelectedCellFieldName;
import com.bravaza.jaikoz.settings.FieldNameAndScriptVar;

import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JTextArea;

/**
 * Same panel as ScripterFields, with the selected cell listed first
 */
public class ScriptletScripterFields extends ScripterFields
{
    public ScriptletScripterFields(JTextArea scriptTextArea, JDialog owner)
    {
        super(scriptTextArea, owner);
    }

    @Override
    protected Vector<FieldNameAndScriptVar> getScriptVars()
    {
        Vector<FieldNameAndScriptVar> scriptVars = super.getScriptVars();
        // Inserting at index 0 moves each inherited variable down one place, so the selected cell
        // comes first.
        scriptVars.add(0, new FieldNameAndScriptVar(SelectedCellFieldName.SELECTED_CELL_FIELD_NAME));
        return scriptVars;
    }
}
