/*
 * Updates selected records from Bandcamp by grouping them into one task per artist URL and release
 * URL pair. Each task is an UpdateGroupFromBandcampWorker given editable copies of its songs, and
 * the tasks run through that worker class's completion service. Records lacking either URL get no
 * task and are counted straight away as unable to match. createWorker throws, so work enters only
 * through createTasks.
 */
package com.bravaza.jaikoz.manipulate;

import com.google.common.base.Strings;
import com.google.common.collect.LinkedHashMultimap;
import com.google.common.collect.LinkedListMultimap;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.manipulate.autoformat.RecordByRecordAnalyserProgressDialog;
import com.bravaza.jaikoz.manipulate.bandcamphelper.UpdateGroupFromBandcampWorker;
import com.bravaza.jaikoz.text.TextLabel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletionService;

/**
 * Use Bandcamp to update selected records
 */
public final class UpdateFromBandcamp extends ExecutorServiceEnabledAnalyser
{
    /**
     * Stats built here have no task number, which lets UpdateFromBandcampStats show a popup when
     * the user setting allows it. setStats gives a task number instead, which sends the results to
     * the log.
     */
    public UpdateFromBandcamp(MainWindow start, boolean isSelectedRecords, boolean isActivatedFromRowHeader)
    {
        super(start, isSelectedRecords, isActivatedFromRowHeader);
        this.stats = new UpdateFromBandcampStats();

    }


    /**
     * Match Data, not supported
     */
    public final void matchData() throws UnsupportedOperationException
    {
        throw new UnsupportedOperationException();
    }


    @Override
    protected void setProgressDialog()
    {
        progressDialog = new ProgressDialog(this);
    }

    /**
     * Create Progress Dialog
     */
    private static class ProgressDialog extends RecordByRecordAnalyserProgressDialog
    {
        public ProgressDialog(UpdateFromBandcamp analyser)
        {
            super(analyser, TextLabel.PROGRESSMONITOR_UPDATETAGSFROMBANDCAMP_TITLE.getMsg(), false
                    , TextLabel.PROGRESSMONITOR_RECORDBYRECORD_STARTNOTE.getMsg()
                    , TextLabel.PROGRESSMONITOR_RECORDBYRECORD_NOTE.getMsg()
                    , TextLabel.PROGRESSMONITOR_RECORDBYRECORD_UPDATED_NOTE.getMsg()
                    , TextLabel.PROGRESSMONITOR_CHECKING.getMsg()
            );
        }
    }

    @Override
    protected void createTasks(Collection<Callable<Boolean>> tasks)
    {

        //Group Files by Artist Url and Album Url
        LinkedHashMultimap<String, String> artistUrlAlbumUrlMap = LinkedHashMultimap.create();
        // artistUrlAlbumUrlMap keeps each release URL once per artist URL, in insertion order,
        // while bandcampUrlSongsMap keeps every song under the key artist URL, newline, release
        // URL. For songs A/X, A/X and A/Y this gives artist A with releases X and Y, so two tasks
        // are made and the first holds two songs.
        LinkedListMultimap<String, MetadataChangedWrapper> bandcampUrlSongsMap = LinkedListMultimap.create();
        Set<MetadataChangedWrapper> songsWithNoIds = new HashSet<MetadataChangedWrapper>();
        for (MetadataChangedWrapper next : songs)
        {
            String artistUrl = next.getFieldValueOrEmptyString(JaikozFieldName.URL_BANDCAMP_ARTIST_SITE);
            String albumUrl = next.getFieldValueOrEmptyString(JaikozFieldName.URL_BANDCAMP_RELEASE_SITE);
            // A song missing either URL, whether null or empty, cannot be grouped and is set
            // aside.
            if(!Strings.isNullOrEmpty(artistUrl) && !Strings.isNullOrEmpty(albumUrl))
            {
                artistUrlAlbumUrlMap.put(artistUrl, albumUrl);
                bandcampUrlSongsMap.put(artistUrl + "\n" + albumUrl, next);
            }
            else
            {
                songsWithNoIds.add(next);
            }
        }

        for(String key : artistUrlAlbumUrlMap.keySet())
        {
            Set<String> releases = artistUrlAlbumUrlMap.get(key);
            for(String albumUrl : releases)
            {
                // Songs are looked up by artist URL and album URL together. Each task gets only the
                // songs with this artist URL and album URL.
                List<MetadataChangedWrapper> songs = bandcampUrlSongsMap.get(key + "\n" + albumUrl);

                //Now need to make editable copies
                List<MetadataChangedWrapper> editTags = new ArrayList<MetadataChangedWrapper>();
                for(MetadataChangedWrapper song : songs)
                {
                   editTags.add(new MetadataChangedWrapper(song));
                }
                tasks.add(new UpdateGroupFromBandcampWorker(this, stats, key, albumUrl, editTags));
            }

        }

        // These songs never reach a worker, so they are counted as processed and unable to match
        // here, and each one moves the second progress counter.
        for(MetadataChangedWrapper mcw : songsWithNoIds)
        {
            stats.incUnableToMatchIds();
            stats.incProcessedIds();
            getProgressDialog().incProgress2();
        }

    }


    public UpdateFromBandcamp(MainWindow start, List<MetadataChangedWrapper> tags)
    {
        super(start, tags);
    }



    /**
     * Used for numbered runs, where the task number is prefixed to each result line.
     */
    protected void setStats(int taskNo)
    {
        this.stats = new UpdateFromBandcampStats(taskNo);
    }


    /**
     * Always throws, because createTasks builds this analyser's work instead.
     */
    protected TaskWorker createWorker(Analyser analyser, AnalysisStats stats, MetadataChangedWrapper origAbstract)
    {
        throw new UnsupportedOperationException("NotSupportedUseTaskMethods");
    }


    protected CompletionService getCompletionService()
    {

        return  UpdateGroupFromBandcampWorker.getCompletionService();
    }
}
