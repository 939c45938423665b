/*
 * Ends the busy state set by DisableCursor when run: the default cursor returns and the toolbar,
 * menu bar, both edit-sheet tables and detail panels are enabled. It does all of this each time,
 * even after DisableCursor ran without fading.
 */
package com.bravaza.jaikoz.guielement;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.detail.Detail;
import com.bravaza.jaikoz.menu.JaikozToolbar;
import com.bravaza.jaikoz.table.datasheet.Datasheets;

import java.awt.Container;
import java.awt.Cursor;

public final class EnableCursor implements Runnable 
{
    public static final String IDENT =
            "$Id: EnableCursor.java,v 1.5 2008/10/16 15:20:35 devuser Exp $";

    private final Container parent;

    public EnableCursor(final Container parent) 
    {
        this.parent = parent;
    }

    public final void run()
    {
        parent.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

        JaikozToolbar.getInstance().enableWhenNotBusy();
        MainWindow.getStart().getMainMenuBar().enableWhenNotBusy();
        Datasheets.getMetadataEditSheet().getTable().setEnabled(true);
        Datasheets.getId3EditSheet().getTable().setEnabled(true);
        Detail.getInstanceOf().enablePanels();

        // Done last, because a disabled table cannot take focus.
        Datasheets.getActiveEditSheet().getTable().requestFocusInWindow();
    }
}
