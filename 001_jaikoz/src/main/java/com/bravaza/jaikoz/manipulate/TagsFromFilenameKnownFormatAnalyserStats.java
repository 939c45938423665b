/*
 * Writes this filename-tagging task's messages to the user info log, each prefixed with the
 * formatted task number. It logs a start message with the total, a corrected message only when at
 * least one record succeeded, and a completion message with the processed count.
 */
package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.text.InfoMessage;

import java.util.logging.Level;

public class TagsFromFilenameKnownFormatAnalyserStats extends AnalysisStats
{
    public TagsFromFilenameKnownFormatAnalyserStats()
    {
    }

    public TagsFromFilenameKnownFormatAnalyserStats(int taskNo)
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
                getFormattedTaskNo() + InfoMessage.MSG_STARTED_CORRECT_TAGFROMFILENAME.getMsg(getTotal()));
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
                    getFormattedTaskNo() + InfoMessage.MSG_CORRECTED_TAGFROMFILENAME.getMsg(getSuccessfulIds()));
        }

        MainWindow.userInfoLogger.log(Level.INFO,
                getFormattedTaskNo() + InfoMessage.MSG_COMPLETED_CORRECT_TAGFROMFILENAME.getMsg(getProcessedIds()));

    }

}
