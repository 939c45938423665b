/*
 * Edits a table of comment tuples whose columns are language (0), short description (1) and
 * comment text (2). setupCreateButton and setupEditButton each build a form: a language combo, a
 * description field, a wrapping comment area and a button row with an error label. Buttons and
 * Enter keys call fresh AddListener and RenameListener instances, which write rows into the shared
 * model after rejecting an empty comment or a short description already in column 1. Selecting a
 * row fills and enables the edit form through ListSelection. Deleting the last row or clearing the
 * selection empties and disables that form again.
 */
package com.bravaza.jaikoz.guielement;

import com.bravaza.jaikoz.celleditor.UpdateMultiRowCellCommentDialog;
import com.bravaza.jaikoz.data.id3.ISOLanguages;
import com.bravaza.jaikoz.guielement.swing.JaikozTextArea;
import com.bravaza.jaikoz.settings.UnicodeConverter;
import com.bravaza.jaikoz.text.Validation;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 *  Allow list of <Language>Description<Comment> tuples to be edited
 */
@SuppressWarnings("serial")
public final class BoxWithModifiableComment extends BoxWithModifiableTableList

{
    /**
     * Language pickers for the create and edit forms; both start at
     * ISOLanguages.getDefaultValue(), and the selected item is read back as a String into column
     * 0.
     */
    public JComboBox createLang;
    public JComboBox editLang;
    /**
     * Short description inputs; their text becomes column 1, the column that the duplicate checks
     * search.
     */
    public JTextField createEntryShortDesc;
    /**
     * Comment bodies; their text becomes column 2 and must be non-empty for an add or rename to
     * proceed.
     */
    public JTextArea createEntryComment;
    public JTextField editEntryShortDesc;
    public JTextArea  editEntryComment;
    /**
     * Comment areas get 4 rows and 40 columns, and 40 is also the column count of the description
     * fields.
     */
    private final int EDIT_BOX_NO_ROWS = 4;
    private final int EDIT_BOX_SIZE    = 40;
    /**
     * Combo width; the combo keeps its own preferred height and only the width is replaced by this
     * value.
     */
    private final int COMBO_BOX_SIZE   = 150;

    public static final String IDENT = "$Id: BoxWithModifiableComment.java,v 1.15 2010/02/24 13:50:56 devuser Exp $";

    /**
     * Create a new comment edit box
     *
     * @param list table to be edited
     */
    public BoxWithModifiableComment(JTable list)
    {
        super(list);
    }

