/*
 * Base for multi-row pair dialogs. display copies every value of the cell into a new list model,
 * has the subclass wrap that list in its edit box, and then selects the first entry. Subclasses
 * supply only createBox.
 */
package com.bravaza.jaikoz.celleditor;

import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.guielement.BoxWithModifiableList;
import com.bravaza.jaikoz.guielement.swing.JaikozList;
import com.bravaza.jaikoz.table.CellLocation;

import java.awt.HeadlessException;

import javax.swing.DefaultListModel;

public abstract class UpdateMultiRowTextFieldPairDialog extends UpdateMultiRowCellDialog
{
    protected UpdateMultiRowTextFieldPairDialog(String title) throws HeadlessException
    {
        super(title);
    }

    @Override
    public void display(Cell value, CellLocation cl)
    {
        this.value = value;
        this.cl = cl;
        // A fresh list is built on every call, so entries from an earlier display never carry
        // over.
        list = new JaikozList();
        list.setModel(new DefaultListModel());
        for(int i=0;i<value.getValues().size();i++)
        {
            ((DefaultListModel)list.getModel()).addElement(value.getValues().get(i));
        }

        // This must come after the loop, because subclasses build their box around the
        // already-filled list field.
        setupDialog(createBox());
        // A cell with no values leaves the list empty, so nothing is selected.
        if(list.getModel().getSize()>0)
        {
            list.setSelectedIndex(0);
        }
    }

    /**
     * Create the edit box for the remainder of the panel
     *
     * @return
     */
    protected abstract BoxWithModifiableList createBox();


}
