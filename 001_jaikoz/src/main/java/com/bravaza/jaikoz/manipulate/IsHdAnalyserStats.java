/*
 * Writes the user-facing log lines for the IS-HD task. It logs a start line with the total, then
 * at completion a corrected count, logged only when above zero, followed by the processed count,
 * each prefixed with the formatted task number.
 */
package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.text.InfoMessage;

import java.util.logging.Level;

public class IsHdAnalyserStats extends AnalysisStats
{
    public IsHdAnalyserStats()
    {
        super();
    }

    public IsHdAnalyserStats(Integer taskNo)
    {
        super(taskNo);
    }

    public void outputStartStats()
    {
        MainWindow.userInfoLogger.log(Level.INFO, getFormattedTaskNo() + InfoMessage.MSG_STARTED_CORRECT_ISHD.getMsg( getTotal()));
    }

    public void outputStats()
    {
        if(getSuccessfulIds()>0)
        {
            MainWindow.userInfoLogger.log(Level.INFO, getFormattedTaskNo() + InfoMessage.MSG_CORRECTED_CORRECT_ISHD.getMsg( getSuccessfulIds()));
        }
        MainWindow.userInfoLogger.log(Level.INFO, getFormattedTaskNo() + InfoMessage.MSG_COMPLETED_CORRECT_ISHD.getMsg(getProcessedIds()));
    }

}
