package com.bravaza.jaikoz.settings.scripter;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.guielement.ErrorLabel;
import com.bravaza.jaikoz.guielement.HelpLabel;
import com.bravaza.jaikoz.guielement.StandaloneHelpLabel;
import com.bravaza.jaikoz.settings.FilenameMaskHelper;
import com.bravaza.jaikoz.settings.JaikozHelpLabel;
import com.bravaza.jaikoz.settings.MultiPropertiesDialog;
import com.bravaza.jaikoz.settings.SetValueWithScripterMultiPropertiesDialog;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.nio.file.Path;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import javax.script.ScriptException;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.DefaultTableModel;

/**
 * Shows the user's scriptlet evaluated against each example song, one table row per song, and
 * reruns it whenever the script box gains or loses focus.
 */
public class ScriptletExample extends ScripterExample
{
    public static final int WIDTH_OF_EXAMPLE_COLUMN = 100;

    /**
     * Construct
     *
     * @param scriptTextArea
     * @param owner
     * @param scriptError
     * @param elementsWithHelp
     */
    public ScriptletExample(JTextArea scriptTextArea, JDialog owner, ErrorLabel scriptError, Set<HelpLabel> elementsWithHelp)
    {
        super(scriptTextArea, owner, scriptError, elementsWithHelp);
        // Created once here, so the focus listener and the dialog button listener always refresh
        // the same table.
        use = new UpdateScriptletExample();
    }

    /**
     * Setup all UI components required for producing examples
     */
    @Override
    public void setupExample()
    {
        JTable table = new JTable(new DefaultTableModel(new Object[]{TextLabel.SCRIPTER_EXAMPLE.getMsg(), TextLabel.SCRIPTER_RESULT.getMsg()}, 0));
        // Disabled so the rows can only be read, not edited.
        table.setEnabled(false);
        table.setDefaultRenderer(Object.class, new CustomTableRenderer());
        // The example column is capped at 100, so the result column takes the rest of the 600 wide
        // viewport.
        table.getColumnModel().getColumn(0).setMaxWidth(WIDTH_OF_EXAMPLE_COLUMN);
        table.getColumnModel().getColumn(0).setPreferredWidth(WIDTH_OF_EXAMPLE_COLUMN);
        // The viewport is four rows high; any further examples scroll.
        int height =  table.getRowHeight() * 4;
        int width = 600;
        table.setPreferredScrollableViewportSize(new Dimension(width, height ));
        examplesTable = new JScrollPane(table);
        examplesTable.setAlignmentX(Component.LEFT_ALIGNMENT);
        
        exampleHelp = new StandaloneHelpLabel(new JaikozHelpLabel(TextLabel.SCRIPTER_EXAMPLES_TOOLTIP.getMsg()));
        tableHelp = new StandaloneHelpLabel(new JaikozHelpLabel(TextLabel.SCRIPTLET_TABLE_EXAMPLES_TOOLTIP.getMsg()));

        // The help labels are only registered when the caller passed a set.
        if(elementsWithHelp!=null)
        {
            elementsWithHelp.add(exampleHelp);
            elementsWithHelp.add(tableHelp);
        }


    }

    /**
     * @return the focus listener used to update the example table when script changes
     */
    @Override
    public ScripterExample.UpdateScripterExample getFocusListener()
    {
        return use;
    }


    /**
     * Custom focus listener class that has to handle the fact that the users script can update (could update tags using set functions)
     * and therefore the sample songs need to be reset on each change otherwise subsequent tests could produce different
     * results based on the results of previous test runs.
     */
    public class UpdateScriptletExample extends ScripterExample.UpdateScripterExample
    {
        /**
         * Construct
         */
        public UpdateScriptletExample()
        {
        }

