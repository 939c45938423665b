package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.guielement.InfoMessagePopupDisplayer;
import com.bravaza.jaikoz.settings.AutoCorrecterTasks;
import com.bravaza.jaikoz.settings.UserProperties;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;

import javax.swing.SwingUtilities;

/**
 * Counters for one AcoustID creation run. They are AtomicIntegers because the worker pool updates
 * them from several threads at once.
 */
public class CreateAcoustIdStats extends AnalysisStats
{
    //Special statistics
    private AtomicInteger invalidWmaFormat = new AtomicInteger(0);
    private AtomicInteger invalidMp4Format = new AtomicInteger(0);
    private AtomicInteger invalidM4pFormat = new AtomicInteger(0);
    private AtomicInteger acoustidImported = new AtomicInteger(0);
    private AtomicInteger acoustidPending = new AtomicInteger(0);
    private AtomicInteger alreadyHasFingerprint = new AtomicInteger(0);
    /**
     * Counts tracks rejected by the worker's length check, which rejects tracks under 20 seconds.
     */
    private AtomicInteger songLength = new AtomicInteger(0);

    public void incInvalidWmaFormatIds()
    {
        this.invalidWmaFormat.incrementAndGet();
    }

    int getInvalidWmaFormatIds()
    {
        return this.invalidWmaFormat.get();
    }

    public void incInvalidMp4FormatIds()
    {
        this.invalidMp4Format.incrementAndGet();
    }

    int getInvalidMp4FormatIds()
    {
        return this.invalidMp4Format.get();
    }

    public void incInvalidM4pFormatIds()
    {
        this.invalidM4pFormat.incrementAndGet();
    }

    int getInvalidM4pFormatIds()
    {
        return this.invalidM4pFormat.get();
    }

    public void incSongLengthIds()
    {
        this.songLength.incrementAndGet();
    }

    int getSongLengthIds()
    {
        return this.songLength.get();
    }

    public int getAcoustidImported()
    {
        return acoustidImported.get();
    }

    public void incAcoustidImported()
    {
        this.acoustidImported.incrementAndGet();
    }

    public int getAcoustidPending()
    {
        return acoustidPending.get();
    }

    public void incAcoustidPending()
    {
        this.acoustidPending.incrementAndGet();
    }

    public int getAlreadyHasFingerprint()
    {
        return alreadyHasFingerprint.get();
    }

    public void incAlreadyHasFingerprint()
    {
        this.alreadyHasFingerprint.incrementAndGet();
    }

    /**
     * Construct
     */
    public CreateAcoustIdStats()
    {
    }

    public CreateAcoustIdStats(Integer taskNo)
    {
        super(taskNo);
    }

    /**
     * Write start stats to logfile
     */
    @Override
    public void outputStartStats()
    {
        // The opening line reports the total number of tracks to be handled, before any counter
        // has moved.
        MainWindow.userInfoLogger.log(Level.INFO, getFormattedTaskNo() + InfoMessage.MSG_RETRIEVE_ACOUSTID.getMsg(getTotal()));
    }

    /**
     * Write stats to log file
     */
    @Override
    public void outputStats()
    {
        List<String> msgs = new ArrayList<String>();

        // Once error text is set it is the only message shown, and all counters are ignored.
        if(getErrorText() != null)
        {
            msgs.add(getErrorText());
        }
        else
        {

            //Say this is the total successes
            if(getAlreadyHasFingerprint() > 0)
            {
                // Each counter adds a line only when it is above zero, so a run with no such
                // tracks prints nothing for it. The closing processed total is always added.
                msgs.add(getFormattedTaskNo() + InfoMessage.MSG_ACOUSTID_ALREADY_HAS_FINGERPRINT.getMsg(getAlreadyHasFingerprint()));
            }

            //Say this is the total successes
            if(getAlreadyHasId() > 0)
            {
                msgs.add(getFormattedTaskNo() + InfoMessage.MSG_ACOUSTID_ALREADY_HAS_ID.getMsg(getAlreadyHasId()));
            }

            //Say this is the total successes
            if(getSuccessfulIds() > 0)
            {
                msgs.add(getFormattedTaskNo() + InfoMessage.MSG_SUBMITTED_NEW_FINGERPRINTS_TO_ACOUSTID.getMsg(getSuccessfulIds()));
            }

            //Say this is the total successes
            if(getAcoustidImported() > 0)
            {
                msgs.add(getFormattedTaskNo() + InfoMessage.MSG_FINGERPRINTS_IMPORTED.getMsg(getAcoustidImported()));
            }

            //Say this is the total successes
            if(getAcoustidPending() > 0)
            {
                msgs.add(getFormattedTaskNo() + InfoMessage.MSG_FINGERPRINTS_PENDING.getMsg(getAcoustidPending()));
            }

            //Say this is the total failures
            if(getUnableToMatchIds() > 0)
            {
                // Tracks rejected for length or format also raise this count, so this total
                // includes the specific failures listed below.
                msgs.add(getFormattedTaskNo() + InfoMessage.MSG_TASK_FAILED_MATCHING_RECORDS.getMsg(AutoCorrecterTasks.getTaskName(AutoCorrecterTasks.INDEX_RETRIEVE_ACOUSTIC_IDS), getUnableToMatchIds()));
            }

            //so it failed because the song was not long enough
            if(getSongLengthIds() > 0)
            {
                msgs.add(getFormattedTaskNo() + InfoMessage.MSG_MUSICIP_TASK_SONGS_TOO_SHORT.getMsg(getSongLengthIds()));
            }

            //so it failed because the songs had a WMA format that we couldn't decode
            if(getInvalidWmaFormatIds() > 0)
            {
                msgs.add(getFormattedTaskNo() + InfoMessage.MSG_MUSICIP_TASK_UNSUPPORTED_WMA_FORMAT.getMsg(getInvalidWmaFormatIds()));
            }

            //so it failed because the songs had an unsupported MP4 format
            if(getInvalidMp4FormatIds() > 0)
            {
                msgs.add(getFormattedTaskNo() + InfoMessage.MSG_MUSICIP_TASK_UNSUPPORTED_MP4_FORMAT.getMsg(getInvalidMp4FormatIds()));
            }

            //so it failed because the songs were M4P so are not supported
            if(getInvalidM4pFormatIds() > 0)
            {
                msgs.add(getFormattedTaskNo() + InfoMessage.MSG_MUSICIP_TASK_UNSUPPORTED_M4P_FORMAT.getMsg(getInvalidM4pFormatIds()));
            }

            //Total processed
            msgs.add(getFormattedTaskNo() + InfoMessage.MSG_COMPLETED_ACOUSTID.getMsg(getProcessedIds()));
        }

        //Show using new information window
        if(UserProperties.getInst().isShowInfoPopup() && taskNo == null)
        {
            // The popup is used only when the user has enabled it and no task number is set. A
            // numbered task, run in a series, logs each line instead. invokeLater builds the popup
            // on the Swing event thread.
            SwingUtilities.invokeLater(new InfoMessagePopupDisplayer(msgs, TextLabel.PROGRESSMONITOR_CREATEMUSICIP_TITLE.getMsg()));
        }
        //More traditional log lines if not using information window or running series tasks
        else
        {
            for(String msg : msgs)
            {
                // Each message becomes its own INFO line in the user log.
                MainWindow.userInfoLogger.log(Level.INFO, msg);
            }
        }
    }
}
