package com.bravaza.jaikoz.celleditor;

import javax.swing.JTextField;

/**
 * Perform actual editing of a single "role:person" pair value contained in Cell value using a text
 * field, subclasses display the dialog for editing all the pairs
 */
public abstract class MultiRowCellEditorUsingTextFieldForPairs extends MultiRowCellEditor
{
	/**
	 * Creates an instance using a new text field as cell editor
	 */
	public MultiRowCellEditorUsingTextFieldForPairs()
	{
		super(new JTextField());
	}

	/**
	 * After cell editing has stopped update the values in the instance Cell value to reflect the changes made to the
	 * cell
	 *
	 * @return Cell object whose value is updated to the value edited
	 */
	public final Object getCellEditorValue()
	{
		String s = (String) delegate.getCellEditorValue();

		if (s.length() > 0)
		{
			value.setValue(s);
		}
		return value;
	}
}
