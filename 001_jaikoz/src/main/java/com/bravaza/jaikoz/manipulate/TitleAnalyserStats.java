/*
 * Reports a title-correction task in the user info log, with the task number as prefix. It logs
 * the total at the start, the number of corrected records only when that number is above zero, and
 * the processed count at completion.
 */
package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.text.InfoMessage;

import java.util.logging.Level;

public class TitleAnalyserStats extends AnalysisStats{

    public TitleAnalyserStats()
    {
    }

    public TitleAnalyserStats(Integer taskNo)
    {
        super(taskNo);
    }

    /**
     * Output stats for this task at start
     */
    @Override
    public void outputStartStats()
    {
        MainWindow.userInfoLogger.log(Level.INFO,
                getFormattedTaskNo() + InfoMessage.MSG_STARTED_CORRECT_TITLES.getMsg(getTotal()));
    }

    /**
     * Add the stats for this task at end
     */
    @Override
    public void outputStats()
    {
        if (getSuccessfulIds() > 0)
        {
            MainWindow.userInfoLogger.log(Level.INFO,
                    getFormattedTaskNo() + InfoMessage.MSG_CORRECTED_TITLES.getMsg(getSuccessfulIds()));
        }

        MainWindow.userInfoLogger.log(Level.INFO,
                getFormattedTaskNo() + InfoMessage.MSG_COMPLETED_CORRECT_TITLES.getMsg(getProcessedIds()));

    }
}
