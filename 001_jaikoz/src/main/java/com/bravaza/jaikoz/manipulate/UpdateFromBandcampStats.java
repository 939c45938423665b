/*
 * Reports Bandcamp update results: a start line with the total, then at the end a list of messages
 * that is shown as a single popup or written line by line to the user log.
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
 * Stats for this Task
 */
public class UpdateFromBandcampStats extends AnalysisStats
{
    /**
     * Creates stats
     */
    public UpdateFromBandcampStats()
    {
    }

    /**
     * @param taskNo
     */
    public UpdateFromBandcampStats(Integer taskNo)
    {
        super(taskNo);
    }

    /**
     * Output Stats to button log
     */
    public void outputStartStats()
    {
        MainWindow.userInfoLogger.log(Level.INFO, getFormattedTaskNo() + InfoMessage.MSG_UPDATING_TAG_DATA_STARTED.getMsg(getTotal()));
    }

    /**
     * Output Stats, as a popup or to the log
     */
    public void outputStats()
    {

        // Messages are collected in order: the corrected count if above zero, the unmatched count
        // if above zero, then the completion line with the processed count, which is always added.
        List<String> msgs = new ArrayList<>();
        if(getSuccessfulIds()>0)
        {
            msgs.add( getFormattedTaskNo() + InfoMessage.MSG_CORRECTED_BANDCAMP_TAG_DATA.getMsg(getSuccessfulIds() ));

        }

        if (getUnableToMatchIds() > 0)
        {
            msgs.add(getFormattedTaskNo() + InfoMessage.MSG_TASK_FAILED_MATCHING_RECORDS.getMsg(AutoCorrecterTasks.getTaskName(AutoCorrecterTasks.INDEX_UPDATE_TAGS_FROM_BANDCAMP), getUnableToMatchIds()));
        }
        msgs.add(getFormattedTaskNo() + InfoMessage.MSG_UPDATING_BANDCAMP_TAG_DATA_COMPLETED.getMsg(getProcessedIds()));

        // A popup is used only when the user setting asks for it and taskNo is null, so runs with
        // a task number always log. The popup is queued with invokeLater so that it runs on the
        // Swing event thread.
        if((UserProperties.getInst().isShowInfoPopup()) && (taskNo==null))
        {
            SwingUtilities.invokeLater(new InfoMessagePopupDisplayer(msgs, TextLabel.PROGRESSMONITOR_UPDATETAGSFROMBANDCAMP_TITLE.getMsg()));
        }
        else
        {
            for(String msg: msgs)
            {
                MainWindow.userInfoLogger.log(Level.INFO, msg);
            }
        }
    }
}
