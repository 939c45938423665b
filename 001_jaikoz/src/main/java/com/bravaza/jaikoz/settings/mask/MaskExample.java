/*
 * Shows what a filename mask script produces for a set of example songs. setupExample builds a
 * two-column table (example label, result) inside a scroll pane, plus two help labels.
 * UpdateMaskExample re-runs the script from the shared text area on each example whenever focus is
 * gained or lost. Each result goes into the table, and failures set the shared error label.
 * setupExample must run before the listener fires, because updateExamples reads examplesTable.
 */
package com.bravaza.jaikoz.settings.mask;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.guielement.ErrorLabel;
import com.bravaza.jaikoz.guielement.HelpLabel;
import com.bravaza.jaikoz.guielement.StandaloneHelpLabel;
import com.bravaza.jaikoz.settings.FilenameMaskHelper;
import com.bravaza.jaikoz.settings.JaikozHelpLabel;
import com.bravaza.jaikoz.settings.scripter.ScripterExample;
import com.bravaza.jaikoz.settings.scripter.ScripterExampleContainer;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.Component;
import java.awt.Dimension;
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
 * Evaluate filenames using examples
 */
public class MaskExample extends ScripterExample
{
    /**
     * Pixel width used as both the maximum and the preferred width of the first column, so labels
     * stay narrow and results get the rest.
     */
    public static final int WIDTH_OF_EXAMPLE_COLUMN       = 100;

    /**
     * Creates examples
     *
     * @param scriptTextArea
     * @param owner
     * @param scriptError
     * @param elementsWithHelp
     */
    public MaskExample(JTextArea scriptTextArea, JDialog owner,ErrorLabel scriptError, Set<HelpLabel> elementsWithHelp)
    {
        super(scriptTextArea,owner,scriptError,elementsWithHelp);
        // Created once here, so getFocusListener always hands out this same instance.
        use = new UpdateMaskExample();
    }

    /**
     * Setting up the example table listeners
     */
    public void setupExample()
    {
        JTable table = new JTable(new DefaultTableModel(
            new Object[]{TextLabel.SCRIPTER_EXAMPLE.getMsg(),
            TextLabel.SCRIPTER_RESULT.getMsg()}, 0));
        // Disabling the table stops users from editing or selecting result rows.
        table.setEnabled(false);
        //Custom Renderer
        table.setDefaultRenderer(Object.class,new ScripterExample.CustomTableRenderer());
        table.getColumnModel().getColumn(0).setMaxWidth(WIDTH_OF_EXAMPLE_COLUMN);
        table.getColumnModel().getColumn(0).setPreferredWidth(WIDTH_OF_EXAMPLE_COLUMN);
        //Set how many rows get displayed before scrollbar appears
        int height = table.getRowHeight() * 4;
        // Viewport is 600 px wide and four rows tall; more examples bring up a scrollbar.
        int width = 600;
        table.setPreferredScrollableViewportSize(new Dimension(width, height));
        examplesTable = new JScrollPane(table);
        examplesTable.setAlignmentX(Component.LEFT_ALIGNMENT );

        exampleHelp = new StandaloneHelpLabel(new JaikozHelpLabel(TextLabel.SCRIPTER_EXAMPLES_TOOLTIP.getMsg()));
        tableHelp   = new StandaloneHelpLabel(new JaikozHelpLabel(TextLabel.FILEPATH_EXAMPLES_TOOLTIP.getMsg()));

        // A null help set is allowed; the labels are still built but not registered.
        if(elementsWithHelp != null)
        {
            elementsWithHelp.add(exampleHelp);
            elementsWithHelp.add(tableHelp);
        }
    }

    /**
     * @return method to update examples
     */
    public UpdateScripterExample getFocusListener()
    {
        return use;
    }

