package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.TagSaver;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.manipulate.autoformat.RecordByRecordAnalyserProgressDialog;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.MusicBrainzValidation;
import com.bravaza.jaikoz.settings.Task;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

/**
 * Save Changes at a later stage. If track has musicbrainz track id it will be saved.
 *
 */
public class SaveIfMatchedAnalyser extends Analyser
{
    /**
     * Creates an Analyser
     *
     * @param start reference to controller
     * @param tags records to consider for saving
     */
    public SaveIfMatchedAnalyser(MainWindow start, List<MetadataChangedWrapper> tags)
    {
        // tags must not be null, because runFromAutoCorrecter iterates it and calls size() on it.
        this.start = start;
        this.songs = tags;
    }

    /**
     * @param taskNo
     * @param autoDialog
     * @param task
     * @param t
     * @return number of deleted records processed
     */
    public int runFromAutoCorrecter(int taskNo, AutoCorrecter.AutoCorrecterProgressDialog autoDialog, Task task, Thread t)
    {
        start.logger.warning(getClass().getName() + ":Started");
        this.t = t;

        AnalysisStats stats = new AnalysisStats(taskNo);
        // The start message counts every candidate record before filtering, so it can exceed the
        // number actually saved.
        start.userInfoLogger.log(Level.INFO, stats.getFormattedTaskNo() + InfoMessage.MSG_STARTED_SAVE_IF_MATCHED.getMsg(songs.size()));
        setupProgressDialog(autoDialog, task);

        List<MetadataChangedWrapper> filteredTags = new ArrayList<MetadataChangedWrapper>();
        // Only records that have a MusicBrainz track id are passed to TagSaver. The others are not
        // handed to it at all.
        for (MetadataChangedWrapper tag : songs)
        {
            if (MusicBrainzValidation.hasMusicBrainzTrackId(tag))
            {
                filteredTags.add(tag);
            }
        }
        // An empty filtered list is still passed to TagSaver and run.
        TagSaver ts = TagSaver.getInstanceOf(filteredTags, true, false, true, autoDialog, false);
        ts.run();

        start.logger.warning(getClass().getName() + ":Ended");
        // This returns TagSaver's delete count for the filtered records only.
        return ts.getDeleteCount();
    }

    /**
     * Nothing to do, saving is done in runFromAutoCorrecter
     */
    public void run()
    {

    }

    /**
     * Set ProgressDialog
     */
    protected void setProgressDialog()
    {
        // This dialog uses the same titles and notes as the one in SaveChangesAnalyser.
        progressDialog = new SaveChangesProgressDialog(this);
    }

    static class SaveChangesProgressDialog extends RecordByRecordAnalyserProgressDialog
    {
        /**
         * Creates a ProgressDialog
         *
         * @param analyser
         */
        public SaveChangesProgressDialog(SaveIfMatchedAnalyser analyser)
        {
            super(analyser, TextLabel.PROGRESSMONITOR_SAVEMP3_TITLE.getMsg(), false
                    , TextLabel.PROGRESSMONITOR_RECORDBYRECORD_STARTNOTE.getMsg()
                    , TextLabel.PROGRESSMONITOR_RECORDBYRECORD_NOTE.getMsg()
                    , TextLabel.PROGRESSMONITOR_RECORDBYRECORD_PROGRESSNOTE.getMsg());
        }
    }
}
