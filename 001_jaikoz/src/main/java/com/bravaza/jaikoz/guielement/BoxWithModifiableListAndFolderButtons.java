package com.bravaza.jaikoz.guielement;

import com.bravaza.jaikoz.text.TextLabel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Panel for displaying folders
 */
public class BoxWithModifiableListAndFolderButtons extends BoxWithModifiableList
{
    public FixedSizeButton createFolderButton;
    public FixedSizeButton editFolderButton;

    /**
     * Constructor
     *
     * @param list
     */
    public BoxWithModifiableListAndFolderButtons(JList list)
    {
        // This constructor builds the panel itself rather than calling super(list). The setup
        // calls add rows to buttonBox, so their order fixes the layout from top to bottom: edit,
        // create, delete, glue.
        this.list = list;
        list.addListSelectionListener(getListListener());
        this.buttonBox = new JPanel();
        buttonBox.setLayout(new BoxLayout(buttonBox, BoxLayout.Y_AXIS));
        setupEditButton();
        setupCreateButton();
        setupDeleteButton();

        //Keeps the buttons at the top of the panel while still resizing correctly when enlarged vertically.
        buttonBox.add(Box.createGlue());

        setupList();
    }


    protected void setupEditButton()
    {
        // The super call must come first because it creates editBox1. The folder button is then
        // appended after the entry field already in that row.
        super.setupEditButton();
        editFolderButton = new FixedSizeButton(TextLabel.DIRECTORY_READBUTTON.getMsg());
        editFolderButton.addActionListener(new ListenForButton(editEntry));
        editBox1.add(editFolderButton);
    }

    protected void setupCreateButton()
    {
        // The super call must come first because it creates createBox1, which the folder button is
        // added to.
        super.setupCreateButton();
        createFolderButton = new FixedSizeButton(TextLabel.DIRECTORY_READBUTTON.getMsg());
        createFolderButton.addActionListener(new ListenForButton(createEntry));
        createBox1.add(createFolderButton);
    }

    /**
     * Listener for letting the user select a folder/directory
     */
    class ListenForButton implements ActionListener
    {
        /**
         * The text field that receives the chosen folder path, either the edit entry or the create
         * entry.
         */
        JTextField entryField;

        public ListenForButton(JTextField entryField)
        {
            this.entryField = entryField;
        }

        /**
         * Let the user select a folder and put its path into the entry field.
         *
         * @param e the event.
         */
        public final void actionPerformed(ActionEvent e)
        {
            String path = FolderSelector.selectFolder();
            // A null path leaves the field's current text untouched.
            if (path != null)
            {
                entryField.setText(path);
            }
        }
    }
}
