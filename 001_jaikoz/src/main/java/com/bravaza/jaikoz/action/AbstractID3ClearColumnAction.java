package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.MainWindow;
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
 * Clear a column in a jaikoz datasheet
 *
 *
 */
public abstract  class AbstractID3ClearColumnAction extends AbstractID3ColumnAction
{

    /** Set to current file name and version */
    public static final String IDENT = "$Id: AbstractClearColumnAction.java,v 1.1 2010/03/03 21:13:08 devuser Exp $";

    /**
     * Construct action, assumple operation only applied to Metadata Pane 
     *
     * @param paneIndex pane
     * @param field field to perform edit on
     * @param actionName special name for action
     * @param displayName displayName for action
     * @param isActivatedFromRowHeader if action applies to a selected column or just the column containing the selected cell
     */
    AbstractID3ClearColumnAction(int paneIndex, int field, String actionName, String displayName, boolean isActivatedFromRowHeader)
    {
        super(actionName, displayName,paneIndex);

        // Stored in inherited fields. The row-header flag becomes isUseRowSelection, which chooses
        // between the selected column and the selected cell's column.
        this.field=field;
        this.isUseRowSelection=isActivatedFromRowHeader;
    }

    /**
     * Action has been activated
     * @param e
     */
    @Override
    public final void actionPerformed(ActionEvent e)
    {
        MainWindow.logger.entering(this.getClass().getName(), "actionPerformed");
        // The clear runs later on the event dispatch thread, after the current event has been
        // handled, not inside this call.
        SwingUtilities.invokeLater(new ClearColumn());
        MainWindow.logger.exiting(this.getClass().getName(), "actionPerformed");
    }

    /**
     * Represent an Edit
     */
   class ClearColumn extends ColumnAction
    {

        /**
         * Default Constructor
         */
        ClearColumn()
        {
            super();
        }

        /**
         * All the work that needs doing
         *
         * @param selectedCells
         */
        @Override
        protected void editTask(List<CellLocation> selectedCells)
        {
            //Metadata pane
            Datasheet ds = TagDisplayer.getInstanceOf().getDatasheet(Datasheets.INDEX_ID3_CHANGED);
            TagChangeModel model = (TagChangeModel) ds.getTable().getModel();
            // Deletes the values in the given cells through the table model of the fixed
            // datasheet, whichever pane index the action was built with.
            model.deleteCells(selectedCells);

            //Enable Cursor
            EnableCursor cursorEnabler = new EnableCursor(start.frame);
            // The cursor is re-enabled only after the deletion has finished.
            cursorEnabler.run();

        }

    }

}
