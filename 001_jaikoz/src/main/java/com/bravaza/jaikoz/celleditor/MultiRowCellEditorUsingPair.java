package com.bravaza.jaikoz.celleditor;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.PairCell;
import com.bravaza.jaikoz.guielement.DisableCursor;
import com.bravaza.jaikoz.table.CellLocation;
import com.bravaza.jaikoz.table.datasheet.Datasheets;

import java.awt.event.ActionEvent;

import javax.swing.JTextField;

/**
 * Perform actual editing of a single pair value contained in Cell value.
 */
public class MultiRowCellEditorUsingPair extends MultiRowCellEditor
{
	public static final String IDENT = "$Id: MultiRowCellEditorUsingDescValue.java,v 1.6 2009/11/05 14:56:49 devuser Exp $";

	/**
	 * Creates an instance using given text field as cell editor
	 *
	 * @param textfield
	 */
	public MultiRowCellEditorUsingPair(JTextField textfield)
	{
		super(textfield);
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

		// If the cell already holds values, only the first pair is rewritten from the text and any
		// later pairs are kept as they are.
		if (!value.getValues().isEmpty())
		{
			// Text is split at the first colon, so "Writer:Smith" gives function "Writer" and
			// person "Smith". Any later colons stay in the person part. Text with no colon leaves
			// the pair unchanged and is only logged.
			if (s.contains(":"))
			{
				((PairCell.Pair) value.getValues().get(0)).setFunction(s.substring(0, s.indexOf(":")));
				((PairCell.Pair) value.getValues().get(0)).setPerson(s.substring(s.indexOf(":") + 1));
			}
			else
			{
				MainWindow.logger.severe("Invalid Pair Value(1), missing:" + s);
			}
		}
		else
		{
			// Empty text on a cell with no values adds nothing.
			if (s.length() > 0)
			{
				if (s.contains(":"))
				{
					value.addValue(new PairCell.Pair(s.substring(0, s.indexOf(":")), s.substring(s.indexOf(":") + 1)));
				}
				else
				{
					MainWindow.logger.severe("Invalid Pair Value(2), missing:" + s);
				}
			}
		}
		return value;
	}

	/**
	 * Display dialog for editing all pair values
	 *
	 * @param e
	 */
	public void actionPerformed(ActionEvent e)
	{
		new DisableCursor(MainWindow.getStart().frame, false).run();
		// Editing is stopped first so the table commits the typed text into value before the
		// dialog shows it.
		stopCellEditing();
		// Only the first selected cell location is passed to the dialog.
		CellLocation cl = Datasheets.getActiveEditSheet().getTable().getSelectedCellLocations().get(0);
		new UpdateMultiRowCellPairDialog().display(value, cl);
	}
}
