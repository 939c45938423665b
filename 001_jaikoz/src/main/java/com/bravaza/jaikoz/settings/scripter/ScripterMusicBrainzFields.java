/*
 * Offers MusicBrainz fields in the scripter's field picker, reusing the base class's combo,
 * buttons, listeners and layout. Only the field list and the label text differ. The inherited
 * constructor calls the overridden getScriptVars(), so the combo lists every MusicBrainz field
 * sorted by name.
 */
package com.bravaza.jaikoz.settings.scripter;

import com.bravaza.jaikoz.data.MusicBrainzFieldName;
import com.bravaza.jaikoz.guielement.swing.JaikozLabel;
import com.bravaza.jaikoz.settings.FieldNameAndScriptVar;
import com.bravaza.jaikoz.text.TextLabel;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JTextArea;

public class ScripterMusicBrainzFields extends ScripterFields
{

    public ScripterMusicBrainzFields(JTextArea scriptTextArea, JDialog owner)
    {
        // The superclass constructor builds the combo from this class's getScriptVars() and sets
        // the indexed buttons for the first MusicBrainz field.
        super(scriptTextArea, owner);
        // Replaces the label the base class created. It must happen before addToHorizontal or
        // addToVertical, because they add whatever label the field holds at that moment.
        scriptHelperLabel = new JaikozLabel(TextLabel.SCRIPTER_MUSICBRAINZ_SCRIPT_FIELDS.getMsg());
    }

    /**
     * Generates Script Fields for all MusicBrainz fields
     *
     * @return ScriptFields that have relevance in the Dialog
     */
    @Override
    protected Vector<FieldNameAndScriptVar> getScriptVars()
    {
        // Unlike the base version, nothing is filtered: every MusicBrainz field becomes an item.
        Vector<FieldNameAndScriptVar> scriptVars = new Vector<FieldNameAndScriptVar>();
        MusicBrainzFieldName[] songFieldNames = MusicBrainzFieldName.values();
        Arrays.sort(songFieldNames, new MusicBrainzFieldNameComparator());
        for (MusicBrainzFieldName fieldName : songFieldNames)
        {
            scriptVars.add(new FieldNameAndScriptVar(fieldName));
        }
        return scriptVars;
    }

    /**
     * Used to order the MusicBrainzFieldNames in combo
     */
    public static class MusicBrainzFieldNameComparator implements Comparator<MusicBrainzFieldName>
    {

        @Override
        public int compare(MusicBrainzFieldName s1, MusicBrainzFieldName s2)
        {
            // Case-sensitive String.compareTo on getName(), the same rule as the base class's
            // comparator.
            return s1.getName().compareTo(s2.getName());
        }

        @Override
        public boolean equals(Object sfnc)
        {
            return (this == sfnc);
        }
    }
}
