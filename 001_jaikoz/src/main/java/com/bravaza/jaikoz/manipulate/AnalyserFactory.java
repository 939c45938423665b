package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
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
        ColumnAnalyser ca;
        FileNameAnalyser fa;
        SubFolderAnalyser da;
        CorrectFromMusicBrainzAnalyser mba;
        TagsFromFileNameKnownFormatAnalyser ta;
        SaveChangesAnalyser sca;

        MainWindow start = MainWindow.getStart();
        // Task IDs 0 to 28 each pick one analyser; any other ID falls to default and returns true
        // without running anything.
        switch (task.getTaskID())
        {
            case 0:
                ca = new ArtistAnalyser(MainWindow.getStart(), tags);
                // result is declared in this case but is in scope for the whole switch, so later
                // cases reuse it; removing or moving case 0 stops them compiling.
                boolean result = ca.runFromAutoCorrecter(taskNo, autoDialog, task, t);
                updatedRecordNos.addAll(ca.getUpdatedRecordNos());
                // Only cases 0, 1, 4, 7, 10, 13, 15, 16 and 17 add to
                // updatedRecordNosThatNeedIndexing; the other cases add only to updatedRecordNos.
                updatedRecordNosThatNeedIndexing.addAll(ca.getUpdatedRecordNos());
                return result;

            case 1:
                ca = new AlbumAnalyser(start, tags);
                result = ca.runFromAutoCorrecter(taskNo, autoDialog, task, t);
                updatedRecordNos.addAll(ca.getUpdatedRecordNos());
                updatedRecordNosThatNeedIndexing.addAll(ca.getUpdatedRecordNos());
                return result;

            case 2:
                ca = new TitleAnalyser(start, tags);
                result = ca.runFromAutoCorrecter(taskNo, autoDialog, task, t);
                updatedRecordNos.addAll(ca.getUpdatedRecordNos());
                return result;

            case 3:
                ca = new TrackNoAnalyser(start, tags);
                result = ca.runFromAutoCorrecter(taskNo, autoDialog, task, t);
                updatedRecordNos.addAll(ca.getUpdatedRecordNos());
                return result;

            case 4:
                ca = new GenreAnalyser(start, tags);
                result = ca.runFromAutoCorrecter(taskNo, autoDialog, task, t);
                updatedRecordNos.addAll(ca.getUpdatedRecordNos());
                updatedRecordNosThatNeedIndexing.addAll(ca.getUpdatedRecordNos());
                return result;

            case 5:
                ca = new YearAnalyser(start, tags);
                result = ca.runFromAutoCorrecter(taskNo, autoDialog, task, t);
                updatedRecordNos.addAll(ca.getUpdatedRecordNos());
                return result;

            case 6:
                ca = new CommentAnalyser(start, tags);
                result = ca.runFromAutoCorrecter(taskNo, autoDialog, task, t);
                updatedRecordNos.addAll(ca.getUpdatedRecordNos());
                return result;

            case 7:
                ta = new TagsFromFileNameKnownFormatAnalyser(start, tags);
                result = ta.runFromAutoCorrecter(taskNo, autoDialog, task, t);
                updatedRecordNos.addAll(ta.getUpdatedRecordNos());
                updatedRecordNosThatNeedIndexing.addAll(ta.getUpdatedRecordNos());
                return result;

            case 8:
                da = new SubFolderAnalyser(start, tags);
                result = da.runFromAutoCorrecter(taskNo, autoDialog, task, t);
                updatedRecordNos.addAll(da.getUpdatedRecordNos());
                return result;

            case 9:
                fa = new FileNameAnalyser(start, tags);
                result = fa.runFromAutoCorrecter(taskNo, autoDialog, task, t);
                updatedRecordNos.addAll(fa.getUpdatedRecordNos());
                return result;

            case 10:
                mba = new CorrectFromMusicBrainzAnalyser(start, tags);
                result = mba.runFromAutoCorrecter(taskNo, autoDialog, task, t);
                updatedRecordNos.addAll(mba.getUpdatedRecordNos());
                updatedRecordNosThatNeedIndexing.addAll(mba.getUpdatedRecordNos());
                return result;

            case 11:
                ca = new ComposerAnalyser(start, tags);
                result = ca.runFromAutoCorrecter(taskNo, autoDialog, task, t);
                updatedRecordNos.addAll(ca.getUpdatedRecordNos());
                return result;

            case 12:
                LocalArtworkAnalyser aa = new LocalArtworkAnalyser(start, tags);
                result = aa.runFromAutoCorrecter(taskNo, autoDialog, task, t);
                updatedRecordNos.addAll(aa.getUpdatedRecordNos());
                return result;

            case 13:
                CreateAcoustId caa = new CreateAcoustId(start, tags);
                result = caa.runFromAutoCorrecter(taskNo, autoDialog, task, t);
                updatedRecordNos.addAll(caa.getUpdatedRecordNos());
                updatedRecordNosThatNeedIndexing.addAll(caa.getUpdatedRecordNos());
                return result;

            case 14:
                sca = new SaveChangesAnalyser(start, tags);
                // The save tasks 14, 19, 20 and 26 return a count that is added to
                // actualDeleteCount, and the case reports true whatever that count is.
                actualDeleteCount.addAndGet(sca.runFromAutoCorrecter(taskNo, autoDialog, task, t));
                return true;

            case 15:
                UpdateFromMusicBrainzIds umba = new UpdateFromMusicBrainzIds(start, tags);
                result = umba.runFromAutoCorrecter(taskNo, autoDialog, task, t);
                updatedRecordNos.addAll(umba.getUpdatedRecordNos());
                updatedRecordNosThatNeedIndexing.addAll(umba.getUpdatedRecordNos());
                return result;

            case 16:
                CorrectFromDiscogsReleaseAnalyser dmba = new CorrectFromDiscogsReleaseAnalyser(start, tags);
                result = dmba.runFromAutoCorrecter(taskNo, autoDialog, task, t);
                updatedRecordNos.addAll(dmba.getUpdatedRecordNos());
                updatedRecordNosThatNeedIndexing.addAll(dmba.getUpdatedRecordNos());
                return result;

            case 17:
                UpdateFromDiscogsIds udma = new UpdateFromDiscogsIds(start, tags);
                result = udma.runFromAutoCorrecter(taskNo, autoDialog, task, t);
                updatedRecordNos.addAll(udma.getUpdatedRecordNos());
                updatedRecordNosThatNeedIndexing.addAll(udma.getUpdatedRecordNos());
                return result;

            case 18:
                DeleteDuplicatesAnalyser dda = new DeleteDuplicatesAnalyser(start, tags);
                result = dda.runFromAutoCorrecter(taskNo,autoDialog,task,t);
                // This task's record numbers go into deletedRecordNos only, not into
                // updatedRecordNos or the indexing set.
                deletedRecordNos.addAll(dda.getUpdatedRecordNos());
                return result;

            case 19:
                SaveAndMoveAnalyser sma = new SaveAndMoveAnalyser(start, tags);
                actualDeleteCount.addAndGet(sma.runFromAutoCorrecter(taskNo, autoDialog, task, t));
                return true;

            case 20:
                SaveAndMoveIfMatchedAnalyser smci = new SaveAndMoveIfMatchedAnalyser(start, tags);
                actualDeleteCount.addAndGet(smci.runFromAutoCorrecter(taskNo, autoDialog, task, t));
                return true;

            case 21:
                SaveArtworkToFileAnalyser saa = new SaveArtworkToFileAnalyser(start, tags);
                // Tasks 21 to 25 discard the analyser's return value and always report true.
                saa.runFromAutoCorrecter(taskNo, autoDialog, task, t);
                return true;

            case 22:
                SubmitMbidAcoustId mba2 = new SubmitMbidAcoustId(start, tags);
                mba2.runFromAutoCorrecter(taskNo, autoDialog, task, t);
                return true;

            case 23:
                SubmitBatchedGenreTagsToMusicBrainzRowAnalyser mga = new SubmitBatchedGenreTagsToMusicBrainzRowAnalyser(start, tags);
                mga.runFromAutoCorrecter(taskNo, autoDialog, task, t);
                return true;

            case 24:
                SubmitBarcodesAnalyser mba3 = new SubmitBarcodesAnalyser(start, tags);
                mba3.runFromAutoCorrecter(taskNo, autoDialog, task, t);
                return true;

            case 25:
                SubmitRatingsAnalyser ra  = new SubmitRatingsAnalyser(start, tags);
                ra.runFromAutoCorrecter(taskNo, autoDialog, task, t);
                return true;

            case 26:
                SaveIfMatchedAnalyser sci = new SaveIfMatchedAnalyser(start, tags);
                actualDeleteCount.addAndGet(sci.runFromAutoCorrecter(taskNo, autoDialog, task, t));
                return true;

            case 27:
                CorrectFromBandcampAnalyser cba = new CorrectFromBandcampAnalyser(start, tags);
                result = cba.runFromAutoCorrecter(taskNo, autoDialog, task, t);
                updatedRecordNos.addAll(cba.getUpdatedRecordNos());
                updatedRecordNosThatNeedIndexing.addAll(cba.getUpdatedRecordNos());
                return result;

            case 28:
                UpdateFromBandcamp ubca = new UpdateFromBandcamp(start, tags);
                result = ubca.runFromAutoCorrecter(taskNo, autoDialog, task, t);
                updatedRecordNos.addAll(ubca.getUpdatedRecordNos());
                updatedRecordNosThatNeedIndexing.addAll(ubca.getUpdatedRecordNos());
                return result;

            default:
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
            case 0:
                return new ArtistAnalyserStats(taskNo);

            case 1:
                return new AlbumAnalyserStats(taskNo);

            case 2:
                return new TitleAnalyserStats(taskNo);

            case 3:
                return new TrackNoAnalyserStats(taskNo);

            case 4:
                return new GenreAnalyserStats(taskNo);

            case 5:
                return new YearAnalyserStats(taskNo);

            case 6:
                return new CommentAnalyserStats(taskNo);

            case 7:
                return new TagsFromFilenameKnownFormatAnalyserStats(taskNo);

            case 8:
                return new SubFolderSongBySongAnalyserStats(taskNo);

            case 9:
                return new FileNameSongBySongAnalyserStats(taskNo);

            case 10:
                return new CorrectFromMusicBrainzStats(taskNo);

            case 11:
                return new ComposerAnalyserStats(taskNo);

            case 12:
                return new LocalArtworkAnalyserStats(taskNo);

            case 13:
                return new CreateAcoustIdStats(taskNo);

            case 15:
                return new UpdateFromMusicBrainzIdsStats(taskNo);

            case 17:
                return new UpdateFromDiscogsIdsStats(taskNo);

            case 18:
                return new DeleteDuplicatesAnalyserStats(taskNo);

            //No stats for the other Analysers
            default:
                // A fresh AnalysisStats is returned on every call, so callers never get null.
                return new AnalysisStats();
        }
    }

}
