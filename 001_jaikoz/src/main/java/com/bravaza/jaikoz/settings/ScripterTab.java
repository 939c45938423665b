/*
 * Settings tab that lists the stored scripts in a sorted combo box, with add, edit, clone and
 * delete buttons, all in one row. The constructor builds the components first and only then adds
 * them to the horizontal and vertical groups, which need them to exist. Add, edit and clone open
 * dialogs that are handed the combo box. Delete removes the selected item and rewrites the whole
 * script list from the combo's remaining items, through the ScripterProperties singleton.
 */
package com.bravaza.jaikoz.settings;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.guielement.HelpUrls;
import com.bravaza.jaikoz.guielement.MultiLineTooltips;
import com.bravaza.jaikoz.guielement.swing.JaikozLabel;
import com.bravaza.jaikoz.guielement.swing.SortedComboBoxModel;
import com.bravaza.jaikoz.settings.scripter.AddScripterDialog;
import com.bravaza.jaikoz.settings.scripter.CloneScripterDialog;
import com.bravaza.jaikoz.settings.scripter.EditScripterDialog;
import com.bravaza.jaikoz.settings.scripter.Script;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.layout.GroupLayout;

final class ScripterTab extends SettingsPanel
{
    private JLabel scriptsLabel;
    private JComboBox scripts;
    private JButton editMaskButton;
    private JButton addMaskButton;
    private JButton cloneMaskButton;
    private JButton deleteMaskButton;

    /**
     * Main Panel for component
     */
    JPanel innerPanel = new JPanel();
    /**
     * Layout Manager
     */
    GroupLayout layout = new GroupLayout(innerPanel);
    /**
     * horizontal group
     */
    GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();
    /**
     * Vertical group
     */
    GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();

    public ScripterTab()
    {
        innerPanel.setLayout(layout);
        // Must run before setHorizontal and setVertical, since it creates the label, combo box and
        // buttons those methods add to the groups.
        setupData();
        setHorizontal();
        setVertical();
        layout.setHorizontalGroup(hGroup);
        layout.setVerticalGroup(vGroup);
        wrapContentsPanel(innerPanel, true);
    }

    /**
     * Initialise list of scripts from file
     */
    private Vector<Script> initListFromFile()
    {
        // Reads entries scripts0, scripts1 and so on up to the first missing index, wrapping each
        // stored string in a Script.
        Vector<Script> masks = new Vector<Script>();
        int count = 0;

        while (true)
        {
            String path = ScripterProperties.getInstance().getScripts(count);
            if (path == null)
            {
                break;
            }
            masks.add(new Script(path));
            count++;
        }
        return masks;
    }

    /**
     * Setup data
     */
    public void setupData()
    {
        Vector<Script> scripts = initListFromFile();

        //Scripts
        scriptsLabel = new JaikozLabel(TextLabel.SCRIPTER.getMsg());
        scriptsLabel.setToolTipText(MultiLineTooltips.splitToolTip(TextLabel.SCRIPTER_SCRIPT_TOOLTIP.getMsg()));
        // The local vector shares the field's name, hence this.scripts for the combo box built on
        // the sorted model.
        this.scripts = new JComboBox(new SortedComboBoxModel(scripts));
        addMaskButton = new JButton(TextLabel.ADDBUTTON.getMsg());
        editMaskButton = new JButton(TextLabel.MENU_EDIT.getMsg());
        cloneMaskButton = new JButton(TextLabel.CLONEBUTTON.getMsg());
        deleteMaskButton = new JButton(TextLabel.DELETEBUTTON.getMsg());
        addMaskButton.addActionListener(new AddScriptButtonListener());
        editMaskButton.addActionListener(new EditScriptButtonListener());
        cloneMaskButton.addActionListener(new CloneScriptButtonListener());
        deleteMaskButton.addActionListener(new DeleteScriptButtonListener());
    }

    class EditScriptButtonListener implements ActionListener{
        public void actionPerformed(ActionEvent ae)
        {
            Script script=(Script)ScripterTab.this.scripts.getSelectedItem();
            // When nothing is selected, for example because the list is empty, no edit dialog
            // opens.
            if (script == null)
            {
                return;
            }
            EditScripterDialog editMask = new EditScripterDialog(MainWindow.settings,script,ScripterTab.this.scripts);
            editMask.setVisible(true);
        }
    }

