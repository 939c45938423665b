/*
 * Turns one AutoCorrecter task into a concrete analyser run and collects what that run changed.
 * runAnalyser switches on the task ID and builds the matching analyser over the given tags. It
 * runs the analyser through runFromAutoCorrecter with the supplied thread and progress dialog,
 * then merges the analyser's updated record numbers into the caller's sets: updatedRecordNos, in
 * some cases also updatedRecordNosThatNeedIndexing, and deletedRecordNos for duplicate deletion.
 * The save tasks instead add their returned number to actualDeleteCount. getStats picks the
 * statistics object for the same task IDs. Both methods are static and keep no state, so results
 * flow back only through the return value and the caller's sets and counter.
 */
package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.settings.AutoCorrecterTasks;
import com.bravaza.jaikoz.settings.Task;

import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Factory class for creating AutoAnalysers
 */
class AnalyserFactory
{

    /**
     * Creates the analyser for sub-task and runs it.
     * 
     * @param autoDialog progress BarSpecial
     * @param task the specific task to be executed
     * @param tags the list to work with
     * @param t the thread to run it in
     * @param updatedRecordNos this is list of Record Ids that have been updated by this task
     * @param updatedRecordNosThatNeedIndexing this is list of Record Ids that have been updated by this task and need indexing
     * @param deletedRecordNos this is list of Record Ids that have been deleted by this task
     * @param actualDeleteCount
     * @param taskNo the task number
     * @return boolean true if completed successfully
     */
    public static boolean runAnalyser(AutoCorrecter.AutoCorrecterProgressDialog autoDialog, Task task, List<MetadataChangedWrapper> tags,
                                      Thread t, Set<Integer> updatedRecordNos, Set<Integer>updatedRecordNosThatNeedIndexing,
                                      Set<Integer>deletedRecordNos, AtomicInteger actualDeleteCount, int taskNo)
    {
        // These typed locals are declared once outside the switch so several cases can share one.
        // For example, ca holds whichever ColumnAnalyser subclass the artist, album, title, track,
        // genre, year, comment or composer case builds, while the other analysers get variables
        // local to their case.
        ColumnAnalyser ca;
        FileNameAnalyser fa;
        SubFolderAnalyser da;
        CorrectFromMusicBrainzAnalyser mba;
        TagsFromFileNameKnownFormatAnalyser ta;
        SaveChangesAnalyser sca;

        // The main window is looked up once here and passed to each constructor as the analyser's
        // handle.
        MainWindow start = MainWindow.getStart();
        // Task IDs 0 to 28 each pick one analyser; any other ID falls to default and returns true
        // without running anything.
        switch (task.getTaskID())
        {
            // Each correcting case keeps the same order: build the analyser over tags, run it with
            // the caller's thread t, then copy its updated record numbers. The copy must come
            // after the run, because getUpdatedRecordNos hands back the set that the run fills in.
            case AutoCorrecterTasks.INDEX_CORRECT_ARTIST:
                ca = new ArtistAnalyser(MainWindow.getStart(), tags);
                // result is declared inside this first case, but a switch body is a single scope,
                // so every later case assigns to this same variable. Moving or renaming this
                // declaration would stop the later cases from compiling.
                boolean result = ca.runFromAutoCorrecter(taskNo, autoDialog, task, t);
                updatedRecordNos.addAll(ca.getUpdatedRecordNos());
                // Artist changes are also added to updatedRecordNosThatNeedIndexing. That extra
                // set is the only thing that separates this case from the title case that follows.
                updatedRecordNosThatNeedIndexing.addAll(ca.getUpdatedRecordNos());
                return result;

            case AutoCorrecterTasks.INDEX_CORRECT_ALBUM:
                ca = new AlbumAnalyser(start, tags);
                result = ca.runFromAutoCorrecter(taskNo, autoDialog, task, t);
                updatedRecordNos.addAll(ca.getUpdatedRecordNos());
                updatedRecordNosThatNeedIndexing.addAll(ca.getUpdatedRecordNos());
                return result;

            case AutoCorrecterTasks.INDEX_CORRECT_TITLE:
                ca = new TitleAnalyser(start, tags);
                result = ca.runFromAutoCorrecter(taskNo, autoDialog, task, t);
                updatedRecordNos.addAll(ca.getUpdatedRecordNos());
                // Title changes go into updatedRecordNos only. The track, year, comment,
                // subfolder, filename, composer and local artwork cases do the same.
                return result;

            case AutoCorrecterTasks.INDEX_CORRECT_TRACK:
                ca = new TrackNoAnalyser(start, tags);
                result = ca.runFromAutoCorrecter(taskNo, autoDialog, task, t);
                updatedRecordNos.addAll(ca.getUpdatedRecordNos());
                return result;

            case AutoCorrecterTasks.INDEX_CORRECT_GENRE:
                ca = new GenreAnalyser(start, tags);
                result = ca.runFromAutoCorrecter(taskNo, autoDialog, task, t);
                updatedRecordNos.addAll(ca.getUpdatedRecordNos());
                updatedRecordNosThatNeedIndexing.addAll(ca.getUpdatedRecordNos());
                return result;

            case AutoCorrecterTasks.INDEX_CORRECT_YEAR:
                ca = new YearAnalyser(start, tags);
                result = ca.runFromAutoCorrecter(taskNo, autoDialog, task, t);
                updatedRecordNos.addAll(ca.getUpdatedRecordNos());
                return result;

            case AutoCorrecterTasks.INDEX_CORRECT_COMMENT:
                ca = new CommentAnalyser(start, tags);
                result = ca.runFromAutoCorrecter(taskNo, autoDialog, task, t);
                updatedRecordNos.addAll(ca.getUpdatedRecordNos());
                return result;

            case AutoCorrecterTasks.INDEX_CORRECT_TAGS_FROM_FILENAME:
                ta = new TagsFromFileNameKnownFormatAnalyser(start, tags);
                result = ta.runFromAutoCorrecter(taskNo, autoDialog, task, t);
                updatedRecordNos.addAll(ta.getUpdatedRecordNos());
                updatedRecordNosThatNeedIndexing.addAll(ta.getUpdatedRecordNos());
                return result;

            case AutoCorrecterTasks.INDEX_CORRECT_SUBDIRECTORY_FROM_TAGS:
                da = new SubFolderAnalyser(start, tags);
                result = da.runFromAutoCorrecter(taskNo, autoDialog, task, t);
                updatedRecordNos.addAll(da.getUpdatedRecordNos());
                return result;

            case AutoCorrecterTasks.INDEX_CORRECT_FILENAME_FROM_TAGS:
                fa = new FileNameAnalyser(start, tags);
                result = fa.runFromAutoCorrecter(taskNo, autoDialog, task, t);
                updatedRecordNos.addAll(fa.getUpdatedRecordNos());
                return result;

            case AutoCorrecterTasks.INDEX_CORRECT_TAGS_FROM_MUSICBRAINZ:
                mba = new CorrectFromMusicBrainzAnalyser(start, tags);
                result = mba.runFromAutoCorrecter(taskNo, autoDialog, task, t);
                updatedRecordNos.addAll(mba.getUpdatedRecordNos());
                // The online correcting and updating tasks feed both sets, like the artist case.
                // These are the MusicBrainz, acoustic ID, Discogs and Bandcamp tasks.
                updatedRecordNosThatNeedIndexing.addAll(mba.getUpdatedRecordNos());
                return result;

            case AutoCorrecterTasks.INDEX_CORRECT_COMPOSER:
                ca = new ComposerAnalyser(start, tags);
                result = ca.runFromAutoCorrecter(taskNo, autoDialog, task, t);
                updatedRecordNos.addAll(ca.getUpdatedRecordNos());
                return result;

            case AutoCorrecterTasks.INDEX_CORRECT_LOCAL_ARTWORK:
                LocalArtworkAnalyser aa = new LocalArtworkAnalyser(start, tags);
                result = aa.runFromAutoCorrecter(taskNo, autoDialog, task, t);
                updatedRecordNos.addAll(aa.getUpdatedRecordNos());
                return result;

            case AutoCorrecterTasks.INDEX_RETRIEVE_ACOUSTIC_IDS:
                CreateAcoustId caa = new CreateAcoustId(start, tags);
                result = caa.runFromAutoCorrecter(taskNo, autoDialog, task, t);
                updatedRecordNos.addAll(caa.getUpdatedRecordNos());
                updatedRecordNosThatNeedIndexing.addAll(caa.getUpdatedRecordNos());
                return result;

            case AutoCorrecterTasks.INDEX_SAVE_CHANGES:
                sca = new SaveChangesAnalyser(start, tags);
                // Here runFromAutoCorrecter returns a number, and addAndGet adds it to the
                // caller's running total; a total of 2 and a return of 3 leaves 5. The case
                // returns true whatever happened and merges no record numbers into the sets.
                actualDeleteCount.addAndGet(sca.runFromAutoCorrecter(taskNo, autoDialog, task, t));
                return true;

            case AutoCorrecterTasks.INDEX_UPDATE_TAGS_FROM_MUSICBRAINZ:
                UpdateFromMusicBrainzIds umba = new UpdateFromMusicBrainzIds(start, tags);
                result = umba.runFromAutoCorrecter(taskNo, autoDialog, task, t);
                updatedRecordNos.addAll(umba.getUpdatedRecordNos());
                updatedRecordNosThatNeedIndexing.addAll(umba.getUpdatedRecordNos());
                return result;

            case AutoCorrecterTasks.INDEX_CORRECT_TAGS_FROM_DISCOGS:
                CorrectFromDiscogsReleaseAnalyser dmba = new CorrectFromDiscogsReleaseAnalyser(start, tags);
                result = dmba.runFromAutoCorrecter(taskNo, autoDialog, task, t);
                updatedRecordNos.addAll(dmba.getUpdatedRecordNos());
                updatedRecordNosThatNeedIndexing.addAll(dmba.getUpdatedRecordNos());
                return result;

            case AutoCorrecterTasks.INDEX_UPDATE_TAGS_FROM_DISCOGS:
                UpdateFromDiscogsIds udma = new UpdateFromDiscogsIds(start, tags);
                result = udma.runFromAutoCorrecter(taskNo, autoDialog, task, t);
                updatedRecordNos.addAll(udma.getUpdatedRecordNos());
                updatedRecordNosThatNeedIndexing.addAll(udma.getUpdatedRecordNos());
                return result;

            case AutoCorrecterTasks.INDEX_DELETE_DUPLICATES:
                DeleteDuplicatesAnalyser dda = new DeleteDuplicatesAnalyser(start, tags);
                result = dda.runFromAutoCorrecter(taskNo,autoDialog,task,t);
                // The duplicate remover's updated record numbers are treated as deletions. They go
                // into deletedRecordNos and never into updatedRecordNos or the indexing set.
                deletedRecordNos.addAll(dda.getUpdatedRecordNos());
                return result;

            case AutoCorrecterTasks.INDEX_SAVE_AND_MOVE:
                SaveAndMoveAnalyser sma = new SaveAndMoveAnalyser(start, tags);
                // Counted the same way as save changes: the returned number is added to
                // actualDeleteCount, and true is returned regardless of the run.
                actualDeleteCount.addAndGet(sma.runFromAutoCorrecter(taskNo, autoDialog, task, t));
                return true;

            case AutoCorrecterTasks.INDEX_SAVE_AND_MOVE_IF_MATCHED:
                SaveAndMoveIfMatchedAnalyser smci = new SaveAndMoveIfMatchedAnalyser(start, tags);
                actualDeleteCount.addAndGet(smci.runFromAutoCorrecter(taskNo, autoDialog, task, t));
                return true;

            case AutoCorrecterTasks.INDEX_SAVE_ARTWORK:
                SaveArtworkToFileAnalyser saa = new SaveArtworkToFileAnalyser(start, tags);
                // The artwork-saving and submission cases ignore what runFromAutoCorrecter
                // returns, touch none of the sets or the counter, and always report success.
                saa.runFromAutoCorrecter(taskNo, autoDialog, task, t);
                return true;

            case AutoCorrecterTasks.INDEX_SUBMIT_ACOUSTIDS:
                SubmitMbidAcoustId mba2 = new SubmitMbidAcoustId(start, tags);
                mba2.runFromAutoCorrecter(taskNo, autoDialog, task, t);
                return true;

            case AutoCorrecterTasks.INDEX_SUBMIT_GENRES:
                SubmitBatchedGenreTagsToMusicBrainzRowAnalyser mga = new SubmitBatchedGenreTagsToMusicBrainzRowAnalyser(start, tags);
                mga.runFromAutoCorrecter(taskNo, autoDialog, task, t);
                return true;

            case AutoCorrecterTasks.INDEX_SUBMIT_BARCODES:
                SubmitBarcodesAnalyser mba3 = new SubmitBarcodesAnalyser(start, tags);
                mba3.runFromAutoCorrecter(taskNo, autoDialog, task, t);
                return true;

            case AutoCorrecterTasks.INDEX_SUBMIT_RATINGS:
                SubmitRatingsAnalyser ra  = new SubmitRatingsAnalyser(start, tags);
                ra.runFromAutoCorrecter(taskNo, autoDialog, task, t);
                return true;

            case AutoCorrecterTasks.INDEX_SAVE_IF_MATCHED:
                SaveIfMatchedAnalyser sci = new SaveIfMatchedAnalyser(start, tags);
                actualDeleteCount.addAndGet(sci.runFromAutoCorrecter(taskNo, autoDialog, task, t));
                return true;

            case AutoCorrecterTasks.INDEX_CORRECT_TAGS_FROM_BANDCAMP:
                CorrectFromBandcampAnalyser cba = new CorrectFromBandcampAnalyser(start, tags);
                result = cba.runFromAutoCorrecter(taskNo, autoDialog, task, t);
                updatedRecordNos.addAll(cba.getUpdatedRecordNos());
                updatedRecordNosThatNeedIndexing.addAll(cba.getUpdatedRecordNos());
                return result;

            case AutoCorrecterTasks.INDEX_UPDATE_TAGS_FROM_BANDCAMP:
                UpdateFromBandcamp ubca = new UpdateFromBandcamp(start, tags);
                result = ubca.runFromAutoCorrecter(taskNo, autoDialog, task, t);
                updatedRecordNos.addAll(ubca.getUpdatedRecordNos());
                updatedRecordNosThatNeedIndexing.addAll(ubca.getUpdatedRecordNos());
                return result;

            default:
                // An unmatched task ID leaves every set and the counter untouched, and the caller
                // sees success.
                return true;
        }
    }

