/*
 * Updates selected records from Discogs by grouping songs by the release id parsed from their
 * Discogs release URL, then splitting each group by MusicBrainz release id, with one
 * UpdateGroupFromDiscogsIdsWorker task per pair. Songs whose URL yields no release id are counted
 * at once as unable to match. Tasks run through the worker class's completion service, and
 * createWorker throws, so only createTasks feeds in work.
 */
package com.bravaza.jaikoz.manipulate;

import com.google.common.collect.LinkedListMultimap;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.manipulate.autoformat.RecordByRecordAnalyserProgressDialog;
import com.bravaza.jaikoz.manipulate.discogshelper.DiscogsUpdate;
import com.bravaza.jaikoz.text.TextLabel;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletionService;

/**
 * Use Discogs to update selected records
 */
public final class UpdateFromDiscogsIds extends ExecutorServiceEnabledAnalyser
{
    public static final String IDENT = "$Id: UpdateTagFromDiscogsIds.java,v 1.11 2010/02/03 15:35:31 devuser Exp $";

    public UpdateFromDiscogsIds(MainWindow start, boolean isSelectedRecords, boolean isActivatedFromRowHeader)
    {
        super(start, isSelectedRecords, isActivatedFromRowHeader);
        this.stats = new UpdateFromDiscogsIdsStats();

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
        public ProgressDialog(UpdateFromDiscogsIds analyser)
        {
            super(analyser, TextLabel.PROGRESSMONITOR_UPDATETAGSFROMDISCOGSID_TITLE.getMsg(), false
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
        //Group Files by Discogs release id
        LinkedListMultimap<String, MetadataChangedWrapper> discogsReleaseIdToSongsMap = LinkedListMultimap.create();
        Set<MetadataChangedWrapper> songsWithNoIds = new HashSet<MetadataChangedWrapper>();
        for (MetadataChangedWrapper next : songs)
        {
            String discogsUrl = next.getFieldValueOrEmptyString(JaikozFieldName.URL_DISCOGS_RELEASE_SITE);
            // A null result from parseReleaseId puts the song in songsWithNoIds, while any
            // non-null id forms a group.
            String discogsReleaseId = DiscogsUpdate.parseReleaseId(discogsUrl);
            if(discogsReleaseId != null)
            {
                discogsReleaseIdToSongsMap.put(discogsReleaseId, next);
            }
            else
            {
                songsWithNoIds.add(next);
            }
        }

        for(String discogsReleaseId : discogsReleaseIdToSongsMap.keySet())
        {
            //Now group these by MusicBrainz release id
            LinkedListMultimap<String, MetadataChangedWrapper> mbReleaseIdToSongsMap = LinkedListMultimap.create();
            for(MetadataChangedWrapper next : discogsReleaseIdToSongsMap.get(discogsReleaseId))
            {
                // A missing MusicBrainz id gives the empty string, so songs without one form their
                // own subgroup instead of being dropped. For example, a Discogs id with two songs
                // on MusicBrainz release m1 and one song with no MusicBrainz id gives two tasks.
                String mbReleaseId = next.getFieldValueOrEmptyString(JaikozFieldName.MUSICBRAINZ_RELEASEID);
                mbReleaseIdToSongsMap.put(mbReleaseId,next);
            }

            //One task for each MusicBrainz release id within the Discogs release id
            for(String next : mbReleaseIdToSongsMap.keySet())
            {
                // Unlike the Bandcamp update, the songs are passed without making copies, and the
                // MusicBrainz id is the last argument.
                tasks.add(new UpdateGroupFromDiscogsIdsWorker(this, stats,discogsReleaseId,mbReleaseIdToSongsMap.get(next),next));
            }

        }

        // These songs never reach a task, so they are counted as processed and unable to match
        // here, and each one advances the second progress counter.
        for(MetadataChangedWrapper mcw : songsWithNoIds)
        {
            stats.incUnableToMatchIds();
            stats.incProcessedIds();
            getProgressDialog().incProgress2();
        }

    }


    public UpdateFromDiscogsIds(MainWindow start, List<MetadataChangedWrapper> tags)
    {
        super(start, tags);
    }



    protected void setStats(int taskNo)
    {
        this.stats = new UpdateFromDiscogsIdsStats(taskNo);
    }


    protected TaskWorker createWorker(Analyser analyser, AnalysisStats stats, MetadataChangedWrapper origAbstract)
    {
        // Always throws, because the work is built per group in createTasks.
        throw new UnsupportedOperationException("NotSupportedUseTaskMethods");
    }


    protected CompletionService getCompletionService()
    {

        // Results are collected from the worker class's completion service.
        return  UpdateGroupFromDiscogsIdsWorker.getCompletionService();
    }
}
