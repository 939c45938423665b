package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.text.InfoMessage;

import java.util.logging.Level;

/**
 * Start message reports the total; the end reports corrected filenames only when at least one
 * changed, then always the processed count.
 */
public class FileNameSongBySongAnalyserStats extends AnalysisStats
{
    public FileNameSongBySongAnalyserStats()
    {
    }

    public FileNameSongBySongAnalyserStats(Integer taskNo)
    {
        super(taskNo);
    }

    public void outputStartStats()
    {
        MainWindow.userInfoLogger.log(Level.INFO,getFormattedTaskNo() + (InfoMessage.MSG_STARTED_FILENAMEFROMTAG.getMsg(getTotal())));
    }

    public void outputStats()
    {
        if(getSuccessfulIds() > 0)
        {
            MainWindow.userInfoLogger.log(Level.INFO,getFormattedTaskNo() + (InfoMessage.MSG_CORRECTED_FILENAME_FROM_TAG.getMsg(getSuccessfulIds())));
        }
        MainWindow.userInfoLogger.log(Level.INFO,getFormattedTaskNo() + (InfoMessage.MSG_COMPLETED_CORRECT_FILENAMEFROMTAG.getMsg(getProcessedIds())));
    }

}
