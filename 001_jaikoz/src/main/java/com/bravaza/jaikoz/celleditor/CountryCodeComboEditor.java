/*
 * Lets the user choose a country in a combo box of CountryAndCode items while the cell stores only
 * the country code. Opening the editor finds the item whose code equals the cell's text and
 * selects it. Closing writes the chosen item's code into a clone of the cell. It uses the value,
 * delegate and editorComponent fields it inherits.
 */
package com.bravaza.jaikoz.celleditor;

import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.celldata.CountryAndCode;

import java.awt.Component;

import javax.swing.JTable;

public class CountryCodeComboEditor extends SingleRowCellEditorUsingCombo
{
    /**
     * Kept so both directions can search the items, and every entry must be a CountryAndCode or
     * the casts fail.
     */
    private Object[] comboBoxData;

    public CountryCodeComboEditor(Object[] comboBoxData)
    {
        super(comboBoxData);
        this.comboBoxData = comboBoxData;
    }

    final public Component getTableCellEditorComponent(JTable table, Object val,
            boolean isSelected, int row, int column)
    {
        this.value = (Cell) ((Cell)val).clone();
        String countryCode = value.getValue();
        // When the cell is empty or its code matches no item, the delegate keeps whatever it last
        // held.
        if ( countryCode != null && countryCode.length() > 0 )
        {
            for ( Object next : comboBoxData)
            {
                if (((CountryAndCode)next).getCode().equals(countryCode))
                {
                    delegate.setValue(next);
                    break;
                }
            }
        }

        return editorComponent;
    }


    /**
     * A String from the delegate, such as typed text, is stored only when it equals a known code.
     * Any other text leaves the cloned cell's original code in place.
     */
    public Object getCellEditorValue()
    {                 //editor value may be a plain String code, only accept it if it is a known code
        if ( delegate.getCellEditorValue() instanceof String)
        {
            for ( Object next : comboBoxData)
            {
                if (((CountryAndCode)next).getCode().equals(delegate.getCellEditorValue()))
                {
                    value.setValue((String)delegate.getCellEditorValue());
                    break;
                }
            }
        }
        else
        {

            CountryAndCode cc = (CountryAndCode) delegate.getCellEditorValue();
            value.setValue(cc.getCode());
        }
        return value;
    }
}
