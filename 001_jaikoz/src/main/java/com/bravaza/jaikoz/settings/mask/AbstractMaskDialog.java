/*
 * Base dialog for creating or changing a rename mask. It has a name field, a monospaced mask area,
 * scripter helper rows, a live example table, and Cancel, OK and Info buttons. setupInnerPanel
 * calls setupData to build the helpers and scroll pane, then lays them out horizontally and
 * vertically; both passes read those fields, so the order is fixed. checkNameAndScriptOnConfirm
 * validates the name and mask, including a scan of the example table for script errors.
 * saveMasksToFile gathers the combo's masks into a sorted set and replaces the stored masks.
 * Subclasses supply the combo and the OK listener.
 */
package com.bravaza.jaikoz.settings.mask;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.ScripterFieldName;
import com.bravaza.jaikoz.guielement.CopyPastePopup;
import com.bravaza.jaikoz.guielement.ErrorLabel;
import com.bravaza.jaikoz.guielement.HelpUrls;
import com.bravaza.jaikoz.guielement.swing.JaikozLabel;
import com.bravaza.jaikoz.manipulate.LaunchBrowser;
import com.bravaza.jaikoz.settings.FilenameMask;
import com.bravaza.jaikoz.settings.RenameMaskProperties;
import com.bravaza.jaikoz.settings.SizeConstrainedDialog;
import com.bravaza.jaikoz.settings.scripter.ScripterDiscogsFields;
import com.bravaza.jaikoz.settings.scripter.ScripterExample;
import com.bravaza.jaikoz.settings.scripter.ScripterFields;
import com.bravaza.jaikoz.settings.scripter.ScripterJavascript;
import com.bravaza.jaikoz.settings.scripter.ScripterMusicBrainzFields;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.io.IOException;
import java.util.Comparator;
import java.util.Set;
import java.util.TreeSet;
import java.util.logging.Level;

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

/**
 * Manage rename masks
 * <p/>
 * This window has following ui
 * <p/>
 * <br>name:[name]
 * <br>mask:[mask]
 * <br>scripter fields and example
 * <br>CancelButton | OkButton | InfoButton
 */
public abstract class AbstractMaskDialog extends SizeConstrainedDialog implements ActionListener
{

    //Combo
    protected JComboBox combo;
    public static final int STRUT_SIZE = 10;
    public static final int BORDER_SIZE = 10;

    //Common both
    protected JLabel nameLabel = new JaikozLabel(TextLabel.RENAMEFILENAME_RENAMEMASK_C0.getMsg());
    /**
     * Checked on focus loss by NameErrorHandler and again on confirm.
     */
    protected JTextField name = new JTextField();
    protected ErrorLabel nameError = new ErrorLabel();
    protected JLabel maskLabel = new JaikozLabel(TextLabel.RENAMEFILENAME_RENAMEMASK_C1.getMsg());
    /**
     * Eight rows by 75 columns. setupData sets a monospaced font on it.
     */
    protected JTextArea mask = new JTextArea(8, 75);
    protected JScrollPane maskScrollPane;
    protected ErrorLabel maskError = new ErrorLabel();
    protected FilenameMask fm;
    protected JPanel buttonPanel;

    //Scripter Fields
    protected ScripterJavascript jsl;
    /**
     * The scripter helpers stay null until setupData builds them, and both layout passes
     * dereference them.
     */
    protected ScripterFields sf;
    protected ScripterMusicBrainzFields mbf;
    protected ScripterDiscogsFields df;
    protected ScripterExample se;

    //UI Controls
    GroupLayout layout;

    public AbstractMaskDialog(JDialog owner, String title, boolean isModal)
    {
        super(owner, title, isModal);
    }

