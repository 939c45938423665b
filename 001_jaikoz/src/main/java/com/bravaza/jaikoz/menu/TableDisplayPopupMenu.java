/*
 * Popup for cells of the display table, offering copy and find actions. Its trigger handling
 * repeats the base class check on the edit sheet and also refuses records marked not supported.
 */
package com.bravaza.jaikoz.menu;

import com.bravaza.jaikoz.action.CopyCellContentsAction;
import com.bravaza.jaikoz.action.FindAction;
import com.bravaza.jaikoz.table.datasheet.AbstractJaikozDatasheetTable;
import com.bravaza.jaikoz.table.datasheet.Datasheets;

import java.awt.event.MouseEvent;

import javax.swing.Action;

/**
 * Popup menu shown when clicking on a cell in the display table
 */
public final class TableDisplayPopupMenu extends TableDataPopupMenu
{
    private int paneIndex;
    public static final String IDENT = "$Id: TableDisplayPopupMenu.java,v 1.19 2009/11/05 14:56:11 devuser Exp $";

    public TableDisplayPopupMenu(AbstractJaikozDatasheetTable table, int paneIndex)
    {
        super(table);
        this.paneIndex = paneIndex;

        // The copy action is also registered as a popup listener, so it is told when this popup
        // opens or closes.
        CopyCellContentsAction copyCellsAction = new CopyCellContentsAction(paneIndex);
        addAction(copyCellsAction);
        popup.addPopupMenuListener(copyCellsAction);

        Action findAction = new FindAction(paneIndex);
        popup.add(findAction);

    }

    /**
     * Keeps the base method's order but adds the isRecordActive check after the enabled check and
     * before the selection is touched. An unsupported cell therefore neither changes the selection
     * nor opens the menu.
     */
    protected final void maybeShowPopup(MouseEvent e)
    {
        if (e.isPopupTrigger())
        {
            //Only show if on
            if (!Datasheets.getMetadataEditSheet().getTable().isEnabled())
            {
                return;
            }

            if(!isRecordActive(e))
            {
                //Dont show popup if unsupported        
                return;
            }

            super.checkCellSelection(e);

            popup.show(e.getComponent(),e.getX(), e.getY());
        }
    }
}
