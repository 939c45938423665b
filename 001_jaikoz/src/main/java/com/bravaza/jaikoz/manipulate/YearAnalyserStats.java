/*
 * Reports an analysis run to MainWindow.userInfoLogger at INFO level, each line prefixed with the
 * formatted task number from AnalysisStats: at the start one line with the total count, and at the
 * end a corrected-count line followed by a line with the processed count.
 */
package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.text.InfoMessage;

import java.util.logging.Level;

public class YearAnalyserStats extends AnalysisStats
{
    public YearAnalyserStats()
    {
    }

    public YearAnalyserStats(Integer taskNo)
    {
        super(taskNo);
    }

    /**
     * Logs start information
     */
    @Override
    public void outputStartStats()
    {
        MainWindow.userInfoLogger.log(Level.INFO, getFormattedTaskNo() + InfoMessage.MSG_STARTED_CORRECT_RECORDINGTIMES.getMsg(Integer.valueOf(getTotal())));
    }

    /**
     * Logs completion information
     */
    @Override
    public void outputStats()
    {
        // The corrected line is skipped when nothing changed, but the completion line below is
        // always logged.
        if (getSuccessfulIds() > 0)
        {
            MainWindow.userInfoLogger.log(Level.INFO, getFormattedTaskNo() + InfoMessage.MSG_CORRECTED_RECORDING_TIMES.getMsg(Integer.valueOf(getSuccessfulIds())));
        }
        MainWindow.userInfoLogger.log(Level.INFO, getFormattedTaskNo() + InfoMessage.MSG_COMPLETED_CORRECT_RECORDING_TIMES.getMsg(Integer.valueOf(getProcessedIds())));
    }
}
