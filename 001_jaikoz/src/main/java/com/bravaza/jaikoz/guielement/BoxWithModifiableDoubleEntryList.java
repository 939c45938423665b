/*
 * Provides a Swing panel for editing a two-column table of From/To text pairs. The user adds a row
 * from two create fields, changes the selected row from two edit fields, or deletes the selected
 * row. Selecting a row copies its cells into the edit fields and turns on the edit and delete
 * controls; clearing the selection turns them off again. Pressing Enter in either field of a pair
 * runs the same listener as that pair's button. Both texts pass through UnicodeConverter before
 * they are stored, and only the From column must be unique.
 */
package com.bravaza.jaikoz.guielement;

import com.bravaza.jaikoz.settings.UnicodeConverter;
import com.bravaza.jaikoz.text.Validation;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Provides a box with a double entry list on left, and input box to add/delete entries
 *
 * TODO:tidy up
 */
public final class BoxWithModifiableDoubleEntryList extends BoxWithModifiableTableList
{
    /**
     * The create fields hold the From and To text for a new row. The edit fields show and change
     * the selected row. From always goes to column 0 and To to column 1.
     */
    private JTextField createEntryTo;
    private JTextField createEntryFrom;
    private JTextField editEntryTo;
    private JTextField editEntryFrom;

    /**
     * The sized of the entry boxes
     */
    private final int EDIT_BOX_SIZE = 20;

    /**
     * Class version details
     */
    public static final String IDENT = "$Id: BoxWithModifiableDoubleEntryList.java,v 1.9 2009/11/05 14:53:45 devuser Exp $";

    /**
     * Constuctor
     * @param list
     */
    public BoxWithModifiableDoubleEntryList(JTable list)
    {
        super(list);
    }

