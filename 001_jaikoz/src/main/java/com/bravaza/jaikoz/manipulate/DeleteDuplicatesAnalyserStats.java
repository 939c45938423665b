/*
 * Reports the start and end of a duplicate run, using the total held by the base stats and
 * prefixing the formatted task number. The start message always goes to the user info log, while
 * the completion message goes to a popup only when popups are enabled and taskNo is null, and to
 * the log otherwise.
 */
package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.guielement.InfoMessagePopupDisplayer;
import com.bravaza.jaikoz.settings.UserProperties;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;

import java.util.logging.Level;

import javax.swing.SwingUtilities;

/**
 * Statistics output for the DeleteDuplicatesAnalyser
 */
public class DeleteDuplicatesAnalyserStats extends AnalysisStats
{
    public DeleteDuplicatesAnalyserStats()
    {
    }

    public DeleteDuplicatesAnalyserStats(int taskNo)
    {
        super(Integer.valueOf(taskNo));
    }

    @Override
    public void outputStartStats()
    {
        MainWindow.userInfoLogger.log(Level.INFO, getFormattedTaskNo() + InfoMessage.MSG_STARTED_DELETE_DUPLICATES.getMsg(getTotal()));
    }

    /**
     * Output Stats
     */
    @Override
    public void outputStats()
    {
        String msg = getFormattedTaskNo() + InfoMessage.MSG_COMPLETED_DELETE_DUPLICATES.getMsg(getTotal());
        // A stats object built with a task number never shows the popup.
        if (UserProperties.getInst().isShowInfoPopup() && taskNo == null)
        {
            // The popup is queued on the Swing event thread rather than shown from the analysing
            // thread.
            SwingUtilities.invokeLater(new InfoMessagePopupDisplayer(msg, TextLabel.PROGRESSMONITOR_DELETE_DUPLICATES_TITLE.getMsg()));
        }
        else
        {
            MainWindow.userInfoLogger.log(Level.INFO, msg);
        }
    }
}
