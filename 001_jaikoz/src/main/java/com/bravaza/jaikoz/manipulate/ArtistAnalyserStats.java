/*
 * Writes artist-correction progress to the user log, each line prefixed by the task label from
 * AnalysisStats, which is empty when no task number was set.
 */
package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.text.InfoMessage;

import java.util.logging.Level;

public class ArtistAnalyserStats extends AnalysisStats
{
    public ArtistAnalyserStats()
    {
    }

    public ArtistAnalyserStats(Integer taskNo)
    {
        super(taskNo);
    }

    /**
     * Output start stats about the analyses
     */
    public void outputStartStats()
    {
        MainWindow.userInfoLogger.log(Level.INFO, this.getFormattedTaskNo() + InfoMessage.MSG_STARTED_CORRECT_ARTISTS.getMsg(getTotal()));
    }

    /**
     * Output the results from the analysis
     */
    public void outputStats()
    {
        // The corrected line appears only when at least one artist was corrected, while the
        // completed line is always written with the processed count.
        if(getSuccessfulIds() > 0)
        {
            MainWindow.userInfoLogger.log(Level.INFO, this.getFormattedTaskNo()+ InfoMessage.MSG_CORRECTED_ARTISTS.getMsg(getSuccessfulIds()));
        }
        MainWindow.userInfoLogger.log(Level.INFO, this.getFormattedTaskNo() + InfoMessage.MSG_COMPLETED_CORRECT_ARTISTS.getMsg(getProcessedIds()));
    }
}
