/*
 * Collects each record's recording id and star rating, multiplies the rating by 20, and sends all
 * pairs as one batch through a SubmitRatingQuery. It runs either alone through run, which also
 * plays a completion sound, or from the auto-corrector, which first supplies the thread,
 * statistics and progress dialog. Server submit options are checked before any work starts.
 * Network and other application errors are shown in a popup rather than thrown to the caller.
 */
package com.bravaza.jaikoz.manipulate;

import com.google.common.base.Strings;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.exception.JaikozException;
import com.bravaza.jaikoz.exception.NetworkException;
import com.bravaza.jaikoz.guielement.ErrorMessagePopupDisplayer;
import com.bravaza.jaikoz.manipulate.autoformat.AnalyserProgressDialog;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.MusicBrainzRESTQueryFactory;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.MusicbrainzServerSubmitQuery;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.SubmitRatingQuery;
import com.bravaza.jaikoz.settings.Task;
import com.bravaza.jaikoz.sound.Sound;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;

import java.util.List;
import java.util.logging.Level;

import javax.swing.SwingUtilities;

/**
 * Submit the ratings of records that have a MusicBrainz recording id to MusicBrainz
 */
public final class SubmitRatingsAnalyser extends ColumnAnalyser {

    public static final String IDENT
            = "$Id: PostPairsToMusicBrainzRowAnalyser.java,v 1.22 2010/01/20 11:39:34 devuser Exp $";

    /**
     * Creates new SubmitRatingsAnalyser
     *  @param start         reference to MainWindow
     * @param tags          records to be worked on
     */
    public SubmitRatingsAnalyser(MainWindow start, List tags) {
        // The filename column index is passed to the superclass as the analysed column.
        super(start, tags, JaikozFieldName.FILENAME.ordinal());
    }

    /**
     * run task
     */
    @Override
    public final void run() {
        // analyseData reports NetworkException and JaikozException itself, so the sound also plays
        // after a failed submission.
        analyseData();
        Sound.getInstance().playTaskCompleteSound();
    }

    @Override
    public boolean runFromAutoCorrecter(Integer taskNo, AutoCorrecter.AutoCorrecterProgressDialog autoDialog, Task task, Thread t) {
        start.logger.warning(getClass().getName() + ":Started");

        // The thread, statistics and progress dialog are assigned before analyseData runs, so the
        // run reports into the auto-corrector's dialog.
        this.t = t;
        this.stats = new AnalysisStats(taskNo);
        setupProgressDialog(autoDialog, task);
        analyseData();
        start.logger.warning(getClass().getName() + ":Ended");
        // This returns true only when there are no records, and false whenever records exist,
        // whatever the submission outcome.
        if (songs.isEmpty()) {
            return true;
        } else {
            start.logger.warning(getClass().getName() + ":Ended");
            return false;
        }
    }

    /**
     * Perform analysis
     * Handle Exceptions now, dont want to force handle in caller
     */
    @Override
    public final void analyseData() {
        //Server options does not want to perform submit so stop straight away
        if(MusicbrainzServerSubmitQuery.checkServerOptions() > 0)
        {
            // Any positive value from the options check ends the method before the query is
            // initialised, and nothing is logged.
            return;
        }
        int count = 0;
        // The query factory is initialised before the stop check, so a stopped task still performs
        // this step.
        MusicBrainzRESTQueryFactory.getInstanceOf().initQuery();
        try {
            if (stopTask) {
                return;
            }

            SubmitRatingQuery postQuery = new SubmitRatingQuery();
            for (MetadataChangedWrapper tag : songs) {
                try {
                    String recordingId = tag.getFieldValueOrEmptyString(JaikozFieldName.MUSICBRAINZ_RECORDING_ID.ordinal());
                    Cell rating = tag.getCell(JaikozFieldName.RATING.ordinal());
                    // Records with an empty recording id or no rating cell are skipped and not
                    // counted.
                    if (!Strings.isNullOrEmpty(recordingId) && rating != null) {
                        // A non-numeric rating throws NumberFormatException, which is caught below
                        // so only that record is skipped; for example, a value of "4" is added as
                        // 80.
                        Integer fiveStarRating = Integer.parseInt(rating.getValue());
                        postQuery.addPair(recordingId, fiveStarRating * 20);
                        count++;
                    }
                }
                catch (NumberFormatException nfe) {
                    //Just ignore in case any bad data
                }
            }
            // The batch is prepared and then performed once after the loop, even when count is
            // zero.
            postQuery.prepareForSubmission();
            postQuery.performSubmissionQuery();

            //Write summary information to log
            MainWindow.userInfoLogger.log(Level.INFO,
                    InfoMessage.MSG_COMPLETED_RATINGS.getMsg(count));


            // Both summary messages report the same count of pairs added.
            MainWindow.userInfoLogger.log(Level.INFO,
                    InfoMessage.MSG_SUBMITTED_RATINGS.getMsg(count));
        }
        //This is a Networking Error
        catch (NetworkException ne) {
            // invokeLater builds the popup on the Swing event thread, not on the thread running
            // the analysis.
            SwingUtilities.invokeLater(new ErrorMessagePopupDisplayer(ne.getMessage(), 7));
        }
        //Any other type of error
        catch (JaikozException je) {
            SwingUtilities.invokeLater(new ErrorMessagePopupDisplayer(je.getMessage(), 7));
        }

    }

    /**
     * This should never get called
     *
     * @throws UnsupportedOperationException
     */
    @Override
    public final void matchData() throws UnsupportedOperationException {
        // All the work is done in analyseData, so matching is not supported here.
        throw new UnsupportedOperationException();
    }



    /**
     * Setup the dialog that is used to monitor the progress of the analyser
     */
    @Override
    protected void setProgressDialog() {
        progressDialog = new SubmitRatingsProgressDialog();
        // The progress maximum is one step per record.
        progressDialog.setMaximum(songs.size());
    }

    /**
     * Progress Monitor Dialog
     */
    class  SubmitRatingsProgressDialog extends AnalyserProgressDialog
    {
        public SubmitRatingsProgressDialog()
        {
            super(SubmitRatingsAnalyser.this, TextLabel.PROGRESSMONITOR_SUBMIT_RATINGS_TITLE.getMsg(),
                    false, TextLabel.PROGRESSMONITOR_RECORDBYRECORD_STARTNOTE.getMsg(),
                    TextLabel.PROGRESSMONITOR_RECORDBYRECORD_NOTE.getMsg(),
                    TextLabel.PROGRESSMONITOR_RECORDBYRECORD_PROGRESSNOTE.getMsg());
            // The analyser reference is set before setupDialog, which runs last in the
            // constructor.
            this.analyser = SubmitRatingsAnalyser.this;
            setupDialog();
        }
    }

}
