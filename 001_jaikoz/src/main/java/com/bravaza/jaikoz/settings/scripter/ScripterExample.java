/*
 * Builds the example section of the scripter dialog: one edit button per example song plus a
 * validate button, and a read-only four-column results table. UpdateScripterExample, a single
 * shared focus listener, reruns the script text against each example song through
 * ScriptProcessor.evaluateScriptExample. It lists only the fields whose new value differs from the
 * old one, or one error row per failing example. Each edit button opens a properties dialog for
 * its example song and then forces a rerun. addToHorizontal and addToVertical place the same
 * components into the caller's GroupLayout groups.
 */
package com.bravaza.jaikoz.settings.scripter;

import com.bravaza.jaikoz.guielement.ErrorLabel;
import com.bravaza.jaikoz.guielement.HelpLabel;
import com.bravaza.jaikoz.guielement.StandaloneHelpLabel;
import com.bravaza.jaikoz.guielement.swing.JaikozLabel;
import com.bravaza.jaikoz.settings.FilenameMaskHelper;
import com.bravaza.jaikoz.settings.JaikozHelpLabel;
import com.bravaza.jaikoz.settings.MultiPropertiesDialog;
import com.bravaza.jaikoz.settings.OldNewValue;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.script.ScriptException;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

/**
 * Shows the results of running the script against the example songs
 */
public class ScripterExample
{
    //No. of table rows to show (only used for preferred size)
    public static final int NO_OF_TABLE_ROWS_TO_SHOW = 4;

    //Max width of column displaying which example testing
    public static final int WIDTH_OF_EXAMPLE_COLUMN = 100;

    //Points to the owning dialog
    protected JDialog owner;

    //Script field
    protected JTextArea scriptTextArea;

    //Holds any script errors
    protected ErrorLabel scriptError;

    //Help labels in scripter dialog
    protected Set<HelpLabel> elementsWithHelp;


    //Displays the example results
    protected JScrollPane examplesTable;

    //List of all button components
    protected List<JComponent> exampleButtons = new ArrayList<JComponent>();

    //Examples
    protected JLabel exampleLabel = new JaikozLabel(TextLabel.RENAME_FILENAME_EXAMPLE.getMsg());

    /**
     * Both help labels are created in setupExample and read by both layout methods, so
     * setupExample must run before either layout method.
     */
    protected StandaloneHelpLabel tableHelp;
    protected StandaloneHelpLabel exampleHelp;

    /**
     * This one instance is returned by getFocusListener and is also used by every edit button's
     * listener. It is created last in the constructor, but buttons only reach it when clicked.
     */
    protected UpdateScripterExample use;

    /**
     * setupExample must run first because it builds examplesTable and the help labels.
     * elementsWithHelp may be null, in which case the help labels are simply not registered.
     */
    public ScripterExample(JTextArea scriptTextArea, JDialog owner, ErrorLabel scriptError, Set<HelpLabel> elementsWithHelp)
    {
        this.scriptTextArea = scriptTextArea;
        this.owner = owner;
        this.scriptError = scriptError;

        this.elementsWithHelp = elementsWithHelp;
        setupExample();
        setupExampleButtons();
        use = new UpdateScripterExample();
    }

    public JScrollPane getExamplesTable()
    {
        return examplesTable;
    }


    /**
     * Launch the properties dialog to allow them to change the example song
     */
    class PropertyDialogButtonListener implements ActionListener
    {
        protected Path path;

        PropertyDialogButtonListener(Path path)
        {
            this.path = path;
        }

        public void actionPerformed(ActionEvent e)
        {
            // After the properties dialog is shown, focusLost(null) reruns the examples; the null
            // event is harmless because focusLost ignores its argument.
            MultiPropertiesDialog propertiesDialog = new MultiPropertiesDialog(owner, path, InfoMessage.MSG_EXAMPLE_SONG_DATA.getMsg());
            propertiesDialog.setupPanel();
            propertiesDialog.setVisible(true);

            //Trigger evaluation of results
            use.focusLost(null);
        }
    }

    public PropertyDialogButtonListener getPropertyDialogButtonListener(Path path)
    {
        return new PropertyDialogButtonListener(path);
    }