    /**
     * Builds the horizontal layout
     */
    private void setHorizontal()
    {
        // Local groups are built fresh for each layout pass, unlike the field-based groups in the
        // JavaScript dialog.
        GroupLayout.SequentialGroup hsNameLabelAndError = layout.createSequentialGroup();
        GroupLayout.SequentialGroup hsScriptLabelAndError = layout.createSequentialGroup();
        GroupLayout.SequentialGroup hsLabelComboAndButtons = layout.createSequentialGroup();

        GroupLayout.ParallelGroup hpMaster = layout.createParallelGroup();
        GroupLayout.ParallelGroup hpLabels = layout.createParallelGroup();
        GroupLayout.ParallelGroup hpCombos = layout.createParallelGroup();
        GroupLayout.ParallelGroup hpButtons = layout.createParallelGroup();

        //Name
        hsNameLabelAndError.addComponent(nameLabel);
        hsNameLabelAndError.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED);
        hsNameLabelAndError.addComponent(nameError);
        // hpMaster is the top horizontal group. Each entry spans the full width and is stacked by
        // the vertical pass.
        hpMaster.addGroup(hsNameLabelAndError);

        hsScriptLabelAndError.addComponent(maskLabel);
        hsScriptLabelAndError.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED);
        hsScriptLabelAndError.addComponent(maskError);
        hpMaster.addGroup(hsScriptLabelAndError);

        hpMaster.addComponent(name);

        //Mask
        hpMaster.addComponent(maskScrollPane);

        //ScripterFields
        sf.addToHorizontal(layout,hpLabels,hpCombos,hpButtons);
        mbf.addToHorizontal(layout,hpLabels,hpCombos,hpButtons);
        df.addToHorizontal(layout,hpLabels,hpCombos,hpButtons);
        jsl.addToHorizontal(layout,hpLabels,hpCombos,hpButtons);
        // The helpers put their parts into the shared label, combo and button columns, so their
        // rows line up. The example helper also gets hpMaster for full-width parts.
        se.addToHorizontal(layout, hpMaster, hpLabels, hpCombos, hpButtons);
        //Labels, combos and buttons side by side in a sequential group
        hsLabelComboAndButtons.addGroup(hpLabels)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(hpCombos)
                .addGap(5)
            .addGroup(hpButtons);
        // Added after the helpers have filled the three columns.
        hpMaster.addGroup(hsLabelComboAndButtons);


        //Top level layout
        layout.setHorizontalGroup(hpMaster);
    }

    /**
     * Builds the vertical layout
     */
    private void setVertical()
    {
        // The baseline groups are non-resizable, and each keeps its label and error message on one
        // baseline.
        GroupLayout.ParallelGroup vp6 = layout.createBaselineGroup(false, true);
        GroupLayout.ParallelGroup vp4 = layout.createBaselineGroup(false, true);
        GroupLayout.SequentialGroup vs1 = layout.createSequentialGroup();

        vs1.addContainerGap();
        // -2 is GroupLayout.PREFERRED_SIZE for all three sizes, so the label keeps its preferred
        // height.
        vp4.addComponent(nameLabel, -2,-2,-2);
        vp4.addComponent(nameError);
        vs1.addGroup(vp4);
        vs1.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED);
        vs1.addComponent(name, -2,-2,-2);

        vs1.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED);
        vp6.addComponent(maskLabel, -2,-2,-2);
        vp6.addComponent(maskError);
        vs1.addGroup(vp6);
        vs1.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED);

        // Added with default sizes, unlike the fixed labels and name field around it.
        vs1.addComponent(maskScrollPane);

        vs1.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED);

        //ScripterFields
        sf.addToVertical(layout, vs1);
        // The call order here sets the top-to-bottom order of the helper rows.
        mbf.addToVertical(layout,vs1);
        df.addToVertical(layout,vs1);
        jsl.addToVertical(layout, vs1);
        se.addToVertical(layout,vs1);


        vs1.addContainerGap();

        //Top level layout
        layout.setVerticalGroup(vs1);
    }

    /**
     * Override to setup filename preferences fields
     */
    protected void setupData()
    {
        // Every helper is given the mask area and this dialog.
        jsl = new ScripterJavascript(mask,this);
        sf = new MaskFields(mask,this);
        mbf = new ScripterMusicBrainzFields(mask,this);
        df = new ScripterDiscogsFields(mask,this);
        se = new MaskExample(mask, this, maskError, null);
        // Focus events on the mask area are passed to the example helper's listener.
        mask.addFocusListener(se.getFocusListener());
        mask.setFont(new Font("Monospaced", Font.PLAIN, 12));
        maskScrollPane = new JScrollPane(mask);
        maskScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        maskScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        // Validates the name as soon as focus leaves the field.
        name.addFocusListener(new NameErrorHandler());
        name.setComponentPopupMenu(new CopyPastePopup(name));
        mask.setComponentPopupMenu(new CopyPastePopup(mask));
    }

    /**
     * Override for ok button action
     *
     * @return listener for the ok button
     */
    protected abstract ActionListener getOkayButtonListener();

    /**
     * Set up all buttons using listener returned by get OkayButtonListener()
     */
    public void setupButtons()
    {
        // buttonPanel stays null until this runs, and setupInnerPanel does not call it.
        buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout());
        JButton cancelButton = new JButton(TextLabel.CANCELBUTTON.getMsg());
        cancelButton.addActionListener(this);

        JButton okButton = new JButton(TextLabel.OKBUTTON.getMsg());
        // getOkayButtonListener is called once here, so the subclass decides the OK behaviour.
        okButton.addActionListener(getOkayButtonListener());

        JButton helpInfoButton = new JButton(TextLabel.INFOBUTTON.getMsg());
        helpInfoButton.addActionListener(new HelpInfoAction());

        buttonPanel.add(cancelButton);
        buttonPanel.add(okButton);
        buttonPanel.add(helpInfoButton);
    }

    /**
     * @return filename dialog panel
     */
    protected JPanel setupInnerPanel()
    {
        JPanel panel = new JPanel();
        layout = new GroupLayout(panel);
        panel.setLayout(layout);
        setupData();
        setHorizontal();
        setVertical();
        return panel;
    }

    class NameErrorHandler extends FocusAdapter
    {
        public void focusLost(FocusEvent e)
        {
            // Clears any earlier name message before checking again.
            nameError.setText(" ");
            if(name.getText().length() == 0)
            {
                nameError.setText(InfoMessage.MSG_MASK_NAME_CANOT_BE_BLANK.getMsg());
            }

            // Rejects a colon anywhere in the name. For example, "a:b" is flagged.
            if(name.getText().indexOf(':') > -1)
            {
                nameError.setText(InfoMessage.MSG_MASK_NAME_CANNNOT_INCLUDE_CHAR.getMsg(Character.valueOf(':')));
            }
        }
    }

    /* User hits cancel so close without performing any action */
    public void actionPerformed(ActionEvent ae)
    {
        dispose();
    }

    /**
     * Orders names with String.compareTo, which is case-sensitive: "Zed" sorts before "abc".
     */
    public static class ScripterFieldNameComparator implements Comparator<ScripterFieldName>
    {
        public int compare(ScripterFieldName s1, ScripterFieldName s2)
        {
            return s1.getName().compareTo(s2.getName());
        }

        public boolean equals(Object sfnc)
        {
            // Equality is identity, so only the same comparator instance is equal.
            return this == sfnc;
        }
    }

    /**
     * Save masks in combo to file
     */
    protected void saveMasksToFile()
    {
        // The TreeSet sorts masks by FilenameMask's natural ordering. Masks that compare equal
        // collapse to one entry.
        Set<FilenameMask> masks = new TreeSet<FilenameMask>();
        for(int i=0;i<combo.getItemCount();i++)
        {
            masks.add(((FilenameMask)combo.getItemAt(i)));
        }
        try
        {
            // An IOException is only logged. The user sees no message and the combo is unchanged.
            RenameMaskProperties.getInstance().replaceMasks(masks);
        }
        catch (IOException ioe)
        {
            MainWindow.logger.log(Level.SEVERE,ioe.getMessage(),ioe);
        }
    }

    /**
     * Returns true if any check fails. Name and mask errors use separate labels, so both can show
     * at once.
     */
    protected boolean checkNameAndScriptOnConfirm()
    {
        boolean isError = false;

        //Check Name is Ok
        nameError.setText(" ");
        if(name.getText().length() == 0)
        {
            nameError.setText(InfoMessage.MSG_MASK_NAME_CANOT_BE_BLANK.getMsg());
            isError = true;
        }

        if(name.getText().indexOf(':') > -1)
        {
            nameError.setText(InfoMessage.MSG_MASK_NAME_CANNNOT_INCLUDE_CHAR.getMsg(Character.valueOf(':')));
            isError = true;
        }

        //Ensure unique Name
        if((this instanceof AddMaskDialog) || this instanceof CloneMaskDialog)
        {
            // When adding or cloning, any existing mask with the same name clashes. The match uses
            // String.equals, so it is exact and case-sensitive, and its message replaces a colon
            // message.
            for(int i = 0; i < combo.getItemCount(); i++)
            {
                // This local fm shadows the fm field only inside the loop.
                FilenameMask fm = (FilenameMask) combo.getItemAt(i);
                if(fm.getName().equals(name.getText()))
                {
                    nameError.setText(InfoMessage.MSG_MASK_NAME_ALREADY_EXISTS.getMsg());
                    isError = true;
                    break;
                }
            }
        }
        else if(this instanceof EditMaskDialog)
        {
            // When editing, the selected entry is skipped, so keeping the mask's own name is
            // allowed.
            for(int i = 0; i < combo.getItemCount(); i++)
            {
                FilenameMask script = (FilenameMask) combo.getItemAt(i);
                if((script.getName().equals(name.getText())) && (combo.getSelectedIndex() != i))
                {
                    nameError.setText(InfoMessage.MSG_MASK_NAME_ALREADY_EXISTS.getMsg());
                    isError = true;
                    break;
                }
            }
        }

        //Ensure Mask is valid
        maskError.setText(" ");
        if(mask.getText().length() == 0)
        {
            maskError.setText(InfoMessage.MSG_MASK_CANNOT_BE_BLANK.getMsg());
            isError = true;
        }
        else
        {
            // A mask that begins with "+" is rejected before the examples are checked.
            if(mask.getText().startsWith("+"))
            {
                maskError.setText(InfoMessage.MSG_PLUS_AT_START.getMsg());
                isError = true;
            }
            else
            {
                // The example helper returns a scroll pane whose view is the examples JTable.
                // Column 1 holds the rendered results.
                JTable examples = (JTable)se.getExamplesTable().getViewport().getView();
                for(int i=0;i< examples.getRowCount();i++)
                {
                    // With ".*" appended, a row matches when its result starts with the
                    // script-error text. The scan stops at the first such row.
                    if(((String)examples.getValueAt(i,1)).matches(TextLabel.SCRIPTER_SCRIPT_ERROR.getMsg() + ".*"))
                    {
                        maskError.setText(TextLabel.SCRIPTER_SCRIPT_ERROR.getMsg());
                        isError = true;
                        break;
                    }
                }
            }
        }
        return isError;
    }

    protected class HelpInfoAction implements ActionListener
    {
        public HelpInfoAction()
        {
        }

        public void actionPerformed(ActionEvent e)
        {
            try
            {
                // Opens the rename-mask help page in a browser. An IOException is logged.
                LaunchBrowser.openURL(HelpUrls.PREFERENCES_FILENAME_RENAME_MASK_POPUP.getUrl());
            }
            catch(IOException ioe)
            {
                MainWindow.logger.log(Level.SEVERE,ioe.getMessage(),ioe);
            }
        }
    }
}
