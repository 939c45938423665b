/*
 * Edits a string list whose new and renamed entries are typed or picked in editable combo boxes
 * filled from comboData. The constructor builds the rename, add and delete sections in buttonBox,
 * then places the list pane, a strut and the buttons side by side. Selecting a row enables rename
 * and delete and copies the value into the edit combo. The add and rename listeners convert text
 * with UnicodeConverter, reject blank or duplicate values and write into the list's model, which
 * must be a DefaultListModel because every write casts to it. Pressing Enter in either combo takes
 * the same path as clicking its button.
 */
package com.bravaza.jaikoz.guielement;

import com.bravaza.jaikoz.guielement.swing.JaikozComboBox;
import com.bravaza.jaikoz.settings.UnicodeConverter;
import com.bravaza.jaikoz.text.Validation;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Modifiable list whose entries are entered using editable combo boxes
 */
public final class BoxWithModifiableListUsingCombo extends BoxWithModifiableList
{
    public static final String IDENT = "$Id: BoxWithModifiableListUsingCombo.java,v 1.12 2010/02/24 13:50:57 dev Exp $";
    private final String[] comboData;
    public JComboBox createCombo;
    public JComboBox editCombo;

    /**
     * Construct
     *
     * @param list
     */
    public BoxWithModifiableListUsingCombo(JList list, String[] comboData)
    {
        // This must come first, because setupRenameButton and setupCreateButton build their combo
        // boxes from comboData and would otherwise receive null.
        this.comboData = comboData;
        this.list = list;
        // The listener is registered directly rather than through getListListener, so this class's
        // ListSelection, which also enables and fills editCombo, is the one used.
        list.addListSelectionListener(new ListSelection());
        this.buttonBox = new JPanel();
        buttonBox.setLayout(new BoxLayout(buttonBox, BoxLayout.Y_AXIS));
        // The call order fixes the vertical order in buttonBox: rename section on top, then add,
        // then delete.
        setupRenameButton();
        setupCreateButton();
        setupDeleteButton();
        setListSize();
        add(listPane);
        add(Box.createHorizontalStrut(SizeConstrainedDialog.STRUT_SIZE));
        add(buttonBox);
        setAlignmentX(0.0f);
        // An empty list starts disabled, and AddListener re-enables it after the first successful
        // add.
        if (list.getModel().getSize() == 0)
        {
            list.setEnabled(false);
        }
    }

