/*
 * Edits a cell that stores a country's name, using a combo box of CountryAndCode items. Opening
 * the editor selects the item whose name equals the cell's text. Closing writes the chosen item's
 * name into a clone of the cell.
 */
package com.bravaza.jaikoz.celleditor;

import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.celldata.CountryAndCode;

import java.awt.Component;

import javax.swing.JTable;

public class CountryDescComboEditor extends SingleRowCellEditorUsingCombo
{
    private Object[] comboBoxData;

    public CountryDescComboEditor(Object[] comboBoxData)
    {
        super(comboBoxData);
        this.comboBoxData = comboBoxData;
    }

    final public Component getTableCellEditorComponent(JTable table, Object val,
            boolean isSelected, int row, int column)
    {
        this.value = (Cell) ((Cell)val).clone();
        String countryDesc = value.getValue();
        // An empty cell, or a name with no matching item, leaves the delegate's previous selection
        // in place.
        if ( countryDesc != null && countryDesc.length() > 0 )
        {

            for ( Object next : comboBoxData)
            {
                if (((CountryAndCode)next).getCountry().equals(countryDesc))
                {
                    delegate.setValue(next);
                    break;
                }
            }
        }
        
        return editorComponent;
    }


    /**
     * Assumes the delegate returns a CountryAndCode, because there is no branch for plain text
     * here.
     */
    public Object getCellEditorValue()
    {
        CountryAndCode cc = (CountryAndCode) delegate.getCellEditorValue();
        value.setValue(cc.getCountry());
        return value;
    }
}
