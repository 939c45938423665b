/*
 * Logs the comment-correction task for the user, prefixing each line with the formatted task
 * number: a start line with the row total, then the closing lines when finishData calls
 * outputStats.
 */
package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.text.InfoMessage;

import java.util.logging.Level;

public class CommentAnalyserStats extends AnalysisStats
{
    public CommentAnalyserStats()
    {
        super();
    }

    public CommentAnalyserStats(Integer startId)
    {
        super(startId);
    }

    public void outputStartStats()
    {
        MainWindow.userInfoLogger.log(Level.INFO, getFormattedTaskNo() + InfoMessage.MSG_STARTED_CORRECT_COMMENTS.getMsg(getTotal()));
    }

    public void outputStats()
    {
        // When no cell changed, only the completed line is logged.
        if(getSuccessfulIds()>0)
        {
            MainWindow.userInfoLogger.log(Level.INFO, getFormattedTaskNo() + InfoMessage.MSG_CORRECTED_COMMENTS.getMsg(getSuccessfulIds()));
        }
        MainWindow.userInfoLogger.log(Level.INFO, getFormattedTaskNo() + InfoMessage.MSG_COMPLETED_CORRECT_COMMENTS.getMsg(getProcessedIds()));
    }



    
}
