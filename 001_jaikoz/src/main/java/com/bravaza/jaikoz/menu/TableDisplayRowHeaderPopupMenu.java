package com.bravaza.jaikoz.menu;

import com.bravaza.jaikoz.action.CloseFiles;
import com.bravaza.jaikoz.action.PlayMusicAction;
import com.bravaza.jaikoz.table.datasheet.AbstractJaikozDatasheetTable;

/**
 * Menu that appears when performing a popup on a row header of the display table
 */
public final class TableDisplayRowHeaderPopupMenu extends RowHeaderPopupMenu
{
    public static final String IDENT = "$Id: TableDisplayRowHeaderPopupMenu.java,v 1.12 2009/11/05 14:56:11 devuser Exp $";


    /**
     * Offers only play and close, with no edit submenus, unlike the row header menu of the
     * editable table.
     */
    public TableDisplayRowHeaderPopupMenu(AbstractJaikozDatasheetTable table, int paneIndex)
    {
        super(table);

        // Play comes first, built with paneIndex and true like CloseFiles.
        addAction(new PlayMusicAction(paneIndex,true));
        addAction(new CloseFiles(paneIndex,true));
    }

}
