package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.TagSaver;
import com.bravaza.jaikoz.data.AudioDataModel;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.manipulate.autoformat.RecordByRecordAnalyserProgressDialog;
import com.bravaza.jaikoz.settings.Task;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;

import java.util.List;
import java.util.logging.Level;

/**
 * Save Changes at a later stage, used by autoformat
 */
public class SaveChangesAnalyser extends Analyser
{
    /**
     * Creates an Analyser
     *
     * @param start reference to controller
     * @param tags records to save
     */
    public SaveChangesAnalyser(MainWindow start, List<MetadataChangedWrapper> tags)
    {
        // tags must not be null, because runFromAutoCorrecter calls size() on it.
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
        // Saving happens only here, on the calling thread; run() does nothing.
        start.logger.warning(getClass().getName()+":Started");
        this.t=t;

        AnalysisStats stats= new AnalysisStats(taskNo);
        // Only the sizes are compared. Any list as long as the table is reported as saving all
        // records.
        if(songs.size()==AudioDataModel.getInstance().getRowCount())
        {
            start.userInfoLogger.log(Level.INFO,stats.getFormattedTaskNo()+InfoMessage.MSG_RECORDS_TO_BE_SAVED.getMsg());
        }
        else
        {
            start.userInfoLogger.log(Level.INFO,stats.getFormattedTaskNo()+InfoMessage.MSG_SELECTED_RECORDS_TO_BE_SAVED.getMsg(songs.size()));
        }
        // The progress dialog is set up before TagSaver starts.
        setupProgressDialog(autoDialog,task);

        // All saving is delegated to TagSaver, which is run synchronously with the given records
        // and autocorrecter dialog.
        TagSaver ts = TagSaver.getInstanceOf(songs,true,false,true,autoDialog,false);
        ts.run();

        start.logger.warning(getClass().getName()+":Ended");
        // This returns TagSaver's delete count, not the number of records saved.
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
        progressDialog = new SaveChangesProgressDialog(this);
    }

    static class SaveChangesProgressDialog extends RecordByRecordAnalyserProgressDialog
    {
        /**
        * Creates a ProgressDialog
        * @param analyser
        */
        public SaveChangesProgressDialog(SaveChangesAnalyser analyser)
        {
            super(analyser, TextLabel.PROGRESSMONITOR_SAVEMP3_TITLE.getMsg(), false
                    , TextLabel.PROGRESSMONITOR_RECORDBYRECORD_STARTNOTE.getMsg()
                    , TextLabel.PROGRESSMONITOR_RECORDBYRECORD_NOTE.getMsg()
                    , TextLabel.PROGRESSMONITOR_RECORDBYRECORD_PROGRESSNOTE.getMsg());
        }
    }
}
