package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.TagDisplayer;
import com.bravaza.jaikoz.guielement.EnableCursor;
import com.bravaza.jaikoz.table.CellLocation;
import com.bravaza.jaikoz.table.datasheet.Datasheet;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.table.tablemodel.TagChangeModel;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Strategy for actions that paste into the cells of an ID3 column
 */
public abstract class AbstractPasteIntoID3ColumnAction extends AbstractID3ColumnAction
{
    /**
     * CVS Information
     */
    public static final String IDENT = "$Id: AbstractClearColumnAction.java,v 1.1 2010/03/03 21:13:08 devuser Exp $";

    /**
     * Constructor for use by subclasses.
     *
     * @param paneIndex         tab that this action is available in
     * @param field             column that this action is available for
     * @param actionName        short name
     * @param displayName       longer display name
     * @param isActivatedFromRowHeader    see {@link JaikozAction#isUseRowSelection}
     */
    AbstractPasteIntoID3ColumnAction(int paneIndex, int field, String actionName, String displayName, boolean isActivatedFromRowHeader)
    {
        super(actionName, displayName, paneIndex);
        // Must be set here because ColumnAction.run() reads it to build a cell location for each
        // supported row.
        this.field = field;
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
    class PasteIntoColumn extends AbstractID3ColumnAction.ColumnAction
    {
        /**
         * @param selectedCells cells to paste into
         */
        protected void editTask(List<CellLocation> selectedCells)
        {
            // This is the same datasheet index that run() used to collect the rows, so the model
            // row indexes match this model.
            Datasheet ds = TagDisplayer.getInstanceOf().getDatasheet(Datasheets.INDEX_ID3_CHANGED);
            TagChangeModel model = (TagChangeModel) ds.getTable().getModel();
            model.pasteIntoCells(selectedCells);

            //Turn wait cursor back off
            EnableCursor cursorEnabler = new EnableCursor(start.frame);
            // The cursor is turned off here and again by run() after this method returns.
            cursorEnabler.run();
        }
    }
}
