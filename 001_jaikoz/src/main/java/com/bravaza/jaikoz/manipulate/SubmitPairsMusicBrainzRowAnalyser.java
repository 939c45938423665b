/*
 * Submits the pairs held in a list of tag rows to MusicBrainz, either as a standalone task or as
 * one step of an AutoCorrecter run. Both entry points end in analyseData, which checks the submit
 * server options, loads the rows if none were given, and posts them in blocks of at most 1000.
 * After each block it advances the progress dialog, which the nested dialog class supplies.
 * Network and Jaikoz errors end the run and are shown in a popup queued on the Swing event thread.
 */
package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.exception.JaikozException;
import com.bravaza.jaikoz.exception.NetworkException;
import com.bravaza.jaikoz.guielement.ErrorMessagePopupDisplayer;
import com.bravaza.jaikoz.manipulate.autoformat.AnalyserProgressDialog;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.MusicBrainzPostQuerys;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.MusicBrainzRESTQueryFactory;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.MusicbrainzServerSubmitQuery;
import com.bravaza.jaikoz.settings.Task;
import com.bravaza.jaikoz.sound.Sound;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;

import java.util.List;
import java.util.logging.Level;

import javax.swing.SwingUtilities;

/**
 * Post TrackID to MusicIP/PUID pairs to MusicBrainz
 */
public final class SubmitPairsMusicBrainzRowAnalyser extends ColumnAnalyser {
    @SuppressWarnings("unused")
    public static final String IDENT = "$Id: PostPairsToMusicBrainzRowAnalyser.java,v 1.22 2010/01/20 11:39:34 devuser Exp $";


    /**
     * Uses the given rows as they are, so analyseData skips its own row lookup; FILENAME's ordinal
     * is the column handed to the base analyser.
     */
    public SubmitPairsMusicBrainzRowAnalyser(MainWindow start, List<MetadataChangedWrapper> tags) {
        super(start, tags, JaikozFieldName.FILENAME.ordinal());

    }

    /**
     * Leaves tags null so that analyseData fetches the rows later, using the selected-records flag
     * kept here.
     */
    public SubmitPairsMusicBrainzRowAnalyser(MainWindow start, boolean isSelectedRecords, boolean isActivatedFromRowHeader) {
        super(start, null, JaikozFieldName.FILENAME.ordinal());
        this.isSelectedRecords = isSelectedRecords;
        this.isActivatedFromRowHeader = isActivatedFromRowHeader;
    }

    /**
     * Execute as an independent action
     */
    public final void run() {
        analyseData();
        // The completion sound plays even when analyseData returned early or after an error.
        Sound.getInstance().playTaskCompleteSound();
    }

    /**
     * Execute as part of an Autocorrcter action
     */
    public boolean runFromAutoCorrecter(Integer taskNo, AutoCorrecter.AutoCorrecterProgressDialog autoDialog, Task task, Thread t) {
        MainWindow.logger.warning(getClass().getName() + ":Started");
        this.t = t;
        // Stats are keyed by the AutoCorrecter task number, and the progress dialog is attached to
        // the AutoCorrecter's dialog before any posting starts.
        this.stats = new AnalysisStats(taskNo);
        setupProgressDialog(autoDialog, task);
        analyseData();
        MainWindow.logger.warning(getClass().getName() + ":Ended");
        // Returns true only when there were no rows to submit.
        if (tags.isEmpty()) {
            return true;
        }
        MainWindow.logger.warning(getClass().getName() + ":Ended");
        return false;
    }

    /**
     * Post TrackId to MusicIP PUID
     */
    public final void analyseData() {
        //Check our server options are correctly initialised
        if (MusicbrainzServerSubmitQuery.checkServerOptions() > 0) {
            // A positive result from the options check ends the run before anything is posted or
            // logged.
            return;
        }


        // The progress maximum is set here only when this method loads the rows itself.
        if (tags == null) {
            tags = getRows(isSelectedRecords);
            progressDialog.setMaximum(tags.size());
        }

        MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_RUN_POST_MB_MUSICIP_PAIRS.getMsg(tags.size()));

        int nextIndex;
        int count = 0;
        int index = 0;
        // The REST query setup runs once, before any block is posted.
        MusicBrainzRESTQueryFactory.getInstanceOf().initQuery();
        try {
            // The stop flag is checked only once, before the first block, so a stop requested
            // during the loop is not seen here.
            if (stopTask) {
                return;
            }
            while (index < tags.size()) {
                List list;
                //Perform submission in blocks so can provide more frequent progress
                if ((tags.size() - index) > 1000) {
                    // A block is taken only while more than 1000 rows remain; exactly 1000
                    // remaining rows go to the else branch as one final block. Both are subList
                    // views over tags.
                    list = tags.subList(index, index+1000);
                    nextIndex = index + 1000;
                }
                else {
                    list = tags.subList(index, tags.size());
                    nextIndex = tags.size();
                }
                // count adds up what each post returns, while index counts rows handled, so the
                // two messages below can report different numbers.
                count += MusicBrainzPostQuerys.postPairsToOnlineDatabase(list,this);
                // Set to the end of the block just posted, so 2500 rows report 1000, 2000 and 2500.
                getProgressDialog().setProgress(nextIndex);
                index = nextIndex;
            }
            MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_SUBMITTED_MB_MUSICIP_PAIRS.getMsg(count));

            MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_COMPLETED_POST_MB_MUSICIP_PAIRS.getMsg(index));
        }
        catch (NetworkException ne) {
            // Any remaining blocks are skipped and neither completion message is logged.
            SwingUtilities.invokeLater(
                    new ErrorMessagePopupDisplayer(
                            ne.getMessage(),
                            7));
        }
        catch (JaikozException je) {
            SwingUtilities.invokeLater(
                    new ErrorMessagePopupDisplayer(
                            je.getMessage(),
                            7));
        }
    }

    public final void matchData() throws UnsupportedOperationException {
        // This analyser only submits data and has no matching step.
        throw new UnsupportedOperationException();
    }





    /**
     * Create progress dialog for popuping dialog on screen whilst analysing
     */
    protected void setProgressDialog() {
        // Supplies the task-specific progress dialog through the base class hook.
        progressDialog = new PostPairsToMusicBrainzProgressDialog();
    }
    /**
     * Progress monitor window for Submit Pairs task
     */
    class PostPairsToMusicBrainzProgressDialog extends AnalyserProgressDialog {
        /**
         * Create the progress monitor window
         */
        public PostPairsToMusicBrainzProgressDialog() {
            super(SubmitPairsMusicBrainzRowAnalyser.this,
                    TextLabel.PROGRESSMONITOR_SUBMITMBPUID_TITLE.getMsg(), false,
                    TextLabel.PROGRESSMONITOR_RECORDBYRECORD_STARTNOTE.getMsg(),
                    TextLabel.PROGRESSMONITOR_RECORDBYRECORD_NOTE.getMsg(),
                    TextLabel.PROGRESSMONITOR_RECORDBYRECORD_PROGRESSNOTE.getMsg());
            // The outer analyser is assigned before setupDialog runs.
            analyser = SubmitPairsMusicBrainzRowAnalyser.this;
            setupDialog();
        }
    }
}
