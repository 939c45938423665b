/*
 * Provides a Swing panel for keeping a list of unique single strings: a JList on the left and, on
 * the right, a vertical column of rename, add and delete controls. The constructor stores the
 * list, registers the selection listener, builds the control column and then lays out the scrolled
 * list. It selects the first item when the list is not empty. Add and rename convert the text with
 * UnicodeConverter and reject empty or already present values. Delete removes the selected item
 * and reselects a neighbour. The list's model must be a DefaultListModel, because every edit casts
 * to it.
 */
package com.bravaza.jaikoz.guielement;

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
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Provides a box with a list on left, and input box to add/delete entries
 */
public class BoxWithModifiableList extends AbstractBoxWithModifiableList
{
    /**
     * Parameters used to determine size of list box
     */
    private static final int LISTBOXWIDTH = 300;
    /**
     * These bounds clamp the visible row count that setListSize computes.
     */
    private static final int LISTBOXMINVISIBLEROWS = 5;
    private static final int LISTBOXMAXVISIBLEROWS = 10;

    /**
     * The sized of the entry boxes
     */
    private final int EDIT_BOX_SIZE = 40;
    /**
     * The entry fields, panels and list are not private. Code in the same package, and the public
     * members from anywhere, can reach them directly.
     */
    public JTextField createEntry;
    public JTextField editEntry;
    JPanel editBox, editBox1;
    JPanel createBox1;
    public JList list;

    /**
     * Class version details
     */
    public static final String IDENT = "$Id: BoxWithModifiableList.java,v 1.14 2009/11/05 14:53:45 devuser Exp $";

    /**
     * Builds nothing. The list, the controls and buttonBox all stay null here.
     */
    BoxWithModifiableList()
    {
    }

    /**
     * Constructor will setup the <code>JList</code> component
     *
     * @param list
     */
    public BoxWithModifiableList(JList list)
    {
        // The selection listener is registered before setupList selects item 0, so that first
        // selection already fills the edit field and enables the buttons.
        this.list = list;
        list.addListSelectionListener(getListListener());
        buttonBox = new JPanel();
        buttonBox.setLayout(new BoxLayout(buttonBox, BoxLayout.Y_AXIS));
        // The setup order fixes the vertical order of the rows in buttonBox: the rename row is
        // added before the add row.
        setupEditButton();
        setupCreateButton();
        setupDeleteButton();
        buttonBox.add(Box.createGlue());
        // setupList must run after the buttons exist, because selecting item 0 fires
        // ListSelection, which uses deleteButton, editButton and editEntry.
        setupList();
    }

    /**
     * Setup the <code>JList</code> component
     */
    protected void setupList()
    {
        setListSize();
        add(listPane);
        add(Box.createHorizontalStrut(SizeConstrainedDialog.STRUT_SIZE));
        add(buttonBox);
        setAlignmentY(BOTTOM_ALIGNMENT);
        // An empty list is left with no selection, so the delete and rename buttons stay disabled.
        if (list.getModel().getSize() > 0)
        {
            list.setSelectedIndex(0);
        }
    }

    /**
     * @see AbstractBoxWithModifiableList#setupEditButton()
     */
    @Override
    protected void setupEditButton()
    {
        // Builds the rename row: the button and the field, with the error label on a line below.
        // editBox and editBox1 are kept in fields; the inner label panel is not.
        editBox = new JPanel();
        editBox.setLayout(new BoxLayout(editBox, BoxLayout.Y_AXIS));
        editBox1 = new JPanel();
        editBox1.setLayout(new BoxLayout(editBox1, BoxLayout.X_AXIS));
        JPanel editBox2 = new JPanel();
        editBox2.setLayout(new BoxLayout(editBox2, BoxLayout.X_AXIS));

        editButton = new FixedSizeButton(NAME_RENAME_BUTTON);
        editButton.addActionListener(getRenameListener());

        editBox1.add(editButton);
        editBox1.add(Box.createHorizontalStrut(SizeConstrainedDialog.STRUT_SIZE));

        editEntry = new JTextField();
        editEntry.setColumns(getEntryBoxSize());
        editEntry.setMaximumSize(new Dimension(Short.MAX_VALUE, editEntry.getPreferredSize().height));
        // When the hook says the field is not resizable, its maximum size is set to its preferred
        // size. It then keeps the width of getEntryBoxSize() columns instead of stretching.
        if(!isEntryBoxResizable())
        {
            editEntry.setMaximumSize(editEntry.getPreferredSize());
        }
        editBox1.add(editEntry);
        editBox1.setAlignmentX(LEFT_ALIGNMENT);

        editErrorLabel = new ErrorLabel();

        editBox2.add(editErrorLabel);
        editBox2.setAlignmentX(LEFT_ALIGNMENT);

        editBox.add(editBox1);
        editBox.add(editBox2);
        editBox.setAlignmentX(LEFT_ALIGNMENT);

        buttonBox.add(editBox);
        buttonBox.add(Box.createVerticalStrut(SizeConstrainedDialog.STRUT_SIZE));
        // Only the button starts disabled. The edit field itself stays editable, and ListSelection
        // enables the button once an item is selected.
        editButton.setEnabled(false);
        editEntry.addKeyListener(new KeyAdapter()
        {
            @Override
            public void keyPressed(KeyEvent e)
            {
                int key = e.getKeyCode();
                // The rename runs from Enter only while the rename button is enabled, so pressing
                // Enter with nothing selected does nothing.
                if (key == KeyEvent.VK_ENTER && editButton.isEnabled())
                {
                    getRenameListener().actionPerformed(null);
                }

            }
        });
    }

