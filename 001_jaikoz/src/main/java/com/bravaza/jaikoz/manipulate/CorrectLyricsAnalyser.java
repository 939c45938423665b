/*
 * Plugs lyric correction into the shared executor-based analyser by supplying the four hooks it
 * calls: a stats object, a per-record worker, a completion service and a progress dialog. A
 * CorrectLyricsWorker is built over each MetadataChangedWrapper, and results are collected through
 * a completion service backed by that worker class's fixed thread pool. The pool is recreated if
 * it has been shut down. The stats object counts and reports outcomes, and the dialog shows
 * per-record progress with lyric-specific labels.
 */
package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.manipulate.autoformat.RecordByRecordAnalyserProgressDialog;
import com.bravaza.jaikoz.text.TextLabel;

import java.util.List;
import java.util.concurrent.CompletionService;

/**
 * Correct Lyrics
 */
public final class CorrectLyricsAnalyser extends ExecutorServiceEnabledAnalyser {



    public CorrectLyricsAnalyser(MainWindow start, boolean isSelectedRecords, boolean isActivatedFromRowHeader)
    {
        super(start, isSelectedRecords, isActivatedFromRowHeader);
        // Only this constructor creates stats here; the tags constructor leaves stats to the
        // superclass or a later setStats call.
        stats = new CorrectLyricsStats();
    }

    public CorrectLyricsAnalyser(MainWindow start, List<MetadataChangedWrapper> tags) {
        super(start, tags);
    }

    protected void setStats(int taskNo) {
        stats = new CorrectLyricsStats(taskNo);
    }

    protected TaskWorker createWorker(Analyser analyser, AnalysisStats stats, MetadataChangedWrapper origAbstract) {
        return new CorrectLyricsWorker(analyser, stats, origAbstract);
    }

    protected CompletionService getCompletionService() {
        // Each call returns a new completion service, but all of them share the worker class's
        // single thread pool, which is sized to the number of available processors.
        return CorrectLyricsWorker.getCompletionService();
    }

    protected void setProgressDialog() {
        progressDialog = new CorrectLyricsDialog(this);
    }

    /**
     * Progress Dialog
     */
    private static class CorrectLyricsDialog extends RecordByRecordAnalyserProgressDialog {
        /**
         * Constructor
         *
         * @param analyser
         */
        public CorrectLyricsDialog(CorrectLyricsAnalyser analyser) {
            super(
                    analyser,
                    TextLabel.PROGRESSMONITOR_CORRECT_LYRICS_TITLE.getMsg(),
                    false,
                    TextLabel.PROGRESSMONITOR_RECORDBYRECORD_STARTNOTE.getMsg(),
                    TextLabel.PROGRESSMONITOR_RECORDBYRECORD_NOTE.getMsg(),
                    TextLabel.PROGRESSMONITOR_RECORDBYRECORD_FIXED_NOTE.getMsg(),
                    TextLabel.PROGRESSMONITOR_CHECKING.getMsg()
            );
        }
    }
}
