/*
 * Keeps the tallies for a run that submits MusicBrainz id and AcoustID pairs and turns them into a
 * user report at the end. Each counter is an AtomicInteger, so several worker threads can
 * increment the same stats object at once without losing counts. Workers call the inc methods
 * while the run is in progress. outputStartStats announces the total before the run starts.
 * outputStats is called once the run ends: it reads every counter, builds a list of messages, and
 * either shows them in a popup or writes them to the info log.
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
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;

import javax.swing.SwingUtilities;

/**
 * Adds per-outcome counters to the shared counters inherited from AnalysisStats. Examples of the
 * inherited counters are processed, unable-to-match and already-has-id.
 */
public class SubmitMbidAcoustIdStats extends AnalysisStats
{

    /**
     * AcoustIds that could not be generated because it is WMA
     */
    private AtomicInteger invalidWmaFormat         = new AtomicInteger(0);

    /**
     * AcoustIds that could not be generated because it is MP4
     */
    private AtomicInteger invalidMp4Format         = new AtomicInteger(0);

    /**
     * AcoustIds that could not be generated because it is M4P
     */
    private AtomicInteger invalidM4pFormat         = new AtomicInteger(0);

    /**
     * Records without a puid or musicbrainz id
     */
    private AtomicInteger noPuidOrMbid             = new AtomicInteger(0);

    /**
     * Records that already have an acoustid
     */
    private AtomicInteger acoustid                 = new AtomicInteger(0);

    /**
     * Records tat did not have an acoustid when we checked
     */
    private AtomicInteger noAcoustid                 = new AtomicInteger(0);

    /**
     * Records for which no recording was found on acoustid server
     */
    private AtomicInteger noRecordingid                 = new AtomicInteger(0);

    /**
     * Recordings found on server with acoustids and imported
     */
    private AtomicInteger acoustidImported          = new AtomicInteger(0);

    /**
     * Recordings whose acoustid import is still pending
     */
    private AtomicInteger acoustidPending          = new AtomicInteger(0);

    /**
     * AcoustIds that could not be generated because song is tto short
     */
    private AtomicInteger songLength          = new AtomicInteger(0);

    /**
     * Counts songs rejected as unsupported. The worker also uses this counter for WAV files on
     * OSX, not only for WMA.
     */
    public void incInvalidWmaFormatIds()
    {
        invalidWmaFormat.incrementAndGet();
    }

    /**
     * The getters are package-private because only code in this package needs to read the counts
     * for the report. The increment methods are public.
     */
    int getInvalidWmaFormatIds()
    {
        return invalidWmaFormat.get();
    }

    public void incInvalidMp4FormatIds()
    {
        invalidMp4Format.incrementAndGet();
    }

    int getInvalidMp4FormatIds()
    {
        return invalidMp4Format.get();
    }

    public void incInvalidM4pFormatIds()
    {
        invalidM4pFormat.incrementAndGet();
    }

    int getInvalidM4pFormatIds()
    {
        return invalidM4pFormat.get();
    }

    public void incSongLengthIds()
    {
        songLength.incrementAndGet();
    }

    int getSongLengthIds()
    {
        return songLength.get();
    }

    public void incNoPuidOrMbid()
    {
        noPuidOrMbid.incrementAndGet();
    }

    int getNoPuidOrMbid()
    {
        return noPuidOrMbid.get();
    }

    /**
     * Counts songs that already had an AcoustID.
     */
    public void incAcoustid()
    {
        acoustid.incrementAndGet();
    }

    int getAcoustid()
    {
        return acoustid.get();
    }

    /**
     * Counts songs that had no AcoustID when checked. The report shows this count with the message
     * for newly submitted fingerprints.
     */
    public void incNoAcoustid()
    {
        noAcoustid.incrementAndGet();
    }

    int getNoAcoustid()
    {
        return noAcoustid.get();
    }

    /**
     * Counts songs for which no recording was found on the AcoustID server. The report shows this
     * count with the pair-submission count message.
     */
    public void incNoRecordingId()
    {
        noRecordingid.incrementAndGet();
    }

    int getNoRecordingId()
    {
        return noRecordingid.get();
    }

    public int getAcoustidImported()
    {
        return acoustidImported.get();
    }

    public void incAcoustidImported()
    {
        acoustidImported.incrementAndGet();
    }

    public int getAcoustidPending()
    {
        return acoustidPending.get();
    }

    public void incAcoustidPending()
    {
        acoustidPending.incrementAndGet();
    }

    public SubmitMbidAcoustIdStats()
    {

    }

    /**
     * Passes the task number to the parent class. outputStats compares taskNo with null to decide
     * where the report goes.
     */
    public SubmitMbidAcoustIdStats(Integer taskNo)
    {
      super(taskNo);
    }


