/*
 * Collects counts for the local artwork task and writes its log lines. It logs a start line with
 * the total, then at completion the number of usable image files found, the number of images added
 * to records, and the number of records processed, each after the formatted task number.
 */
package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.text.InfoMessage;

import java.util.logging.Level;

public class LocalArtworkAnalyserStats extends AnalysisStats
{
    /**
     * Incremented once per image file accepted into a folder's list, not once per record it is
     * added to; synchronized access keeps concurrent increments from being lost.
     */
    private volatile int newImages;

    public LocalArtworkAnalyserStats()
    {
        super();
    }

    /**
     * Boxes the int task number for the superclass constructor.
     */
    public LocalArtworkAnalyserStats(int taskNo)
    {
        super(Integer.valueOf(taskNo));
    }


    synchronized int getNewImages() { return newImages; }
    public synchronized void incNewImages() {newImages++;}

    public void outputStartStats()
    {
        MainWindow.userInfoLogger.log(Level.INFO, getFormattedTaskNo() + InfoMessage.MSG_RUN_CORRECT_ARTWORK_STARTED.getMsg(getTotal()));
    }

    public void outputStats()
    {
        MainWindow.userInfoLogger.log(Level.INFO, getFormattedTaskNo() + InfoMessage.MSG_NEW_ARTWORK_COUNT.getMsg(getNewImages()));
        MainWindow.userInfoLogger.log(Level.INFO, getFormattedTaskNo() + InfoMessage.MSG_ARTWORK_ADDED_COUNT.getMsg(getSuccessfulIds()));
        MainWindow.userInfoLogger.log(Level.INFO, getFormattedTaskNo() + InfoMessage.MSG_RUN_CORRECT_ARTWORK_COMPLETED.getMsg(getProcessedIds()));
    }

}
