/*
 * Reports the track-number correction task to the user log: a start line with the total to
 * process, then a count of corrected numbers and a completion line with the processed count, each
 * prefixed with the formatted task number.
 */
package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.text.InfoMessage;

import java.util.logging.Level;

public class TrackNoAnalyserStats extends AnalysisStats
{
    public TrackNoAnalyserStats()
    {
    }

    /**
     * @param taskNo
     */
    public TrackNoAnalyserStats(Integer taskNo)
    {
        super(taskNo);
    }

    /**
     * Output Stats to button log
     */
    public void outputStartStats()
    {
        MainWindow.userInfoLogger.log(Level.INFO, getFormattedTaskNo() + InfoMessage.MSG_STARTED_CORRECT_TRACKNOS.getMsg(getTotal()));
    }

    /**
     * Output Stats
     */
    public void outputStats()
    {

        // The corrected line is skipped when nothing changed, so a run with zero successes logs
        // only the completion line.
        if(getSuccessfulIds()>0)
        {
            MainWindow.userInfoLogger.log(Level.INFO, getFormattedTaskNo() + InfoMessage.MSG_CORRECTED_TRACK_NOS.getMsg(getSuccessfulIds()));

        }
        MainWindow.userInfoLogger.log(Level.INFO, getFormattedTaskNo() + InfoMessage.MSG_COMPLETED_CORRECT_TRACK_NOS.getMsg(getProcessedIds()));
    }
}
