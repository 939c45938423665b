package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.exception.JaikozException;
import com.bravaza.jaikoz.exception.NetworkException;
import com.bravaza.jaikoz.guielement.ErrorMessagePopupDisplayer;
import com.bravaza.jaikoz.manipulate.autoformat.AnalyserProgressDialog;
import com.bravaza.jaikoz.manipulate.matchinghelper.ReleaseCache;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.MusicBrainzRESTQueryFactory;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.MusicbrainzServerSubmitQuery;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.SubmitBarcodeQuery;
import com.bravaza.jaikoz.settings.Task;
import com.bravaza.jaikoz.sound.Sound;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;
import com.bravaza.musicschema.Release;

import java.text.MessageFormat;
import java.util.HashSet;
import java.util.List;
import java.util.logging.Level;

import javax.swing.SwingUtilities;

/**
 * Submits release id and barcode pairs to MusicBrainz, only for releases whose cached record has
 * no barcode yet.
 */
public final class SubmitBarcodesAnalyser extends ColumnAnalyser
{
    public static final String IDENT = "$Id: PostPairsToMusicBrainzRowAnalyser.java,v 1.22 2010/01/20 11:39:34 devuser Exp $";

    public SubmitBarcodesAnalyser(MainWindow start,List tags)
    {
        super(start, tags, JaikozFieldName.FILENAME.ordinal());
    }

    /**
     * Main Execution Routine.
     */
    public final void run()
    {
        analyseData();

        //Always play completed sound
        Sound.getInstance().playTaskCompleteSound();
    }

    /**
     * Execute this action as part of AutoCorrect Task.
     */
    public boolean runFromAutoCorrecter(Integer taskNo, AutoCorrecter.AutoCorrecterProgressDialog autoDialog, Task task, Thread t)
    {
        super.start.logger.warning(getClass().getName() + ":Started");

        this.t = t;

        //Create Statistics Holder specific to this instance
        stats = new AnalysisStats(taskNo);

        //Setup the Progress DialogManager to monitor work of this specific instance and display all tasks progress
        setupProgressDialog(autoDialog, task);

        analyseData();

        super.start.logger.warning(getClass().getName() + ":Ended");
        // True only when there were no songs at all.
        if (songs.isEmpty())
        {
            return true;
        }

        super.start.logger.warning(getClass().getName() + ":Ended");
        return false;
    }

    /**
     * Main Execution Routine.
     */
    public final void analyseData()
    {
        // Keys are "releaseId:barcode", so the same pair found on several songs is submitted once.
        HashSet<String> releaseIdBarcodePairs = new HashSet();

        // A non-zero result from the server option check stops before the try, so no submitted
        // count is logged.
        if(MusicbrainzServerSubmitQuery.checkServerOptions() >0)
        {
           return;
        }

        //Count of how many submitted
        int count = 0;

        MusicBrainzRESTQueryFactory.getInstanceOf().initQuery();

        try
        {
            //Prepare Query
            if (stopTask)
            {
                return;
            }

            //Create Query
            SubmitBarcodeQuery postQuery = new SubmitBarcodeQuery();

            boolean pairFound = false;

            for (MetadataChangedWrapper tag : songs)
            {
                //Only use if both fields exist
                String releaseId = tag.getFieldValueOrEmptyString(JaikozFieldName.MUSICBRAINZ_RELEASEID.ordinal());

                // Promoted Barcode Field
                String barcode = tag.getFieldValueOrEmptyString(JaikozFieldName.BARCODE.ordinal());
                // Both the release id and the barcode are needed to make a pair.
                if (barcode.length() == 0 || releaseId.length() == 0)
                {
                    continue;
                }

                //Get release from the cache
                Release release = ReleaseCache.getOrAdd(releaseId);

                //If no match was found
                if(release==null)
                {
                    continue;
                }

                //If barcode information already exists skip
                String releaseBarcode = release.getBarcode();
                // Releases already holding a barcode are left alone.
                if(releaseBarcode!=null && releaseBarcode.length()>0)
                {
                    continue;
                }

                //Check not already got this pair
                if(!releaseIdBarcodePairs.add(releaseId+":"+barcode))
                {
                    continue;
                }

                //OK a new pair to submit
                postQuery.addBarcode(releaseId, barcode.replaceAll(" ", ""));
                pairFound = true;
                count++;
            }

            //No pairs found so dont bother.
            if (!pairFound)
            {
                return;
            }

            //Make Query, causing for query to be generated for all tracks, and populates map for later
            postQuery.prepareForSubmission();
            postQuery.performSubmissionQuery();
        }
        catch (NetworkException ne)
        {
            //Problem try again later
            SwingUtilities.invokeLater(new ErrorMessagePopupDisplayer(ne.getMessage(),7));
            return;
        }
        catch (JaikozException je)
        {
            SwingUtilities.invokeLater(new ErrorMessagePopupDisplayer(je.getMessage(),7));
            return;
        }
        finally
        {
            // Runs on every exit from the try, including stop and errors, so the count is of pairs
            // queued, not of pairs accepted.
            super.start.userInfoLogger.log(Level.INFO, (InfoMessage.MSG_SUBMITTED_BARCODES.getMsg(count)));
        }
    }

    /**
     * Match Data, not used as we are interested in all songs not just those appearing in a datagroup
     */
    public final void matchData()
            throws UnsupportedOperationException
    {
        // Only the full song list is used here, so there is no matching step.
        throw new UnsupportedOperationException();
    }

    /**
     * Use subclass of progress monitor so that it is specific to this task.
     */
    protected void setProgressDialog()
    {
        progressDialog = new SubmitBarcodesProgressDialog();
        // One step per song.
        progressDialog.setMaximum(songs.size());
    }

    /**
     * Progress Dialog for this specific kind of analyser
     */
    class SubmitBarcodesProgressDialog extends AnalyserProgressDialog
    {
        public SubmitBarcodesProgressDialog()
        {
            super(
                    //Parent Analyser associated with this Dialog
                    SubmitBarcodesAnalyser.this,

                    //Dialog title
                    TextLabel.PROGRESSMONITOR_SUBMIT_BARCODES_TITLE.getMsg(),

                    //Only one stage
                    false,

                    //Start note,Top label, Bottom label (Can contain {0} denoting total songs count)
                    TextLabel.PROGRESSMONITOR_RECORDBYRECORD_STARTNOTE.getMsg(),
                    TextLabel.PROGRESSMONITOR_RECORDBYRECORD_NOTE.getMsg(),
                    TextLabel.PROGRESSMONITOR_RECORDBYRECORD_PROGRESSNOTE.getMsg()
            );
            this.analyser = SubmitBarcodesAnalyser.this;
            setupDialog();
        }

        @Override
        public void setMaximum(final int maximum)
        {
            // Swing components are only touched on the event thread, either directly or by posting
            // there; maximum is final so the posted code can read it.
            if (!SwingUtilities.isEventDispatchThread())
            {
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        jProgressBar.setMaximum(maximum);
                        jProgressBar.setIndeterminate(false);
                        // The top note's {0} placeholder is filled with the maximum, the song
                        // count.
                        topLevelNoteLabel.setText(MessageFormat.format(topLevelNote, maximum));
                    }
                });
            }
            else
            {
                jProgressBar.setMaximum(maximum);
                jProgressBar.setIndeterminate(false);
                topLevelNoteLabel.setText(MessageFormat.format(topLevelNote, maximum));
            }
        }


    }


}
