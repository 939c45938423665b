/*
 * Builds the field-picker row of the scripter dialog: a combo of script fields, sorted by name,
 * and three buttons that append the chosen field's script variable to the shared script text area.
 * The constructor fills the combo from getScriptVars(), which subclasses override to offer other
 * field sets. It wires one listener per control and then runs the selection listener once so the
 * buttons match the first item. Every insertion goes through the same text area, and
 * addToHorizontal and addToVertical place the five controls into a GroupLayout owned by the
 * caller.
 */
package com.bravaza.jaikoz.settings.scripter;

import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.ScripterFieldName;
import com.bravaza.jaikoz.guielement.swing.JaikozLabel;
import com.bravaza.jaikoz.settings.FieldNameAndScriptVar;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;

/**
 * Provides Possible Script Fields that can be used when building a Rename Mask not all fields are available
 * as some are system fields and cant be changed in this way. Each field comes with a user friendly
 * name and a name used in the Script.
 */
public class ScripterFields
{

    //Script Textfield
    protected JTextArea scriptTextArea;

    //Make JDialogs and JFrames parents of popups
    protected JDialog owner;

    //Scripting Fields
    protected JLabel scriptHelperLabel = new JaikozLabel(TextLabel.SCRIPTER_SCRIPT_FIELDS.getMsg());
    /**
     * Built in the constructor rather than here, because its items come from the overridable
     * getScriptVars().
     */
    protected JComboBox scriptHelper;

    /**
     * The field-name buttons: the plain variable, or its first or second indexed value, the last
     * two only enabled for multi-value fields.
     */
    protected JButton vanillaButton = new JButton(TextLabel.RENAME_FILENAME_SIMPLE.getMsg());
    protected JButton firstIndexedButton = new JButton(TextLabel.RENAME_FILENAME_FIRST_VALUE.getMsg());
    protected JButton secondIndexedButton = new JButton(TextLabel.RENAME_FILENAME_SECOND_VALUE.getMsg());

    /**
     * Constructor
     *
     * @param scriptTextArea  text area for scripting
     * @param owner dialog that owns any popups
     */
    public ScripterFields(JTextArea scriptTextArea, JDialog owner)
    {

        this.scriptTextArea = scriptTextArea;
        this.owner = owner;

        // The Vector of getScriptVars() becomes the combo model, so its sorted order is the order
        // shown.
        scriptHelper = new JComboBox(getScriptVars());
        scriptHelper.addActionListener(new ScriptSelectedListener());

        vanillaButton.addActionListener(new VanillaButtonListener());
        firstIndexedButton.addActionListener(new IndexedFirstButtonListener());
        secondIndexedButton.addActionListener(new IndexedSecondButtonListener());

        //Make sure buttons in correct state
        new ScriptSelectedListener().actionPerformed(null);
    }

    /**
     * Generates Script Fields that use ScriptVars (not all Fields have ScriptVars e.g. Artwork)
     *
     * @return ScriptFields that have relevance in the Dialog
     */
    protected Vector<FieldNameAndScriptVar> getScriptVars()
    {
        Vector<FieldNameAndScriptVar> scriptVars = new Vector<FieldNameAndScriptVar>();
        // values() returns a new array each call, so sorting it in place leaves the enum's
        // declared order untouched.
        JaikozFieldName[] songFieldNames = JaikozFieldName.values();
        Arrays.sort(songFieldNames, new SongFieldNameComparator());
        for (JaikozFieldName fieldName : songFieldNames)
        {
            // Fields with no script variable are dropped because the buttons could insert nothing
            // for them.
            if (fieldName.getScriptVar() != null)
            {
                scriptVars.add(new FieldNameAndScriptVar(fieldName));
            }
        }
        return scriptVars;
    }

