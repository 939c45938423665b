/*
 * Initialises the release cache on a background task so that a broken internal database shows up
 * early; if initialisation fails, the database is deleted and a new one is created. A second
 * running instance found during deletion gets an error dialog and ends the process, and other
 * failures are logged and rethrown as Error.
 */
package com.bravaza.jaikoz;

import com.bravaza.jaikoz.db.Db;
import com.bravaza.jaikoz.exception.JaikozAlreadyRunningException;
import com.bravaza.jaikoz.manipulate.matchinghelper.ReleaseCache;
import com.bravaza.jaikoz.text.InfoMessage;

import javax.swing.JOptionPane;

class DatabaseConnectionCheck implements Runnable
{
    @Override
    public void run()
    {
        try
        {
            System.out.println("ReleaseCacheInitStart");
            ReleaseCache.init(); //Lazy instantiation so calling it tests it works, may throw ExceptionInInitializerError if error
            System.out.println("ReleaseCacheInitDone");
        }
        catch(ExceptionInInitializerError e)
        {
            MainWindow.userInfoLogger.warning(InfoMessage.MSG_DATABASE_CORRUPT.getMsg(e.getCause().getMessage()));
            MainWindow.logger.warning("Jaikoz internal database appears corrupt, attempting to recreate:"+ e.getCause().getMessage());
            try
            {
                Db.getInstance().deleteDatabase();
            }
            catch(RuntimeException re)
            {
                // Another running instance is using the database, so the user is told and the
                // process exits with status 1 instead of recreating it.
                if(re instanceof JaikozAlreadyRunningException)
                {
                    JOptionPane.showMessageDialog(null, re.getMessage(), "", JOptionPane.ERROR_MESSAGE);
                    System.exit(1);
                }

                MainWindow.logger.warning(re.getMessage());
                // Wrapping in Error lets the failure escape run as an uncaught throwable rather
                // than be handled here.
                throw new Error(re);
            }
            try
            {
                Db.getInstance();
                Db.createNewDatabase();
            }
            catch(RuntimeException re)
            {
                MainWindow.logger.warning("Failed to recreate database:" + re.getMessage());
                // Recreation failing is also rethrown as Error, so startup does not carry on
                // without a working database.
                throw new Error(re);
            }
        }
    }
}
