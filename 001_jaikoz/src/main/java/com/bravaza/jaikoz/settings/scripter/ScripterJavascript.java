/*
 * Manages the scripter dialog's row of stored JavaScript functions. The combo is filled while
 * fields initialise, before the constructor body runs, by reading indexed entries from
 * RenameMaskProperties until one is missing. The buttons either insert the selected function's
 * call prototype into the shared script area, or hand the combo to add, edit and clone dialogs.
 * Delete removes the selected function and at once rewrites the whole stored list, sorted. Saving
 * writes entries at indices 0, 1, 2 and so on without gaps, which is what lets the loader stop at
 * the first missing index. The layout methods place the label, combo and five buttons into a
 * caller's GroupLayout.
 */
package com.bravaza.jaikoz.settings.scripter;

import com.bravaza.jaikoz.settings.JavascriptFunction;
import com.bravaza.jaikoz.settings.RenameMaskProperties;
import com.bravaza.jaikoz.settings.mask.AddJavascriptDialog;
import com.bravaza.jaikoz.settings.mask.CloneJavascriptDialog;
import com.bravaza.jaikoz.settings.mask.EditJavascriptDialog;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;

/**
 * Scripter Dialog - Panel that provides access to JavaScript functions that can be used in Script, including
 * The ability to edit the JavaScript function managing them
 * <p/>
 */
public class ScripterJavascript
{

    //Make JDialogs and JFrames parents of popups
    protected JDialog owner;

    /**
     * The script being built, shared with the other scripter panels that append to it.
     */
    private JTextArea scriptTextArea;

    private JLabel javascriptFunctionsLabel = new JLabel(TextLabel.RENAME_FILENAME_JAVASCRIPT.getMsg());
    /**
     * Field initialisers run before the constructor body, so the stored functions are loaded
     * before any listener is attached.
     */
    private JComboBox javascriptFunctionsCombo = new JComboBox(initJavascriptListFromFile());
    private JButton useJavascriptButton = new JButton(TextLabel.USEBUTTON.getMsg());
    private JButton editJavascriptButton = new JButton(TextLabel.MENU_EDIT.getMsg());
    private JButton addJavascriptButton = new JButton(TextLabel.ADDBUTTON.getMsg());
    private JButton cloneJavascriptButton = new JButton(TextLabel.CLONEBUTTON.getMsg());
    private JButton delJavascriptButton = new JButton(TextLabel.DELETEBUTTON.getMsg());

    /**
     * Constructor
     *
     * @param scriptTextAr  script
     * @param owner   owner
     */
    public ScripterJavascript(JTextArea scriptTextArea, JDialog owner)
    {

        //This is the scripting area
        this.scriptTextArea = scriptTextArea;

        //Who should this belong to
        this.owner = owner;

        //Register the button listeners
        useJavascriptButton.addActionListener(new UseJavascriptButtonListener());
        // Edit, add and clone open dialogs given the owner for parenting and the combo itself.
        editJavascriptButton.addActionListener(new EditJavascriptButtonListener());
        addJavascriptButton.addActionListener(new AddJavascriptButtonListener());
        cloneJavascriptButton.addActionListener(new CloneJavascriptButtonListener());
        delJavascriptButton.addActionListener(new DeleteJavascriptButtonListener());
    }

    /**
     * Used by the layout methods and exposed so the combo can be reached from outside this panel.
     */
    public JComboBox getJavascriptFunctionsCombo()
    {
        return javascriptFunctionsCombo;
    }