    /**
     * Update Mask Examples
     */
    public class UpdateMaskExample extends UpdateScripterExample
    {
        /**
         * Setup and update examples
         */
        private void updateExamples()
        {
            //Need to be a script to check
            if (scriptTextArea.getText().isEmpty())
            {
                // With an empty script the method returns early, so rows and error text from the
                // previous run stay on screen.
                return;
            }

            Map<Path, ScripterExampleContainer> exampleSongs = FilenameMaskHelper.setupExamples();
            // With no examples the table and error label are not cleared either.
            if (exampleSongs.size() > 0)
            {
                int i = 0;
                JTable tableChanges = (JTable) examplesTable.getViewport().getView();
                DefaultTableModel dtm = (DefaultTableModel) tableChanges.getModel();

                //Clear the table
                dtm.setRowCount(0);
                // The error label is cleared once before the loop, so any single failing example
                // leaves it set even if later ones succeed.
                scriptError.setText("");

                for (Map.Entry<Path, ScripterExampleContainer> next : exampleSongs.entrySet())
                {
                    try
                    {
                        // A fresh MaskProcessor evaluates the script text against this example's
                        // container.
                        String output = new MaskProcessor().evaluateMaskExample(scriptTextArea.getText(), next.getValue());

                        //Script Failure
                        if (output.length() == 0)
                        {
                            // A blank result counts as a failure; labels count from 1, so the
                            // first example shows as "Example 1".
                            dtm.addRow(new Object[]{TextLabel.SCRIPTER_EXAMPLE.getMsg() + " " + (i + 1),
                            TextLabel.SCRIPTER_SCRIPT_ERROR.getMsg() + ':' + InfoMessage.MSG_EVALUATION_CANNOT_BE_BLANK.getMsg(),
                            ""});
                            scriptError.setText(TextLabel.SCRIPTER_SCRIPT_ERROR.getMsg());
                        }
                        //Script must not start with a plus
                        else if(scriptTextArea.getText().startsWith("+"))
                        {
                            dtm.addRow(new Object[]{TextLabel.SCRIPTER_EXAMPLE.getMsg() + " " + (i + 1),
                            TextLabel.SCRIPTER_SCRIPT_ERROR.getMsg() + ':' + InfoMessage.MSG_PLUS_AT_START.getMsg(),
                            ""});
                            scriptError.setText(TextLabel.SCRIPTER_SCRIPT_ERROR.getMsg());
                        }
                        //Success
                        else
                        {
                            dtm.addRow(new Object[]{TextLabel.SCRIPTER_EXAMPLE.getMsg() + " " + (i + 1), output});
                        }
                        // The counter advances in every branch, so numbering stays in step even
                        // when an example fails.
                        i++;
                    }
                    catch (ScriptException se)
                    {
                        dtm.addRow(new Object[]{TextLabel.SCRIPTER_EXAMPLE.getMsg() + " " + (i + 1),
                        TextLabel.SCRIPTER_SCRIPT_ERROR.getMsg() + ':' + se.getCause().getMessage(),
                        ""});
                        scriptError.setText(TextLabel.SCRIPTER_SCRIPT_ERROR.getMsg());
                        i++;
                    }
                    catch(Exception ex)
                    {
                        // Unexpected exceptions are logged at SEVERE and also shown as an error
                        // row, so one bad example doesn't stop the rest.
                        MainWindow.logger.log(Level.SEVERE,ex.getMessage(),ex);
                        dtm.addRow(new Object[]{TextLabel.SCRIPTER_EXAMPLE.getMsg() + " " + (i + 1),
                        TextLabel.SCRIPTER_SCRIPT_ERROR.getMsg() + ':' + ex.getMessage(),
                        ""});
                        scriptError.setText(TextLabel.SCRIPTER_SCRIPT_ERROR.getMsg());
                        i++;
                    }
                }
            }
        }

        /**
         *  Update Examples
         *
         *  @param e
         */
        public void focusLost(FocusEvent  e)
        {
            // The event is never read, so calling this directly with null also refreshes the
            // examples.
            updateExamples();
        }
        public void focusGained(FocusEvent e)
        {
            updateExamples();
        }
    }
}