        /**
         * Update the examples table
         */
        private void updateExamples()
        {


            //Nothing to run
            if(scriptTextArea.getText().isEmpty())
            {
                return;
            }

            // Fetched again on every update, as the class comment requires, so tag changes made by
            // an earlier run do not affect this one.
            Map<Path,ScripterExampleContainer> exampleSongs = FilenameMaskHelper.setupExamples();
            // With no example songs the old rows and error text stay on screen.
            if(exampleSongs.size()>0)
            {
                int i = 0;
                JTable tableChanges = (JTable)examplesTable.getViewport().getView();
                DefaultTableModel dtm = (DefaultTableModel) tableChanges.getModel();
                // Old rows and the error text are cleared before the rerun, so the error label
                // only reflects this run.
                dtm.setRowCount(0);
                scriptError.setText("");
                // i numbers the rows from 1, giving "Example 1", "Example 2" and so on, and goes
                // up on every path.
                for(Map.Entry<Path,ScripterExampleContainer> next:exampleSongs.entrySet())
                {
                    try
                    {
                        String output = new ScriptProcessor().evaluateScripletExample(scriptTextArea.getText(), next.getValue());
                        // A blank result counts as a script error for that row, but the loop
                        // carries on to the remaining songs.
                        if(output.length()==0)
                        {
                            dtm.addRow(new Object[]{TextLabel.SCRIPTER_EXAMPLE.getMsg() + " " + (i + 1), TextLabel.SCRIPTER_SCRIPT_ERROR.getMsg() + ":" + InfoMessage.MSG_EVALUATION_CANNOT_BE_BLANK.getMsg(),""});
                            scriptError.setText(TextLabel.SCRIPTER_SCRIPT_ERROR.getMsg());
                        }
                        else if(scriptTextArea.getText().startsWith("+"))
                        {
                            dtm.addRow(new Object[]{TextLabel.SCRIPTER_EXAMPLE.getMsg() + " " + (i + 1), TextLabel.SCRIPTER_SCRIPT_ERROR.getMsg() + ":" + InfoMessage.MSG_PLUS_AT_START.getMsg(),""});
                            scriptError.setText(TextLabel.SCRIPTER_SCRIPT_ERROR.getMsg());
                        }
                        else
                        {
                            dtm.addRow(new Object[]{TextLabel.SCRIPTER_EXAMPLE.getMsg() + " " + (i + 1), output});
                        }
                        i++;
                    }
                    catch (ScriptException se)
                    {
                        dtm.addRow(new Object[]{TextLabel.SCRIPTER_EXAMPLE.getMsg() + " " + (i + 1), TextLabel.SCRIPTER_SCRIPT_ERROR.getMsg() + ":" + se.getCause().getMessage(),""});
                        scriptError.setText(TextLabel.SCRIPTER_SCRIPT_ERROR.getMsg());
                        i++;
                    }
                    catch(Exception ex)
                    {
                        MainWindow.logger.log(Level.SEVERE, ex.getMessage(), ex);
                        dtm.addRow(new Object[]{TextLabel.SCRIPTER_EXAMPLE.getMsg() + " " + (i + 1), TextLabel.SCRIPTER_SCRIPT_ERROR.getMsg() + ":" + ex.getMessage(),""});
                        scriptError.setText(TextLabel.SCRIPTER_SCRIPT_ERROR.getMsg());
                        i++;
                    }
                }
            }
        }

        /**
         * Update Examples when lose focus on editbox
         *
         * @param e
         */
        @Override
        public void focusLost(FocusEvent e)
        {
        	updateExamples();
        }

        /**
         * Update examples when gains focus on edit box
         */
        @Override
        public void focusGained(FocusEvent e)
        {
        	updateExamples();
        }
    }

    /**
     * Displays the example song data dialog and then refreshes the examples.
     */
    class ScripletPropertyDialogButtonListener extends PropertyDialogButtonListener
    {
        /***
         * Construct
         *
         * @param path
         */
        ScripletPropertyDialogButtonListener(Path path)
        {
            super(path);
        }

        @Override
        public void actionPerformed(ActionEvent e)
        {
            // The examples are refreshed after setVisible returns, so edits made to the example
            // song are picked up.
            MultiPropertiesDialog propertiesDialog = new SetValueWithScripterMultiPropertiesDialog(owner, path, InfoMessage.MSG_EXAMPLE_SONG_DATA.getMsg());
            propertiesDialog.setupPanel();
            propertiesDialog.setVisible(true);
            //Refresh the examples in case the user has updated the tag
            use.focusLost(null);
        }
    }

    /**
     * Make sure uses correct Listener
     * 
     * @param path
     * @return the listener for the properties dialog button
     */
    @Override
    public PropertyDialogButtonListener getPropertyDialogButtonListener(Path path)
    {    
        // Returns the scriptlet variant, so closing the dialog also refreshes the examples table.
        return new ScripletPropertyDialogButtonListener(path);
    }
    
}