    @Override
    public void outputStartStats()
    {
        // getTotal supplies the number of records the run is about to handle.
        MainWindow.userInfoLogger.log(Level.INFO,getFormattedTaskNo() + InfoMessage.MSG_STARTED_SUBMITTING_MB_ACOUSTID_PAIRS.getMsg(getTotal()));
    }

    /**
     * Display results of analysis overall, not interested in individual song stats here
     */
    @Override
    public void outputStats()
    {
        //Collate messages to display
        List<String> msgs = new ArrayList<String>();

        // If an error text is set, it becomes the only message, and none of the counts are
        // reported.
        if (getErrorText() != null)
        {
            msgs.add(getErrorText());
        }
        //Normal operation
        else
        {
            // Secondary error texts come before every count, so they appear first in the report.
            if (getSecondaryErrorTexts().size() > 0)
            {
                for (String text : getSecondaryErrorTexts())
                {
                    msgs.add(text);
                }
            }

            // Each count below adds a line only when it is above zero. For example, if 3 songs
            // already had an AcoustID and none were imported, only the first of those two lines
            // appears.
            if (this.getAcoustid() > 0)
            {
                msgs.add(getFormattedTaskNo() + InfoMessage.MSG_ACOUSTID_ALREADY_HAS_ID.getMsg(getAcoustid()));
            }

            if (this.getNoAcoustid() > 0)
            {
                msgs.add(getFormattedTaskNo() + InfoMessage.MSG_SUBMITTED_NEW_FINGERPRINTS_TO_ACOUSTID.getMsg(getNoAcoustid()));
            }

            if (this.getNoRecordingId() > 0)
            {
                msgs.add(getFormattedTaskNo() + InfoMessage.MSG_SUBMITTING_MB_ACOUSTID_PAIRS_COUNT.getMsg(getNoRecordingId()));
            }

            if (this.getAcoustidImported() > 0)
            {
                msgs.add(getFormattedTaskNo() + InfoMessage.MSG_IMPORTED_MB_ACOUSTID_PAIRS_COUNT.getMsg(getAcoustidImported()));
            }

            if (this.getAcoustidPending() > 0)
            {
                msgs.add(getFormattedTaskNo() + InfoMessage.MSG_PENDING_MB_ACOUSTID_PAIRS_COUNT.getMsg(getAcoustidPending()));
            }

            // The failure line names the retrieve-acoustic-ids task through AutoCorrecterTasks,
            // not this submission task.
            if (getUnableToMatchIds() > 0)
            {
                msgs.add(getFormattedTaskNo() + InfoMessage.MSG_TASK_FAILED_MATCHING_RECORDS.getMsg(AutoCorrecterTasks.getTaskName(AutoCorrecterTasks.INDEX_RETRIEVE_ACOUSTIC_IDS), getUnableToMatchIds()));
            }

            if (getSongLengthIds() > 0)
            {
                msgs.add(getFormattedTaskNo() + InfoMessage.MSG_MUSICIP_TASK_SONGS_TOO_SHORT.getMsg(getSongLengthIds()));
            }


            if (getInvalidWmaFormatIds() > 0)
            {
                msgs.add(getFormattedTaskNo() + InfoMessage.MSG_MUSICIP_TASK_UNSUPPORTED_WMA_FORMAT.getMsg(getInvalidWmaFormatIds()));
            }

            if (getInvalidMp4FormatIds() > 0)
            {
                msgs.add(getFormattedTaskNo() + InfoMessage.MSG_MUSICIP_TASK_UNSUPPORTED_MP4_FORMAT.getMsg(getInvalidMp4FormatIds()));
            }

            if (getInvalidM4pFormatIds() > 0)
            {
                msgs.add(getFormattedTaskNo() + InfoMessage.MSG_MUSICIP_TASK_UNSUPPORTED_M4P_FORMAT.getMsg(getInvalidM4pFormatIds()));
            }

            if (this.getAlreadyHasId() > 0)
            {
                msgs.add(getFormattedTaskNo() + InfoMessage.MSG_IGNORED_ACOUSTIC_ID_ALREADY_EXISTS.getMsg(getAlreadyHasId()));
            }

            // This line is added on every run without an error text, even when zero records were
            // processed, so the report is never empty.
            msgs.add(getFormattedTaskNo() + InfoMessage.MSG_SUBMITTED_MB_ACOUSTID_PAIRS.getMsg(this.getProcessedIds()));
        }


        //Display to info popup box
        if (UserProperties.getInst().isShowInfoPopup() && taskNo == null)
        {
            // invokeLater puts the popup on the Swing event thread. outputStats itself may be
            // running on a worker thread.
            SwingUtilities.invokeLater(new InfoMessagePopupDisplayer(msgs, TextLabel.PROGRESSMONITOR_SUBMITMBACOUSTID_TITLE.getMsg()));
        }
        //Display as Jaikoz Info messages
        else
        {
            for (String msg : msgs)
            {
                MainWindow.userInfoLogger.log(Level.INFO, msg);
            }
        }
    }
}