    private void setupRenameButton()
    {
        JPanel editBox = new JPanel();
        editBox.setLayout(new BoxLayout(editBox, BoxLayout.Y_AXIS));
        JPanel editBox1 = new JPanel();
        editBox1.setLayout(new BoxLayout(editBox1, BoxLayout.X_AXIS));
        JPanel editBox2 = new JPanel();
        editBox2.setLayout(new BoxLayout(editBox2, BoxLayout.X_AXIS));
        editButton = new FixedSizeButton(NAME_RENAME_BUTTON);
        editButton.addActionListener(getRenameListener());
        // Both the rename button and its combo stay disabled until ListSelection sees a selected
        // row.
        editButton.setEnabled(false);
        editBox1.add(editButton);
        editBox1.add(Box.createHorizontalStrut(SizeConstrainedDialog.STRUT_SIZE));
        editCombo = new JaikozComboBox(comboData);
        editCombo.setEditable(true);
        editCombo.setEnabled(false);
        // Width is unbounded but height is capped at the preferred height, so BoxLayout stretches
        // the combo only horizontally.
        editCombo.setMaximumSize(new Dimension(Integer.MAX_VALUE, editCombo.getPreferredSize().height));
        editCombo.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                int key = e.getKeyCode();
                if (key == KeyEvent.VK_ENTER)
                {
                    // A fresh listener is built and given a null event; this works because
                    // actionPerformed never reads its event argument.
                    getRenameListener().actionPerformed(null);
                }
            }
        });
        // When the entry box is not resizable, this cap at preferred size replaces the unbounded
        // width set above.
        if (!isEntryBoxResizable())
        {
            editCombo.setMaximumSize(editCombo.getPreferredSize());
        }
        editBox1.add(editCombo);
        //Fill to put button at top of panel
        editBox1.add(Box.createHorizontalGlue());

        editErrorLabel = new ErrorLabel();
        editBox2.add(editErrorLabel);
        editBox2.add(Box.createHorizontalGlue());
        editBox.add(editBox1);
        editBox.add(editBox2);
        editBox.setAlignmentX(0.0f);
        // Capping the whole section's height keeps the vertical BoxLayout from spreading extra
        // space into it.
        editBox.setMaximumSize(new Dimension(Integer.MAX_VALUE, editBox.getPreferredSize().height));
        buttonBox.add(editBox);
        buttonBox.add(Box.createVerticalStrut(SizeConstrainedDialog.STRUT_SIZE));
    }

    /**
     * This mirrors setupRenameButton, except that the add button and its combo are enabled from
     * the start.
     */
    protected final void setupCreateButton()
    {
        JPanel createBox = new JPanel();
        createBox.setLayout(new BoxLayout(createBox, BoxLayout.Y_AXIS));
        JPanel createBox1 = new JPanel();
        createBox1.setLayout(new BoxLayout(createBox1, BoxLayout.X_AXIS));
        JPanel createBox2 = new JPanel();
        createBox2.setLayout(new BoxLayout(createBox2, BoxLayout.X_AXIS));
        createButton = new FixedSizeButton(NAME_ADD_BUTTON);
        createButton.addActionListener(getAddListener());
        createBox1.add(createButton);
        createBox1.add(Box.createHorizontalStrut(SizeConstrainedDialog.STRUT_SIZE));
        createCombo = new JaikozComboBox(comboData);
        createCombo.setEditable(true);
        //Need this otherwise box resizes even though its set fixed size
        createCombo.setMaximumSize(new Dimension(Integer.MAX_VALUE, createCombo.getPreferredSize().height));
        createCombo.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                int key = e.getKeyCode();
                if (key == KeyEvent.VK_ENTER)
                {
                    // Enter in the add combo runs the same add path as clicking the Add button.
                    getAddListener().actionPerformed(null);
                }
            }
        });
        if (!isEntryBoxResizable())
        {
            createCombo.setMaximumSize(createCombo.getPreferredSize());
        }
        createBox1.add(createCombo);
        //Fill to put button at top of panel
        createBox1.add(Box.createHorizontalGlue());
        createErrorLabel = new ErrorLabel();
        createBox2.add(createErrorLabel);
        createBox2.add(Box.createHorizontalGlue());
        createBox.add(createBox1);
        createBox.add(createBox2);
        createBox.setAlignmentX(0.0f);
        createBox.setMaximumSize(new Dimension(Integer.MAX_VALUE, createBox.getPreferredSize().height));

        buttonBox.add(createBox);
        buttonBox.add(Box.createVerticalStrut(SizeConstrainedDialog.STRUT_SIZE));
    }

    /**
     * Return listener to use by add button
     *
     * @return
     */
    protected final ActionListener getAddListener()
    {
        return new AddListener();
    }

    protected final ActionListener getRenameListener()
    {
        return new RenameListener();
    }


    /**
     * Handle record being added
     */
    final class AddListener implements ActionListener
    {
        /**
         * The text is converted first, then a blank value or one already in the model sets an
         * error; otherwise it is appended, selected and scrolled into view. For example, with "a"
         * and "b" present, adding "c" puts it at index 2 and selects index 2.
         */
        final void addRecord(String record)
        {
            // Conversion happens before the length and duplicate checks, so both checks run on the
            // converted text rather than on what was typed.
            record = UnicodeConverter.convertToUnicode(record);

            if (record.length() > 0)
            {
                // DefaultListModel.contains compares with equals, so the duplicate test is exact
                // and case-sensitive.
                if (((DefaultListModel) list.getModel()).contains(record))
                {
                    //record already exists
                    createErrorLabel.setText(Validation.getMsg(Validation.DUPLICATE_RECORD));
                }
                else
                {
                    ((DefaultListModel) list.getModel()).addElement(record);
                    // Selecting the new row fires ListSelection, which enables rename and delete
                    // and copies the record into editCombo.
                    list.setSelectedIndex(list.getModel().getSize() - 1);
                    list.ensureIndexIsVisible(list.getModel().getSize() - 1);
                    // This undoes the disabling done by the constructor when the list started
                    // empty.
                    list.setEnabled(true);
                }
            }
            else
            {
                //record cannot be blank
                createErrorLabel.setText(Validation.getMsg(Validation.EMPTY_RECORD));
            }
        }

        /**
         * Add entry to the list.
         */
        public final void actionPerformed(ActionEvent e)
        {
            System.out.println("----------------------------------------------ACTIONPERFORMED:");
            clearValidationMsgs();
            addRecord((String) createCombo.getSelectedItem());
        }
    }


    /**
     * Handle record being renamed
     */
    final class RenameListener implements ActionListener
    {
        final void renameRecord(String record)
        {
            record = UnicodeConverter.convertToUnicode(record);

            if (record.length() > 0)
            {
                // The whole list is searched, including the selected row, so renaming an entry to
                // its current value reports a duplicate.
                if (((DefaultListModel) list.getModel()).contains(record))
                {
                    //record already exists
                    editErrorLabel.setText(Validation.getMsg(Validation.DUPLICATE_RECORD));
                }
                else
                {
                    ((DefaultListModel) list.getModel()).setElementAt(record, list.getSelectedIndex());
                }
            }
            else
            {
                //record cannot be blank
                editErrorLabel.setText(Validation.getMsg(Validation.EMPTY_RECORD));
            }
        }

        /**
         * Rename the selected item.
         */
        public final void actionPerformed(ActionEvent e)
        {
            clearValidationMsgs();
            // editCombo holds the value that ListSelection copied from the selected row, or
            // whatever the user has since typed.
            renameRecord((String) editCombo.getSelectedItem());
        }
    }

    /**
     * Handle List Selection
     */
    private final class ListSelection implements ListSelectionListener
    {

        public final void valueChanged(ListSelectionEvent e)
        {
            if (!e.getValueIsAdjusting())
            {//ignore while intermediate changes occur
                clearValidationMsgs();
                // A selected index of -1 means nothing is selected, so the controls that act on a
                // row are switched off.
                if (list.getSelectedIndex() == -1)
                {
                    deleteButton.setEnabled(false);
                    editButton.setEnabled(false);
                    editCombo.setEnabled(false);
                }
                else
                {
                    // The delete button is enabled for any selection, and nothing here keeps a
                    // minimum number of entries.
                    deleteButton.setEnabled(true);
                    editButton.setEnabled(true);
                    editCombo.setEnabled(true);
                    // The combo is editable, so it shows the selected value even when that value
                    // is not one of comboData.
                    editCombo.setSelectedItem(list.getSelectedValue());
                }
            }
        }
    }
}
