package com.bravaza.jaikoz.guielement;

import com.bravaza.jaikoz.settings.UnicodeConverter;
import com.bravaza.jaikoz.text.Validation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * Modifiable list where each entry is a single non-alphanumeric character
 */
public final class BoxWithSingleCharModifiableList extends BoxWithModifiableList
{
    private static final int ENTRYFIELDLARGEENOUGHFORSINGLECHARORUNICODE = 5;
    private static final int LISTBOXWIDTH = 50;
    private static final int LISTBOXMINVISIBLEROWS = 5;
    private static final int LISTBOXMAXVISIBLEROWS = 10;
    public static final String IDENT = "$Id: BoxWithSingleCharModifiableList.java,v 1.7 2009/11/05 14:53:47 dev Exp $";

    /**
     * Construct
     *
     * @param list
     */
    public BoxWithSingleCharModifiableList(JList list)
    {
        super(list);
    }

    /**
     * The number of visible rows is set dynamically based on the number of items in the list,
     * with a minimum of 5 and max of 10.
     */
    protected final void setListSize()
    {
        // Visible rows are the item count minus one, clamped to 5..10. For example, 3 items give 5
        // rows, 8 items give 7, and 20 items give 10.
        int numberOfVisibleRows = list.getModel().getSize() - 1;
        if (numberOfVisibleRows > LISTBOXMAXVISIBLEROWS)
        {
            numberOfVisibleRows = LISTBOXMAXVISIBLEROWS;
        }
        if (numberOfVisibleRows < LISTBOXMINVISIBLEROWS)
        {
            numberOfVisibleRows = LISTBOXMINVISIBLEROWS;
        }
        list.setVisibleRowCount(numberOfVisibleRows);
        list.setFixedCellWidth(LISTBOXWIDTH);
        // listPane is created here, so it must exist before the constructor adds it to the panel.
        listPane = new JScrollPane(list);
    }

    /**
     * Return the size for edit box
     *
     * @return
     */
    protected final int getEntryBoxSize()
    {
        return ENTRYFIELDLARGEENOUGHFORSINGLECHARORUNICODE;
    }

    /**
     * Entry box cannot be resized
     *
     * @return
     */
    protected final boolean isEntryBoxResizable()
    {
        // Returning false makes the entry box keep its preferred size in both directions.
        return false;
    }

    /**
     * Return listener to use by add button, SingleCharacter contains extra validation
     *
     * @return
     */
    protected final ActionListener getAddListener()
    {
        return new AddSingleListener();
    }

    protected final ActionListener getRenameListener()
    {
        return new RenameSingleListener();
    }

    /**
     * Handle SingleCharacter version of Add entry, extra validation needed.
     */
    final class AddSingleListener extends AddListener
    {
        /**
         * Add if conditions are met
         *
         * @param e
         */
        public final void actionPerformed(ActionEvent e)
        {
            // Replaces the base add handling so the single-symbol checks run before addRecord.
            clearValidationMsgs();
            String newElement = createEntry.getText();
            // Text longer than one char is allowed only when UnicodeConverter accepts the whole
            // text as one unicode char.
            if (newElement.length() > 1 && !UnicodeConverter.isUnicodeChar(newElement))
            {
                //only one symbol allowed
                createErrorLabel.setText(Validation.getMsg(Validation.NOT_A_SINGLE_CHAR));
                return;
            }
            String tmpElement = UnicodeConverter.convertToUnicode(newElement);
            // Checks the converted first char, so any text whose converted form starts with a
            // letter or digit is rejected. Empty text passes both checks.
            if (tmpElement.length() > 0 && Character.isLetterOrDigit(tmpElement.charAt(0)))
            {
                //alphanumerics not allowed
                createErrorLabel.setText(Validation.getMsg(Validation.IS_ALPHANUMERIC));
                return;
            }
            // The unconverted text is passed on, as typed.
            super.addRecord(newElement);
        }
    }

    /**
     * Handle SingleCharacter version renaming, extra validation required
     */
    final class RenameSingleListener extends RenameListener
    {
        /**
         * Rename if conditions are met
         *
         * @param e
         */
        public final void actionPerformed(ActionEvent e)
        {
            // Same checks as add, applied to the edit field before renameRecord.
            clearValidationMsgs();
            String element = editEntry.getText();
            if (element.length() > 1 && !UnicodeConverter.isUnicodeChar(element))
            {
                //only one symbol allowed
                editErrorLabel.setText(Validation.getMsg(Validation.NOT_A_SINGLE_CHAR));
                return;
            }
            String tmpElement = UnicodeConverter.convertToUnicode(element);
            if (tmpElement.length() > 0 && Character.isLetterOrDigit(tmpElement.charAt(0)))
            {
                //alphanumerics not allowed
                editErrorLabel.setText(Validation.getMsg(Validation.IS_ALPHANUMERIC));
                return;
            }
            // The unconverted text is passed on, as typed.
            super.renameRecord(element);
        }
    }
}
