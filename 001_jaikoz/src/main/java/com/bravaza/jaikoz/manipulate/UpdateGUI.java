/*
 * Abstract Runnable holding the record to update, plus name, column and cell fields left for
 * subclasses to set.
 */
package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.data.AbstractWrapper;

/**
 * Base class for GUI update actions
 */
abstract class UpdateGUI implements Runnable
{
	final AbstractWrapper tag;
    /**
     * Unlike tag, these start null or zero until assigned.
     */
    String newName;

    int colIndex;
    Cell newValue;

	UpdateGUI(AbstractWrapper tag)
	{
		this.tag = tag;
	}

	public abstract void run();

}
