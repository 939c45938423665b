/*
 * Logs album-correction progress to the user info logger, with each line prefixed by the formatted
 * task number from AnalysisStats.
 */
package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.text.InfoMessage;

import java.util.logging.Level;

public class AlbumAnalyserStats extends AnalysisStats
    {
        public AlbumAnalyserStats()
        {
            super();
        }

        /**
         * @param taskNo, used to mark logs
         */
        public AlbumAnalyserStats(Integer taskNo)
        {
            super(taskNo);
        }

    /**
     * Output start info
     */
    public void outputStartStats()
    {
        MainWindow.userInfoLogger.log(Level.INFO,getFormattedTaskNo()+InfoMessage.MSG_STARTED_CORRECT_ALBUMS.getMsg(getTotal()));
    }

    /**
     * Output tracks stats
     */
    public void outputStats()
    {
        // The corrected-count line is skipped when nothing was corrected, but the completion line
        // is always logged.
        if (getSuccessfulIds() > 0)
        {
            MainWindow.userInfoLogger.log(Level.INFO,getFormattedTaskNo()+InfoMessage.MSG_CORRECTED_ALBUMS.getMsg(getSuccessfulIds()));
        }
        MainWindow.userInfoLogger.log(Level.INFO,getFormattedTaskNo()+InfoMessage.MSG_COMPLETED_CORRECT_ALBUMS.getMsg(getProcessedIds()));
    }

}
