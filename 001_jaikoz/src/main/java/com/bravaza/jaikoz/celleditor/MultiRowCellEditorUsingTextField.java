package com.bravaza.jaikoz.celleditor;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Perform actual editing of a single value contained in Cell value using a text field.
 */
public final class MultiRowCellEditorUsingTextField extends MultiRowCellEditor
{
	public static final String IDENT = "$Id: MultiRowCellEditorUsingCombo.java,v 1.4 2010/02/24 13:50:59 devuser Exp $";

	/**
	 * Creates an instance using a new text field as cell editor
	 */
	public MultiRowCellEditorUsingTextField()
	{
		super(new JTextField());
	}

	/**
	 * Override the MultiRowCellEditor to return the panel as the editor component.
	 *
	 * @param table
	 * @param value
	 * @param isSelected
	 * @param row
	 * @param column
	 * @return
	 */
	public final Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
												 int row, int column)
	{
		// The superclass call is made for its editor setup. Its returned component is dropped and
		// panel is given to the table instead.
		super.getTableCellEditorComponent(table, value, isSelected, row, column);
		return panel;
	}

	/**
	 * After cell editing has stopped update the values in the instance Cell value to reflect the changes made to the
	 * cell
	 *
	 * @return Cell object whose value is updated in realtime to reflect value current being edited
	 */
	public final Object getCellEditorValue()
	{
		String s = (String) delegate.getCellEditorValue();

		// Empty text keeps the cell's previous value rather than clearing it.
		if (s.length() > 0)
		{
			value.setValue(s);
		}
		return value;
	}
}
