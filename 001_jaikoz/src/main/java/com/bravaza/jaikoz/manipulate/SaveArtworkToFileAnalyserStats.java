/*
 * Keeps the save-artwork counts and writes them to the user info log, each line prefixed with the
 * formatted task number; outputStartStats reports the total, and outputStats reports the
 * successful count and then the processed count.
 */
package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.text.InfoMessage;

import java.util.logging.Level;

public class SaveArtworkToFileAnalyserStats extends AnalysisStats
{
    private volatile int newImages;

    public SaveArtworkToFileAnalyserStats()
    {
    }

    /**
     * The task number is what getFormattedTaskNo puts in front of each message.
     */
    public SaveArtworkToFileAnalyserStats(int taskNo)
    {
        super(taskNo);
    }

    public void outputStartStats()
    {
        MainWindow.userInfoLogger.log(Level.INFO,getFormattedTaskNo()+InfoMessage.MSG_RUN_CORRECT_ARTWORK_STARTED.getMsg(getTotal()));
    }

    public void outputStats()
    {
        MainWindow.userInfoLogger.log(Level.INFO,getFormattedTaskNo()+InfoMessage.MSG_SAVE_ARTWORK_ADDED.getMsg(getSuccessfulIds()));
        MainWindow.userInfoLogger.log(Level.INFO,getFormattedTaskNo()+InfoMessage.MSG_RUN_SAVE_ARTWORK_COMPLETED.getMsg(getProcessedIds()));
    }
}
