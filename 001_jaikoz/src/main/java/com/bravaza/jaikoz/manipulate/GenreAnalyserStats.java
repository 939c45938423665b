/*
 * Logs the start and end messages of a genre-correction task, each prefixed with the formatted
 * task number. The start message gives the total, and the end message gives the processed count. A
 * corrected count is logged only when at least one id succeeded.
 */
package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.text.InfoMessage;

import java.util.logging.Level;

public class GenreAnalyserStats extends AnalysisStats
{
    public GenreAnalyserStats()
    {
    }

    public GenreAnalyserStats(Integer taskNo)
    {
        super(taskNo);
    }

    /**
     * Output the statistics at the start of the task
     */
    public void outputStartStats()
    {
        MainWindow.userInfoLogger.log(Level.INFO,getFormattedTaskNo() + InfoMessage.MSG_STARTED_CORRECT_GENRES.getMsg(getTotal()));
    }

    /**
     * Output the statistics at the end of the task
     */
    public void outputStats()
    {
        // Skips the corrected-count message when nothing was corrected.
        if(getSuccessfulIds()>0)
        {
            MainWindow.userInfoLogger.log(Level.INFO,getFormattedTaskNo() + InfoMessage.MSG_CORRECTED_GENRES.getMsg(getSuccessfulIds()));
        }
        MainWindow.userInfoLogger.log(Level.INFO,getFormattedTaskNo() +InfoMessage.MSG_COMPLETED_CORRECT_GENRES.getMsg(getProcessedIds()));
    }
}
