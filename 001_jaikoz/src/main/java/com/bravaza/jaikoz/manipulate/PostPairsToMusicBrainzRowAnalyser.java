/*
 * Posts the tag list in batches of up to 1000 through one online-database query object, after
 * checking that a submission username and a well-formed server URL are configured. Each batch's
 * returned count is added to a running total, and the progress dialog moves to the end index of
 * that batch. All popups are queued onto the Swing event thread, because the work runs on the
 * analyser's own thread. Two summary lines are logged when the loop finishes or a network or
 * Jaikoz exception ends it.
 */
package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.exception.JaikozException;
import com.bravaza.jaikoz.exception.NetworkException;
import com.bravaza.jaikoz.guielement.ErrorMessagePopupDisplayer;
import com.bravaza.jaikoz.guielement.WarningMessagePopupDisplayer;
import com.bravaza.jaikoz.manipulate.autoformat.AnalyserProgressDialog;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.MusicBrainzProperties;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.MusicBrainzSubmissionProperties;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.OnlineDatabaseMetaDataQuery;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.OnlineDatabaseMetaDataQueryFactory;
import com.bravaza.jaikoz.sound.Sound;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.List;
import java.util.logging.Level;

import javax.swing.SwingUtilities;

/**
 * Post pair to MusicBrainz
 *
 *
 */
public final class PostPairsToMusicBrainzRowAnalyser extends ColumnAnalyser
{
    /**
     * cvs id tag
     */
    public static final String IDENT = "$Id: PostPairsToMusicBrainzRowAnalyser.java,v 1.14 2008/02/08 15:23:22 devuser Exp $";


    public PostPairsToMusicBrainzRowAnalyser(MainWindow start, List tags)
    {
        // The ordinal of FILENAME is passed to ColumnAnalyser as its third argument.
        super(start,tags, JaikozFieldName.FILENAME.ordinal());
     }


    /**
     * Allows the Analyser to run in a Thread
     */
    public final void run()
    {
        analyseData();
        // The sound plays even after an early return or a caught exception, because analyseData
        // returns normally in both cases.
        Sound.getInstance().playTaskCompleteSound();
    }

    /**
     * Process the data
     *
     * Posts the pairs in batches and reports how many were submitted.
     *
     */
    public final void analyseData()
    {
        //Check an MB username has been provided
        if(MusicBrainzSubmissionProperties.getInstanceOf().getUsername() == null || MusicBrainzSubmissionProperties.getInstanceOf().getUsername().equals(""))
        {
            // Returning before the query is set up means nothing is sent and no summary is logged.
            SwingUtilities.invokeLater(new WarningMessagePopupDisplayer(41, 7));
            return;
        }
        //Just do a quick check on the MB URL
        if(MusicBrainzProperties.getInstanceOf().getServerURL() == null || MusicBrainzProperties.getInstanceOf().getServerURL().equals(""))
        {
            SwingUtilities.invokeLater(new WarningMessagePopupDisplayer(42, 7));
            return;
        }
        try
        {
           // The URL object is built only to check the string's syntax and is then discarded.
           new URL(MusicBrainzProperties.getInstanceOf().getServerURL());
        }
        catch(MalformedURLException me)
        {
            SwingUtilities.invokeLater(new WarningMessagePopupDisplayer(43, 7));
            return;
        }

        //Attempt to postPair to MusicBrainz
        int totalReleasesSubmitted = 0;
        int maxUrlSize =1000;   //Number of tags posted per batch
        int start = 0;
        int end = 0;

        OnlineDatabaseMetaDataQueryFactory.getInstanceOf().initQuery();
        // This single query object is reused for every batch in the loop.
        OnlineDatabaseMetaDataQuery query = OnlineDatabaseMetaDataQueryFactory.getInstanceOf().getQuery("0");
        try
        {
            // The stop flag is read only here, before the first batch. Returning from inside the
            // try skips both summary log lines.
            if (stopTask)
            {
                return;
            }
            while(start<tags.size())
            {
                List subList;
                // With 2500 tags, 2500 remaining is more than 1000, so the batch is [0,1000). At
                // start 2000 only 500 remain, so the else branch takes [2000,2500). When exactly
                // 1000 remain, the else branch gives the same range.
                if((tags.size()-start)>maxUrlSize)
                {
                    subList= tags.subList(start,start+maxUrlSize);
                    end = start+maxUrlSize;
                }
                else
                {
                    subList= tags.subList(start,tags.size());
                    end = tags.size();
                }
                // If a batch throws, its count is never added, so the logged total covers only the
                // batches that finished.
                totalReleasesSubmitted += query.postPairsToOnlineDatabase(subList);
                // Progress is set to the end of the batch just posted. With 2500 tags the last
                // update is 2500, matching the maximum of 2500.
                getProgressDialog().setProgress(end);
                start=end;
            }
        }
        catch(NetworkException ne)
        {
            // The exception message is shown on the event thread, and the method then goes on to
            // log the partial totals.
            SwingUtilities.invokeLater(new ErrorMessagePopupDisplayer(ne.getMessage(), 7));
        }
        catch(JaikozException je)
        {
            SwingUtilities.invokeLater(new ErrorMessagePopupDisplayer(je.getMessage(), 7));
        }
        MainWindow.userInfoLogger.log(Level.INFO,InfoMessage.MSG_SUBMITTED_MB_MUSICIP_PAIRS.getMsg(totalReleasesSubmitted));
        // After a full run start equals tags.size(), so 2500 tags log 2500. After a failure it is
        // the unsent batch's start.
        MainWindow.userInfoLogger.log(Level.INFO,InfoMessage.MSG_COMPLETED_POST_MB_MUSICIP_PAIRS.getMsg(start));
    }

