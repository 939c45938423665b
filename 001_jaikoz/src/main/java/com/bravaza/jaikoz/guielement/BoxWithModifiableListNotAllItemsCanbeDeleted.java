package com.bravaza.jaikoz.guielement;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Display a list ensures all items cannot be deleted
 */
public class BoxWithModifiableListNotAllItemsCanbeDeleted extends BoxWithModifiableList
{

    public BoxWithModifiableListNotAllItemsCanbeDeleted()
    {
    }

    public BoxWithModifiableListNotAllItemsCanbeDeleted(JList list)
    {
        super(list);
    }

    /**
     * Return listener to use by delete button
     *
     * @return
     */
    protected ActionListener getDeleteListener()
    {
        return new DeleteListener();
    }

    /**
     * Return listener to use for list selection
     *
     * @return
     */
    protected ListSelectionListener getListListener()
    {
        return new ListSelection();
    }


    /**
     * Handle record being deleted
     */
    private final class DeleteListener implements ActionListener
    {

        /**
         * Delete the selected item from the list.
         */
        public final void actionPerformed(ActionEvent e)
        {
            clearValidationMsgs();

            // This assumes a row is selected. ListSelection enables the delete button only when a
            // row is selected and more than one row exists, so index is not -1 here.
            int index = list.getSelectedIndex();
            ((DefaultListModel) list.getModel()).remove(index);

            int size = list.getModel().getSize();

            // Once a single row remains, deleting stops, so the list can never become empty
            // through this button.
            if (size == 1)
            { //if only one item left disable delete button so at least one item stays in list
                deleteButton.setEnabled(false);
            }
            else
            {
                //Adjust selection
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
     * Handle List Selection
     */
    private final class ListSelection implements ListSelectionListener
    {

        /**
         * The delete button is enabled only while a row is selected and at least two rows exist.
         * The edit field mirrors the selected value.
         */
        public final void valueChanged(ListSelectionEvent e)
        {
            if (!e.getValueIsAdjusting())
            {//ignore while intermediate changes occur
                clearValidationMsgs();
                if (list.getSelectedIndex() == -1)
                {
                    deleteButton.setEnabled(false);
                    editButton.setEnabled(false);
                    editEntry.setText("");
                }
                else
                {
                    //more than one item so allow delete
                    if (list.getModel().getSize() > 1)
                    {
                        deleteButton.setEnabled(true);
                    }

                    editButton.setEnabled(true);
                    editEntry.setText((String) list.getSelectedValue());
                }
            }
        }
    }
}
