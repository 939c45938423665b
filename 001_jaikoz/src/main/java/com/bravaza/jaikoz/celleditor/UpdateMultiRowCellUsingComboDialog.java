package com.bravaza.jaikoz.celleditor;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.guielement.BoxWithModifiableListUsingCombo;
import com.bravaza.jaikoz.guielement.swing.JaikozList;
import com.bravaza.jaikoz.table.CellLocation;

import java.awt.HeadlessException;

import javax.swing.DefaultListModel;

/**
 * This dialog is different from UpdateMultiRowCellDialog in that uses a combo box with the List elements.
 */
public final class UpdateMultiRowCellUsingComboDialog
    extends UpdateMultiRowCellDialog
{

    /**
     * Contains entries that appear inside combobox, they must be added at class creation
     */
    private final String[] comboData;

    /**
     * Shares the generic multi-row title key with the base dialog.
     */
    private final static String title = langPrefs.getValue("updatemultirowcells.", "title");

    public static final String IDENT = "$Id: UpdateMultiRowCellUsingComboDialog.java,v 1.6 2009/05/01 09:43:46 jdoe Exp $";

    /**
     * Constructor
     */
    public UpdateMultiRowCellUsingComboDialog(String[] comboData)
            throws HeadlessException
    {
        this(title, comboData);
    }

    /**
     * Constructor
     */
    private UpdateMultiRowCellUsingComboDialog(String title, String[] comboData)
            throws HeadlessException
    {
        super(title);
        // Only the array reference is kept, so later changes to the caller's array show up in
        // boxes built afterwards.
        this.comboData = comboData;
    }

    /**
     * Display a BoxWithModifiableListUsingCombo inside a Dialog
     * <p/>
     * Add a suitable button panel to it containing Apply/Cancel buttons.
     * <p/>
     * This dialog is used to display cells that need a combo box in edit mode
     */
    @Override
    public final void display(Cell value, CellLocation cl)
    {
        this.value = value;
        this.cl = cl;
        // Fills the inherited list field, because this class keeps the base Apply listener. That
        // listener reads this list, casts each element to String and honours
        // isTriggeredFromDetailPanel.
        list = new JaikozList();
        list.setModel(new DefaultListModel());

        for (int i = 0; i < value.getValues().size(); i++)
        {
            MainWindow.logger.finest("value added is" + value.getValues().get(i));
            ((DefaultListModel) list.getModel()).addElement(value.getValues().get(i));
        }
        // Every display builds a new box offering the same comboData entries.
        BoxWithModifiableListUsingCombo bWML = new BoxWithModifiableListUsingCombo(list, comboData);

        //This causes first entry to have focus at start, otherwise nothing selected
        if (list.getModel().getSize() > 0)
        {
            // Only set when entries exist, so an empty list starts with nothing selected.
            list.setSelectedIndex(0);
        }

        setupDialog(bWML);
    }

    /**
     * Focus traversal order for this dialog
     */
    @Override
    protected final UpdateMultiRowCellDialog.FocusTraversal getTraversalPolicy()
    {
        // The cast holds because display always passes a BoxWithModifiableListUsingCombo to
        // setupDialog.
        return new FocusTraversal((BoxWithModifiableListUsingCombo) bWML);
    }

    /**
     * traversal policy to specify the order the components gain focus
     */
    final class FocusTraversal
        extends UpdateMultiRowCellDialog.FocusTraversal
    {
        /**
         * Constructor
         */
        public FocusTraversal(
            final BoxWithModifiableListUsingCombo bWML)
        {
            // The implicit super() call adds no base entries. applyButton and cancelButton must
            // already exist.
            orderList.add(bWML.createButton);
            orderList.add(bWML.createCombo);
            orderList.add(bWML.deleteButton);
            orderList.add(applyButton);
            orderList.add(cancelButton);
            orderList.add(bWML.list);
            orderList.add(bWML.editButton);
            orderList.add(bWML.editCombo);
        }
    }
}
