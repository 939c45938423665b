/*
 * Empties and prunes the database cache through the inherited performTask. The Runnable calls
 * Db.getInstance().emptyAndPruneCache(true) and then queues an EnableCursor on the event dispatch
 * thread, restoring the cursor after the cache work finishes.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.db.Db;
import com.bravaza.jaikoz.guielement.EnableCursor;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

/**
 * Remove cache
 */
public final class EmptyDatabaseCacheAction extends JaikozAction
{

    public static final String IDENT = "$Id: EmptyDatabaseCacheAction.java,v 1.3 2009/11/05 14:52:57 devuser Exp $";
    private static final String ACTION_NAME = "emptycache";

    public EmptyDatabaseCacheAction(int paneIndex)
    {
        super(ACTION_NAME, TextLabel.MENU_EMPTYCACHE.getMsg(), paneIndex);
    }

    /**
     * Perform edit task
     *
     * @param e param is ignored
     */
    public final void actionPerformed(ActionEvent e)
    {
        MainWindow.logger.entering(getClass().getName(), "actionPerformed");
        performTask
            (
            new Runnable()
            {
                public void run()
                {
                    //Empty the cache
                    Db.getInstance().emptyAndPruneCache(true);

                    //Enable cursor
                    EnableCursor cursorEnabler = new EnableCursor(start.frame);
                    // Swing components should be updated only on the event dispatch thread.
                    // Posting EnableCursor with invokeLater makes the cursor change safe whichever
                    // thread runs this Runnable, and it runs only after the cache call has
                    // returned.
                    SwingUtilities.invokeLater(cursorEnabler);
                }
            }
        );

        MainWindow.logger.exiting(getClass().getName(), "actionPerformed");
    }
}