    /**
     *
     * @throws UnsupportedOperationException
     */
    public final void matchData()  throws UnsupportedOperationException
    {
       // This analyser only posts data, so any call here fails.
       throw new UnsupportedOperationException();
    }


    /**
     * {@inheritDoc}
     */
    protected void setProgressDialog()
    {
        progressDialog =  new PostPairsToMusicBrainzProgressDialog();
        // The maximum is the full tag count, which matches the end index passed to setProgress
        // after the last batch.
        progressDialog.setMaximum(tags.size());
    }


    /**
     * Progress monitor Specifics
     *
     */
    class PostPairsToMusicBrainzProgressDialog extends AnalyserProgressDialog
    {
        public PostPairsToMusicBrainzProgressDialog()
        {
            super(
                PostPairsToMusicBrainzRowAnalyser.this,
                TextLabel.PROGRESSMONITOR_SUBMITMBPUID_TITLE.getMsg(),
                false,
                TextLabel.PROGRESSMONITOR_SUBMITMBPUID_STARTNOTE.getMsg(),
                TextLabel.PROGRESSMONITOR_SUBMITMBPUID_NOTE.getMsg(),
                TextLabel.PROGRESSMONITOR_SUBMITMBPUID_PROGRESSNOTE.getMsg()
            );
            // The analyser field is set after the super call and before setupDialog runs.
            analyser = PostPairsToMusicBrainzRowAnalyser.this;
            setupDialog();
        }

        //Update the TopLevelNote
        public void setMaximum(final int maximum)
        {
            // Swing components must be changed on the event dispatch thread, so calls from other
            // threads are queued there. Both branches do the same three steps.
            if(!SwingUtilities.isEventDispatchThread())
            {
                SwingUtilities.invokeLater( new Runnable() {
                    public void run() {
                        jProgressBar.setMaximum(maximum);
                        jProgressBar.setIndeterminate(false);
                        // MessageFormat puts the maximum into the placeholders of the topLevelNote
                        // pattern.
                        topLevelNoteLabel.setText(MessageFormat.format(topLevelNote,maximum));
                    }
                } );
            }
            else
            {
                jProgressBar.setMaximum(maximum);
                jProgressBar.setIndeterminate(false);
                topLevelNoteLabel.setText(MessageFormat.format(topLevelNote,maximum));
            }
        }

    }
}
