/*
 * Builds a dialog for editing one script in a monospaced text area. The user can append saved
 * scripts chosen from a sorted combo, and helper objects add their own rows of fields and examples
 * to the layout. The constructor builds everything through setupPanel: setupButtons, then
 * setupInnerPanel, which creates the GroupLayout and runs setupData before setHorizontal and
 * setVertical. That order matters because both layout methods use the combo, text area and helper
 * fields that setupData creates. OK writes the text into the Script passed in, but only when the
 * text is non-empty; Cancel and closing the window dispose without changing it.
 */
package com.bravaza.jaikoz.settings.scripter;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.guielement.CopyPastePopup;
import com.bravaza.jaikoz.guielement.ErrorLabel;
import com.bravaza.jaikoz.guielement.HelpUrls;
import com.bravaza.jaikoz.guielement.StandaloneHelpLabel;
import com.bravaza.jaikoz.guielement.swing.JaikozLabel;
import com.bravaza.jaikoz.guielement.swing.SortedComboBoxModel;
import com.bravaza.jaikoz.manipulate.LaunchBrowser;
import com.bravaza.jaikoz.settings.JaikozHelpLabel;
import com.bravaza.jaikoz.settings.ScripterProperties;
import com.bravaza.jaikoz.settings.SizeConstrainedDialog;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;

/**
 * Run script dialog
 * <p/>
 * <p>Gives access to the Scriptlet, buts looks more Scripter type, i.e with the various tables of fields etc, available
 * to the script
 */
public class RunScripterDialog extends SizeConstrainedDialog implements ActionListener
{
    /**
     * Table label
     */
    protected JLabel scriptComboLabel;

    /**
     * Table combo
     */
    protected JComboBox scriptCombo;

    /**
     * Table combo button
     */
    protected JButton useScriptButton;

    /**
     * Scripter label
     */
    protected JLabel scriptLabel = new JaikozLabel(TextLabel.SCRIPTER_OVERALL_SCRIPT.getMsg());

    /**
     * Main script text area
     */
    protected JTextArea scriptTextArea = new JTextArea(8, 75);

    /**
     * Main scriptpanel
     */
    protected JScrollPane scriptScrollPanel;

    /**
     * Script error
     */
    protected ErrorLabel scriptError = new ErrorLabel();

    /**
     * Scripter Example Help
     */
    protected StandaloneHelpLabel scriptExampleHelp = new StandaloneHelpLabel(new JaikozHelpLabel(TextLabel.SCRIPTER_SCRIPT_TOOLTIP.getMsg()));

    /**
     * Buttons
     */
    protected JPanel buttonPanel;

    /**
     * Examples win help comb
     */
    protected java.util.List<JLabel> examples = new ArrayList<JLabel>();

    /**
     * Various scripter focus listeners to update docs when user clicks on anywhere in dialog
     */
    protected ScripterJavascript jsl;
    /**
     * These helpers are created by setupScriptCombos, which a subclass may override, before any
     * layout method runs; each one adds its own rows into the shared horizontal columns and the
     * vertical sequence.
     */
    protected ScripterFields sf;
    protected ScripterMusicBrainzFields mbf;
    protected ScripterDiscogsFields df;
    /**
     * Created by setupExamples; its focus listener is attached to the text area and is also called
     * directly after a saved script is appended.
     */
    protected ScripterExample se;

    /**
     * Maks currently being edited
     */
    protected Script script;


    /**
     * Layout helper
     */
    GroupLayout layout;

    /**
     * @return list of masks
     */
    protected Vector<Script> initListFromFile()
    {
        // Reads indexed script paths from ScripterProperties starting at 0 and stops at the first
        // null. If entries 0 and 1 exist and 2 is null, two Scripts are returned; a later entry
        // after that gap is never read, and a null at 0 gives an empty vector.
        Vector<Script> masks = new Vector<Script>();
        int count = 0;
        String path = null;
        while (true)
        {
            path = ScripterProperties.getInstance().getScripts(count);
            if (path != null)
            {
                masks.add(new Script(path));
                count++;
            }
            else
            {
                return masks;
            }
        }
    }

    /**
     * The given script is the object OK writes into; the whole UI is built and packed before the
     * constructor returns.
     */
    public RunScripterDialog(JDialog owner, String title, boolean isModal, Script script)
    {
        super(owner, title, isModal);
        this.script   = script;
        setupPanel();
    }