    /**
     * Insert the prototype of the selected JavaScript function (its name and argument list) into the script
     */
    class UseJavascriptButtonListener implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent ae)
        {
            JavascriptFunction javascriptFunction = (JavascriptFunction)javascriptFunctionsCombo.getSelectedItem();
            // The combo has no selection when it holds no functions.
            if (javascriptFunction == null)
            {
                return;
            }
            // Takes the text after the first "function " up to and including the first ')'.
            // "function f(a, b) { ... }" gives "f(a, b)". It relies on the function text
            // containing "function " before its first ')'.
            String functionPrototype =
                    javascriptFunction.getFunction().substring(javascriptFunction.getFunction().indexOf("function ") + "function ".length(), javascriptFunction.getFunction().indexOf(')') + 1);
            // Joined to existing script text with "+", as the field buttons do.
            if (scriptTextArea.getText().length() == 0)
            {
                scriptTextArea.setText(scriptTextArea.getText() + functionPrototype + "\n");
            }
            else
            {
                scriptTextArea.setText(scriptTextArea.getText() + "+" + functionPrototype + "\n");
            }
            scriptTextArea.requestFocusInWindow();
        }
    }

    class EditJavascriptButtonListener implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent ae)
        {
            JavascriptFunction javascriptFunction = (JavascriptFunction)javascriptFunctionsCombo.getSelectedItem();
            if (javascriptFunction == null)
            {
                return;
            }
            // Only opens the dialog here. No save follows in this listener, unlike delete.
            EditJavascriptDialog editMask = new EditJavascriptDialog(owner, javascriptFunction, javascriptFunctionsCombo);
            editMask.setVisible(true);
        }
    }

    class AddJavascriptButtonListener implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent ae)
        {
            // Needs no selection, since it creates a new function rather than working from an
            // existing one.
            AddJavascriptDialog addMask = new AddJavascriptDialog(owner, javascriptFunctionsCombo);
            addMask.setVisible(true);
        }
    }

    class CloneJavascriptButtonListener implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent ae)
        {
            JavascriptFunction javascriptFunction = (JavascriptFunction)javascriptFunctionsCombo.getSelectedItem();
            // Cloning needs a source function, so with nothing selected the click does nothing.
            if (javascriptFunction == null)
            {
                return;
            }
            CloneJavascriptDialog addMask = new CloneJavascriptDialog(owner, javascriptFunction, javascriptFunctionsCombo);
            addMask.setVisible(true);
        }
    }

    class DeleteJavascriptButtonListener implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent ae)
        {
            // -1 is JComboBox's value for no selection, so removeItemAt is never called with an
            // invalid index.
            if (javascriptFunctionsCombo.getSelectedIndex() == -1)
            {
                return;
            }
            javascriptFunctionsCombo.removeItemAt(javascriptFunctionsCombo.getSelectedIndex());
            // Saves straight after removing, so a deletion is persisted without any further step.
            saveJavascriptFunctionsToFile();
        }
    }

    /**
     * Load the JavaScript functions stored in the properties
     *
     * @return the stored JavaScript functions
     */
    private Vector<JavascriptFunction> initJavascriptListFromFile()
    {
        String path;
        Vector<JavascriptFunction> javascriptFunctions = new Vector<JavascriptFunction>();
        int count = 0;
        // Reads indices 0, 1, 2 and so on and stops at the first null, so a gap in the stored
        // indices hides every entry after it. No stored functions gives an empty combo.
        while ((path = RenameMaskProperties.getInstance().getJavascriptFunctions(count)) != null)
        {
            javascriptFunctions.add(new JavascriptFunction(path));
            count++;
        }
        return javascriptFunctions;
    }

    /**
     * Save to property file
     */
    public void saveJavascriptFunctionsToFile()
    {
        //Save JavaScript functions to property file
        List<JavascriptFunction> functions = new ArrayList<JavascriptFunction>();
        // Copies out every combo item, in combo order, before sorting, so the combo itself is left
        // unsorted.
        for (int i = 0; i < javascriptFunctionsCombo.getItemCount(); i++)
        {
            functions.add((JavascriptFunction)javascriptFunctionsCombo.getItemAt(i));
        }
        // Uses JavascriptFunction's natural ordering, so the stored order and the order loaded
        // next time follow that comparison.
        Collections.sort(functions);
        // Clears old entries first so that when the list has shrunk, entries past the new count
        // are not left behind for the loader to pick up.
        RenameMaskProperties.getInstance().clearJavascriptFunctions();
        // Writes indices from 0 with no gaps, the layout the loader's stop-at-first-null loop
        // needs.
        int count = 0;
        for (JavascriptFunction next : functions)
        {
            RenameMaskProperties.getInstance().setJavascriptFunctions(count, next.toPreference());
            count++;
        }
    }

    public void addToHorizontal(GroupLayout layout, GroupLayout.ParallelGroup hpLabels, GroupLayout.ParallelGroup hpCombo, GroupLayout.ParallelGroup hpButtons)
    {
        hpLabels.addComponent(javascriptFunctionsLabel);
        hpCombo.addComponent(getJavascriptFunctionsCombo());
        GroupLayout.SequentialGroup hs = layout.createSequentialGroup();
        // Five buttons in one sequential group, each separated by a related gap, with a trailing
        // gap after delete.
        hs.addComponent(useJavascriptButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(editJavascriptButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(addJavascriptButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cloneJavascriptButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(delJavascriptButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED);
        hpButtons.addGroup(hs);
    }
    
    public void addToVertical(GroupLayout layout, GroupLayout.SequentialGroup vsMaster)
    {
        // Baseline-aligned, non-resizable group, so the label, combo and buttons share one row.
        GroupLayout.ParallelGroup vp = layout.createBaselineGroup(false, true);
        vp.addComponent(javascriptFunctionsLabel)
                .addComponent(getJavascriptFunctionsCombo())
                .addComponent(useJavascriptButton)
                .addComponent(editJavascriptButton)
                .addComponent(addJavascriptButton)
                .addComponent(cloneJavascriptButton)
                .addComponent(delJavascriptButton);
        vsMaster.addGroup(vp);
        // Related gap between this row and whatever the caller adds next.
        vsMaster.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED);
    }
}
