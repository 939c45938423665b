package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.MainWindow;

import java.lang.reflect.InvocationTargetException;
import java.util.logging.Level;

import javax.swing.SwingUtilities;

/**
 * Utility for running code on EDT thread and waiting uintil its finished.
 *
 * <p>An EDT equivalent of SwingWorker, a bit simpler
 */
public final class RunAndWaitForGUIUpdate
{
    public static final String IDENT = "$Id: RunAndWaitForGUIUpdate.java,v 1.4 2006/08/10 21:26:14 devuser Exp $";

    private RunAndWaitForGUIUpdate()
    {
    }

    /**
     * Run code on EDT
     *
     * @param r code to run
     */
    public static void updateGUI(Runnable r)
    {
        try
        {
            MainWindow.logger.finest("RunAndWaitForGUIUpdate:invokeAndWait");
            // Blocks the caller until r has finished on the EDT. invokeAndWait throws an Error if
            // called from the EDT itself, so callers must be on another thread.
            SwingUtilities.invokeAndWait(r);
        }
        catch (InterruptedException ie)
        {
            // The interruption is logged and the interrupt status restored. The caller returns as
            // normal even though r may not have finished.
            MainWindow.logger.severe("RunAndWaitForGUIUpdate:interruptedException" + ie.getMessage());
            Thread.currentThread().interrupt();
        }
        catch (InvocationTargetException ite)
        {
            // Exceptions thrown by r arrive wrapped. They are logged here and not rethrown.
            MainWindow.logger.log(Level.SEVERE, "RunAndWaitForGUIUpdate:invocationException" + ite.getCause().getMessage(), ite);
        }
    }
}
