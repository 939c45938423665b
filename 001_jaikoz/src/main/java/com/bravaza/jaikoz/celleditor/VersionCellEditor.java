/*
 * Table cell editor that shows version cells in a combo box. The combo is made read-only, so only
 * the supplied versions can be chosen, and the chosen one is wrapped in a new VersionCell.
 */
package com.bravaza.jaikoz.celleditor;

import com.bravaza.jaikoz.celldata.VersionCell;

import javax.swing.JComboBox;

public final class VersionCellEditor extends SingleRowCellEditorUsingCombo
{
    public final static String IDENT = "$Id: VersionCellEditor.java,v 1.8 2009/11/05 14:56:52 devuser Exp $";

    public VersionCellEditor(VersionCell.Version[] comboBoxData)
    {
        super(comboBoxData);
        ((JComboBox)editorComponent).setEditable(false);
    }

    @Override
    public final Object getCellEditorValue()
    {
        VersionCell.Version version = (VersionCell.Version) ((JComboBox) getComponent()).getSelectedItem() ;
        // A new cell is built on every call rather than the edited one being changed.
        return new VersionCell(version);
    }

}