    class AddScriptButtonListener implements ActionListener
    {
        public void actionPerformed(ActionEvent ae)
        {
            // The dialog gets the combo box itself, so it works on the same list this tab later
            // saves from.
            AddScripterDialog addMask = new AddScripterDialog(MainWindow.settings, ScripterTab.this.scripts);
            addMask.setVisible(true);
        }
    }

    class CloneScriptButtonListener implements ActionListener{
        public void actionPerformed(ActionEvent ae)
        {
            Script script=(Script)ScripterTab.this.scripts.getSelectedItem();
            if (script == null)
            {
                // As with edit, cloning needs a selected script; otherwise the click does nothing.
                return;
            }
            CloneScripterDialog cloneMask = new CloneScripterDialog(MainWindow.settings,script,ScripterTab.this.scripts);
            cloneMask.setVisible(true);
        }
    }

    class DeleteScriptButtonListener implements ActionListener{
        public void actionPerformed(ActionEvent ae)
        {
            Script maskToDelete=(Script)ScripterTab.this.scripts.getSelectedItem();
            // The combo box is the source for the save: its remaining items are written back, and
            // the settings file is then written a second time, with any error only logged.
            ScripterTab.this.scripts.removeItem(maskToDelete);
            saveScriptsToFile();
            ScripterProperties.getInstance().saveSettingsAndIgnoreException();
        }
    }

    /**
     * Setup layout of entities and groups
     *
     */
    public void setHorizontal()
    {
        GroupLayout.SequentialGroup hRow = layout.createSequentialGroup();

        // The six components run left to right with a preferred gap after each; hGroup then wraps
        // the row in container gaps on both sides.
        hRow
            .add(scriptsLabel).addPreferredGap(0)
            .add(scripts).addPreferredGap(0)
            .add(editMaskButton).addPreferredGap(0)
            .add(addMaskButton).addPreferredGap(0)
            .add(cloneMaskButton).addPreferredGap(0)
            .add(deleteMaskButton).addPreferredGap(0);

        hGroup.addContainerGap().add(hRow).addContainerGap();
    }

    /**
     * Setup Vertical Layout
     *
     */
    public void setVertical()
    {
        GroupLayout.SequentialGroup vRow = layout.createSequentialGroup();
        // Components in one baseline group share a text baseline, so the label, combo box and
        // buttons line up as a single row.
        GroupLayout.ParallelGroup vRowBaseline = layout.createBaselineGroup(true, true);

        vRowBaseline
            .add(scriptsLabel, -2, -2, -2)
            .add(scripts,-2,-2,-2)
            .add(editMaskButton)
            .add(addMaskButton)
            .add(cloneMaskButton)
            .add(deleteMaskButton);

        vRow.addPreferredGap(0);
        vRow.add(vRowBaseline);

        vGroup.add(vRow);
    }

    /**
     * Save properties from GUI to File
     */
    public final void saveChanges()
    {
        RenameMaskProperties.getInstance().saveSettingsAndIgnoreException();
    }

    /**
     * Get page name to show on help page, if we want help
     *
     * @return help url for this tab
     */
    public String getHelpUrl()
    {
        return HelpUrls.PREFERENCES_MANIPULATORS_SCRIPTER.getUrl();
    }

    /**
     * Save scripts in file from list
     */
    private void saveScriptsToFile()
    {
        // TreeSet orders scripts by their natural ordering, so the saved indices follow that order
        // rather than the combo's order, and items that compare equal are stored once.
        Set<Script> scripts = new TreeSet<Script>();
        for(int i=0;i<this.scripts.getItemCount();i++)
        {
            scripts.add((Script)this.scripts.getItemAt(i));
        }
        try
        {
            ScripterProperties.getInstance().replaceScripts(scripts);
        }
        catch(IOException ex)
        {
            // A failed write is logged, not rethrown, so the combo box can show a list that
            // differs from the file.
            MainWindow.logger.log(Level.SEVERE, ex.getMessage(), ex);
        }
    }

    /**
     * Left empty; this tab writes script deletions straight through in saveScriptsToFile.
     */
    public void applyChanges()
    {
    }

}
