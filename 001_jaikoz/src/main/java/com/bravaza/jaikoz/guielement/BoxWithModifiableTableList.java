/*
 * Pairs a single-row-selection JTable with the edit, create and delete sections that come from
 * AbstractBoxWithModifiableList. The constructor takes the table's model as a MultiColumnModel and
 * listens on the table's selection model. It builds the button sections in order, then calls
 * setupList to lay out the table's scroll pane, a strut and a scrollable button box. updateModel
 * swaps only the stored model reference.
 */
package com.bravaza.jaikoz.guielement;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Defines a panel containing a table that can be controlled by rename/delete/add buttons
 */
public abstract class BoxWithModifiableTableList extends AbstractBoxWithModifiableList
{
    public static final String IDENT = "$Id: BoxWithModifiableTableList.java,v 1.10 2009/11/05 14:53:47 dev Exp $";

    /**
     * This field is named list even though it holds a JTable.
     */
    public JTable list;
    protected MultiColumnModel model;

    /**
     * Construct initially with no model
     */
    public BoxWithModifiableTableList()
    {
    }

    /**
     * Update the internal model
     *
     * @param model
     */
    public final void updateModel(MultiColumnModel model)
    {
        // Only the stored reference changes; the JTable keeps whatever model it already had.
        this.model = model;
    }

    /**
     * Constructor
     *
     * @param list
     */
    BoxWithModifiableTableList(JTable list)
    {
        this.list = list;
        // The cast requires the table's model to be a MultiColumnModel, or construction throws a
        // ClassCastException.
        this.model = (MultiColumnModel) list.getModel();
        list.getSelectionModel().addListSelectionListener(getListListener());
        this.buttonBox = new JPanel();
        buttonBox.setLayout(new BoxLayout(buttonBox, BoxLayout.Y_AXIS));
        setupEditButton();
        setupCreateButton();
        setupDeleteButton();
        setupList();
        // A table with no rows starts disabled.
        if (list.getRowCount() == 0)
        {
            list.setEnabled(false);
        }
    }

    /**
     * Make delete button fixed size.
     */
    @Override
    protected void setupDeleteButton()
    {
        JPanel deleteBox = new JPanel();
        deleteBox.setLayout(new BoxLayout(deleteBox, BoxLayout.X_AXIS));
        deleteButton = new FixedSizeButton(NAME_DELETE_BUTTON);
        deleteButton.addActionListener(getDeleteListener());

        deleteBox.add(deleteButton);
        deleteBox.setAlignmentX(0.0f);
        deleteErrorLabel = new ErrorLabel();
        deleteBox.add(deleteErrorLabel);
        deleteBox.setMaximumSize(new Dimension(Integer.MAX_VALUE, deleteBox.getPreferredSize().height));

        // The delete section gets a titled border that uses the button's own label.
        deleteBox.setBorder(BorderFactory.createTitledBorder(NAME_DELETE_BUTTON));

        buttonBox.add(deleteBox);
        buttonBox.add(filler);
        // The delete button starts disabled until a row is selected.
        deleteButton.setEnabled(false);
    }

    /**
     * Initialise  table list
     */
    protected void setupList()
    {
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.setShowGrid(false);
        list.setColumnSelectionAllowed(false);
        list.setCellSelectionEnabled(false);
        list.setRowSelectionAllowed(true);
        list.setIntercellSpacing(new Dimension(0, 0));

        // The viewport allows one row more than the model holds; with 16-pixel rows and 5 rows
        // that is 16 * 6 = 96 pixels.
        int height = (list.getRowHeight()) * (list.getModel().getRowCount() + 1);
        int width = list.getColumnModel().getTotalColumnWidth();
        list.setPreferredScrollableViewportSize(new Dimension(width, height));
        listPane = new JScrollPane(list);
        add(listPane);
        add(Box.createHorizontalStrut(strutSize));
        // The button box sits in its own scroll pane, so its sections stay reachable when the
        // panel is shorter than they are.
        JScrollPane buttonPane = new JScrollPane(buttonBox);
        add(buttonPane);
        setAlignmentX(0.0f);

        //Ensure our multiple components support tab key
        Focus.setTabAsFocusKey(list);
    }

    /**
     * Handle List Selection
     */
    private static final class ListSelection implements ListSelectionListener
    {
        public final void valueChanged(ListSelectionEvent e)
        {
        }
    }
}
