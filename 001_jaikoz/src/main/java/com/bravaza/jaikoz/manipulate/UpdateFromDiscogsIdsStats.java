/*
 * Reports the progress counters inherited from AnalysisStats for the update of tag data from
 * Discogs ids. outputStartStats logs one line with the total record count. outputStats builds its
 * messages at the end of the run, and each message is prefixed with getFormattedTaskNo().
 * Depending on the popup preference and whether a task number is set, those messages either go
 * into one info popup or each is logged at INFO.
 */
package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.guielement.InfoMessagePopupDisplayer;
import com.bravaza.jaikoz.settings.AutoCorrecterTasks;
import com.bravaza.jaikoz.settings.UserProperties;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import javax.swing.SwingUtilities;

/**
 * Tracks and displays results to the status bar
 */
public class UpdateFromDiscogsIdsStats extends AnalysisStats
{

    public UpdateFromDiscogsIdsStats()
    {
        super();
    }

    /**
     * @param taskNo task no this applies to
     */
    public UpdateFromDiscogsIdsStats(Integer taskNo)
    {
        // A non-null taskNo here sends outputStats down the logging branch, because the popup is
        // only used when taskNo is null.
        super(taskNo);
    }

    /**
     * Output at start process
     */
    public void outputStartStats()
    {
        MainWindow.userInfoLogger.log(Level.INFO, getFormattedTaskNo() + InfoMessage.MSG_UPDATING_TAG_DATA_STARTED.getMsg(getTotal()));
    }

    /**
     * Output at end of process
     */
    public void outputStats()
    {
        List<String> msgs = new ArrayList<String>();
        // Zero counts add no line, so a run where nothing changed yields only the completion
        // message.
        if (getSuccessfulIds() > 0)
        {
            msgs.add(getFormattedTaskNo() + InfoMessage.MSG_CORRECTED_DISCOGS_TAG_DATA.getMsg(getSuccessfulIds()));
        }
        if (getUnableToMatchIds() > 0)
        {
            // The failure line names the task through the AutoCorrecterTasks entry for the Discogs
            // update.
            msgs.add(getFormattedTaskNo() + InfoMessage.MSG_TASK_FAILED_MATCHING_RECORDS.getMsg(AutoCorrecterTasks.getTaskName(AutoCorrecterTasks.INDEX_UPDATE_TAGS_FROM_DISCOGS), getUnableToMatchIds()));
        }
        // This line is always added, so msgs is never empty; for example 3 corrected and 1
        // unmatched out of 4 processed gives three lines.
        msgs.add(getFormattedTaskNo() + InfoMessage.MSG_UPDATING_DISCOGS_TAG_DATA_COMPLETED.getMsg(getProcessedIds()));

        if (UserProperties.getInst().isShowInfoPopup() && taskNo == null)
        {
            // The popup is a Swing component, so it is handed to invokeLater to be built on the
            // event dispatch thread instead of the calling worker thread.
            SwingUtilities.invokeLater(new InfoMessagePopupDisplayer(msgs, TextLabel.PROGRESSMONITOR_UPDATETAGSFROMDISCOGSID_TITLE.getMsg()));
        }
        else
        {
            for (String msg : msgs)
            {
                MainWindow.userInfoLogger.log(Level.INFO, msg);
            }
        }
    }
}
