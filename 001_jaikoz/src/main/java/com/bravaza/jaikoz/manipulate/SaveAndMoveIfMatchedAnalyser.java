package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.data.MetadataWrapper;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.MusicBrainzValidation;
import com.bravaza.jaikoz.settings.Task;
import com.bravaza.jaikoz.text.InfoMessage;

import java.util.List;
import java.util.logging.Level;

/**
 * Same as SaveAndMoveAnalyser, but only records that have a MusicBrainz track id are saved and
 * moved.
 */
public class SaveAndMoveIfMatchedAnalyser extends SaveAndMoveAnalyser
{
    /**
     * Construct the object
     *
     * @param start    reference to the MainInterface class
     * @param tags
     */
    public SaveAndMoveIfMatchedAnalyser(MainWindow start, List<MetadataChangedWrapper> tags)
    {
        super(start, tags);
    }

    /**
     * Run from the AutoCorrecter
     * @param taskNo
     * @param autoDialog   
     * @param task     
     * @param t
     * @return always 0
     */
    public int runFromAutoCorrecter(int taskNo, AutoCorrecter.AutoCorrecterProgressDialog autoDialog,
                                    Task task, Thread t)
    {
        // This differs from the parent only in the start message. The filtering comes from the
        // overridden setFolders.
        this.start.logger.warning(getClass().getName() + ":Started");

        //Ok we have  a thread and a stop flag in appropriate position so can be mangaed by AutoCorrect dialog
        this.t = t;

        AnalysisStats stats = new AnalysisStats(taskNo);

        //Has location been set
        String newPath = getSaveAndMoveFolderSet();
        if (newPath == null)
        {
            return 0;
        }

        MainWindow.userInfoLogger.log(Level.INFO, stats.getFormattedTaskNo() + InfoMessage.MSG_STARTED_SAVE_AND_MOVE_MATCHED.getMsg(songs.size(), newPath));

        setupProgressDialog(autoDialog, task);

        setFolders(newPath);
        return 0;
    }

    /**
     * Save and move selected records that have a MusicBrainz track id
     *
     * @param newPath
     */
    protected void setFolders(String newPath)
    {
        for (MetadataWrapper tag : songs)
        {
            if (stopTask == true)
            {
                break;
            }
            // Records without a track id are skipped before any license or folder check.
            if (MusicBrainzValidation.hasMusicBrainzTrackId(tag))
            {
                // The cast holds because the constructor only accepts MetadataChangedWrapper
                // lists.
                setMoveFolder((MetadataChangedWrapper) tag, newPath);
            }
        }
    }

    /**
     * Does nothing, only run from the AutoCorrecter
     */
    public void run()
    {

    }

    /**
     * Uses a progress dialog with save notes
     */
    protected void setProgressDialog()
    {
        progressDialog = new SaveChangesProgressDialog(this);
    }
}
