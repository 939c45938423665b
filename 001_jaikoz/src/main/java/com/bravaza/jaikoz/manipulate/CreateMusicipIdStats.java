package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.guielement.InfoMessagePopupDisplayer;
import com.bravaza.jaikoz.settings.AutoCorrecterTasks;
import com.bravaza.jaikoz.settings.UserPreferences;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;

import javax.swing.SwingUtilities;

/**
 * Adds per-reason failure counters to the base stats. They are AtomicInteger because pool threads
 * update them concurrently.
 */
public class CreateMusicipIdStats extends AnalysisStats
{
    //SOme Additioanl stats to make it a bit clearer what happed to those files for which we failed to generate an Id
    private AtomicInteger invalidWmaFormat = new AtomicInteger(0); //Valid Type from musicdns but not on osx

    private AtomicInteger invalidMp4Format = new AtomicInteger(0); //Valid Type from musicdns but not on osx

    private AtomicInteger invalidM4pFormat = new AtomicInteger(0);  //Valid Type from musicdns but not for protected files

    /**
     * Counts songs rejected for being shorter than 20 seconds.
     */
    private AtomicInteger songLength = new AtomicInteger(0);  //Song too short


    /**
     * Nno Id created because WMA files not available on OSX musicip
     */
    public void incInvalidWmaFormatIds()
    {
        invalidWmaFormat.incrementAndGet();
    }

    /**
     * Get Number of Failed Ids as WMA format on OSX
     * @return
     */
    int getInvalidWmaFormatIds()
    {
        return invalidWmaFormat.get();
    }



    /**
     * No Id created because Mp4 files not available on OSX musicip
     */
    public void incInvalidMp4FormatIds()
    {
        invalidMp4Format.incrementAndGet();
    }

    /**
     * Get Number of Failed Ids as Mp4 format on OSX
     * @return
     */
    int getInvalidMp4FormatIds()
    {
        return invalidMp4Format.get();
    }

    /**
     * No Id created because MPEG-4 protected file so not supported
     */
    public void incInvalidM4pFormatIds()
    {
        invalidM4pFormat.incrementAndGet();
    }

    /**
     * Get Number of Failed Ids as protected M4p format
     * @return
     */
    int getInvalidM4pFormatIds()
    {
        return invalidM4pFormat.get();
    }

       /**
     * No Id created because song too short
     */
    public void incSongLengthIds()
    {
        songLength.incrementAndGet();
    }

    /**
     * Get Number of Failed Ids as song too short
     * @return
     */
    int getSongLengthIds()
    {
        return songLength.get();
    }

    public CreateMusicipIdStats()
    {
    }

     public CreateMusicipIdStats(Integer taskNo)
     {
         super(taskNo);
     }

    @Override
    public void outputStartStats()
    {
        // getTotal() must already be set, as analyseData does just before this call.
        MainWindow.userInfoLogger.log(Level.INFO, getFormattedTaskNo() + InfoMessage.MSG_CREATE_ACOUSTIC_IDS.getMsg(getTotal()));

    }

    /**
     * Overides methods so can handle specfic stats collected by this analyser
     */
    @Override
    public void outputStats()
    {
        List<String> msgs = new ArrayList<String>();
        if(getSuccessfulIds() > 0)
        {
            msgs.add(getFormattedTaskNo() + InfoMessage.MSG_CREATED_ACOUSTIC_IDS.getMsg(getSuccessfulIds()));
        }

        if(getAlreadyHasId() > 0)
        {
            msgs.add(getFormattedTaskNo() + InfoMessage.MSG_IGNORED_ACOUSTIC_ID_ALREADY_EXISTS.getMsg(getAlreadyHasId()));
        }

        // The reason lines appear only when something failed. Every reason increment also adds to
        // unable-to-match, so each reason count is at most that total.
        if (getUnableToMatchIds() > 0)
        {
            msgs.add(getFormattedTaskNo() + InfoMessage.MSG_TASK_FAILED_MATCHING_RECORDS.getMsg(AutoCorrecterTasks.getTaskName(AutoCorrecterTasks.INDEX_RETRIEVE_ACOUSTIC_IDS), getUnableToMatchIds()));

            if(getSongLengthIds() > 0)
            {
                msgs.add(getFormattedTaskNo() + InfoMessage.MSG_MUSICIP_TASK_SONGS_TOO_SHORT.getMsg(getSongLengthIds()));
            }

            if(getInvalidWmaFormatIds() > 0)
            {
                msgs.add(getFormattedTaskNo() + InfoMessage.MSG_MUSICIP_TASK_UNSUPPORTED_WMA_FORMAT.getMsg(getInvalidWmaFormatIds()));
            }

            if(getInvalidMp4FormatIds() > 0)
            {
                msgs.add(getFormattedTaskNo() + InfoMessage.MSG_MUSICIP_TASK_UNSUPPORTED_MP4_FORMAT.getMsg(getInvalidMp4FormatIds()));
            }

            if(getInvalidM4pFormatIds() > 0)
            {
                msgs.add(getFormattedTaskNo() + InfoMessage.MSG_MUSICIP_TASK_UNSUPPORTED_M4P_FORMAT.getMsg(getInvalidM4pFormatIds()));
            }
        }

        // This line is always added, so msgs is never empty when shown.
        msgs.add(getFormattedTaskNo() + InfoMessage.MSG_COMPLETED_CREATE_ACOUSTIC_IDS.getMsg(getProcessedIds()));

        // A popup is shown only for runs without a task number and with the preference on.
        // Otherwise every message goes to the user info log.
        if(UserPreferences.getPrefs().getGeneral().getShowInfoPopups().isValue() && taskNo == null)
        {
            // invokeLater puts the popup on the Swing event thread, whichever thread calls this.
            SwingUtilities.invokeLater(new InfoMessagePopupDisplayer(msgs, TextLabel.PROGRESSMONITOR_CREATEMUSICIP_TITLE.getMsg()));
        }
        else
        {
            for(String msg : msgs)
            {
                MainWindow.userInfoLogger.log(Level.INFO, msg);
            }
        }
    }
}