    /**
     *   Setup the edit part of the form
     */
    protected final void setupEditButton()
    {
        // editAllBox stacks the language, description and comment panels above the button row, in
        // that order, under a border titled with the rename button's label.
        JPanel editAllBox=new JPanel();
        editAllBox.setLayout(new BoxLayout(editAllBox,BoxLayout.Y_AXIS));

        JPanel editBox=new JPanel();
        editBox.setLayout(new BoxLayout(editBox,BoxLayout.X_AXIS));

        JPanel editBox2=new JPanel();
        editBox2.setLayout(new BoxLayout(editBox2,BoxLayout.X_AXIS));

        JPanel editBox3=new JPanel();
        editBox3.setLayout(new BoxLayout(editBox3,BoxLayout.X_AXIS));

        JPanel editBox4=new JPanel();
        editBox4.setLayout(new BoxLayout(editBox4,BoxLayout.X_AXIS));

        editButton = new FixedSizeButton(NAME_RENAME_BUTTON);
        editButton.addActionListener(getRenameListener());
        editBox.add(editButton);
        editBox.add(Box.createHorizontalStrut(strutSize));
        editErrorLabel=new ErrorLabel();
        editBox.add(editErrorLabel);
        editBox.add(Box.createHorizontalGlue());
        editBox.setAlignmentX(LEFT_ALIGNMENT);
        // Capping the button row at its preferred size keeps the vertical BoxLayout from
        // stretching it when the panel grows.
        editBox.setMaximumSize(editBox.getPreferredSize());

        editLang= ISOLanguages.getCombo();
        Dimension d = editLang.getPreferredSize();
        // Only the width changes and d keeps the combo's preferred height; using d as both
        // preferred and maximum size stops BoxLayout from widening the combo.
        d.setSize(this.COMBO_BOX_SIZE,d.height);
        editLang.setPreferredSize(d);
        editLang.setMaximumSize(d);
        editBox2.add(editLang);
        editBox2.setAlignmentX(LEFT_ALIGNMENT);
        editBox2.setBorder(BorderFactory.createTitledBorder(UpdateMultiRowCellCommentDialog.tblHdrCol1));

        editEntryShortDesc =new JTextField();
        editEntryShortDesc.setColumns(this.EDIT_BOX_SIZE);
        editEntryShortDesc.setMinimumSize(editEntryShortDesc.getMinimumSize());
        // Unbounded width with a height capped at the preferred height lets the field widen with
        // the panel without growing taller.
        editEntryShortDesc.setMaximumSize(new Dimension(Integer.MAX_VALUE, editEntryShortDesc.getPreferredSize().height));
        editBox3.add(editEntryShortDesc);
        editBox3.setAlignmentX(LEFT_ALIGNMENT);
        editBox3.setMinimumSize(editEntryShortDesc.getPreferredSize());
        editBox3.setBorder(BorderFactory.createTitledBorder(UpdateMultiRowCellCommentDialog.tblHdrCol2));




        // Line wrapping with the horizontal scrollbar switched off keeps long comments within the
        // visible width, so only vertical scrolling is offered.
        editEntryComment =new JaikozTextArea(this.EDIT_BOX_NO_ROWS,this.EDIT_BOX_SIZE);
        editEntryComment.setLineWrap(true);
        Focus.setTabAsFocusKey(editEntryComment);
        JScrollPane editCommentPane=new JScrollPane(editEntryComment);
        editCommentPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        editBox4.add(editCommentPane);
        editBox4.setAlignmentX(LEFT_ALIGNMENT);
        editBox4.setMinimumSize(editEntryComment.getPreferredSize());
        editBox4.setBorder(BorderFactory.createTitledBorder(UpdateMultiRowCellCommentDialog.tblHdrCol3));


        editAllBox.add(editBox2);
        editAllBox.add(editBox3);
        editAllBox.add(editBox4);
        editAllBox.add(editBox);
        editAllBox.setBorder(BorderFactory.createTitledBorder(NAME_RENAME_BUTTON));

        buttonBox.add(editAllBox);
        buttonBox.add(Box.createVerticalStrut(strutSize));

        // The edit form starts disabled, with empty fields and the default language, until
        // ListSelection enables it for a selected row.
        editButton.setEnabled(false);
        editEntryComment.setText("");
        editEntryComment.setEnabled(false);
        editEntryShortDesc.setText("");
        editEntryShortDesc.setEnabled(false);
        editLang.setSelectedItem(ISOLanguages.getDefaultValue());
        editLang.setEnabled(false);

        // Enter in the comment area submits the rename, and consuming the event keeps the text
        // area from also handling the key. getRenameListener builds a new RenameListener on each
        // call, which works because the listener holds no fields.
        editEntryComment.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                int key = e.getKeyCode();

                if(key == KeyEvent.VK_ENTER)
                {
                    e.consume();
                    getRenameListener().actionPerformed(null);
                }
            }
        });

        // In the single-line description field Enter also submits the rename; here the event is
        // not consumed.
        editEntryShortDesc.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                int key = e.getKeyCode();

                if(key == KeyEvent.VK_ENTER)
                {
                    getRenameListener().actionPerformed(null);
                }
            }
        });

    }

     /**
     *   Setup the create part of the form
     */
    protected final void setupCreateButton()
    {
        // Builds the create form in the same panel order as the edit form, but these controls are
        // never disabled here, so entries can be added to an empty table.
        JPanel createAllBox=new JPanel();
        createAllBox.setLayout(new BoxLayout(createAllBox,BoxLayout.Y_AXIS));

        JPanel createBox=new JPanel();
        createBox.setLayout(new BoxLayout(createBox,BoxLayout.X_AXIS));
        createButton = new FixedSizeButton(NAME_ADD_BUTTON);
        createButton.addActionListener(getAddListener());
        createBox.add(createButton);
        createBox.add(Box.createHorizontalStrut(strutSize));
        createBox.setMaximumSize(createBox.getPreferredSize());
        createErrorLabel=new ErrorLabel();
        createBox.add(createErrorLabel);
        createBox.add(Box.createHorizontalGlue());
        createBox.setAlignmentX(LEFT_ALIGNMENT);

        JPanel createBox2=new JPanel();
        createBox2.setLayout(new BoxLayout(createBox2,BoxLayout.X_AXIS));
        createLang= ISOLanguages.getCombo();
        Dimension d = createLang.getPreferredSize();
        d.setSize(this.COMBO_BOX_SIZE,d.height);
        //Comboboxes need to be the same size as textboxes when doing spinbox layout
        createLang.setMaximumSize(d);
        createLang.setPreferredSize(d);
        // The create combo is set to the default language only here; AddListener later clears the
        // text fields but leaves the chosen language.
        createLang.setSelectedItem(ISOLanguages.getDefaultValue());
        createBox2.add(createLang);
        createBox2.setAlignmentX(LEFT_ALIGNMENT);
        createBox2.setBorder(BorderFactory.createTitledBorder(UpdateMultiRowCellCommentDialog.tblHdrCol1));

        JPanel createBox3=new JPanel();
        createBox3.setLayout(new BoxLayout(createBox3,BoxLayout.X_AXIS));

        createEntryShortDesc =new JTextField();
        createEntryShortDesc.setColumns(this.EDIT_BOX_SIZE);
        createEntryShortDesc.setMaximumSize(new Dimension(Integer.MAX_VALUE, createEntryShortDesc.getPreferredSize().height));
        createBox3.add(createEntryShortDesc);
        createBox3.setAlignmentX(LEFT_ALIGNMENT);
        createBox3.setMinimumSize(createEntryShortDesc.getPreferredSize());
        createBox3.setBorder(BorderFactory.createTitledBorder(UpdateMultiRowCellCommentDialog.tblHdrCol2));

        JPanel createBox4=new JPanel();
        createBox4.setLayout(new BoxLayout(createBox4,BoxLayout.X_AXIS));
        createEntryComment =new JaikozTextArea(this.EDIT_BOX_NO_ROWS,this.EDIT_BOX_SIZE);
        createEntryComment.setLineWrap(true);
        createEntryComment.setAlignmentX(LEFT_ALIGNMENT);
        Focus.setTabAsFocusKey(createEntryComment);
        JScrollPane createCommentPane=new JScrollPane(createEntryComment);
        createCommentPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        createBox4.add(createCommentPane);
        createBox4.setAlignmentX(LEFT_ALIGNMENT);
        createBox4.setMinimumSize(createEntryComment.getPreferredSize());
        createBox4.setBorder(BorderFactory.createTitledBorder(UpdateMultiRowCellCommentDialog.tblHdrCol3));


        createAllBox.add(createBox2);
        createAllBox.add(createBox3);
        createAllBox.add(createBox4);
        createAllBox.add(createBox);


        createAllBox.setBorder(BorderFactory.createTitledBorder(NAME_ADD_BUTTON));

        buttonBox.add(createAllBox);
        buttonBox.add(Box.createVerticalStrut(strutSize));

        // Same Enter handling as the edit form: the comment area consumes Enter and submits an
        // add, and the description field submits without consuming.
        createEntryComment.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                int key = e.getKeyCode();

                if(key == KeyEvent.VK_ENTER)
                {
                    e.consume();
                    getAddListener().actionPerformed(null);
                }
            }
        });

        createEntryShortDesc.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                int key = e.getKeyCode();

                if(key == KeyEvent.VK_ENTER)
                {
                    getAddListener().actionPerformed(null);
                }
            }
        });

    }

    /**
     * @return this classes delete listener
     */
    protected final ActionListener getDeleteListener()
    {
        // Each getter returns a new listener instance; none of these listener classes hold fields,
        // so separate instances behave identically.
        return new DeleteListener();
    }

    /**
     * @return this classes add listener
     */
    protected final ActionListener getAddListener()
    {
        return new AddListener();
    }

    /**
     * @return this classes rename listener
     */
    protected final ActionListener getRenameListener()
    {
        return new RenameListener();
    }

    /**
     * Return the listener to update fields on the main panel on user selection
     */
    protected final ListSelectionListener getListListener()
    {
        return new ListSelection();
    }

    /**
     * Listener to delete the element
     *
     */
    private final class DeleteListener implements ActionListener
    {
        /**
         * Deletes the selected element from the list-model
         *
         * @param e
         */
        public final void actionPerformed(ActionEvent e)
        {

            clearValidationMsgs();

            // Only the lowest selected row is removed, even when several rows are selected.
            int index = list.getSelectionModel().getMinSelectionIndex();


            model.removeRow(index);

            //Still some left in list so move selection, else disable buttons
            int size = list.getModel().getRowCount();
            // With the table empty, the list and delete button are disabled and the edit fields
            // reset, since no row is left to edit.
            if (size == 0)
            {
                deleteButton.setEnabled(false);
                list.setEnabled(false);
                editEntryComment.setText("");
                editEntryComment.setEnabled(false);
                editEntryShortDesc.setText("");
                editEntryShortDesc.setEnabled(false);
                editLang.setSelectedItem(ISOLanguages.getDefaultValue());
                editLang.setEnabled(false);

            }
            else
            {
                // Deleting the last row leaves index one past the end, so the selection steps
                // back. With 3 rows, deleting index 2 leaves 2 rows and selects index 1; deleting
                // index 0 selects the row that moved up into index 0.
                if (index == list.getModel().getRowCount())
                {
                    index--;
                }

                // Setting the selection fires ListSelection, which reloads the edit fields from
                // the newly selected row.
                list.getSelectionModel().setSelectionInterval(index, index);
            }
        }
    }


    /**
     * Listener to add the element
     *
     */
    private final class AddListener implements ActionListener
    {
        /**
         * Add selected element to the model ready for adding to tag
         * @param e
         */
        public final void actionPerformed(ActionEvent e)
        {
            // Validation messages are cleared first so that an earlier error does not remain after
            // a successful add.
            clearValidationMsgs();

            String newElementLang=(String)createLang.getSelectedItem();
            String newElementShortDesc = createEntryShortDesc.getText();
            String newElementComment=createEntryComment.getText();

            // Only the comment is required; an empty short description is not rejected here.
            if (newElementComment.length()==0)
            {
                createErrorLabel.setText(Validation.getMsg(Validation.EMPTY_RECORD));
                return;
            }
            //Save in unicode
            newElementComment=UnicodeConverter.convertToUnicode(newElementComment);
            // Conversion happens before the duplicate check, so the comparison uses the form of
            // the description that will be stored.
            newElementShortDesc=UnicodeConverter.convertToUnicode(newElementShortDesc);


            // Element order must match the columns ListSelection reads back: 0 language, 1 short
            // description, 2 comment.
            ArrayList row = new ArrayList();
            row.add(newElementLang);
            row.add(newElementShortDesc);
            row.add(newElementComment);

            //The value already exists in the table model
            if (model.isExistsInColumn(newElementShortDesc, 1))
            {
                createErrorLabel.setText(Validation.getMsg(Validation.DUPLICATE_RECORD));
            }
            else
            {
                // Duplicates are judged on the short description alone, so two rows may share a
                // language or comment. Selecting the new last row loads it into the edit form, and
                // the create text fields are cleared for the next entry.
                model.addRow(row);
                list.getSelectionModel().setSelectionInterval(list.getModel().getRowCount()-1, list.getModel().getRowCount()-1);
                createEntryComment.setText("");
                createEntryShortDesc.setText("");
                list.setEnabled(true);
            }
        }
    }

    /**
     * Listener to rename the element
     *
     */
    private final class RenameListener implements ActionListener
    {
        /**
         * Rename the selected element
         *
         * @param e
         */
        public final void actionPerformed(ActionEvent e)
        {
            clearValidationMsgs();

            String renamedElementLang=(String)editLang.getSelectedItem();
            String renamedElementComment = editEntryComment.getText();
            String renamedElementShortDesc = editEntryShortDesc.getText();

            // As with add, an empty comment blocks the rename and leaves the row unchanged.
            if (renamedElementComment.length()==0)
            {
                editErrorLabel.setText(Validation.getMsg(Validation.EMPTY_RECORD));
                return;
            }
            //Save in unicode
            renamedElementComment=UnicodeConverter.convertToUnicode(renamedElementComment);
            renamedElementShortDesc=UnicodeConverter.convertToUnicode(renamedElementShortDesc);

            int selectedIndex = list.getSelectionModel().getMinSelectionIndex();
            // ownCount removes the selected row's own match, so keeping its current description is
            // not counted as a duplicate. Example: rows described "a" and "b" with "a" selected;
            // renaming to "a" gives 1 - 1 = 0 and is accepted, while renaming to "b" gives 1 - 0 =
            // 1 and is rejected.
            int ownCount = renamedElementShortDesc.equals(list.getValueAt(selectedIndex, 1)) ? 1 : 0;
            if (model.countExistsInColumn(renamedElementShortDesc,1) - ownCount < 1)
            {
                ArrayList row = new ArrayList();
                row.add(renamedElementLang);
                row.add(renamedElementShortDesc);
                row.add(renamedElementComment);
                // The whole row at the selected index is replaced, so language, description and
                // comment all come from the edit form.
                model.replaceRow(list.getSelectionModel().getMinSelectionIndex(), row);
            }
            else
            {
                editErrorLabel.setText(Validation.getMsg(Validation.DUPLICATE_RECORD));
            }
        }
    }

    /**
     * Listener to change edit controls
     */
    private final class ListSelection implements ListSelectionListener
    {
        /**
         * Set edit controls based on selection in list
         * @param e
         */
        public final void valueChanged(ListSelectionEvent e)
        {
            clearValidationMsgs();
            // Messages are cleared on every event, but the fields refresh only once the selection
            // stops adjusting, which avoids repeated reloads while the selection is still
            // changing.
            if (!e.getValueIsAdjusting())
            {
                int index = list.getSelectionModel().getMinSelectionIndex();
                // An index of -1 means nothing is selected, so the edit form is emptied and
                // disabled along with the delete and rename buttons.
                if (index == -1)
                {
                    deleteButton.setEnabled(false);
                    editButton.setEnabled(false);
                    editEntryComment.setText("");
                    editEntryComment.setEnabled(false);
                    editEntryShortDesc.setText("");
                    editEntryShortDesc.setEnabled(false);
                    editLang.setSelectedItem(ISOLanguages.getDefaultValue());
                    editLang.setEnabled(false);
                }
                else
                {
                    deleteButton.setEnabled(true);
                    editButton.setEnabled(true);

                    // Cells are read through the table: column 2 fills the comment and column 1
                    // the description, both cast to String as the add and rename listeners store
                    // them, while column 0 selects the language.
                    editEntryComment.setText((String)list.getValueAt(index, 2));
                    editEntryComment.setEnabled(true);

                    editEntryShortDesc.setText((String)list.getValueAt(index, 1));
                    editEntryShortDesc.setEnabled(true);

                    editLang.setSelectedItem(list.getValueAt(index, 0));
                    editLang.setEnabled(true);
                }
            }
        }
    }
}
