/*
 * Supplies the scripter dialog's Discogs field list: the constructor hands the script text area
 * and owning dialog to ScripterFields and sets the helper label text, and getScriptVars wraps each
 * Discogs field in a FieldNameAndScriptVar, ordered by field name through the nested comparator.
 */
package com.bravaza.jaikoz.settings.scripter;

import com.bravaza.jaikoz.data.DiscogsFieldName;
import com.bravaza.jaikoz.guielement.swing.JaikozLabel;
import com.bravaza.jaikoz.settings.FieldNameAndScriptVar;
import com.bravaza.jaikoz.text.TextLabel;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JTextArea;

public class ScripterDiscogsFields extends  ScripterFields
{


    public ScripterDiscogsFields(JTextArea scriptTextArea, JDialog owner)
    {
        super(scriptTextArea ,owner);

        scriptHelperLabel = new JaikozLabel(TextLabel.SCRIPTER_DISCOGS_SCRIPT_FIELDS.getMsg());

    }





    /**
     * Discogs fields sorted by name
     * @return
     */
    @Override
    protected Vector<FieldNameAndScriptVar> getScriptVars()
    {
        final Vector<FieldNameAndScriptVar> scriptVars = new Vector<FieldNameAndScriptVar>();
        DiscogsFieldName[] songFieldNames = DiscogsFieldName.values();
        // values() returns a new array on each call, so sorting it here leaves the enum's declared
        // order unchanged for other callers.
        Arrays.sort(songFieldNames,new DiscogsFieldNameComparator());
        for(DiscogsFieldName fieldName:songFieldNames)
        {
            scriptVars.add(new FieldNameAndScriptVar(fieldName));
        }
        return scriptVars;
    }



    /**
     * Orders Discogs fields by name
     */
    public static class DiscogsFieldNameComparator implements Comparator<DiscogsFieldName>
    {
        public int compare(DiscogsFieldName s1, DiscogsFieldName s2)
        {
            return s1.getName().compareTo(s2.getName());
        }

        @Override
        public boolean equals(Object other)
        {
            return (this == other);
        }
    }

}
