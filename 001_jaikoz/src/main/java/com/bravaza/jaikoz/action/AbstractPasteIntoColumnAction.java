package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.guielement.EnableCursor;
import com.bravaza.jaikoz.table.CellLocation;
import com.bravaza.jaikoz.table.datasheet.Datasheet;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.table.tablemodel.TagChangeModel;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Strategy for actions that paste into the cells of a column
 */
public abstract class AbstractPasteIntoColumnAction extends AbstractColumnAction
{
    /**
     * CVS Information
     */
    public static final String IDENT = "$Id: AbstractClearColumnAction.java,v 1.1 2010/03/03 21:13:08 devuser Exp $";

    /**
     * Constructor for use by subclasses.
     *
     * @param paneIndex         tab which action is available
     * @param fieldName        column which this action applies to
     * @param actionName        short name
     * @param displayName       longer display name
     * @param isActivatedFromRowHeader    see {@link JaikozAction#isUseRowSelection}
     */
    AbstractPasteIntoColumnAction(int paneIndex, JaikozFieldName fieldName,String actionName, String displayName, boolean isActivatedFromRowHeader)
    {
        super(actionName, displayName, paneIndex);
        // The column is the enum ordinal, so the JaikozFieldName declaration order must match the
        // model column order.
        columnId = fieldName.ordinal();
        // When true, the row selection is used rather than the cell selection.
        this.isUseRowSelection = isActivatedFromRowHeader;
    }

    /**
     * {@inheritDoc}
     */
    public final void actionPerformed(ActionEvent e)
    {
        start.logger.entering(getClass().getName(), "actionPerformed");

        //Invoke in the EDT
        SwingUtilities.invokeLater(new PasteIntoColumn());

        // Logged before the paste runs, because invokeLater only queues it on the event dispatch
        // thread.
        start.logger.exiting(getClass().getName(), "actionPerformed");
    }

    /**
     * Pastes into specified cells.
     */
    class PasteIntoColumn extends ColumnAction
    {
        /**
         * @param selectedCells cells to paste into
         */
        protected void editTask(List<CellLocation> selectedCells)
        {
            // The paste goes to whichever sheet is the active edit sheet when the task runs, not
            // when the action fired.
            Datasheet ds = Datasheets.getActiveEditSheet();
            TagChangeModel model = (TagChangeModel) ds.getTable().getModel();
            model.pasteIntoCells(selectedCells);

            //Turn wait cursor back off
            EnableCursor cursorEnabler = new EnableCursor(start.frame);
            // The wait cursor is turned off here, once editTask has finished.
            cursorEnabler.run();
        }
    }
}
