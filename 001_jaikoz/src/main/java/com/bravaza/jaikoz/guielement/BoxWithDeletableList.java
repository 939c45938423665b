/*
 * Shows a list in a scroll pane beside a button column whose only action is delete; the create and
 * edit setups are empty and their listeners are null. Selecting an item enables the delete button.
 * Deleting removes the item from the list's model and selects a neighbour, and an empty list
 * disables both the list and the button. The list's model must be a DefaultListModel, because the
 * delete handler casts to it.
 */
package com.bravaza.jaikoz.guielement;

import com.bravaza.jaikoz.MainWindow;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Provide ability to remove an item from a list
 */
public final class BoxWithDeletableList extends AbstractBoxWithModifiableList
{
    //Width of ListBox
    private static final int LISTBOXWIDTH       = 200;

    //Minimum number of rows in a list box
    private static final int LISTBOXMINVISIBLEROWS      = 5;

    //Maximum number of rows in a list box
    private static final int LISTBOXMAXVISIBLEROWS      = 10;

    //List Widget
    public   JList  list;

    public static final String IDENT = "$Id: BoxWithDeletableList.java,v 1.8 2009/11/05 14:53:42 dev Exp $";


    public BoxWithDeletableList()
    {

    }

    /**
     * Order matters here: buttonBox must exist before setupDeleteButton adds to it, and setupList
     * runs afterwards so the scroll pane and button column are placed side by side.
     */
    public BoxWithDeletableList(JList list)
    {
        this.list = list;
        list.addListSelectionListener(new ListSelection());

        buttonBox  = new JPanel();
        buttonBox.setLayout(new BoxLayout(buttonBox, BoxLayout.PAGE_AXIS));

        setupDeleteButton();

        setupList();

        // An empty list starts disabled, since there is nothing to select or delete.
        if (list.getModel().getSize() == 0)
        {
            list.setEnabled(false);
        }

    }

    protected final void setupEditButton()
    {
        //No Options
    }

    protected final void setupCreateButton()
    {
        //No Options
    }

    private void setupList()
    {
        setListSize();
        add(listPane);
        add(Box.createHorizontalStrut(SizeConstrainedDialog.STRUT_SIZE));
        add(buttonBox);
        setAlignmentX(Component.LEFT_ALIGNMENT);
    }

    final void setupDeleteButton()
    {
        JPanel deleteBox = new JPanel();
        deleteBox.setLayout(new BoxLayout(deleteBox, BoxLayout.LINE_AXIS));

        this.deleteButton = new FixedSizeButton(NAME_DELETE_BUTTON);
        deleteButton.addActionListener(getDeleteListener());
        deleteBox.add(deleteButton);
        deleteErrorLabel  = new ErrorLabel();
        deleteBox.add(deleteErrorLabel);
        deleteBox.add(Box.createHorizontalGlue());
        deleteBox.setAlignmentX(Component.LEFT_ALIGNMENT);
        // Capping the row at its preferred size keeps the delete button from stretching inside the
        // vertical button column.
        deleteBox.setMaximumSize(deleteBox.getPreferredSize());
        buttonBox.add(deleteBox);
        buttonBox.add(filler);

        // Starts disabled; the selection listener enables it once an item is selected.
        deleteButton.setEnabled(false);
    }

    private void setListSize()
    {
        // Visible rows are one less than the item count, clamped between 5 and 10. For example, 13
        // items give 12, capped to 10; 3 items give 2, raised to 5; 8 items give 7.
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
        // The scroll pane's minimum size is pinned to its preferred size, so the list keeps its
        // rows when space is short.
        listPane.setMinimumSize(listPane.getPreferredSize());
    }

    protected static int getEntryBoxSize()
    {
        return 20;
    }

    protected static boolean isEntryBoxResizable()
    {
        return true;
    }


    //Listeners

    protected final ActionListener getDeleteListener()
    {
        return (new DeleteListener());
    }

    /**
     * This box has no add or rename action, so both of these listeners are null.
     */
    protected final ActionListener getAddListener()
    {
        return null;
    }

    protected final ActionListener getRenameListener()
    {
        return null;
    }

    protected final ListSelectionListener getListListener()
    {
        return new ListSelection();
    }


    protected final void clearValidationMsgs()
    {
        deleteErrorLabel.setText("");
    }

    /**
     * List selection Listener
     */
    private final class ListSelection implements ListSelectionListener
    {
        public final void valueChanged(ListSelectionEvent e)
        {
            // Ignores intermediate events while a selection is still changing and acts once it
            // settles.
            if (!e.getValueIsAdjusting())
            {
                MainWindow.logger.finest("value selected");
                clearValidationMsgs();

                if (list.getSelectedIndex() == -1)
                {
                    //No item selected
                    MainWindow.logger.finest("unselected");
                    deleteButton.setEnabled(false);

                }
                else
                {
                    MainWindow.logger.finest("done");
                    deleteButton.setEnabled(true);
                }
            }
        }
    }


    //Delete Button
    private final class DeleteListener implements ActionListener
    {
        public final void actionPerformed(ActionEvent e)
        {
            clearValidationMsgs();
            // The selection listener enables the button only while an item is selected, so a click
            // arrives with a selected index.
            int index  = list.getSelectedIndex();
            ((DefaultListModel) list.getModel()).remove(index);

            int size = list.getModel().getSize();

            // With nothing left, the list and the button are disabled, matching the constructor's
            // rule for an empty list.
            if (size == 0)
            {
                //Nothing left so disable delete button and list
                deleteButton.setEnabled(false);
                list.setEnabled(false);
            }
            else
            {
                //Select another

                if (index == list.getModel().getSize())
                 {
                     //removed item was last in the list, so move
                     index--;
                 }

                 // If the removed item was last, index now equals the new size and is stepped
                 // back. For example, deleting index 3 of 4 items selects index 2, while deleting
                 // index 1 selects the item that moved into position 1.
                 list.setSelectedIndex(index);
                 list.ensureIndexIsVisible(index);
            }
        }
    }


}
