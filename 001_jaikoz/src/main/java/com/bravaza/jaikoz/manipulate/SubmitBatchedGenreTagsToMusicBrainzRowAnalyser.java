package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.data.MetadataWrapper;
import com.bravaza.jaikoz.exception.JaikozException;
import com.bravaza.jaikoz.guielement.ErrorMessagePopupDisplayer;
import com.bravaza.jaikoz.manipulate.autoformat.AnalyserProgressDialog;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.MusicbrainzServerSubmitQuery;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.SubmitTagQuery;
import com.bravaza.jaikoz.settings.Task;
import com.bravaza.jaikoz.sound.Sound;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import javax.swing.SwingUtilities;

/**
 * Submits genre tags for tracks and release groups to MusicBrainz.
 */
public final class SubmitBatchedGenreTagsToMusicBrainzRowAnalyser extends ColumnAnalyser
{
    /**
     * Genres to submit for each release group
     */
    Map<String, List<String>> releaseGroupIdToTags = new HashMap();

    /**
     * Genres to submit for each track
     */
    Map<String, List<String>> trackIdToTags = new HashMap();

    /**
     * Counters are fields reset at the start of each analyseData call.
     */
    int countReleaseProcessed = 0;
    int countTrackProcessed = 0;
    int countProcessed = 0;

    public static final String IDENT = "$Id: SubmitBatchedGenreTagsToMusicBrainzRowAnalyser.java,v 1.6 2009/11/05 14:54:22 devuser Exp $";

    public SubmitBatchedGenreTagsToMusicBrainzRowAnalyser(MainWindow start,List tags)
    {
        super(start, tags, JaikozFieldName.FILENAME.ordinal());
    }

