/*
 * Counts the outcome of a lyric-correction run and reports it to the user. It logs a start message
 * with the total, and at the end it produces up to three summary messages. The summary goes to an
 * info popup when popups are enabled and no task number is set; otherwise each message is written
 * to the user info logger.
 */
package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.guielement.InfoMessagePopupDisplayer;
import com.bravaza.jaikoz.settings.UserPreferences;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import javax.swing.SwingUtilities;

/**
 * Tasks associated with correct lyrics
 */
public class CorrectLyricsStats extends AnalysisStats
{
    /**
     * Constructor
     *
     * @param taskNo
     */
    public CorrectLyricsStats(int taskNo)
    {
        super(Integer.valueOf(taskNo));
    }

    public CorrectLyricsStats()
    {
        super();
    }

    public void outputStartStats()
    {
        MainWindow.userInfoLogger.log(Level.INFO, getFormattedTaskNo() + InfoMessage.MSG_STARTED_CORRECT_LYRICS.getMsg(getTotal()));
    }

    public void outputStats()
    {
        String msg1 = getFormattedTaskNo() + InfoMessage.MSG_CORRECTED_LYRICS.getMsg(getSuccessfulIds());
        String msg2 = getFormattedTaskNo() + InfoMessage.MSG_FAILED_RECORDS_FROM_LYRICS.getMsg(getUnableToMatchIds());
        String msg3 = getFormattedTaskNo() + InfoMessage.MSG_COMPLETED_CORRECT_LYRICS.getMsg(getProcessedIds());

        // A non-null task number sends the messages to the log even when popups are enabled; the
        // popup is queued on the Swing event dispatch thread.
        if (UserPreferences.getPrefs().getGeneral().getShowInfoPopups().isValue() & taskNo == null)
        {
            List list = new ArrayList();
            // The success and failure lines are added only for non-zero counts, while the
            // completion line is always added; for example, 3 corrected and 0 unmatched gives a
            // two-line popup.
            if (getSuccessfulIds() > 0)
            {
                list.add(msg1);
            }
            if (getUnableToMatchIds() > 0)
            {
                list.add(msg2);
            }
            list.add(msg3);
            SwingUtilities.invokeLater(new InfoMessagePopupDisplayer(list, TextLabel.PROGRESSMONITOR_CORRECT_LYRICS_TITLE.getMsg()));
        }
        else
        {
            if (getSuccessfulIds() > 0)
            {
                MainWindow.userInfoLogger.log(Level.INFO, msg1);
            }
            if (getUnableToMatchIds() > 0)
            {
                MainWindow.userInfoLogger.log(Level.INFO, msg2);
            }
            MainWindow.userInfoLogger.log(Level.INFO, msg3);
        }


    }
}
