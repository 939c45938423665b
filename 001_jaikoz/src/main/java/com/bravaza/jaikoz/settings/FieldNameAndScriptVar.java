/*
 * Wraps a ScripterFieldName so that Swing lists and combo boxes, which display toString, show the
 * field's name followed by its script variable in parentheses.
 */
package com.bravaza.jaikoz.settings;

import com.bravaza.jaikoz.data.ScripterFieldName;

/**
 * Combined Field Name and Scripter Var
 */
public class FieldNameAndScriptVar
{
    private ScripterFieldName fieldName;

    public FieldNameAndScriptVar(ScripterFieldName fieldName)
    {
        this.fieldName = fieldName;
    }

    public String toString()
    {
        return fieldName.getName() + " (" + fieldName.getScriptVar() + ")";
    }


    public ScripterFieldName getFieldName()
    {
        return fieldName;
    }
}
