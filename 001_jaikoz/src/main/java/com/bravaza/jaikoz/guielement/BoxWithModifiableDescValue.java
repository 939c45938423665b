/*
 * Wraps a two-column description/value table with an "add" form, an "edit" form and add, rename
 * and delete actions that keep the table model and the form fields in step. setupCreateButton and
 * setupEditButton each build a form into the inherited buttonBox: a description field, a wrapped
 * value area, a button and an error label. Buttons and the Enter key run freshly created
 * listeners. Selecting a row copies it into the edit fields and turns edit and delete on or off.
 * Add and rename check for empty input, convert both texts with UnicodeConverter, apply the
 * duplicate rule on column 0, then write to the shared model.
 */
package com.bravaza.jaikoz.guielement;

import com.bravaza.jaikoz.celleditor.UpdateMultiRowCellDescValueDialog;
import com.bravaza.jaikoz.guielement.swing.JaikozTextArea;
import com.bravaza.jaikoz.settings.UnicodeConverter;
import com.bravaza.jaikoz.text.Validation;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public final class BoxWithModifiableDescValue extends BoxWithModifiableTableList
{
    /**
     * When false, add and rename both refuse a description already present in column 0; values may
     * always repeat. The one-argument constructor leaves it false.
     */
    private boolean dupsAllowed = false;

    public JTextField createEntryDesc;
    public JTextArea createEntryValue;

    public JTextField editEntryDesc;
    public JTextArea editEntryValue;

    /**
     * Row count of both value text areas; EDIT_BOX_SIZE is the column count shared by the two
     * description fields and the two value areas.
     */
    private final int EDIT_BOX_NO_ROWS = 7;
    private final int EDIT_BOX_SIZE = 40;

    protected final int COMBO_BOX_SIZE    = 150;


    public static final String IDENT = "$Id: BoxWithModifiableDescValue.java,v 1.14 2010/02/24 13:50:56 dev Exp $";

    public BoxWithModifiableDescValue(JTable list, boolean dupsAllowed)
    {
        super(list);
        this.dupsAllowed = dupsAllowed;
    }

    /**
     * Duplicates stay disallowed with this constructor.
     */
    public BoxWithModifiableDescValue(JTable list)
    {
        super(list);
    }

    /**
     * Set up the edit button with its listener
     */
    protected final void setupEditButton()
    {
        // Stacks the description box, the value box and the button row vertically, in that order,
        // titled with the rename button name, then appends the whole group and a strut to
        // buttonBox.
        JPanel editAllBox = new JPanel();
        editAllBox.setLayout(new BoxLayout(editAllBox, BoxLayout.Y_AXIS));


        JPanel editBox = new JPanel();
        editBox.setLayout(new BoxLayout(editBox, BoxLayout.X_AXIS));

        JPanel editBox3        = new JPanel();
        editBox3.setLayout(new BoxLayout(editBox3, BoxLayout.X_AXIS));

        JPanel editBox4        = new JPanel();
        editBox4.setLayout(new BoxLayout(editBox4, BoxLayout.X_AXIS));


        editButton = new FixedSizeButton(NAME_RENAME_BUTTON);
        editButton.addActionListener(getRenameListener());
        editBox.add(editButton);

        editBox.add(Box.createHorizontalStrut(strutSize));

        editErrorLabel = new ErrorLabel();
        editBox.add(editErrorLabel);

        editBox.add(Box.createHorizontalGlue());
        editBox.setAlignmentX(Component.LEFT_ALIGNMENT);
        // Capping the row at its preferred size stops the Y_AXIS parent from stretching the button
        // row vertically.
        editBox.setMaximumSize(editBox.getPreferredSize());


        editEntryDesc = new JTextField();
        editEntryDesc.setColumns(EDIT_BOX_SIZE);
        editEntryDesc.setMinimumSize(editEntryDesc.getMinimumSize());
        // Width may grow without limit but height is pinned to the preferred height, so the
        // single-line field never grows taller in the box layout.
        editEntryDesc.setMaximumSize(new Dimension(Integer.MAX_VALUE, (editEntryDesc.getPreferredSize()).height));
        editBox3.add(editEntryDesc);


        editBox3.setAlignmentX(Component.LEFT_ALIGNMENT);
        editBox3.setMinimumSize(editEntryDesc.getPreferredSize());
        editBox3.setBorder(BorderFactory.createTitledBorder(UpdateMultiRowCellDescValueDialog.tblHdrCol1));



        editEntryValue = new JaikozTextArea(EDIT_BOX_NO_ROWS, EDIT_BOX_SIZE);
        editEntryValue.setLineWrap(true);
        Focus.setTabAsFocusKey(editEntryValue);

        javax.swing.JScrollPane editCommentPane = new JScrollPane(editEntryValue);
        // With line wrap on and no horizontal scrollbar, long values wrap inside the visible width
        // and scroll only vertically.
        editCommentPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        editBox4.add(editCommentPane);


        editBox4.setAlignmentX(Component.LEFT_ALIGNMENT);
        editBox4.setMinimumSize(editEntryValue.getPreferredSize());
        editBox4.setBorder(BorderFactory.createTitledBorder(UpdateMultiRowCellDescValueDialog.tblHdrCol2));

        editAllBox.add(editBox3);
        editAllBox.add(editBox4);
        editAllBox.add(editBox);

        editAllBox.setBorder(BorderFactory.createTitledBorder(NAME_RENAME_BUTTON));

        buttonBox.add(editAllBox);

        buttonBox.add(Box.createVerticalStrut(strutSize));

        // The edit form starts disabled and empty; only the ListSelection listener enables it,
        // once a row is selected.
        editButton.setEnabled(false);
        editEntryDesc.setText("");
        editEntryDesc.setEnabled(false);
        editEntryValue.setText("");
        editEntryValue.setEnabled(false);

        // Enter in the description field runs a new RenameListener directly with a null event,
        // which is harmless because actionPerformed never reads its event.
        editEntryDesc.addKeyListener(new KeyAdapter() {
        public void keyPressed(KeyEvent e) {
            int key = e.getKeyCode();
            if (key == KeyEvent.VK_ENTER) {
                getRenameListener().actionPerformed(null);
            }
        }
        });
 
         editEntryValue.addKeyListener(new KeyAdapter() {
        public void keyPressed(KeyEvent e) {
            int key = e.getKeyCode();
            if (key == KeyEvent.VK_ENTER) {
                // Consuming Enter stops the text area from inserting a newline, so Enter submits
                // instead and the value cannot get line breaks from that key.
                e.consume();
                getRenameListener().actionPerformed(null);
            }
        }
        });
    }

    /**
     * Set up the create button with its listener
     */
    protected final void setupCreateButton()
    {
        // Builds the add form the same way as the edit form, but its fields and button are left
        // enabled since adding needs no selection.
        JPanel createAllBox = new JPanel();
        createAllBox.setLayout(new BoxLayout(createAllBox, BoxLayout.Y_AXIS));

        JPanel createBox = new JPanel();
        createBox.setLayout(new BoxLayout(createBox, BoxLayout.X_AXIS));

        createButton = new FixedSizeButton(NAME_ADD_BUTTON);
        createButton.addActionListener(getAddListener());
        createBox.add(createButton);

        createBox.add(Box.createHorizontalStrut(strutSize));

        createErrorLabel = new ErrorLabel();
        createBox.add(createErrorLabel);

        createBox.add(Box.createHorizontalGlue());
        createBox.setAlignmentX(Component.LEFT_ALIGNMENT);
        createBox.setMaximumSize(createBox.getPreferredSize());

        JPanel createBox3        = new JPanel();
        createBox3.setLayout(new BoxLayout(createBox3, BoxLayout.X_AXIS));

        createEntryDesc = new JTextField();
        createEntryDesc.setColumns(EDIT_BOX_SIZE);
        createEntryDesc.setMaximumSize(new Dimension(Integer.MAX_VALUE, (createEntryDesc.getPreferredSize()).height));
        createBox3.add(createEntryDesc);

        createBox3.setAlignmentX(Component.LEFT_ALIGNMENT);
        createBox3.setMinimumSize(createEntryDesc.getPreferredSize());
        createBox3.setBorder(BorderFactory.createTitledBorder(UpdateMultiRowCellDescValueDialog.tblHdrCol1));


        JPanel createBox4        = new JPanel();
        createBox4.setLayout(new BoxLayout(createBox4, BoxLayout.X_AXIS));

        createEntryValue = new JaikozTextArea(EDIT_BOX_NO_ROWS, EDIT_BOX_SIZE);
        createEntryValue.setLineWrap(true);
        Focus.setTabAsFocusKey(createEntryValue);
        createEntryValue.setAlignmentX(Component.LEFT_ALIGNMENT);

        javax.swing.JScrollPane createCommentPane = new JScrollPane(createEntryValue);
        createCommentPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        createBox4.add(createCommentPane);

        createBox4.setAlignmentX(Component.LEFT_ALIGNMENT);
        createBox4.setMinimumSize(createEntryDesc.getPreferredSize());
        createBox4.setBorder(BorderFactory.createTitledBorder(UpdateMultiRowCellDescValueDialog.tblHdrCol2));

        createAllBox.add(createBox3);
        createAllBox.add(createBox4);
        createAllBox.add(createBox);
        createAllBox.setBorder(BorderFactory.createTitledBorder(NAME_ADD_BUTTON));

        buttonBox.add(createAllBox);
        buttonBox.add(Box.createVerticalStrut(strutSize));



        // Enter in either create input submits through a new AddListener, the same path as
        // pressing the add button.
        createEntryDesc.addKeyListener(new KeyAdapter() {
        public void keyPressed(KeyEvent e) {
            int key = e.getKeyCode();
            if (key == KeyEvent.VK_ENTER) {
                getAddListener().actionPerformed(null);
            }
        }
        });

        createEntryValue.addKeyListener(new KeyAdapter() {
        public void keyPressed(KeyEvent e) {
            int key = e.getKeyCode();
            if (key == KeyEvent.VK_ENTER) {
                // Consumed so the keystroke submits rather than adding a newline to the value.
                e.consume();
                getAddListener().actionPerformed(null);
            }
        }
        });

    }


    /**
     * Each getter returns a new instance; the inner listeners keep no state of their own and read
     * the outer fields, so separate instances behave the same.
     */
    protected final ActionListener getDeleteListener()
    {
        return new BoxWithModifiableDescValue.DeleteListener();
    }

    protected final ActionListener getAddListener()
    {
        return new BoxWithModifiableDescValue.AddListener();
    }

    protected final ActionListener getRenameListener()
    {
        return new BoxWithModifiableDescValue.RenameListener();
    }

    protected final ListSelectionListener getListListener()
    {
        return new BoxWithModifiableDescValue.ListSelection();
    }


    /**
     * Lets define our own actions performed when delete button is pressed
     */
    private final class DeleteListener implements ActionListener
    {
        /**
         * Perform on delete
         */
        public final void actionPerformed(ActionEvent e)
        {
            clearValidationMsgs();
            // Uses the lowest selected index, so with several rows selected only that one is
            // removed.
            int index = list.getSelectionModel().getMinSelectionIndex();
            model.removeRow(index);
            // The row count is read after the removal, so it reflects what remains.
            int size = list.getModel().getRowCount();

            //Nothing left, disable list and delete button
            if (size == 0)
            {
                // With no rows left there is nothing to select, so the list and the delete button
                // are switched off; adding a row turns the list back on.
                list.setEnabled(false);
                deleteButton.setEnabled(false);
            }
            //Select an item
            else
            {
                // If the removed row was the last, its index now equals the row count and is
                // stepped back. Example: 3 rows, deleting index 2 leaves 2 rows, 2 == 2, so index
                // 1 is selected; deleting index 0 instead selects the new row 0, formerly row 1.
                if (index == list.getModel().getRowCount()) {
                    index--;
                }
                list.getSelectionModel().setSelectionInterval(index, index);
            }


        }
    }


    /**
     * Lets define our own actions to perform when add button is pressed
     */
    private final class AddListener implements ActionListener
    {
        /**
         * Perform on add
         */
        public final void actionPerformed(ActionEvent e)
        {
            // Old error text is cleared first, so only the result of this attempt is shown.
            clearValidationMsgs();
            //Create Element Sanity Checks
            String newElementDesc = createEntryDesc.getText();
            String newElementValue = createEntryValue.getText();
            // Both checks run on the raw text before conversion; on failure nothing is added and
            // the typed text stays for correction.
            if (newElementDesc.length() == 0) {
                createErrorLabel.setText(Validation.getMsg(Validation.EMPTY_RECORD));
                return;
            }

            if (newElementValue.length() == 0) {
                createErrorLabel.setText(Validation.getMsg(Validation.EMPTY_RECORD));
                return;
            }

            //Convert the text field entries to unicode so they can be compared with the table entries
           newElementValue = UnicodeConverter.convertToUnicode(newElementValue);
           newElementDesc  = UnicodeConverter.convertToUnicode(newElementDesc);


            // The row is built in column order, description then value, matching the table's two
            // columns.
            ArrayList<String> row = new ArrayList<String>();
            row.add(newElementDesc);
            row.add(newElementValue);

            //Add element but only if no duplicates
            if ((dupsAllowed == false) && (model.isExistsInColumn(newElementDesc,0) == true))
            {
                // A rejected duplicate keeps the create fields filled so the user can alter the
                // description.
                createErrorLabel.setText(Validation.getMsg(Validation.DUPLICATE_RECORD));
            }
            else
            {
                model.addRow(row);

                //Select the new item we have created (it will automatically go at the end of the list)
                list.getSelectionModel().setSelectionInterval(list.getModel().getRowCount() - 1, list.getModel().getRowCount() - 1);

                // The inputs are cleared only after a successful add.
                createEntryDesc.setText("");
                createEntryValue.setText("");
                list.setEnabled(true);
            }
        }
    }

    /**
     * Lets define our own actions to perform when rename button is pressed
     */
    private final class RenameListener implements ActionListener
    {
        /**
         * Perform on rename
         */
        public final void actionPerformed(ActionEvent e)
        {
            clearValidationMsgs();
            //Create Element Sanity Checks
            String renamedElementDesc = editEntryDesc.getText();
            String renamedElementValue = editEntryValue.getText();
            // As with add, empty input is rejected before conversion and the selected row is left
            // unchanged.
            if (renamedElementDesc.length() == 0) {
                editErrorLabel.setText(Validation.getMsg(Validation.EMPTY_RECORD));
                return;
            }

            if (renamedElementValue.length() == 0) {
                editErrorLabel.setText(Validation.getMsg(Validation.EMPTY_RECORD));
                return;
            }


            //Convert the text field entries to unicode so they can be compared with the table entries
           renamedElementDesc = UnicodeConverter.convertToUnicode(renamedElementDesc);
           renamedElementValue = UnicodeConverter.convertToUnicode(renamedElementValue);


            //Only if no dups
            if (dupsAllowed == false)
            {
                //If found in any row other than the selected one (the selected row may keep its own description)
                int selectedIndex = list.getSelectionModel().getMinSelectionIndex();
                // The selected row's current description is read from the table, and equals
                // compares it to the converted new text.
                int ownCount = renamedElementDesc.equals(list.getValueAt(selectedIndex, 0)) ? 1 : 0;
                if (model.countExistsInColumn(renamedElementDesc,0) > ownCount)
                {
                    editErrorLabel.setText(Validation.getMsg(Validation.DUPLICATE_RECORD));
                    return;
                }
            }

            ArrayList<String> row = new ArrayList<String>();
            row.add(renamedElementDesc);
            row.add(renamedElementValue);

            // Both columns of the selected row are overwritten with the converted description and
            // value.
            model.replaceRow(list.getSelectionModel().getMinSelectionIndex(), row);
        }
    }

    /**
     * Lets define our own actions to perform when an item in the list is selected
     */
    private final class ListSelection implements ListSelectionListener
    {
        /**
         * Perform on selection
         */
        public final void valueChanged(ListSelectionEvent e)
        {
            // Messages are cleared on every event, including ones still adjusting.
            clearValidationMsgs();
            // Events during an ongoing selection change are skipped; only the final selection
            // updates the form.
            if (e.getValueIsAdjusting() == false)
            {
                // Declared final so the deferred Runnables below can capture the index as it was
                // when the event arrived.
                final int index = list.getSelectionModel().getMinSelectionIndex();
                //Nothing selected, disable delete and edit buttons and empty the text boxes
                if (index == -1)   //None Selected
                {
                    // The updates run later on the Swing event queue, after the current selection
                    // event has been handled.
                    SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        deleteButton.setEnabled(false);
                        editButton.setEnabled(false);
                        editEntryDesc.setText("");
                        editEntryDesc.setEnabled(false);
                        editEntryValue.setText("");
                        editEntryValue.setEnabled(false);
                    }
                    });
                }
                //Selected, enable delete and edit buttons, and update the text boxes
                else    //Selected
                {
                    SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        deleteButton.setEnabled(true);
                        editButton.setEnabled(true);
                        // The casts require both table columns to hold String values, as add and
                        // rename store them.
                        editEntryDesc.setText((String) list.getValueAt(index, 0));
                        editEntryValue.setText((String) list.getValueAt(index, 1));
                        editEntryDesc.setEnabled(true);
                        editEntryValue.setEnabled(true);
                    }
                    });
                }
            }
        }
    }
}