    /**
     * @see AbstractBoxWithModifiableList#setupCreateButton()
     */
    @Override
    protected void setupCreateButton()
    {
        // Builds the add row in the same shape as the rename row. createBox1 is kept in a field.
        JPanel createBox = new JPanel();
        createBox.setLayout(new BoxLayout(createBox, BoxLayout.Y_AXIS));
        createBox1 = new JPanel();
        createBox1.setLayout(new BoxLayout(createBox1, BoxLayout.X_AXIS));

        JPanel createBox2 = new JPanel();
        createBox2.setLayout(new BoxLayout(createBox2, BoxLayout.X_AXIS));

        createButton = new FixedSizeButton(NAME_ADD_BUTTON);
        createButton.addActionListener(getAddListener());

        createBox1.add(createButton);
        createBox1.add(Box.createHorizontalStrut(SizeConstrainedDialog.STRUT_SIZE));

        createEntry = new JTextField();
        createEntry.setColumns(getEntryBoxSize());
        createEntry.setMaximumSize(new Dimension(Short.MAX_VALUE, createEntry.getPreferredSize().height));
        if(!isEntryBoxResizable())
        {
            createEntry.setMaximumSize(createEntry.getPreferredSize());
        }
        createBox1.add(createEntry);
        createBox1.setAlignmentX(LEFT_ALIGNMENT);

        createErrorLabel = new ErrorLabel();
        createBox2.add(createErrorLabel);
        createBox2.setAlignmentX(LEFT_ALIGNMENT);

        createBox.add(createBox1);
        createBox.add(createBox2);
        createBox.setAlignmentX(LEFT_ALIGNMENT);
        // The add box may widen without limit, but its height is capped at its preferred height.
        createBox.setMaximumSize(new Dimension(Short.MAX_VALUE, createBox.getPreferredSize().height));

        buttonBox.add(createBox);

        buttonBox.add(Box.createVerticalStrut(SizeConstrainedDialog.STRUT_SIZE));
        // Enter always runs an add, because adding needs no selection.
        createEntry.addKeyListener(new KeyAdapter()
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
     * Set size of List
     */
    void setListSize()
    {
        // The visible row count is the item count minus one, clamped to the range 5 to 10. For
        // example, 0 items give -1, raised to 5; 8 items give 7; 20 items give 19, lowered to 10.
        // This is computed once and does not change as items are added or removed later.
        int size = list.getModel().getSize() - 1;
        if (size > LISTBOXMAXVISIBLEROWS)
        {
            size = LISTBOXMAXVISIBLEROWS;
        }
        else if (size < LISTBOXMINVISIBLEROWS)
        {
            size = LISTBOXMINVISIBLEROWS;
        }
        list.setVisibleRowCount(size);
        list.setFixedCellWidth(LISTBOXWIDTH);
        listPane = new JScrollPane(list);
        // The scroll pane's minimum size is its preferred size, so layout cannot shrink it below
        // the computed rows and the 300-pixel cell width.
        listPane.setMinimumSize(listPane.getPreferredSize());
    }

    /**
     * Allows you to override number of columns in entry box
     *
     * @return
     */
    int getEntryBoxSize()
    {
        // This hook supplies the column count of both entry fields. It is read once, while the
        // fields are built.
        return EDIT_BOX_SIZE;
    }

    /**
     * Allows you to override whether the entry box resizes horizontally
     *
     * @return
     */
    boolean isEntryBoxResizable()
    {
        // This hook, also read while building the fields, decides whether both entry fields may
        // stretch horizontally.
        return true;
    }

    @Override
    protected ActionListener getDeleteListener()
    {
        return new DeleteListener();
    }

    @Override
    protected ActionListener getAddListener()
    {
        return new AddListener();
    }

    @Override
    protected ActionListener getRenameListener()
    {
        return new RenameListener();
    }

    @Override
    protected ListSelectionListener getListListener()
    {
        return new ListSelection();
    }

    /**
     * @see AbstractBoxWithModifiableList#getDeleteListener()
     */
    private final class DeleteListener implements ActionListener
    {
        /**
         * Removes the selected item, then selects and scrolls to the item now at that position, or
         * to the new last item.
         */
        @Override
        public final void actionPerformed(ActionEvent e)
        {
            clearValidationMsgs();

            // Delete record
            int index = list.getSelectedIndex();
            ((DefaultListModel)list.getModel()).remove(index);

            // Set selected
            int size = list.getModel().getSize();
            if (size == 0)
            {
                deleteButton.setEnabled(false);
            }
            else
            {
                // For example, with 3 items, deleting index 2 leaves 2 items, so index 2 becomes
                // 1. Deleting index 0 keeps index 0, which is the item that moved up.
                if (index == list.getModel().getSize())
                {
                    index--;
                }
                list.setSelectedIndex(index);
                list.ensureIndexIsVisible(index);
            }
        }
    }

    /**
     * @see AbstractBoxWithModifiableList#getAddListener()
     */
    class AddListener implements ActionListener
    {
        /**
         * Takes the text as a parameter, so it can add any string, not only the field's contents.
         * It shows an error in createErrorLabel instead of adding when the value is empty or
         * already present.
         */
        void addRecord(String newElement)
        {
            newElement = UnicodeConverter.convertToUnicode(newElement);

            // The length is checked after conversion, so the emptiness test applies to the stored
            // form of the text.
            if(newElement.length() > 0)
            {
                // Check if Exists, if so error
                if (((DefaultListModel)list.getModel()).contains(newElement))
                {
                    createErrorLabel.setText(Validation.getMsg(Validation.DUPLICATE_RECORD));
                }
                else
                {
                    ((DefaultListModel)list.getModel()).addElement(newElement);
                    // The new item is appended, so it sits at size minus one. Selecting it fires
                    // ListSelection, which copies it into the edit field.
                    list.setSelectedIndex(list.getModel().getSize() - 1);
                    list.ensureIndexIsVisible(list.getModel().getSize() - 1);
                    createEntry.setText("");
                }
            }
            else
            {
                createErrorLabel.setText(Validation.getMsg(Validation.EMPTY_RECORD));
            }
        }

        @Override
        public void actionPerformed(ActionEvent e)
        {
            clearValidationMsgs();

            // New entry
            String newElement = createEntry.getText();
            addRecord(newElement);
        }
    }

    /**
     * @see AbstractBoxWithModifiableList#getRenameListener()
     */
    class RenameListener implements ActionListener
    {
        /**
         * Replaces the selected item with the converted text, unless the text is empty or already
         * present.
         */
        void renameRecord(String renamedElement)
        {
            renamedElement = UnicodeConverter.convertToUnicode(renamedElement);

            if(renamedElement.length() > 0)
            {
                // Check if Exists, if so error
                if (((DefaultListModel)list.getModel()).contains(renamedElement))
                {
                    editErrorLabel.setText(Validation.getMsg(Validation.DUPLICATE_RECORD));
                }
                else
                {
                    ((DefaultListModel)list.getModel()).setElementAt(renamedElement, list.getSelectedIndex());
                }
            }
            else
            {
                editErrorLabel.setText(Validation.getMsg(Validation.EMPTY_RECORD));
            }
        }

        @Override
        public void actionPerformed(ActionEvent e)
        {
            clearValidationMsgs();
            
            // Get text
            String renamedElement = editEntry.getText();
            renameRecord(renamedElement);
        }
    }

    /**
     * @see AbstractBoxWithModifiableList#getListListener()
     */
    private final class ListSelection implements ListSelectionListener
    {
        @Override
        public final void valueChanged(ListSelectionEvent e)
        {
            // Acts only on the final event of a selection change. Messages are cleared and the
            // buttons and edit field are updated then. The edit field's enabled state is never
            // changed here.
            if (!e.getValueIsAdjusting())
            {
                clearValidationMsgs();
                if (list.getSelectedIndex() == -1)
                {
                    deleteButton.setEnabled(false);
                    editButton.setEnabled(false);
                    editEntry.setText("");
                }
                else
                {
                    deleteButton.setEnabled(true);
                    editButton.setEnabled(true);
                    editEntry.setText((String) list.getSelectedValue());
                }
            }
        }
    }

}