    /**
     * Create horizontal layout of name and name formats panel
     */
    private void setHorizontal()
    {
        GroupLayout.SequentialGroup hsNameLabelAndError = layout.createSequentialGroup();
        GroupLayout.SequentialGroup hsScriptLabelAndError = layout.createSequentialGroup();
        GroupLayout.SequentialGroup hsLabelComboAndButtons = layout.createSequentialGroup();

        // hpMaster is the root horizontal group; hpLabels, hpCombos and hpButtons are three
        // columns that the helper objects fill with their own rows.
        GroupLayout.ParallelGroup hpMaster = layout.createParallelGroup();
        GroupLayout.ParallelGroup hpLabels = layout.createParallelGroup();
        GroupLayout.ParallelGroup hpCombos = layout.createParallelGroup();
        GroupLayout.ParallelGroup hpButtons = layout.createParallelGroup();

        hpMaster.addComponent(scriptExampleHelp.getHelpLabel());

        hpLabels.addComponent(scriptComboLabel);

        hpCombos.addComponent(scriptCombo);

        GroupLayout.SequentialGroup hsScriptButtons = layout.createSequentialGroup();
        hsScriptButtons.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED);
        hsScriptButtons.addComponent(useScriptButton);
        hsScriptButtons.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED);
        // Preferred gaps on both sides keep the add button spaced from the combo column and from
        // the dialog edge.
        hpButtons.addGroup(hsScriptButtons);


        hpMaster.addComponent(scriptScrollPanel);

        //Examples
        se.addToHorizontal(layout,hpMaster,hpLabels,hpCombos,hpButtons);

        // This group only holds a gap, so it adds spacing to the master group and no components.
        hsNameLabelAndError.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED);
        hpMaster.addGroup(hsNameLabelAndError);

        //Fields
        sf.addToHorizontal(layout,hpLabels,hpCombos,hpButtons);
        mbf.addToHorizontal(layout,hpLabels,hpCombos,hpButtons);
        df.addToHorizontal(layout,hpLabels,hpCombos,hpButtons);

        hsScriptLabelAndError.addComponent(scriptLabel);
        hsScriptLabelAndError.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED);
        hsScriptLabelAndError.addComponent(scriptError);
        hpMaster.addGroup(hsScriptLabelAndError);

        jsl.addToHorizontal(layout,hpLabels,hpCombos,hpButtons);

        // Lays the three columns out left to right. Each helper row therefore lines up its label,
        // combo and button with the rows of the other helpers.
        hsLabelComboAndButtons.addGroup(hpLabels).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(hpCombos);

        // A fixed 5-pixel gap, rather than a preferred gap, comes before the button column.
        hsLabelComboAndButtons.addGap(5).addGroup(hpButtons);
        hpMaster.addGroup(hsLabelComboAndButtons);
        layout.setHorizontalGroup(hpMaster);
    }

    /**
     * Create vertical layout of all components
     */
    private void setVertical()
    {
        /**
         * Script name
         */
        GroupLayout.ParallelGroup vp1 = layout.createBaselineGroup(false, true);

        /**
         * name & format label, name & format error
         */
        GroupLayout.ParallelGroup vp2 = layout.createBaselineGroup(false, true);

        /**
         * Full layout
         */
        GroupLayout.SequentialGroup vs1 = layout.createSequentialGroup();
        // The order of additions to vs1 sets the visual order from top to bottom, whatever order
        // setHorizontal used: label and error, script area, help text, saved-script row, fields,
        // JavaScript rows, examples.
        vs1.addContainerGap();

        vs1.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED);
        // -2 is GroupLayout.PREFERRED_SIZE for minimum, preferred and maximum, so the label never
        // stretches vertically.
        vp2.addComponent(scriptLabel,-2,-2,-2);
        vp2.addComponent(scriptError);
        vs1.addGroup(vp2);

        vs1.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED);
        vs1.addComponent(scriptScrollPanel);

        vs1.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED);
        vs1.addComponent(scriptExampleHelp.getHelpLabel());

        // Puts the saved-script label, combo and add button on one baseline-aligned row.
        addToMainVerticalRelated(layout, vs1, scriptComboLabel, scriptCombo, useScriptButton);

        sf.addToVertical(layout, vs1);
        mbf.addToVertical(layout, vs1);
        df.addToVertical(layout, vs1);
        jsl.addToVertical(layout, vs1);
        se.addToVertical(layout, vs1);

        vs1.addContainerGap();
        layout.setVerticalGroup(vs1);
    }


    protected void setupPanel()
    {
        JPanel topPanel = new JPanel();
        topPanel.setLayout(new BorderLayout());
        // BORDER_SIZE comes from the superclass and pads all four sides equally.
        topPanel.setBorder(BorderFactory.createEmptyBorder(BORDER_SIZE, BORDER_SIZE, BORDER_SIZE, BORDER_SIZE));
        setupButtons();
        topPanel.add(setupInnerPanel(), BorderLayout.CENTER);
        topPanel.add(buttonPanel, BorderLayout.SOUTH);
        getContentPane().add(topPanel);
        // pack must run before positionDisplay so the dialog's final size is known when it is
        // placed.
        this.pack();
        positionDisplay();
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    }

    /**
     * Sets up the cancel, okay and help buttons
     */
    @Override
    public void setupButtons()
    {
        buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout());

        JButton cancelButton = new JButton(TextLabel.CANCELBUTTON.getMsg());
        // The dialog itself is the cancel listener, so its own actionPerformed acts as Cancel.
        cancelButton.addActionListener(this);
                 
        JButton okButton = new JButton(TextLabel.OKBUTTON.getMsg());
        // OK and help listeners come from overridable factory methods so a subclass can swap in
        // its own behaviour.
        okButton.addActionListener(getOkayButtonListener());

        JButton helpInfoButton = new JButton(TextLabel.INFOBUTTON.getMsg());
        helpInfoButton.addActionListener(getHelpButtonListener());

        buttonPanel.add(cancelButton);
        buttonPanel.add(okButton);
        buttonPanel.add(helpInfoButton);
    }

    protected ActionListener getHelpButtonListener()
    {
        return new HelpInfoAction();
    }

    protected ActionListener getOkayButtonListener()
    {
        return new OkayButtonListener();
    }


    /**
     * Okay
     */
    class OkayButtonListener implements ActionListener
    {

        @Override
        public void actionPerformed(ActionEvent ae)
        {
            // Only exactly zero characters is rejected; text made only of whitespace passes and is
            // saved.
            if(scriptTextArea.getText().length()==0)
            {
                // The dialog stays open and the Script is left unchanged until the user enters
                // text.
                scriptError.setText("Script is Empty");
                return;
            }
            script.setMask(scriptTextArea.getText());
            dispose();
        }
    }

    protected void setupData()
    {
        //Named Scripts
        Vector<Script> scripts = initListFromFile();
        scriptComboLabel = new JLabel(TextLabel.SCRIPTER_SCRIPTS.getMsg());
        // The combo model is built from the scripts read from properties; empty if none are
        // stored.
        scriptCombo = new JComboBox(new SortedComboBoxModel(scripts));
        useScriptButton = new JButton(TextLabel.SCRIPTER_ADD_TO_OVERALL_SCRIPT.getMsg());
        useScriptButton.addActionListener(new AddToScript());

        setupScriptCombos();

        //Examples
        setupExamples();

        scriptTextArea.addFocusListener(se.getFocusListener());
        scriptTextArea.setFont(new Font("Monospaced", Font.PLAIN, 12));
        scriptScrollPanel = new JScrollPane(scriptTextArea);
        // Both scroll bars always show, so the area does not resize or jump as long lines are
        // typed.
        scriptScrollPanel.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        scriptScrollPanel.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        scriptTextArea.setComponentPopupMenu(new CopyPastePopup(scriptTextArea));



    }

    protected void setupScriptCombos()
    {
        jsl = new ScripterJavascript(scriptTextArea,this);
        sf = new ScripterFields(scriptTextArea, this);
        mbf = new ScripterMusicBrainzFields(scriptTextArea, this);
        df = new ScripterDiscogsFields(scriptTextArea, this);

    }

    protected void setupExamples()
    {
        se = new ScripterExample(scriptTextArea,this,scriptError,null);
    }



    /**
     * Scripter combo button, adds to end of script
     */
    class AddToScript implements ActionListener
    {

        @Override
        public void actionPerformed(ActionEvent ae)
        {
            // The selection is null when the combo is empty; the click then does nothing.
            Script fm = (Script) scriptCombo.getSelectedItem();
            if (fm == null)
            {
                return;
            }
            // The leading newline starts each appended script on its own line. For existing text
            // "a" and a mask "b", the area becomes "a\nb".
            scriptTextArea.append("\n"+fm.getMask());
            // Calls the examples focus listener with a null event, as if focus had left the text
            // area, so it reacts to the appended text.
            se.getFocusListener().focusLost(null);
        }
    }

    protected JPanel setupInnerPanel()
    {
        JPanel panel = new JPanel();

        // Stored in the field because setHorizontal, setVertical and the helpers all build groups
        // from this same layout.
        layout = new GroupLayout(panel);
        panel.setLayout(layout);

        setupData();

        setHorizontal();
        setVertical();

        return panel;
    }

    /**
     * Cancel
     *
     * @param ae
     */
    @Override
    public void actionPerformed(ActionEvent ae)
    {
        // Used by the Cancel button only; it closes without calling setMask.
        dispose();
    }

    /**
     * Opens webpage for help
     */
    protected class HelpInfoAction implements ActionListener
    {
        public HelpInfoAction()
        {
        }

        @Override
        public void actionPerformed(ActionEvent e)
        {
            try
            {
                // A failure to open the browser is logged at SEVERE and the dialog stays open.
                LaunchBrowser.openURL(HelpUrls.SCRIPTER.getUrl());
            }
            catch (IOException ioe)
            {
                MainWindow.logger.log(Level.SEVERE, ioe.getMessage(), ioe);
            }
        }
    }

    /**
     * Add labels to vertical layout
     *
     * @param layout
     * @param vs1
     * @param labels
     */
   public static void addToMainVerticalRelated(GroupLayout layout, GroupLayout.SequentialGroup vs1, JComponent... labels)
   {
      // A baseline group that can resize and anchors baselines to the top, shared by all
      // components in the row.
      GroupLayout.ParallelGroup parallelGroup = layout.createBaselineGroup(true, true);
      for (JComponent next : labels)
      {
            // Each component is fixed at its preferred height (-2 is PREFERRED_SIZE).
            parallelGroup.addComponent(next,-2,-2,-2);
      }
      vs1.addGroup(parallelGroup);
      // The trailing gap spaces this row from whatever the caller adds next to vs1.
      vs1.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED);
   }
}
