package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.JaikozThreadGroup;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.celldata.ImageCell;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.guielement.DisableCursor;
import com.bravaza.jaikoz.guielement.EnableCursor;
import com.bravaza.jaikoz.table.CellLocation;
import com.bravaza.jaikoz.table.datasheet.Datasheet;
import com.bravaza.jaikoz.table.datasheet.id3.ID3;
import com.bravaza.jaikoz.table.tablemodel.TagChangeModel;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Common methods for edit actions. Edit actions require special validation.
 */
public abstract class EditAction extends JaikozAction implements MenuListener,PopupMenuListener
{
    public static final String IDENT="$Id: EditAction.java,v 1.1 2010/02/26 15:32:14 devuser Exp $";

   /**
     * Constructor
     * @param actionName
     * @param actionDisplayName
     * @param paneIndex
     */
    EditAction(String actionName,String actionDisplayName,int paneIndex)
    {
        super(actionName,actionDisplayName,paneIndex);
    }


    /**
     * Checks if this edit task can be applied, this is specialised depending on the action that must be performed.
     * It also checks that it is not referred to a cell which cant be edited, i.e the version column
     *
     * @return true if at least one selected cell can be edited
     */
    boolean checkIfShouldBeEnabled()
    {
        MainWindow.logger.severe("CheckingEditaction:"+String.valueOf(getClass()));
        Datasheet ds = getDatasheet(datasheetIndex);

        List<CellLocation> cells = getCellLocations(ds);
        TagChangeModel model = (TagChangeModel) ds.getTable().getModel();

        // An empty selection means there is nothing to edit.
        if(cells.isEmpty())
        {
            return false;
        }

        for(CellLocation cellLoc:cells)
        {
            // The cast assumes every value in this model is a Cell.
            Cell nextCell = (Cell) model.getValueAt(cellLoc.getRow(), cellLoc.getCol());
            // The version column and image cells never count as editable, whatever the sheet.
            if(cellLoc.getCol()== JaikozFieldName.VERSION.ordinal() || nextCell instanceof  ImageCell)
            {
                continue;
            }
            else if(ds instanceof ID3)
            {
                // On ID3 sheets columns 95, 94 and 89 also do not count; on other sheets only the
                // compilation column is excluded.
                if(cellLoc.getCol()!=95&&cellLoc.getCol()!=94&&cellLoc.getCol()!=89)
                {
                    return true;
                }
            }
            else if(cellLoc.getCol()!= JaikozFieldName.IS_COMPILATION.ordinal())
            {
                return true;
            }
            else
            {
                continue;
            }
        }
        // Reached only when every selected cell is excluded; any editable cell returns true
        // earlier.
        return false;
    }

    /**
     * Perform edit task
      * @param e this is ignored
     */
    public final void actionPerformed(ActionEvent e)
    {
        MainWindow.logger.entering(getClass().getName(), "actionPerformed");

        // The check is repeated here because closing a popup re-enables the action
        // unconditionally, so the enabled state alone cannot be relied on.
        boolean isEnabled = checkIfShouldBeEnabled();
        if(isEnabled)
        {
            EnableCursor cursorEnabler = new EnableCursor(start.frame);
            cursorEnabler.run();
            performTask(getRunEditTask());
            MainWindow.logger.exiting(getClass().getName(), "actionPerformed");
        }
    }

    /**
     * Inner class
     *
     * Perform the edit
     */
    abstract class RunEditTask implements Runnable
    {
        /**
         * Runs on the background thread. The selection is read when the task starts, not when the
         * action fired.
         */
        public void run()
        {
            //Datasheet
            Datasheet ds = getDatasheet(datasheetIndex);
            TagChangeModel model = (TagChangeModel) ds.getTable().getModel();

            //Selected Cells in the table
            List<CellLocation> cellLocations =getCellLocations(ds);
            runEdit(model, cellLocations);
        }

        protected abstract void runEdit(TagChangeModel model, List<CellLocation> cellLocations);
    }

    /**
     * This must be overriden by subclasses to run
     * @return the task that performs the edit
     */
    protected abstract RunEditTask getRunEditTask();

    /**
     * Allocates the correction to a background thread, this allows the GUI to continue
     * Will disable the cursor
     *
     * @param r
     */

    void performTask(Runnable r)
    {
        //Set Cursor
        DisableCursor cursorDisabler = new DisableCursor(start.frame,false);
        cursorDisabler.run();

        // Each task gets its own thread in the application thread group. performTask never
        // restores the cursor; the Runnable is responsible for that.
        Thread t = new Thread(JaikozThreadGroup.getInstanceOf(), r, JaikozThreadGroup.THREAD_CORRECTER);
        t.start();
    }


    //
    //Methods from menu listener and pop listener to control enabled status
    //
    /**
     * {@inheritDoc}
     */
    public void menuCanceled(MenuEvent me)
    {
    }

    /**
     * {@inheritDoc}
     */
    public void menuSelected(MenuEvent me)
    {
        // Opening the menu recalculates the enabled state from the current selection.
        setEnabled(checkIfShouldBeEnabled());
    }

    /**
     * {@inheritDoc}
     */
    public void menuDeselected(MenuEvent me)
    {
    }
    /**
     * {@inheritDoc}
     */
    public final void popupMenuWillBecomeInvisible(PopupMenuEvent e)
    {
        // Re-enabled unconditionally on close so the action stays usable outside the popup;
        // actionPerformed repeats the check.
        setEnabled(true);
    }

    /**
     * {@inheritDoc}
     */
    public void popupMenuWillBecomeVisible(PopupMenuEvent e)
    {
        boolean isEnabled = checkIfShouldBeEnabled();
        setEnabled(isEnabled);
    }

    /**
     * {@inheritDoc}
     */
    public void popupMenuCanceled(PopupMenuEvent e)
    {
    }
}
