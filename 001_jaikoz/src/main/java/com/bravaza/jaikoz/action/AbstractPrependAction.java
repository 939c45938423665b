package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.TagDisplayer;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.id3.ID3TagNames;
import com.bravaza.jaikoz.table.CellLocation;
import com.bravaza.jaikoz.table.datasheet.AbstractJaikozDatasheetTable;
import com.bravaza.jaikoz.table.datasheet.Datasheet;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.table.datasheet.Meta;
import com.bravaza.jaikoz.table.datasheet.id3.ID3;

import java.util.List;

import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Abstract superclass for Prepend actions, enabled only when suitable cells are selected
 */
public abstract class AbstractPrependAction extends JaikozAction implements MenuListener, PopupMenuListener
{
    /**
     * CVS Information
     */
    public static final String IDENT = "$Id: AbstractPrependAction.java,v 1.9 2009/11/05 14:52:50 devuser Exp $";

    /**
     * Constructor for use by subclasses.
     *
     * @param actionName        short name
     * @param actionDisplayName longer display name
     * @param paneIndex         tab which action is available
     */
    AbstractPrependAction(String actionName, String actionDisplayName, int paneIndex)
    {
        super(actionName, actionDisplayName, paneIndex);
    }

    /**
     * Checks if action can be enabled.
     * <p/>
     * Not allows to be run on Cell if is artwork or status cell or if is only one cell selected
     */
    boolean checkIfShouldBeEnabled()
    {
        Datasheet ds;
        // A datasheetIndex of -1 means the active edit sheet is used.
        if (datasheetIndex == -1)
        {
            ds = Datasheets.getActiveEditSheet();
        }
        else
        {
            ds = TagDisplayer.getInstanceOf().getDatasheet(datasheetIndex);
        }

        //Must only be highlighting fields we allow the use of prepend
        AbstractJaikozDatasheetTable table = ds.getTable();
        int cols[] = table.getSelectedColumns();
        for (int selectedColumn : cols)
        {
            // Converts the view column to a model index, so rearranging columns does not change
            // the result.
            int col = table.getColumnModel().getColumn(selectedColumn).getModelIndex();
            if (col == JaikozFieldName.STATUS.ordinal())
            {
                // No datasheet allows prepending to the status column.
                return false;
            }
            else if (ds instanceof Meta)
            {
                // The artwork column is excluded only on the Meta sheet.
                if (col == JaikozFieldName.ARTWORK.ordinal())
                {
                    return false;
                }
            }
            else if (ds instanceof ID3)
            {
                //ID3 columns that cannot be prepended to
                if (col == ID3TagNames.INDEX_UNKNOWN ||
                        col == ID3TagNames.INDEX_UNSUPPORTED ||
                        col == ID3TagNames.INDEX_ATTACHED_PICTURE)
                {
                    // These three ID3 model columns never allow prepending.
                    return false;
                }
            }
        }

        //Must have more than 1 cell selected
        table.getSelectedCellLocations();
        // With no cells or only one selected, the action is disabled.
        List<CellLocation> cells = table.getSelectedCellLocations();
        if (!(cells.size() >= 2))
        {
            return false;
        }

        //Cells must be in two equal columns
        return CellLocation.isCellsInTwoEqualColumns(cells);
    }

    /**
     * Enables the action depending on the current selection when the menu is selected
     *
     * @param me menu event
     */
    public void menuSelected(MenuEvent me)
    {
        // Checked each time the menu opens, because the selection may have changed since the last
        // check.
        setEnabled(checkIfShouldBeEnabled());
    }

    /**
     * Nothing to do when the menu is deselected
     *
     * @param me menu event
     */
    public void menuDeselected(MenuEvent me)
    {
    }

    /**
     * Nothing to do when the menu is cancelled
     *
     * @param me menu event
     */
    public void menuCanceled(MenuEvent me)
    {
    }

    /**
     * Re-enables the action when the pop up menu is hidden
     *
     * @param e popup menu event
     */
    public final void popupMenuWillBecomeInvisible(final PopupMenuEvent e)
    {
        // Enabled again once the popup hides; the state is worked out afresh the next time a menu
        // or popup opens.
        setEnabled(true);
    }

    /**
     * popupMenu will become visible, occurs each time the popup is remade (ie each time its displayed)
     *
     * @param e popup menu event
     */
    public void popupMenuWillBecomeVisible(PopupMenuEvent e)
    {
        // Checked on every showing, because the popup is rebuilt each time.
        setEnabled(checkIfShouldBeEnabled());
    }

    /**
     * Nothing to do when the pop up menu is cancelled
     */
    public void popupMenuCanceled(PopupMenuEvent e)
    {
    }
}
