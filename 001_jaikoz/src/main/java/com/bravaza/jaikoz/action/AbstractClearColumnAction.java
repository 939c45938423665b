package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.guielement.EnableCursor;
import com.bravaza.jaikoz.table.CellLocation;
import com.bravaza.jaikoz.table.datasheet.Datasheet;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.table.tablemodel.TagChangeModel;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Superclass for performing an action on a column.
 *
 *
 */
public abstract class AbstractClearColumnAction extends AbstractColumnAction
{
    public static final String IDENT = "$Id: AbstractClearColumnAction.java,v 1.1 2010/03/03 21:13:08 devuser Exp $";

    /**
     * Create action
     *
     *
     * @param datasheetIndex     which datasheet index to search on
     * @param columnId           Used to identify which field on the table the action needs to affect
     *
     * @param actionName The action name internal to Jaikoz
     * @param displayName     The displayname
     */
     AbstractClearColumnAction(int datasheetIndex, JaikozFieldName columnId, String actionName, String displayName)
    {
        super(actionName, displayName, datasheetIndex);
        // The ordinal is used directly as the model column index in each CellLocation.
        this.columnId = columnId.ordinal();
    }

    /**
     * Create action
     *
     *
     * @param datasheetIndex     which datasheet index to search on
     * @param columnId           Used to identify which field on the table the action needs to affect
     *
     * @param actionName         The action name
     * @param actionDisplayName Used in menu's etc
     * @param icon               Used on toolbar
     */
     AbstractClearColumnAction(   int datasheetIndex, JaikozFieldName columnId, String actionName
                                , TextLabel actionDisplayName, JaikozIcon icon)
    {
        super(actionName, actionDisplayName, icon, datasheetIndex);
        this.columnId = columnId.ordinal();
        // Actions built with an icon clear only the selected rows, or every row when none is
        // selected. The other constructor keeps the whole-column default.
        isApplyToWholeColumn = false;
    }

    public final void actionPerformed(ActionEvent e)
    {
        MainWindow.logger.entering(getClass().getName(), "actionPerformed");
        // Queued so the clearing runs after the current event has finished.
        SwingUtilities.invokeLater(new  ClearColumn());
        MainWindow.logger.exiting(getClass().getName(), "actionPerformed");
    }

    class ClearColumn extends AbstractColumnAction.ColumnAction
    {

        protected void editTask(List<CellLocation> selectedCells)
        {
            Datasheet ds = Datasheets.getActiveEditSheet();


            TagChangeModel model = (TagChangeModel) ds.getTable().getModel();

            for(CellLocation cl : selectedCells)
            {
                System.out.println(cl.getRow()+":"+cl.getCol());
            }

            // The cells hold model row indexes taken from the row header, so they are passed to
            // the model rather than to the view.
            model.deleteCells(selectedCells);

            //Re-enable the normal cursor
            EnableCursor cursorEnabler = new EnableCursor(start.frame);
            // Called directly because this already runs on the event dispatch thread through
            // invokeLater.
            cursorEnabler.run();
        }
    }
}