    /**
     * Setup Properties buttons to test script against
     */
    public void setupExampleButtons()
    {
        // Buttons are numbered from 1 in the map's iteration order, for example the third entry
        // gives the label ending "3". updateExamples numbers its rows the same way.
        Map<Path,ScripterExampleContainer> exampleSongs = FilenameMaskHelper.setupExamples();
        int i = 1;
        for(Map.Entry<Path,ScripterExampleContainer> next: exampleSongs.entrySet())
        {
            JButton button = new JButton(TextLabel.MENU_EDIT.getMsg() + " " + TextLabel.SCRIPTER_EXAMPLE.getMsg() + " " + i);
            button.addActionListener(getPropertyDialogButtonListener(next.getKey()));
            exampleButtons.add(button);
            i++;
        }

        // The validate button does not evaluate anything itself. It only requests focus for the
        // script area and relies on the focus listener to call updateExamples.
        JButton button = new JButton(TextLabel.SCRIPTER_VALIDATE_SCRIPT.getMsg());
        button.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                scriptTextArea.requestFocusInWindow();
            }
        });
        exampleButtons.add(button);
    }

    /**
     * Configure result of preview table
     */
    public void setupExample()
    {
        // The model starts with zero rows and four columns: example, field (or the error marker),
        // old value and new value. updateExamples refills it on each run.
        JTable table = new JTable(new DefaultTableModel(
                new Object[]
                        {
                                TextLabel.SCRIPTER_EXAMPLE.getMsg(),TextLabel.SCRIPTER_SCRIPT_FIELD.getMsg(), TextLabel.REPORT_ORIGINAL_VALUE.getMsg(), TextLabel.REPORT_NEW_VALUE.getMsg()
                        }
                ,0));
        //Keep example column narrow to give more space to other columns

        table.getColumnModel().getColumn(0).setMaxWidth(WIDTH_OF_EXAMPLE_COLUMN);
        table.getColumnModel().getColumn(0).setPreferredWidth(WIDTH_OF_EXAMPLE_COLUMN);


        //Dont allow any user manipulation of the table
        table.setEnabled(false);

        // DefaultTableModel reports Object as the class of every column, so this renderer is used
        // for all four columns.
        table.setDefaultRenderer(Object.class, new CustomTableRenderer());

        // For example, a 16-pixel row height gives a 64-pixel viewport height at the fixed
        // 600-pixel width.
        int height = table.getRowHeight() * NO_OF_TABLE_ROWS_TO_SHOW;//How large table should be
        int width  = 600;//How large table should be
        table.setPreferredScrollableViewportSize(new Dimension(width, height));
        examplesTable = new JScrollPane(table);
        examplesTable.setAlignmentX(JScrollPane.LEFT_ALIGNMENT);


        exampleHelp = new StandaloneHelpLabel(new JaikozHelpLabel(TextLabel.SCRIPTER_EXAMPLES_TOOLTIP.getMsg()));
        tableHelp = new StandaloneHelpLabel(new JaikozHelpLabel(TextLabel.SCRIPTER_TABLE_EXAMPLES_TOOLTIP.getMsg()));

        if(elementsWithHelp!=null)
        {
            elementsWithHelp.add(exampleHelp);
            elementsWithHelp.add(tableHelp);
        }

    }

    /**
     * Used to add red colour to Error messages
     */
    public static class CustomTableRenderer extends DefaultTableCellRenderer
    {
        /**
         * Read once, when the class loads, from a new JTable. The renderer component is reused for
         * every cell, so the else branch must restore this colour after a red error cell.
         */
        private static Color defaultFontColor = new JTable().getForeground();

        public CustomTableRenderer() { super(); }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
        {
            Component c = super.getTableCellRendererComponent(table,value,isSelected,hasFocus,row,column);

            // Only column 1 is checked, because error rows put the error label there. matches must
            // cover the whole string, so the trailing ".*" turns this into a prefix test.
            if(column==1 && value!=null && ((String)value).matches(TextLabel.SCRIPTER_SCRIPT_ERROR.getMsg()+".*"))
            {
                c.setForeground(Color.RED);
            }
            else
            {
                c.setForeground(defaultFontColor);
            }
            return c;
        }
    }

    /**
     * Listener that updates the examples when focus is gained or lost.
     * @return
     */
    public UpdateScripterExample getFocusListener()
    {
        return use;
    }

    /**
     * Reruns the script against each example song and lists the changed fields
     */
    public class UpdateScripterExample extends FocusAdapter
    {
        private void updateExamples()
        {
            // An empty script leaves the table and the error label as they were.
            if(scriptTextArea.getText().isEmpty())
            {
                return;
            }
            Map<Path,ScripterExampleContainer> exampleSongs = FilenameMaskHelper.setupExamples();
            if(exampleSongs.size()>0)
            {
                JTable tableChanges =  (JTable)examplesTable.getViewport().getView();
                DefaultTableModel dtm = (DefaultTableModel)tableChanges.getModel();
                // Rows and the error label are cleared first, so the table shows only the results
                // of this run.
                dtm.setRowCount(0);
                scriptError.setText("");
                int i = 0;
                for(Map.Entry<Path,ScripterExampleContainer> next: exampleSongs.entrySet())
                {
                    try
                    {
                        // Each example gets a new ScriptProcessor, and evaluateScriptExample
                        // builds a fresh engine, so bindings from one example cannot carry into
                        // the next.
                        Map<String, OldNewValue> mapResult = new ScriptProcessor().evaluateScriptExample(scriptTextArea.getText(), next.getValue());
                        for (Map.Entry<String, OldNewValue> mapEntry : mapResult.entrySet())
                        {
                            // Unchanged fields are skipped, so a script that changes nothing adds
                            // no rows for that example. The check calls equals on the old value,
                            // so it relies on that value being non-null.
                            if (!mapEntry.getValue().getOldValue().equals(mapEntry.getValue().getNewValue()))
                            {
                                dtm.addRow(new Object[]{TextLabel.SCRIPTER_EXAMPLE.getMsg() + " " + (i + 1), mapEntry.getKey(), mapEntry.getValue().getOldValue(), mapEntry.getValue().getNewValue()});
                            }
                        }
                        i++;
                    }
                    catch (ScriptException se)
                    {
                        // The row shows the message of the exception's cause and leaves the
                        // new-value column blank; for example, a failure on the second song gives
                        // a row starting "… 2".
                        dtm.addRow(new Object[]{TextLabel.SCRIPTER_EXAMPLE.getMsg() + " " + (i + 1),TextLabel.SCRIPTER_SCRIPT_ERROR.getMsg(),se.getCause().getMessage(),""});
                        // The error label is set once any example fails and stays set for the rest
                        // of the run, because it is cleared only at the start.
                        scriptError.setText(TextLabel.SCRIPTER_SCRIPT_ERROR.getMsg());
                        // The counter advances in both branches, so later examples keep their
                        // numbers after an error.
                        i++;
                    }
                }
            }

        }
        /**
         * Gaining or losing focus both rerun every example, running the script once per example
         * song each time.
         */
        @Override
        public void focusLost(FocusEvent e)
        {
            updateExamples();
        }

        @Override
        public void focusGained(FocusEvent e)
        {
            updateExamples();
        }
    }


    /**
     * Add to parent component row
     */
    public void addToHorizontal(GroupLayout layout, GroupLayout.ParallelGroup hpMaster, GroupLayout.ParallelGroup hpLabels, GroupLayout.ParallelGroup hpCombos, GroupLayout.ParallelGroup hpButtons)
    {
        // The buttons go side by side in a sequential group in the combo column, with related gaps
        // between them.
        hpLabels.addComponent(exampleLabel);

        GroupLayout.SequentialGroup hs = layout.createSequentialGroup();
        for(JComponent next:exampleButtons)
        {
            hs.addComponent(next).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED);
        }

        hpCombos.addGroup(hs);

        hpMaster.addComponent(getExamplesTable());
        hpMaster.addComponent(exampleHelp.getHelpLabel());
        hpMaster.addComponent(tableHelp.getHelpLabel());
    }

    /**
     * Add to full vertical
     */
    public void addToVertical(GroupLayout layout, GroupLayout.SequentialGroup vsMaster)
    {
        
        // This baseline group puts the label and every button on one row; the flags make it
        // resizable and anchor the baseline to the top.
        GroupLayout.ParallelGroup vp = layout.createBaselineGroup(true,true);
        vp.addComponent(exampleLabel);
        for(int i=0;i<exampleButtons.size();i++)
        {
            vp.addComponent(exampleButtons.get(i));
        }
        vsMaster.addGroup(vp);
        vsMaster.addComponent(exampleHelp.getHelpLabel());
        vsMaster.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED);
   
        // Setting minimum, preferred and maximum all to the preferred size keeps the table at the
        // four-row height set in setupExample instead of letting it stretch.
        vsMaster.addComponent(getExamplesTable(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);
        vsMaster.addComponent(tableHelp.getHelpLabel());
    }


}
