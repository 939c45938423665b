/*
 * Base dialog for entering a named script, with a name field, a script text area, helper sections
 * for fields and JavaScript, an examples section, and Cancel, OK and Info buttons. A subclass sets
 * scriptsCombo and script and then calls setupPanel. That builds the buttons, asking the subclass
 * for the OK listener, then runs setupData to create the helpers and scroll pane, and only then
 * builds the GroupLayout groups from them. On OK a subclass calls checkNameAndScriptOnConfirm and,
 * if it returns false, calls saveScriptsToFile, which rewrites the whole set of scripts from the
 * combo's items.
 */
package com.bravaza.jaikoz.settings.scripter;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.guielement.CopyPastePopup;
import com.bravaza.jaikoz.guielement.ErrorLabel;
import com.bravaza.jaikoz.guielement.HelpUrls;
import com.bravaza.jaikoz.guielement.swing.JaikozLabel;
import com.bravaza.jaikoz.manipulate.LaunchBrowser;
import com.bravaza.jaikoz.settings.ScripterProperties;
import com.bravaza.jaikoz.settings.SizeConstrainedDialog;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

public abstract class AbstractScripterDialog
        extends SizeConstrainedDialog implements ActionListener
{
    /**
     * Shared with the caller and holding Script items, it is the source for both the
     * duplicate-name check and the set of scripts written to disk.
     */
    protected JComboBox scriptsCombo;
    protected JLabel nameLabel = new JaikozLabel(TextLabel.RENAMEFILENAME_RENAMEMASK_C0.getMsg());

    protected JTextField name = new JTextField();
    protected ErrorLabel nameError = new ErrorLabel();

                                             
    protected JLabel scriptLabel = new JaikozLabel(TextLabel.SCRIPTER_SCRIPT.getMsg());
    protected JTextArea scriptTextArea = new JTextArea(8,75);
    protected JScrollPane scriptScrollPanel;
    protected ErrorLabel scriptError = new ErrorLabel();
    
    /**
     * The Script that a subclass fills in from the name and script text on OK.
     */
    protected Script script;
            
    protected JPanel buttonPanel;
    protected List<JLabel> examples = new ArrayList<JLabel>();

    protected ScripterJavascript jsl;
    protected ScripterFields sf;
    protected ScripterMusicBrainzFields mbf;
    protected ScripterDiscogsFields df;
    protected ScripterExample se;

    GroupLayout         layout;

    public AbstractScripterDialog(JDialog owner, String title, boolean model)
    {
        super(owner,title,model);
    }

    /**
     * One parallel master group stacks the full-width rows. Labels, combos and buttons from the
     * fields, MusicBrainz, Discogs and JavaScript helpers go into three shared parallel columns,
     * joined by one sequential group so each column lines up across helpers. Requires setupData to
     * have run, since every helper and scriptScrollPanel are used here.
     */
    private void setHorizontal()
    {
        GroupLayout.SequentialGroup hsNameLabelAndError = layout.createSequentialGroup();
        GroupLayout.SequentialGroup hsScriptLabelAndError = layout.createSequentialGroup();
        GroupLayout.SequentialGroup hsLabelComboAndButtons = layout.createSequentialGroup();
        GroupLayout.ParallelGroup   hpMaster        = layout.createParallelGroup();
        GroupLayout.ParallelGroup   hpLabels        = layout.createParallelGroup();
        GroupLayout.ParallelGroup   hpCombos        = layout.createParallelGroup();
        GroupLayout.ParallelGroup   hpButtons       = layout.createParallelGroup();

        hpMaster.addComponent(name);
        hpMaster.addComponent(scriptScrollPanel);
        se.addToHorizontal(layout,hpMaster,hpLabels,hpCombos,hpButtons);
        hsNameLabelAndError.addComponent(nameLabel);
        hsNameLabelAndError.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED);
        hsNameLabelAndError.addComponent(nameError);
        hpMaster.addGroup(hsNameLabelAndError);
        sf.addToHorizontal(layout,hpLabels,hpCombos,hpButtons);
        mbf.addToHorizontal(layout,hpLabels,hpCombos,hpButtons);
        df.addToHorizontal(layout,hpLabels,hpCombos,hpButtons);
        hsScriptLabelAndError.addComponent(scriptLabel);
        hsScriptLabelAndError.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED);
        hsScriptLabelAndError.addComponent(scriptError);
        hpMaster.addGroup(hsScriptLabelAndError);
        jsl.addToHorizontal(layout,hpLabels,hpCombos,hpButtons);
        // The columns run label, a small related gap, combo, a fixed 5-pixel gap, then buttons.
        hsLabelComboAndButtons.addGroup(hpLabels)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(hpCombos)
                .addGap(5)
                .addGroup(hpButtons);
        hpMaster.addGroup(hsLabelComboAndButtons);

        layout.setHorizontalGroup(hpMaster);

    }

    /**
     * Top to bottom: name label with its error, name field, script label with its error, script
     * area, then the helper sections in the order fields, MusicBrainz, Discogs, JavaScript,
     * examples, with a container gap at each end.
     */
    private void setVertical()
    {
        // These baseline groups don't resize and anchor to the top, so each label and its error
        // message share a baseline.
        GroupLayout.ParallelGroup vp1 =
                layout.createBaselineGroup(false, true);
        GroupLayout.ParallelGroup vp2 =
                layout.createBaselineGroup(false, true);
        GroupLayout.SequentialGroup vs1 = layout.createSequentialGroup();
        vs1.addContainerGap();
        vp1.addComponent(nameLabel,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE);
        vp1.addComponent(nameError);
        vs1.addGroup(vp1);
        vs1.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED);
        vs1.addComponent(name,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE);
        vs1.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED);
        vp2.addComponent(scriptLabel,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE);
        vp2.addComponent(scriptError);
        vs1.addGroup(vp2);
        vs1.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED);
        vs1.addComponent(scriptScrollPanel);
        vs1.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED);
        sf.addToVertical(layout,vs1);
        mbf.addToVertical(layout,vs1);
        df.addToVertical(layout,vs1);
        jsl.addToVertical(layout,vs1);
        se.addToVertical(layout,vs1);
        vs1.addContainerGap();
        layout.setVerticalGroup(vs1);

    }

    /**
     * Each subclass constructor calls this after setting scriptsCombo and script, since an
     * overriding setupData may read script, as CloneScripterDialog does.
     */
    protected void setupPanel()
    {
        JPanel topPanel			= new JPanel();

        topPanel.setLayout(new BorderLayout());
        topPanel.setBorder(BorderFactory.createEmptyBorder(BORDER_SIZE,BORDER_SIZE,BORDER_SIZE,BORDER_SIZE));
        // Buttons are built before the inner panel, and getOkayButtonListener is called here on a
        // subclass whose constructor has already set its fields.
        setupButtons();
        topPanel.add(setupInnerPanel(),BorderLayout.CENTER);
        topPanel.add(buttonPanel, BorderLayout.SOUTH);
        getContentPane().add(topPanel);
        // pack sizes the dialog to the laid-out components before it is positioned.
        pack();
        positionDisplay();
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

    }

    /**
     * Setup buttons
     */
    public void setupButtons()
    {
        JButton        cancelButton;
        JButton        okButton;
        JButton        helpInfoButton;
        // Cancel uses this dialog's own actionPerformed, which only disposes; OK uses the subclass
        // listener; Info opens the help page.
        buttonPanel   = new JPanel();
        buttonPanel.setLayout(new FlowLayout());
        cancelButton = new JButton(TextLabel.CANCELBUTTON.getMsg());
        cancelButton.addActionListener(this);
        okButton = new JButton(TextLabel.OKBUTTON.getMsg());
        okButton.addActionListener(getOkayButtonListener());
        helpInfoButton = new JButton(TextLabel.INFOBUTTON.getMsg());
        helpInfoButton.addActionListener(new HelpInfoAction());

        //Add to panel
        buttonPanel.add(cancelButton);
        buttonPanel.add(okButton);
        buttonPanel.add(helpInfoButton);

    }

    //Need to perform different action depending on task
    protected abstract ActionListener getOkayButtonListener();

    /**
     * Set up data within the panel
     */
    protected void setupData()
    {
        //Setup listeners
        jsl = new ScripterJavascript(scriptTextArea,this);
        // Each helper, including jsl above, receives the script text area and this dialog, and the
        // examples helper also gets scriptError. All of them must exist before setHorizontal and
        // setVertical run.
        sf  = new ScripterFields(scriptTextArea, this);
        mbf  = new ScripterMusicBrainzFields(scriptTextArea, this);
        df  = new ScripterDiscogsFields(scriptTextArea, this);
        se  = new ScripterExample(scriptTextArea, this, scriptError, null);
        scriptTextArea.addFocusListener(se.getFocusListener());

        scriptTextArea.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
        scriptScrollPanel = new JScrollPane(scriptTextArea);
        // Both scroll bars are always shown, so they don't appear and disappear as the script
        // grows.
        scriptScrollPanel.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        scriptScrollPanel.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        // Checks the name as soon as the field loses focus; the same checks are repeated on OK.
        name.addFocusListener(new NameErrorHandler());
        name.setComponentPopupMenu(new CopyPastePopup(name));
        scriptTextArea.setComponentPopupMenu(new CopyPastePopup(scriptTextArea));
    }

    /**
     * Setup panel
     */
    protected JPanel setupInnerPanel()
    {
        // Order matters here: the layout must exist and setupData must create every component
        // before the horizontal and vertical groups reference them.
        JPanel panel   = new JPanel();

        //Create GroupLayout
        layout          = new GroupLayout(panel);
        panel.setLayout(layout);

        setupData();

        //Lay out the components
        setHorizontal();
        setVertical();

        return panel;
    }


    /**
     * Handles Cancel only, so the dialog closes without touching scriptsCombo or the stored
     * scripts.
     */
    public void actionPerformed(ActionEvent ae)
    {
       dispose();
    }

    /**
     * Runs when the name field loses focus. It resets the message, then sets one for a blank name
     * or a name containing a colon. Duplicate names are not checked here.
     */
    class NameErrorHandler extends FocusAdapter
    {
        public void focusLost(FocusEvent e)
        {
            nameError.setText(" ");
            if(name.getText().length()==0)
            {
                nameError.setText(InfoMessage.MSG_MASK_NAME_CANOT_BE_BLANK.getMsg());
            }
            if(name.getText().indexOf(':')>-1)
            {
                nameError.setText(InfoMessage.MSG_MASK_NAME_CANNNOT_INCLUDE_CHAR.getMsg(':'));
            }
        }
    }

    /**
     * Returns true when any problem is found, so callers stop on true. Each error label keeps only
     * the last message set; e.g. a name like a:b passes the blank check and then shows the colon
     * message. Add and clone reject any name already in the combo, while edit rejects a match only
     * at an index other than the selected one, so an edited script may keep its own name.
     */
    protected boolean checkNameAndScriptOnConfirm()
    {
        boolean isError=false;
        nameError.setText(" ");
        if(name.getText().length()==0)
        {
            nameError.setText(InfoMessage.MSG_MASK_NAME_CANOT_BE_BLANK.getMsg());
            isError=true;
        }
        //Name cannot contain :
        if(name.getText().indexOf(':')>-1)
        {
            nameError.setText(InfoMessage.MSG_MASK_NAME_CANNNOT_INCLUDE_CHAR.getMsg(':'));
            isError=true;
        }

        //If add, then check name doesnt already exist , if edit then check name doesnt already exist except for the selected entry
        if((this instanceof AddScripterDialog) || (this instanceof CloneScripterDialog))
        {
            for(int i=0;i<scriptsCombo.getItemCount();i++)
            {
                Script fm =(Script)scriptsCombo.getItemAt(i);
                if(fm.getName().equals(name.getText()))
                {
                    nameError.setText(InfoMessage.MSG_MASK_NAME_ALREADY_EXISTS.getMsg());
                    isError=true;
                    break;
                }
            }
        }
        else if (this instanceof EditScripterDialog)
        {
            for(int i=0;i<scriptsCombo.getItemCount();i++)
            {
                Script script =(Script)scriptsCombo.getItemAt(i);
                if(script.getName().equals(name.getText()))
                {
                    if(scriptsCombo.getSelectedIndex() != i)
                    {
                        nameError.setText(InfoMessage.MSG_MASK_NAME_ALREADY_EXISTS.getMsg());
                        isError=true;
                        break;
                    }
                }
            }
        }


        // The script checks stop at the first hit: blank text, a leading plus sign, then any
        // example row whose second column equals the script error text.
        scriptError.setText(" ");
        if(scriptTextArea.getText().length()==0)
        {
            scriptError.setText(InfoMessage.MSG_MASK_CANNOT_BE_BLANK.getMsg());
            isError=true;
        }
        else if(scriptTextArea.getText().startsWith("+"))
        {
            scriptError.setText(InfoMessage.MSG_PLUS_AT_START.getMsg());
            isError=true;
        }
        else
        {
            // The examples table is taken from the viewport of the examples helper's scroll pane,
            // so that view must be a JTable.
            JTable examples = (JTable)se.getExamplesTable().getViewport().getView();
            for(int i=0;i<examples.getRowCount();i++)
            {
                if(examples.getValueAt(i,1).equals(TextLabel.SCRIPTER_SCRIPT_ERROR.getMsg()))
                {
                    scriptError.setText(TextLabel.SCRIPTER_SCRIPT_ERROR.getMsg());
                    isError=true;
                    break;
                }
            }
        }
        return isError;
    }

    /**
     * Copies every combo item into a TreeSet, so the scripts are written in Script's natural order
     * and items that compare equal are kept only once. A write failure is logged and the caller
     * carries on.
     */
    protected void saveScriptsToFile()
    {
        Set<Script> scripts = new TreeSet<Script>();
        for(int i=0;i<scriptsCombo.getItemCount();i++)
        {
            scripts.add((Script)scriptsCombo.getItemAt(i));
        }

        try
        {
            ScripterProperties.getInstance().replaceScripts(scripts);
        }
        catch (IOException ioe)
        {
            MainWindow.logger.log(Level.SEVERE,ioe.getMessage(),ioe);
        }
    }


    /**
     * Opens the scripter help page in a browser; failures are only logged.
     */
    protected class HelpInfoAction implements ActionListener
    {
        public HelpInfoAction()
        {
        }

        public void actionPerformed(ActionEvent e)
        {
            try
            {
                LaunchBrowser.openURL(HelpUrls.PREFERENCES_MANIPULATORS_SCRIPTER_POPUP.getUrl());
            }
            catch(IOException ioe)
            {
                MainWindow.logger.log(Level.SEVERE,ioe.getMessage(),ioe);
            }
        }
    }
}
