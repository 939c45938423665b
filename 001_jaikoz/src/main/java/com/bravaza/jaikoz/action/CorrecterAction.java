package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.JaikozThreadFactory;
import com.bravaza.jaikoz.JaikozThreadGroup;
import com.bravaza.jaikoz.guielement.DisableCursor;
import com.bravaza.jaikoz.manipulate.Analyser;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.text.TextLabel;

import javax.swing.SwingUtilities;

/**
 * Abstract Super-class for all the corrective actions in the correct menu
 */
public abstract class CorrecterAction extends JaikozAction
{
    public static final String IDENT = "$Id: CorrecterAction.java,v 1.17 2010/02/03 15:57:12 devuser Exp $";



    /**
     * Creates a new instance of CorrecterActions
     */
    CorrecterAction(String actionName, String actionDisplayName, int paneIndex)
    {
        super(actionName, actionDisplayName, paneIndex);
    }

    CorrecterAction(String actionName, TextLabel actionDisplayName, int paneIndex)
    {
        super(actionName, actionDisplayName, paneIndex);
    }


    /**
     * Perform the analyser task
     *
     * @param ana the analyser to run
     */
    final void performTask(Analyser ana)
    {
        //Disable Cursor
        DisableCursor cursorDisabler = new DisableCursor(start.frame);
        // Posted to the event queue, so the cursor change runs on the event dispatch thread.
        SwingUtilities.invokeLater(cursorDisabler);

        //Stop any cell-editing
		if (Datasheets.getActiveEditSheet().getTable().isEditing())
		{
			// Commits the open edit so the analyser works on the edited value, not the old one.
			Datasheets.getActiveEditSheet().getTable().getCellEditor().stopCellEditing();
		}

        //Create thread!
        Thread t = new Thread(JaikozThreadGroup.getInstanceOf(), ana);
        // Called before start() so the monitor already holds the thread when run() begins.
        ana.startMonitor(t);
        t.start();
    }

    /**
     * Like performTask(Analyser), but the thread comes from a factory given threadName instead of
     * the shared thread group.
     */
    final void performTask(Analyser analyser,String threadName)
    {
        //Stop any cell-editing
		if (Datasheets.getActiveEditSheet().getTable().isEditing())
		{
			Datasheets.getActiveEditSheet().getTable().getCellEditor().stopCellEditing();
		}

     //Disable Cursor
        DisableCursor cursorDisabler = new DisableCursor(start.frame);
        SwingUtilities.invokeLater(cursorDisabler);

        //Create thread
        JaikozThreadFactory jtf = new JaikozThreadFactory(threadName);
        Thread t =  jtf.newThread(analyser);
        analyser.startMonitor(t);
        t.start();

    }
}
