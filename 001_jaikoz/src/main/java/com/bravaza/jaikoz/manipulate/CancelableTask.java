/*
 * Adds a volatile cancel flag to ExecutorServiceEnabledAnalyser; both constructors are
 * package-private and pass straight to the superclass.
 */
package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;

import java.util.List;

public abstract class CancelableTask extends ExecutorServiceEnabledAnalyser
{
    /**
     * Volatile so a value set by one thread is seen by other threads calling isCancelTask.
     */
    private volatile boolean cancelTask = false;

    public boolean isCancelTask()
    {
        return cancelTask;
    }

    public void setCancelTask(boolean cancelTask)
    {
        this.cancelTask = cancelTask;
    }


    CancelableTask(MainWindow start, boolean isSelectedRecords, boolean isUseRowSelection)
    {
        super(start, isSelectedRecords, isUseRowSelection);
    }

    CancelableTask(MainWindow start, List<MetadataChangedWrapper> songs)
    {
        super(start, songs);
    }
}