    /**
     * Return the AnalyserStats for this task
     *
     * @param taskNo
     * @param task
     * @return the stats
     */
    public static AnalysisStats getStats(Integer taskNo, Task task)
    {
        // IDs here must stay in step with runAnalyser; 14, 16 and 19 to 28 get a plain
        // AnalysisStats, as does any unknown ID.
        switch (task.getTaskID())
        {
            // Each specific stats class is built with taskNo, the same number that runAnalyser
            // passes to runFromAutoCorrecter for this task.
            case AutoCorrecterTasks.INDEX_CORRECT_ARTIST:
                return new ArtistAnalyserStats(taskNo);

            case AutoCorrecterTasks.INDEX_CORRECT_ALBUM:
                return new AlbumAnalyserStats(taskNo);

            case AutoCorrecterTasks.INDEX_CORRECT_TITLE:
                return new TitleAnalyserStats(taskNo);

            case AutoCorrecterTasks.INDEX_CORRECT_TRACK:
                return new TrackNoAnalyserStats(taskNo);

            case AutoCorrecterTasks.INDEX_CORRECT_GENRE:
                return new GenreAnalyserStats(taskNo);

            case AutoCorrecterTasks.INDEX_CORRECT_YEAR:
                return new YearAnalyserStats(taskNo);

            case AutoCorrecterTasks.INDEX_CORRECT_COMMENT:
                return new CommentAnalyserStats(taskNo);

            case AutoCorrecterTasks.INDEX_CORRECT_TAGS_FROM_FILENAME:
                return new TagsFromFilenameKnownFormatAnalyserStats(taskNo);

            case AutoCorrecterTasks.INDEX_CORRECT_SUBDIRECTORY_FROM_TAGS:
                return new SubFolderSongBySongAnalyserStats(taskNo);

            case AutoCorrecterTasks.INDEX_CORRECT_FILENAME_FROM_TAGS:
                return new FileNameSongBySongAnalyserStats(taskNo);

            case AutoCorrecterTasks.INDEX_CORRECT_TAGS_FROM_MUSICBRAINZ:
                return new CorrectFromMusicBrainzStats(taskNo);

            case AutoCorrecterTasks.INDEX_CORRECT_COMPOSER:
                return new ComposerAnalyserStats(taskNo);

            case AutoCorrecterTasks.INDEX_CORRECT_LOCAL_ARTWORK:
                return new LocalArtworkAnalyserStats(taskNo);

            case AutoCorrecterTasks.INDEX_RETRIEVE_ACOUSTIC_IDS:
                return new CreateAcoustIdStats(taskNo);

            case AutoCorrecterTasks.INDEX_UPDATE_TAGS_FROM_MUSICBRAINZ:
                return new UpdateFromMusicBrainzIdsStats(taskNo);

            case AutoCorrecterTasks.INDEX_UPDATE_TAGS_FROM_DISCOGS:
                return new UpdateFromDiscogsIdsStats(taskNo);

            case AutoCorrecterTasks.INDEX_DELETE_DUPLICATES:
                return new DeleteDuplicatesAnalyserStats(taskNo);

            //No stats for the other Analysers
            default:
                // The fallback uses the no-argument constructor, so unlike the cases above it
                // never receives taskNo. It covers tasks such as saving, submitting, Discogs
                // correction and both Bandcamp tasks.
                return new AnalysisStats();
        }
    }

}