    /**
     * Enables the two indexed buttons only while the selected field reports several script
     * variables, then returns focus to the script so typing can continue.
     */
    class ScriptSelectedListener implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent ae)
        {
            FieldNameAndScriptVar selected = (FieldNameAndScriptVar)scriptHelper.getSelectedItem();
            ScripterFieldName sfn = selected.getFieldName();
            if (sfn.isMultiScriptVar())
            {
                firstIndexedButton.setEnabled(true);
                secondIndexedButton.setEnabled(true);
            }
            else
            {
                firstIndexedButton.setEnabled(false);
                secondIndexedButton.setEnabled(false);
            }
            scriptTextArea.requestFocusInWindow();
        }
    }

    class VanillaButtonListener implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent ae)
        {
            // An empty script gets the bare variable; otherwise a "+" is prefixed to join it to
            // the expression. For a variable v, two clicks on an empty area give "v\n" then
            // "v\n+v\n".
            if (scriptTextArea.getText().length() == 0)
            {
                scriptTextArea.setText(scriptTextArea.getText() +
                        ((FieldNameAndScriptVar)scriptHelper.getSelectedItem()).getFieldName().getScriptVar() + "\n");
            }
            else
            {
                scriptTextArea.setText(scriptTextArea.getText() +
                        "+" + ((FieldNameAndScriptVar)scriptHelper.getSelectedItem()).getFieldName().getScriptVar() + "\n");
            }
            scriptTextArea.requestFocusInWindow();
        }
    }

    /**
     * Builds the indexed form of the selected field's variable: for variable v and index 1 the
     * result is "v_index[1]\n".
     */
    private String makeScriptIndex(JComboBox scriptHelper, int index)
    {
        return ((FieldNameAndScriptVar)scriptHelper.getSelectedItem()).getFieldName().getScriptVar() + String.format("_index[%d]\n", index);
    }

    class IndexedFirstButtonListener implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent ae)
        {
            if (scriptTextArea.getText().length() == 0)
            {
                // Index 0 is the first value, matching the first-value button.
                scriptTextArea.setText(scriptTextArea.getText() + makeScriptIndex(scriptHelper, 0));
            }
            else
            {
                scriptTextArea.setText(scriptTextArea.getText() + "+" + makeScriptIndex(scriptHelper, 0));
            }
            scriptTextArea.requestFocusInWindow();
        }
    }

    class IndexedSecondButtonListener implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent ae)
        {
            if (scriptTextArea.getText().length() == 0)
            {
                // Index 1 is the second value, matching the second-value button.
                scriptTextArea.setText(scriptTextArea.getText() + makeScriptIndex(scriptHelper, 1));
            }
            else
            {
                scriptTextArea.setText(scriptTextArea.getText() + "+" + makeScriptIndex(scriptHelper, 1));
            }
            scriptTextArea.requestFocusInWindow();
        }
    }

    /**
     * Used to order the SongFieldNames in combo
     */
    public static class SongFieldNameComparator implements Comparator<JaikozFieldName>
    {

        @Override
        public int compare(JaikozFieldName s1, JaikozFieldName s2)
        {
            // Orders by getName() with String.compareTo, which is case-sensitive, so upper-case
            // names sort before lower-case ones.
            return s1.getName().compareTo(s2.getName());
        }

        @Override
        public boolean equals(Object sfnc)
        {
            // Two comparators are equal only when they are the same instance.
            return (this == sfnc);
        }
    }

    /**
     * Puts the label and combo into the caller's label and combo columns. The three buttons form
     * one sequential group, with a related gap before each button, inside the button column.
     */
    public void addToHorizontal(GroupLayout layout, GroupLayout.ParallelGroup hpLabels, GroupLayout.ParallelGroup hpCombo, GroupLayout.ParallelGroup hpButtons)
    {
        hpLabels.addComponent(scriptHelperLabel);
        hpCombo.addComponent(scriptHelper);
        GroupLayout.SequentialGroup hs9 = layout.createSequentialGroup();
        hs9.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED);
        hs9.addComponent(vanillaButton);
        hs9.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED);
        hs9.addComponent(firstIndexedButton);
        hs9.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED);
        hs9.addComponent(secondIndexedButton);
        hpButtons.addGroup(hs9);

    }
    public void addToVertical(GroupLayout layout, GroupLayout.SequentialGroup vsMaster)
    {
        // A non-resizable baseline group, anchored to the top, keeps all five controls on one text
        // baseline in a single row.
        GroupLayout.ParallelGroup vp = layout.createBaselineGroup(false, true);
        vp.addComponent(scriptHelperLabel);
        vp.addComponent(scriptHelper);
        vp.addComponent(vanillaButton);
        vp.addComponent(firstIndexedButton);
        vp.addComponent(secondIndexedButton);
        vsMaster.addGroup(vp);
        // Leaves a related gap so the next row added to vsMaster is spaced from this one.
        vsMaster.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED);
    }
}