    /**
     * Execute from AutoCorrecter
     */
    public boolean runFromAutoCorrecter(Integer taskNo, AutoCorrecter.AutoCorrecterProgressDialog autoDialog, Task task, Thread t)
    {
        super.start.logger.warning(getClass().getName() + ":Started");

        this.t = t;

        //Create Statistics Holder specific to this instance
        stats = new AnalysisStats(taskNo);

        //Setup the Progress DialogManager to monitor work of this specific instance and display all tasks progress
        setupProgressDialog(autoDialog, task);

        //Main body that does everything
        analyseData();

        super.start.logger.warning(getClass().getName() + ":Ended");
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
    public final void run()
    {
        analyseData();
        Sound.getInstance().playTaskCompleteSound();
    }

    public final void analyseData()
    {
        // A non-zero result from the server option check stops before anything is built or
        // submitted.
        if(MusicbrainzServerSubmitQuery.checkServerOptions() >0)
        {
           return;
        }

        countReleaseProcessed =0;
        countTrackProcessed =0;
        countProcessed =0;

        // The two maps are not cleared here, so entries left from an earlier run on the same
        // instance are submitted again.
        createTagMaps(songs);
        //Create Query
        SubmitTagQuery query = new SubmitTagQuery();

        try
        {
            //Add the tags
            for(Map.Entry<String,List<String>> nextEntry:trackIdToTags.entrySet())
            {
                query.addGenreTagForTrack(nextEntry.getKey(), nextEntry.getValue());
                countTrackProcessed++;
            }

            for(Map.Entry<String,List<String>> nextEntry:releaseGroupIdToTags.entrySet())
            {
                query.addGenreTagForReleaseGroup(nextEntry.getKey(), nextEntry.getValue());
                countReleaseProcessed++;
            }

            // All songs are covered by the single query, so the progress bar is set to the song count.
            countProcessed = songs.size();
            getProgressDialog().setProgress(countProcessed);

            //Make Query, causing for query to be generated for all tracks, and populates map for later
            query.prepareForSubmission();
            query.performSubmissionQuery();

            super.start.userInfoLogger.log(Level.INFO, (InfoMessage.MSG_SUBMITTED_GENRES_FOR_RELEASE.getMsg(countReleaseProcessed)));
            super.start.userInfoLogger.log(Level.INFO, (InfoMessage.MSG_SUBMITTED_GENRES_FOR_TRACKS.getMsg(countTrackProcessed)));
            super.start.userInfoLogger.log(Level.INFO, (InfoMessage.MSG_COMPLETED_POST_GENRES.getMsg(countProcessed)));

        }
        catch (JaikozException je)
        {
            // On failure none of the summary messages are logged.
            SwingUtilities.invokeLater(new ErrorMessagePopupDisplayer(je.getMessage(),7));
        }
    }

    /**
     * Fills the track and release group genre maps from songs that have both a recording id and a
     * genre.
     */
    public void createTagMaps(List<MetadataChangedWrapper> tags)
    {
        for(MetadataWrapper tag:tags)
        {
            String trackId;

            //Only if there is an associated recording(Track)
            if((trackId = tag.getFieldValueOrEmptyString(JaikozFieldName.MUSICBRAINZ_RECORDING_ID.ordinal())).length()>0)
            {
                //Only if there is a genre tag we want to add
                if(tag.getFieldValueOrEmptyString(JaikozFieldName.GENRE.ordinal()).length()>0)
                {
                    //Get all the genres
                    List<String> multiGenres = tag.getCell(JaikozFieldName.GENRE.ordinal()).getValues();
                    // Genres are kept in the order the cell lists them.
                    List<String> listOfGenresForTrack = new ArrayList();
                    String relevantGenre;

                    //Many fields
                    for(String next:multiGenres)
                    {
                        //Only keep the part before the first comma
                        relevantGenre = next;
                        // Only the text before the first comma is kept, e.g. "Rock,Indie" becomes
                        // "Rock".
                        if(next.contains(","))
                        {
                            relevantGenre = next.substring(0,next.indexOf(","));
                        }

                        listOfGenresForTrack.add(relevantGenre);
                    }

                    // True whenever the genre cell returned any values, because every value adds
                    // one entry.
                    if(listOfGenresForTrack.size()>0)
                    {
                        //For all the genres that get added to the releaseGroup, basically all of them
                        for(String next:listOfGenresForTrack)
                        {
                            String releaseGroupId;
                            //No point trying to create entry if no release group id
                            if((releaseGroupId = tag.getFieldValueOrEmptyString(JaikozFieldName.MUSICBRAINZ_RELEASE_GROUP_ID.ordinal())).length()>0)
                            {
                                if(releaseGroupIdToTags.containsKey(releaseGroupId))
                                {
                                    List<String> genreList = releaseGroupIdToTags.get(releaseGroupId);
                                    // Each release group list holds a genre once, in first-seen
                                    // order across all songs; track lists are not de-duplicated.
                                    if(!genreList.contains(next))
                                    {
                                        releaseGroupIdToTags.get(releaseGroupId).add(next);
                                    }
                                }
                                else
                                {
                                    List genreList = new ArrayList();
                                    genreList.add(next);
                                    releaseGroupIdToTags.put(releaseGroupId,genreList);
                                }
                            }
                        }

                        // Put replaces any earlier list, so when two songs share a recording id,
                        // the genres of the later song are kept.
                        trackIdToTags.put(trackId,listOfGenresForTrack);
                    }
                }
            }
        }
    }

    /**
     * Match Data, not used as we are interested in all songs not just those appearing in a datagroup
     */
    public final void matchData()
            throws UnsupportedOperationException
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Use subclass of progress monitor so that it is specific to this task.
     */
    protected void setProgressDialog()
    {
        progressDialog = new SubmitGenresToMusicBrainzProgressDialog();
        // One step per song.
        progressDialog.setMaximum(songs.size());
    }

    /**
     * Progress Dialog for this specific kind of analyser
     */
    class SubmitGenresToMusicBrainzProgressDialog extends AnalyserProgressDialog
    {
        public SubmitGenresToMusicBrainzProgressDialog()
        {
            super(
                    //Parent Analyser associated with this Dialog
                    SubmitBatchedGenreTagsToMusicBrainzRowAnalyser.this,

                    //Dialog title
                    TextLabel.PROGRESSMONITOR_SUBMIT_GENRES_TITLE.getMsg(),

                    //Only one stage
                    false,

                    //Start note,Top label, Bottom label (Can contain {0} denoting total songs count)
                    TextLabel.PROGRESSMONITOR_RECORDBYRECORD_STARTNOTE.getMsg(),
                    TextLabel.PROGRESSMONITOR_RECORDBYRECORD_NOTE.getMsg(),
                    TextLabel.PROGRESSMONITOR_RECORDBYRECORD_PROGRESSNOTE.getMsg()
            );
            this.analyser = SubmitBatchedGenreTagsToMusicBrainzRowAnalyser.this;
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
