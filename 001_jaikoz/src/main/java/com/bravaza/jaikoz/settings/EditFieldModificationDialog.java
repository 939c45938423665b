package com.bravaza.jaikoz.settings;

import com.bravaza.jaikoz.data.FieldName;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.guielement.FixedSizeButton;
import com.bravaza.jaikoz.guielement.MultiLineTooltips;
import com.bravaza.jaikoz.guielement.SizeConstrainedDialog;
import com.bravaza.jaikoz.guielement.swing.JaikozLabel;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

public class EditFieldModificationDialog extends SizeConstrainedDialog
        implements ActionListener
{
    private final JButton addButton = new FixedSizeButton(TextLabel.ADDBUTTON.getMsg());
    private final JButton removeButton = new FixedSizeButton(TextLabel.REMOVEBUTTON.getMsg());

    //GroupLayout is high power layout manager
    GroupLayout layout;
    GroupLayout.SequentialGroup hs1, hs2;
    GroupLayout.ParallelGroup hp1, hp2, hp3, hp4;
    GroupLayout.ParallelGroup vp1, vp2;
    GroupLayout.SequentialGroup vs1, vs2;

    //General
    protected JPanel buttonPanel;
    private JLabel descriptionLabel;

    //Available Fields
    private JLabel availableFieldsLabel;
    protected JList availableFieldsList;
    private JScrollPane availableFieldsScroll;

    //Current Fields

    private JLabel currentFieldsLabel;
    protected JList currentFieldsList;
    private JScrollPane currentFieldsScroll;

    //Holds the comma separated names of the selected fields, updated when Ok is pressed
    protected StringBuilder fieldValues;

    private String description;

    /**
     * Construct the dialog.
     *
     * @param owner       the JFrame
     * @param fieldValues the selected field names, updated on Ok
     * @param title       the display name of this dialog
     * @param description what to display at top of panel
     */
    public EditFieldModificationDialog(JFrame owner, StringBuilder fieldValues, String title, String description)
    {
        super(owner, title, true);
        this.fieldValues = fieldValues;
        this.description = description;
        setupPanel();
    }

    //Set the fields that will appear in the left list
    protected void loadAvailableFields(List<JaikozFieldName> availableFields, List<JaikozFieldName> selectedFields)
    {
        for (JaikozFieldName s : JaikozFieldName.getOptionalSet())
        {
            if (!selectedFields.contains(s))
            {
                availableFields.add(s);
            }
        }
    }

    //Setup both the lists contents and display
    protected void setupLists()
    {
        //Available Fields
        List<JaikozFieldName> availableFields = new ArrayList<JaikozFieldName>();

        //Current Fields
        List<JaikozFieldName> selectedFields = JaikozFieldName.convertUserPreferenceToList(fieldValues.toString());
        DefaultListModel<JaikozFieldName> currentFieldsModel = new DefaultListModel<JaikozFieldName>();
        for (JaikozFieldName s : selectedFields)
        {
            currentFieldsModel.addElement(s);
        }
        currentFieldsList = new JList<JaikozFieldName>(currentFieldsModel);

        DefaultListModel<JaikozFieldName> availableFieldsModel = new DefaultListModel<JaikozFieldName>();
        loadAvailableFields(availableFields, selectedFields);
        Collections.sort(availableFields, new AlpabeticalJaikozFieldNameComprator());
        for (JaikozFieldName s : availableFields)
        {
            availableFieldsModel.addElement(s);
        }
        availableFieldsList = new JList<JaikozFieldName>(availableFieldsModel);

    }

    /**
     * Override this method to provide a different add listener, default implementation
     * simply allows them to move the selected items from the available fields list to the current fields list
     *
     * @return
     */
    protected ActionListener getAddButtonListener()
    {
        return new AddButtonListener();
    }

    /**
     * Override this method to provide a different remove listener, default implementation
     * simply allows them to move the selected items from the current fields list back to the available fields list
     *
     * @return
     */
    protected ActionListener getRemoveButtonListener()
    {
        return new RemoveButtonListener();
    }

    /**
     * Allows advanced layout Manager
     *
     * @return
     */
    protected JPanel setupInnerPanel()
    {
        JPanel panel = new JPanel();
        layout = new GroupLayout(panel);
        panel.setLayout(layout);

        hs1 = layout.createSequentialGroup();
        hs2 = layout.createSequentialGroup();
        hp1 = layout.createParallelGroup();
        hp2 = layout.createParallelGroup();
        hp3 = layout.createParallelGroup();
        hp4 = layout.createParallelGroup();
        vp1 = layout.createBaselineGroup(false, true);
        vp2 = layout.createBaselineGroup(false, true);
        vs1 = layout.createSequentialGroup();
        vs2 = layout.createSequentialGroup();

        addButton.addActionListener(getAddButtonListener());
        removeButton.addActionListener(getRemoveButtonListener());

        //General
        descriptionLabel = new JLabel(MultiLineTooltips.splitToolTip(description, 100));

        //Create the current fields
        currentFieldsLabel = new JaikozLabel(InfoMessage.MSG_SELECTED_FIELDS.getMsg());

        //Create the available fields
        availableFieldsLabel = new JaikozLabel(InfoMessage.MSG_AVAILABLE_FIELDS.getMsg());

        //Setup Lists
        setupLists();

        //Need to do this to ensure width
        currentFieldsList.setVisibleRowCount(10);
        currentFieldsList.setPrototypeCellValue(JaikozFieldName.MUSICBRAINZ_RECORDING_WORK_ID);
        currentFieldsScroll = new JScrollPane(currentFieldsList);

        //Need to do this to ensure width
        availableFieldsList.setVisibleRowCount(10);
        availableFieldsList.setPrototypeCellValue(JaikozFieldName.MUSICBRAINZ_RECORDING_WORK_ID);
        availableFieldsScroll = new JScrollPane(availableFieldsList);

        hp1.addComponent(availableFieldsLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).
                addComponent(availableFieldsScroll, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);
        hp2.addComponent(addButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);
        hp2.addComponent(removeButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);
        hp3.addComponent(currentFieldsLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).
                addComponent(currentFieldsScroll, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);

        hs2.addComponent(descriptionLabel);
        hs1.addGroup(hp1).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(hp2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(hp3);
        hp4.addGroup(hs1).addGroup(hs2);

        vp1.addComponent(availableFieldsLabel).addComponent(currentFieldsLabel);
        vs2.addComponent(addButton);
        vs2.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED);
        vs2.addComponent(removeButton);
        vp2.addComponent(availableFieldsScroll).addComponent(currentFieldsScroll).addGroup(vs2);

        vs1.addComponent(descriptionLabel).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(vp1).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(vp2);

        layout.setHorizontalGroup(hp4);
        layout.setVerticalGroup(vs1);

        //Hook for subclasses to load any extra data
        setupData();

        return panel;

    }

    /**
     * Create Panel
     */
    public void setupPanel()
    {
        final JPanel topPanel = new JPanel();
        topPanel.setLayout(new BorderLayout());
        topPanel.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));

        setupButtons();
        topPanel.add(setupInnerPanel(), BorderLayout.CENTER);
        topPanel.add(buttonPanel, BorderLayout.SOUTH);
        getContentPane().add(topPanel);
        this.pack();
        this.centreDisplay();
        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    }

    /*
     * Setup panel to hold buttons along bottom of dialog
     */

    public void setupButtons()
    {
        buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout());
        final JButton cancelButton = new JButton(TextLabel.CANCELBUTTON.getMsg());
        cancelButton.addActionListener(this);
        final JButton okButton = new JButton(TextLabel.OKBUTTON.getMsg());
        okButton.addActionListener(new OkayButtonListener());

        buttonPanel.add(cancelButton);
        buttonPanel.add(okButton);
    }

    /**
     * Cancel button in fields dialog ignores the changes
     *
     * @param ae
     */
    public void actionPerformed(ActionEvent ae)
    {
        dispose();
    }

    protected void setupData()
    {

    }

    /**
     * Save the content of the fields list
     */
    class OkayButtonListener implements ActionListener
    {
        public void actionPerformed(ActionEvent ae)
        {
            fieldValues.setLength(0);
            fieldValues.append(saveListToString());
            dispose();
        }
    }

    /**
     * Add button action
     */
    final class AddButtonListener implements ActionListener
    {
        public final void actionPerformed(ActionEvent e)
        {

            DefaultListModel currentModel = null;
            List<FieldName> values = availableFieldsList.getSelectedValuesList();
            for (FieldName next : values)
            {
                ((DefaultListModel) availableFieldsList.getModel()).removeElement(next);
                currentModel = (DefaultListModel) currentFieldsList.getModel();
                currentModel.addElement(next);
            }
            if (values.size() > 0)
            {
                Object[] unorderedList = currentModel.toArray();
                Arrays.sort(unorderedList);
                currentModel.clear();
                for (Object next : unorderedList)
                {
                    currentModel.addElement(next);
                }
            }
        }
    }

    /**
     * Remove Button
     */
    final class RemoveButtonListener implements ActionListener
    {
        public final void actionPerformed(ActionEvent e)
        {
            DefaultListModel availableModel = null;
            List<FieldName> values = currentFieldsList.getSelectedValuesList();
            for (FieldName next : values)
            {
                ((DefaultListModel) currentFieldsList.getModel()).removeElement(next);
                availableModel = (DefaultListModel) availableFieldsList.getModel();
                availableModel.addElement(next);
            }
            if (values.size() > 0)
            {
                Object[] unorderedList = availableModel.toArray();
                Arrays.sort(unorderedList, (Comparator) new AlpabeticalJaikozFieldNameComprator());
                availableModel.clear();
                for (Object next : unorderedList)
                {
                    availableModel.addElement(next);
                }
            }
        }
    }

    //Save List of fields to be updated
    public String saveListToString()
    {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < currentFieldsList.getModel().getSize(); i++)
        {
            FieldName sfn = (FieldName) currentFieldsList.getModel().getElementAt(i);
            sb.append(sfn.name() + ",");
        }
        return sb.toString();
    }

    //Allows List to be Sorted automatically
    class AlpabeticalJaikozFieldNameComprator implements Comparator<FieldName>
    {
        /**
         * Compare two field names alphabetically by display name
         *
         * @param f1
         * @param f2
         * @return
         */
        public int compare(FieldName f1, FieldName f2)
        {
            return f1.getName().compareTo(f2.getName());
        }
    }
}
