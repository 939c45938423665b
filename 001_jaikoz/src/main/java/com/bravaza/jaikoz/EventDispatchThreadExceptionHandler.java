/*
 * Logs every uncaught throwable, shows the user an error popup and then restores the main frame's
 * cursor through EnableCursor. uncaughtException forwards to handle, which sorts the throwable
 * into one of four cases. OutOfMemoryError gets a garbage collection request and an out-of-memory
 * popup, and Lucene's AlreadyClosedException is only logged. Other errors and exceptions get a
 * general-error popup. Popups are built at once when already on the event dispatch thread and
 * otherwise queued with SwingUtilities.invokeLater, because Swing components must be used on that
 * thread; if handling itself throws, the process exits with status 1.
 */
package com.bravaza.jaikoz;

import com.bravaza.jaikoz.guielement.EnableCursor;
import com.bravaza.jaikoz.guielement.ErrorMessagePopupDisplayer;
import com.bravaza.jaikoz.text.Validation;

import java.awt.EventQueue;
import java.util.logging.Level;

import javax.swing.SwingUtilities;

import org.apache.lucene.store.AlreadyClosedException;

/**
 * Used for EventDispatchThread in GUIs, catches any exceptions and handles them
 *
 */
class  EventDispatchThreadExceptionHandler implements Thread.UncaughtExceptionHandler
{
    /**
     * Holds no state, so a single instance can serve every thread it is installed on.
     */
    public EventDispatchThreadExceptionHandler() {}

    @Override
    public void uncaughtException(Thread t, Throwable e)
    {
        // Delegating lets the same handling also be called directly with a throwable, outside the
        // uncaught-exception path.
        handle(e);
    }

    public void handle(Throwable e)
    {
        // Logged with its stack trace before any sorting, so the throwable is recorded even if
        // showing the popup later fails.
        MainWindow.logger.log(Level.SEVERE, "Uncaught throwable caught by EventDispatchThreadExceptionHandler:" + e.getMessage(), e);

        try
        {

            if (e instanceof Error)
            {
                MainWindow.logger.log(Level.SEVERE, "Serious error has occurred", e);
                // Out of memory is split from other Errors so the user gets a specific message
                // rather than the general one.
                if (e instanceof OutOfMemoryError)
                {
                    //Immediately clean up memory
                    Runtime.getRuntime().gc();

                    // On the dispatch thread the popup can be shown straight away; any other
                    // thread must hand the work to that thread.
                    if (EventQueue.isDispatchThread())
                    {
                        ErrorMessagePopupDisplayer empd = new ErrorMessagePopupDisplayer(Validation.OUT_OF_MEMORY, 0);
                        empd.display();
                        new EnableCursor(MainWindow.getStart().frame).run();
                    }
                    else
                    {
                        // invokeLater returns at once, so the popup appears after this method has
                        // returned, and a failure inside the queued code is not caught by the
                        // catch below.
                        SwingUtilities.invokeLater(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                ErrorMessagePopupDisplayer empd = new ErrorMessagePopupDisplayer(Validation.OUT_OF_MEMORY, 0);
                                empd.display();
                                new EnableCursor(MainWindow.getStart().frame).run();
                            }
                        });

                    }

                }
                else
                {
                    if (EventQueue.isDispatchThread())
                    {
                        ErrorMessagePopupDisplayer empd = new ErrorMessagePopupDisplayer(Validation.GENERAL_ERROR, 5);
                        empd.display();
                        new EnableCursor(MainWindow.getStart().frame).run();
                    }
                    else
                    {
                        SwingUtilities.invokeLater(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                ErrorMessagePopupDisplayer empd = new ErrorMessagePopupDisplayer(Validation.GENERAL_ERROR, 5);
                                empd.display();
                                new EnableCursor(MainWindow.getStart().frame).run();
                            }
                        });

                    }
                }
            }
            else if (e instanceof RuntimeException)
            {
                // A closed Lucene index is only logged, so the user sees no popup in this case.
                if (e instanceof AlreadyClosedException)
                {
                    MainWindow.logger.log(Level.SEVERE, e.getMessage(), e);
                }
                else
                {
                    MainWindow.logger.log(Level.SEVERE, "RuntimeException occurred in application", e);
                    if (EventQueue.isDispatchThread())
                    {
                        ErrorMessagePopupDisplayer empd = new ErrorMessagePopupDisplayer(Validation.GENERAL_ERROR, 5);
                        empd.display();
                        new EnableCursor(MainWindow.getStart().frame).run();
                    }
                    else
                    {
                        SwingUtilities.invokeLater(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                ErrorMessagePopupDisplayer empd = new ErrorMessagePopupDisplayer(Validation.GENERAL_ERROR, 5);
                                empd.display();
                                new EnableCursor(MainWindow.getStart().frame).run();
                            }
                        });
                    }
                }
            }
            else
            {
                // Checked exceptions and any other throwable that is neither an Error nor a
                // RuntimeException end up here.
                MainWindow.logger.log(Level.SEVERE, "Exception occurred in application", e);
                if (EventQueue.isDispatchThread())
                {
                    ErrorMessagePopupDisplayer empd = new ErrorMessagePopupDisplayer(Validation.GENERAL_ERROR, 5);
                    empd.display();
                    new EnableCursor(MainWindow.getStart().frame).run();
                }
                else
                {
                    SwingUtilities.invokeLater(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            ErrorMessagePopupDisplayer empd = new ErrorMessagePopupDisplayer(Validation.GENERAL_ERROR, 5);
                            empd.display();
                            new EnableCursor(MainWindow.getStart().frame).run();
                        }
                    });
                }
            }
        }
        catch (Throwable th)
        {
            //Something went wrong in trying to handle the error
            MainWindow.logger.log(Level.SEVERE, "Error in EventDispatchThreadExceptionHandler,continue termination ", th);
            // Any throwable raised while handling ends the process with status 1 instead of
            // propagating out of the handler.
            System.exit(1);
        }


    }
}
