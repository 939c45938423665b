package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.TagDisplayer;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.celldata.ImageCell;
import com.bravaza.jaikoz.guielement.EnableCursor;
import com.bravaza.jaikoz.table.CellLocation;
import com.bravaza.jaikoz.table.datasheet.AbstractJaikozDatasheetTable;
import com.bravaza.jaikoz.table.datasheet.Datasheet;
import com.bravaza.jaikoz.table.tablemodel.TagChangeModel;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.JTable;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Removes wide whitespace in the selected fields.
 */
public final class RemoveWideWhitespaceAction extends JaikozAction implements MenuListener, PopupMenuListener
{
    public static final String ACTION_NAME = "removewidewhitespace";

    //Keep CVS
    public static final String IDENT = "$Id: RemoveWideWhitespaceAction.java,v 1.2 2008/05/14 12:44:04 devuser Exp $";


    public RemoveWideWhitespaceAction(int paneIndex)
    {
        super(ACTION_NAME, TextLabel.MENU_REMOVE_WIDESPACE.getMsg(), paneIndex);
    }

    /**
     * When the event source is a JTable, the action runs only if checkIfShouldBeEnabled returns
     * true. Other sources skip the check.
     */
    public final void actionPerformed(ActionEvent e)
    {

        start.logger.entering(getClass().getName(), "actionPerformed");

        //Disable if fields contain images
        boolean isEnabled=true;
        if (e.getSource() instanceof JTable)
        {
            isEnabled = checkIfShouldBeEnabled();
        }
        if(isEnabled)
        {

            EnableCursor cursorEnabler = new EnableCursor(start.frame);
            // Runs synchronously on the calling thread before performTask takes over.
            cursorEnabler.run();

            performTask(new Runnable()
                {
                    public void run()
                    {
                        Datasheet ds;
                        //Called from menu
                        if (paneIndex == -1)
                        {
                            ds = Datasheet.getActiveEditSheet();
                        }
                        //Called from one of the panes
                        else
                        {
                            ds = TagDisplayer.getInstanceOf().getDatasheet(paneIndex);
                        }

                        //End the editing before we apply the changes otherwise we mixed up with editors
                        if (Datasheet.getActiveEditSheet().getTable().isEditing())
                        {
                            // The open editor on the active edit sheet is committed first, so its
                            // value is part of what the model changes.
                            Datasheet.getActiveEditSheet().getTable().getCellEditor().stopCellEditing();
                        }

                        AbstractJaikozDatasheetTable table = ds.getTable();

                        //Call through to the DataModel, get it to calculate the value
                        List<CellLocation> cellLocations = table.getSelectedCellLocations();
                        TagChangeModel model = (TagChangeModel) table.getModel();
                        // Applies to each selected cell location. The model does the actual
                        // removal.
                        model.removeWidespace(cellLocations);
                    }
                }
            );

            start.logger.exiting(getClass().getName(), "actionPerformed");
        }
    }

    /**
     * False when nothing is selected or any selected cell holds an ImageCell, true otherwise. Each
     * selected model value must be a Cell, or the cast throws ClassCastException.
     */
    protected boolean checkIfShouldBeEnabled()
    {
        Datasheet ds;
        //Called from menu
        if (paneIndex == -1)
        {
            ds = Datasheet.getActiveEditSheet();
        }
        //Called from one of the panes
        else
        {
            ds = TagDisplayer.getInstanceOf().getDatasheet(paneIndex);
        }

        AbstractJaikozDatasheetTable table = ds.getTable();

        table.getSelectedCellLocations();

        List<CellLocation> cells = table.getSelectedCellLocations();

        if(cells.size() == 0)
        {
            return false;
        }

        for(CellLocation cellLoc:cells)
        {
            Cell nextCell = (Cell)table.getModel().getValueAt(cellLoc.getRow(),cellLoc.getCol());

            //Disable for Artwork cells
            if(nextCell instanceof ImageCell)
            {
                // One image cell is enough to disable the action, so the scan stops there.
                return false;
            }
        }
        return true;
    }

    public void menuCanceled(MenuEvent me)
    {
    }

    /**
     * Disable if a selected cell contains images
     */
    public void menuSelected(MenuEvent me)
    {
        // Re-evaluated each time the menu is selected, so the enabled state follows the current
        // selection.
        setEnabled(checkIfShouldBeEnabled());
    }

    public void menuDeselected(MenuEvent me)
    {
    }

    public final void popupMenuWillBecomeInvisible(PopupMenuEvent e)
    {
        // Enabled again after the popup hides. actionPerformed still rechecks when the source is a
        // JTable.
        setEnabled(true);
    }

    /**
     * Disable if a selected cell contains images
     */
    public void popupMenuWillBecomeVisible(PopupMenuEvent e)
    {
        // Evaluated against the selection as it stands when the popup is about to appear.
        boolean isEnabled = checkIfShouldBeEnabled();
        setEnabled(isEnabled);
    }

    public void popupMenuCanceled(PopupMenuEvent e)
    {
    }
}