    /**
     * Enabling turns the create controls on, but the edit and delete controls come on only when a
     * row is selected. Disabling turns every control off, whatever the selection.
     */
    @Override
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);

        if (enabled)
        {
            createButton.setEnabled(true);
            createEntryTo.setEnabled(true);
            createEntryFrom.setEnabled(true);

            int index = list.getSelectionModel().getMinSelectionIndex();
            if (index != -1)
            {
                deleteButton.setEnabled(true);
                editButton.setEnabled(true);
                editEntryTo.setEnabled(true);
                editEntryFrom.setEnabled(true);
            }
        }
        else
        {
            deleteButton.setEnabled(false);
            createButton.setEnabled(false);
            createEntryTo.setEnabled(false);
            createEntryFrom.setEnabled(false);
            editButton.setEnabled(false);
            editEntryTo.setEnabled(false);
            editEntryFrom.setEnabled(false);
        }
    }

    /**
     * Builds the rename row: the button, the From field and the To field side by side, with an
     * error label on a second line below them.
     */
    @Override
    protected final void setupEditButton()
    {
        JPanel editBox = new JPanel();
        editBox.setLayout(new BoxLayout(editBox, BoxLayout.Y_AXIS));

        JPanel editBox1 = new JPanel();
        editBox1.setLayout(new BoxLayout(editBox1, BoxLayout.X_AXIS));

        JPanel editBox2 = new JPanel();
        editBox2.setLayout(new BoxLayout(editBox2, BoxLayout.X_AXIS));

        editButton = new FixedSizeButton(NAME_RENAME_BUTTON);
        editButton.addActionListener(getRenameListener());

        editBox1.add(editButton);
        editBox1.add(Box.createHorizontalStrut(strutSize));

        editEntryFrom = new JTextField();
        editEntryFrom.setColumns(EDIT_BOX_SIZE);
        // The maximum width is unbounded but the maximum height is the preferred height, so
        // BoxLayout can widen the field but never make it taller.
        editEntryFrom.setMaximumSize(new Dimension(Short.MAX_VALUE, editEntryFrom.getPreferredSize().height));
        editBox1.add(editEntryFrom);
        editBox1.add(Box.createHorizontalStrut(strutSize));

        editEntryTo = new JTextField();
        editEntryTo.setColumns(EDIT_BOX_SIZE);
        editEntryTo.setMaximumSize(new Dimension(Short.MAX_VALUE, editEntryTo.getPreferredSize().height));        
        editBox1.add(editEntryTo);
        editBox1.add(Box.createHorizontalStrut(strutSize));

        editErrorLabel = new ErrorLabel();

        editBox2.add(editErrorLabel);

        editBox.add(editBox1);
        editBox.add(editBox2);
        editBox.setAlignmentX(LEFT_ALIGNMENT);
        // Capping the whole edit box at its preferred size keeps it from stretching when buttonBox
        // has spare room.
        editBox.setMaximumSize(editBox.getPreferredSize());

        buttonBox.add(editBox);
        buttonBox.add(Box.createVerticalStrut(strutSize));
        // The edit controls start disabled and stay off until ListSelection sees a selected row,
        // so a rename is not offered with no row to replace.
        editButton.setEnabled(false);
        editEntryTo.setEnabled(false);
        editEntryFrom.setEnabled(false);

        // Enter in either edit field acts like clicking the rename button. It builds a new
        // RenameListener and passes a null event, which the listener never reads.
        editEntryTo.addKeyListener(new KeyAdapter()
        {
            @Override
            public void keyPressed(KeyEvent e) 
            {
                int key = e.getKeyCode();
                if (key == KeyEvent.VK_ENTER)
                {
                    getRenameListener().actionPerformed(null);
                }
            }
        });

        editEntryFrom.addKeyListener(new KeyAdapter()
        {
            @Override
            public void keyPressed(KeyEvent e)
            {
                int key = e.getKeyCode();
                if (key == KeyEvent.VK_ENTER)
                {
                    getRenameListener().actionPerformed(null);
                }
            }
        });
    }


    /**
     * Builds the add row with the same layout as the rename row. Unlike the edit fields, these
     * controls are left enabled because adding needs no selection.
     */
    @Override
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

        createBox1.add(Box.createHorizontalStrut(strutSize));
        
        createEntryFrom = new JTextField();
        createEntryFrom.setMaximumSize(new Dimension(Short.MAX_VALUE, createEntryFrom.getPreferredSize().height));
        createEntryFrom.setColumns(EDIT_BOX_SIZE);
        createBox1.add(createEntryFrom);
        createBox1.add(Box.createHorizontalStrut(strutSize));

        createEntryTo = new JTextField();
        createEntryTo.setColumns(EDIT_BOX_SIZE);
        createEntryTo.setMaximumSize(new Dimension(Short.MAX_VALUE, createEntryTo.getPreferredSize().height));
        createBox1.add(createEntryTo);
        createBox1.add(Box.createHorizontalStrut(strutSize));

        createErrorLabel = new ErrorLabel();
        createBox2.add(createErrorLabel);
        createBox.add(createBox1);
        createBox.add(createBox2);
        createBox.setAlignmentX(LEFT_ALIGNMENT);
        createBox.setMaximumSize(createBox.getPreferredSize());

        buttonBox.add(createBox);
        buttonBox.add(Box.createVerticalStrut(strutSize));

        // Enter in either create field runs an add, exactly like clicking the add button.
        createEntryTo.addKeyListener(new KeyAdapter()
        {
            @Override
            public void keyPressed(KeyEvent e)
            {
                int key = e.getKeyCode();
                if (key == KeyEvent.VK_ENTER)
                {
                    getAddListener().actionPerformed(null);
                }
            }
        });
        createEntryFrom.addKeyListener(new KeyAdapter()
        {
            @Override
            public void keyPressed(KeyEvent e)
            {
                int key = e.getKeyCode();
                if (key == KeyEvent.VK_ENTER)
                {
                    getAddListener().actionPerformed(null);
                }
            }
        });

    }

    /**
     * Builds the delete row. The horizontal glue pushes the error label to the far right, and the
     * row may widen without limit while its height stays fixed.
     */
    @Override
    protected final void setupDeleteButton()
    {
        JPanel deleteBox = new JPanel();
        deleteBox.setLayout(new BoxLayout(deleteBox, BoxLayout.X_AXIS));

        deleteButton = new FixedSizeButton(NAME_DELETE_BUTTON);
        deleteButton.addActionListener(getDeleteListener());

        deleteBox.add(deleteButton);
        deleteBox.setAlignmentX(LEFT_ALIGNMENT);
        deleteBox.add(Box.createHorizontalGlue());
        deleteErrorLabel = new ErrorLabel();
        deleteBox.add(deleteErrorLabel);
        deleteBox.setMaximumSize(new Dimension(Short.MAX_VALUE, deleteBox.getPreferredSize().height));
        
        buttonBox.add(deleteBox);
        buttonBox.add(filler);
        // Delete starts disabled and is enabled only by a selection event.
        deleteButton.setEnabled(false);
    }


    /**
     * Each getter returns a new, stateless listener instance. Every listener reads the shared
     * fields when it runs, so any instance behaves the same.
     */
    @Override
    protected final ActionListener getDeleteListener()
    {
        return new DeleteListener();
    }

    @Override
    protected final ActionListener getAddListener()
    {
        return new AddListener();
    }

    @Override
    protected final ActionListener getRenameListener()
    {
        return new RenameListener();
    }

    @Override
    protected final ListSelectionListener getListListener()
    {
        return new ListSelection();
    }

    /**
     * Removes the selected row, then moves the selection anchor to a row that still exists.
     */
    private final class DeleteListener implements ActionListener
    {
        @Override
        public final void actionPerformed(ActionEvent e)
        {
            clearValidationMsgs();

            // Delete record
            int index = list.getSelectionModel().getMinSelectionIndex();
            // Only the lowest selected index is removed, even when several rows are selected.
            model.removeRow(index);

            // Set selected
            int size = list.getModel().getRowCount();
            if (size == 0)
            {
                deleteButton.setEnabled(false);
            }
            else
            {
                // Removing the last row moves the index back by one. For example, with 3 rows,
                // deleting index 2 leaves 2 rows; index 2 now equals the count, so it becomes 1.
                // Deleting index 0 keeps index 0, which is the row that moved up.
                if (index == list.getModel().getRowCount())
                {
                    index--;
                }
                // This sets the anchor of the selection model to the chosen row. The delete button
                // is disabled only in the empty-table branch above.
                list.getSelectionModel().setAnchorSelectionIndex(index);
            }
        }
    }

    /**
     * Adds a new From/To row, or shows an error for a blank field or a From value already in use.
     */
    private final class AddListener implements ActionListener
    {
        @Override
        public final void actionPerformed(ActionEvent e)
        {
            clearValidationMsgs();

            // New entry
            String newElementFrom = createEntryFrom.getText();
            String newElementTo = createEntryTo.getText();

            // Emptiness is checked on the raw text, before conversion. A blank in either field
            // gives EMPTY_DOUBLE_RECORD and adds nothing.
            if(newElementFrom.length() > 0 && newElementTo.length() > 0)
            {
                newElementFrom = UnicodeConverter.convertToUnicode(newElementFrom);
                newElementTo = UnicodeConverter.convertToUnicode(newElementTo);

                ArrayList<String> row = new ArrayList<String>();
                row.add(newElementFrom);
                row.add(newElementTo);
                // Uniqueness applies to column 0 only. For example, with row ("a","b") present,
                // adding ("a","c") is rejected, but adding ("d","b") is accepted.
                if (model.isExistsInColumn(newElementFrom, 0))
                {
                    createErrorLabel.setText(Validation.getMsg(Validation.DUPLICATE_RECORD));
                }
                else
                {
                    // Add Record and Select
                    model.addRow(row);
                    // Selects the table's last row index, the row count minus one, as a single-row
                    // interval.
                    list.getSelectionModel().setSelectionInterval(list.getModel().getRowCount() - 1, list.getModel().getRowCount() - 1);

                    // Clear
                    createEntryFrom.setText("");
                    // The fields are cleared only after a successful add. On an error the typed
                    // text stays so the user can correct it.
                    createEntryTo.setText("");
                }
            }
            else
            {
                createErrorLabel.setText(Validation.getMsg(Validation.EMPTY_DOUBLE_RECORD));
            }
        }
    }

    /**
     * Replaces the selected row with the edit fields' pair, unless either field is blank or the
     * From value is used by another row.
     */
    private final class RenameListener implements ActionListener
    {
        @Override
        public final void actionPerformed(ActionEvent e)
        {
            clearValidationMsgs();

            // Get text
            String renamedElementFrom = editEntryFrom.getText();
            String renamedElementTo = editEntryTo.getText();
            if(renamedElementFrom.length() > 0 && renamedElementTo.length() > 0)
            {
                renamedElementFrom = UnicodeConverter.convertToUnicode(renamedElementFrom);
                renamedElementTo = UnicodeConverter.convertToUnicode(renamedElementTo);

                // Duplicates are only checked on the From part, the To part need not be unique
                int count = model.countExistsInColumn(renamedElementFrom, 0);
                // The selected row may keep its own From value unchanged. A match in any other row
                // means the value is already used elsewhere.
                int ownCount = renamedElementFrom.equals(list.getValueAt(list.getSelectionModel().getMinSelectionIndex(), 0)) ? 1 : 0;
                // For example, suppose the selected row holds "x" and the user changes only its To
                // text. Then count is 1 and ownCount is 1, so 0 < 1 and the row is replaced. If
                // instead the user renames it to "y" and row 0 already holds "y", count is 1 and
                // ownCount is 0, so a duplicate error is shown.
                if (count - ownCount < 1)
                {
                    ArrayList<String> row = new ArrayList<String>();
                    row.add(renamedElementFrom);
                    row.add(renamedElementTo);
                    // The row is replaced at the lowest selected index. Its position in the table
                    // does not change.
                    model.replaceRow(list.getSelectionModel().getMinSelectionIndex(), row);
                }
                else
                {
                    editErrorLabel.setText(Validation.getMsg(Validation.DUPLICATE_RECORD));
                }
            }
            else
            {
                editErrorLabel.setText(Validation.getMsg(Validation.EMPTY_DOUBLE_RECORD));
            }
        }
    }

    /**
     * Keeps the edit controls in step with the selection: it fills them from the selected row or
     * clears them when nothing is selected.
     */
    private final class ListSelection implements ListSelectionListener
    {
        @Override
        public final void valueChanged(ListSelectionEvent e)
        {
            // Messages are cleared on every event, including the intermediate events fired while
            // the selection is still adjusting.
            clearValidationMsgs();
            // The controls are updated only once the selection has settled.
            if (!e.getValueIsAdjusting())
            {
                int index = list.getSelectionModel().getMinSelectionIndex();

                // If there are no selected indices, then nothing is selected.
                if (index == -1)
                {
                    deleteButton.setEnabled(false);
                    editButton.setEnabled(false);
                    editEntryTo.setEnabled(false);
                    editEntryFrom.setEnabled(false);
                    editEntryFrom.setText("");
                    editEntryTo.setText("");
                }

                // Something is selected
                else
                {
                    deleteButton.setEnabled(true);
                    editButton.setEnabled(true);
                    editEntryTo.setEnabled(true);
                    editEntryFrom.setEnabled(true);
                    // These casts require both cells of the selected row to hold String values.
                    editEntryFrom.setText((String) list.getValueAt(index,0));
                    editEntryTo.setText((String) list.getValueAt(index,1));
                }
            }
        }
    }
}
