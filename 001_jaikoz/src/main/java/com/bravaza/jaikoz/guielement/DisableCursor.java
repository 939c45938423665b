/*
 * Puts a container into a busy state when run: the wait cursor is shown and, unless fading is off,
 * both edit-sheet tables, the main menu bar, the toolbar and the detail panels are disabled.
 * EnableCursor undoes this.
 */
package com.bravaza.jaikoz.guielement;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.detail.Detail;
import com.bravaza.jaikoz.menu.JaikozToolbar;
import com.bravaza.jaikoz.table.datasheet.Datasheets;

import java.awt.Container;
import java.awt.Cursor;

public final class DisableCursor implements Runnable
{
    public static final String IDENT =
            "$Id: DisableCursor.java,v 1.6 2008/10/16 15:20:35 devuser Exp $";

    private final Container parent;
    /**
     * Defaults to true; only the two-argument constructor can turn it off, leaving just the cursor
     * change.
     */
    private boolean doFade = true;

    public DisableCursor(final Container parent)
    {
        this.parent = parent;
    }

    public DisableCursor(final Container parent,boolean doFade)
    {
        this.parent = parent;
        this.doFade=doFade;
    }

    public final void run()
    {
        parent.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        if(this.doFade)
        {
            Datasheets.getMetadataEditSheet().getTable().setEnabled(false);
            Datasheets.getId3EditSheet().getTable().setEnabled(false);
            MainWindow.getStart().getMainMenuBar().disableWhenBusy();
            JaikozToolbar.getInstance().disableWhenBusy();
            Detail.getInstanceOf().disablePanels();
        }

    }
}
