/*
 * Checks songs against the AcoustID service and submits the fingerprint and recording pairs it
 * lacks, using a three-stage pipeline. analyseData gives each song a SubmitMbidAcoustIdWorker on a
 * shared completion service and starts two single-thread executors. The lookup thread drains
 * tagsWithFingerprint in batches of up to 20, queries AcoustID, saves changed fingerprint or
 * AcoustID values to the file, and forwards songs with no AcoustID or no matching recording id to
 * submitTagsWithFingerprint. The submit thread sends those in batches of up to 50. A wrapper with
 * a null song ends each queue: analyseData adds it once the workers finish, and the lookup thread
 * passes it on after its last batch.
 */
package com.bravaza.jaikoz.manipulate;

import com.bravaza.acoustid.exception.AcoustidException;
import com.bravaza.jaikoz.JaikozThreadFactory;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.data.AudioDataModel;
import com.bravaza.jaikoz.data.FileBridgeFactory;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.data.MetadataWrapper;
import com.bravaza.jaikoz.exception.AcoustidFailedSubmissionException;
import com.bravaza.jaikoz.exception.JaikozException;
import com.bravaza.jaikoz.guielement.WarningMessagePopupDisplayer;
import com.bravaza.jaikoz.indexed.DataIndexerManager;
import com.bravaza.jaikoz.manipulate.acoustidhelper.AcoustId;
import com.bravaza.jaikoz.manipulate.acoustidhelper.AcoustIdServerQuery;
import com.bravaza.jaikoz.manipulate.autoformat.AnalyserProgressDialog;
import com.bravaza.jaikoz.settings.Task;
import com.bravaza.jaikoz.settings.UserProperties;
import com.bravaza.jaikoz.sound.Sound;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Level;

import javax.swing.SwingUtilities;

public final class SubmitMbidAcoustId extends ColumnAnalyser
{
    /**
     * Largest batch the lookup thread sends to AcoustID in one call; a smaller batch is also sent
     * when the end marker arrives.
     */
    private static final int MAX_LOOKUP_IN_ONE_WEBSERVICE_CALL = 20;
    /**
     * Largest batch the submit thread sends in one call; e.g. 120 queued songs go out as 50, 50
     * and then 20.
     */
    private static final int MAX_SUBMISSION_IN_ONE_WEBSERVICE_CALL = 50;

    /**
     * Runs LookupFingerprints; created on each analyseData run, and shut down early by the submit
     * thread after a failed submission.
     */
    ExecutorService lookupFingerprint;

    /**
     * Runs SubmitFingerprints, with the same lifecycle as lookupFingerprint.
     */
    ExecutorService submitFingerprint;

    /** Holds all the futures so they can be cancelled */
    List<Future<Boolean>> futures;


    /**
     * Input of the lookup thread. It is unbounded, so add never blocks; an entry whose song is
     * null is the end marker that analyseData adds after all workers finish.
     */
    BlockingQueue<SongWithFingerprintWrapper> tagsWithFingerprint = new LinkedBlockingQueue<SongWithFingerprintWrapper>();

    /**
     * Songs the lookup thread decided must be submitted, consumed by the submit thread, which
     * stops on the null-song marker that the lookup thread forwards.
     */
    BlockingQueue<SongWithFingerprintWrapper> submitTagsWithFingerprint = new LinkedBlockingQueue<SongWithFingerprintWrapper>();

    /**
     * Stop the task and interrupt the running thread
     */
    public void cancelTask()
    {
        MainWindow.logger.warning("Cancelling "+this.getClass()+" Task");
        // When t is the thread inside analyseData, the interrupt sends it to the
        // InterruptedException branch, which stops both pipeline executors.
        stopTask =true;
        t.interrupt();
    }

    /**
     * Used when the user clicks on the menu item for this action.
     * @param start                     must not be null
     * @param isSelectedRecords         true if we only want to process selected records
     * @param isUseRowSelection         true if we want to identify records currently selected
     *                                     (as full list includes folders that are open but not selected)
     */
    public SubmitMbidAcoustId(MainWindow start, boolean isSelectedRecords , boolean isUseRowSelection)
    {
        // FILENAME is the column handed to ColumnAnalyser; null tags leave songs unset, so
        // analyseData fetches the rows itself and sizes the progress bar.
        super(start, null,JaikozFieldName.FILENAME.ordinal());
        this.isSelectedRecords  = isSelectedRecords;
        this.isUseRowSelection  = isUseRowSelection;
        stats                   = new SubmitMbidAcoustIdStats();
    }

    /**
     * Used with a given list of records
     *
     * @param start
     * @param tags
     */
    public SubmitMbidAcoustId(MainWindow start, List<MetadataChangedWrapper> tags)
    {
        // stats is not set here; runFromAutoCorrecter sets it before it calls analyseData.
        super(start, tags,JaikozFieldName.FILENAME.ordinal());
    }

    /**
     *  Delegates actual calculation work to other Threads
     */
    public final void run()
    {
        MainWindow.logger.warning(this.getClass().getName()+":Started");
        // Index listening stays off for the whole run; indexData turns it back on after
        // analyseData returns and reindexes the records saveSong touched.
        DataIndexerManager.getInstanceOf().stopListening();

        analyseData();
        indexData();

        Sound.getInstance().playTaskCompleteSound();
        MainWindow.logger.warning(this.getClass().getName()+":Ended");
    }

    /**
     * Called from AutoCorrecter Thread, delegates actual calculation work to other Threads
     */
    public boolean runFromAutoCorrecter(Integer taskNo, AutoCorrecter.AutoCorrecterProgressDialog autoDialog,Task task,Thread t)
    {
        MainWindow.logger.warning(this.getClass().getName()+":Started");
        // Stores the caller's thread so cancelTask interrupts the thread that runs analyseData.
        this.t=t;
        stats= new SubmitMbidAcoustIdStats(taskNo);
        //Setup ProgressDisplayer
        setupProgressDialog(autoDialog, task);
        analyseData();
        MainWindow.logger.warning(this.getClass().getName()+":Ended");
        // analyseData ends by passing songs to removeProcessedTags; an empty list gives true, any
        // songs left give false. Unlike run, this path neither stops index listening nor
        // reindexes.
        if (songs.isEmpty())
        {
            return true;
        }
        else
        {
            MainWindow.logger.warning(this.getClass().getName()+":Ended");
            return false;
        }
    }

    public final void analyseData()
    {
        MainWindow.logger.warning(this.getClass().getName()+":Started");
        // A positive error code returns before any thread starts, before the stats are set and
        // before any stats are output.
        int errorCode = AcoustIdServerQuery.checkServerOptions();
        if(errorCode > 0)
        {
            return;
        }
        // songs is only null with the first constructor; the progress maximum is only set in that
        // case.
        if(songs == null)
        {
            songs = getRows(isSelectedRecords);
            progressDialog.setMaximum(songs.size());
        }
        stats.setTotal(songs.size());
        stats.outputStartStats();


        // One worker per song, each given this analyser and the shared stats.
        Collection<Callable<Boolean>> tasks = new ArrayList<Callable<Boolean>>();
        Iterator<MetadataChangedWrapper> iterator = songs.iterator();
        while (iterator.hasNext())
        {
            MetadataChangedWrapper next = iterator.next();
            //Add worker
            tasks.add(new SubmitMbidAcoustIdWorker(this,stats, next));
        }

        //Create our two threads
        lookupFingerprint = Executors.newSingleThreadExecutor(new JaikozThreadFactory("CreateAcousticId"));
        lookupFingerprint.execute(new LookupFingerprints(this));

        submitFingerprint = Executors.newSingleThreadExecutor(new JaikozThreadFactory("CreateAcousticId"));
        submitFingerprint.execute(new SubmitFingerprints(this));

        // futures is read by the submit thread too, which cancels them all after a failed
        // submission.
        futures = new ArrayList<Future<Boolean>>(tasks.size());
        try
        {
            //Create and wait for workers
            CompletionService<Boolean> cs = SubmitMbidAcoustIdWorker.getCompletionService();

            Iterator<Callable<Boolean>> it = tasks.iterator();
            while (it.hasNext())
            {
                futures.add(cs.submit(it.next()));
            }
            // Blocks until the workers finish; this is the only call in the block that can throw
            // InterruptedException, which is how a cancel reaches the catch.
            waitForWorkers(cs,futures);

            //Wait for final thread to finish
            tagsWithFingerprint.add(new SongWithFingerprintWrapper(null,null));
            // shutdown does not interrupt; the loop spins until the lookup thread has taken the
            // marker, done its last lookup and forwarded the marker, and only then waits the same
            // way for the submit thread.
            lookupFingerprint.shutdown();
            while(!lookupFingerprint.isTerminated())
            {

            }
            submitFingerprint.shutdown();
            while(!submitFingerprint.isTerminated())
            {

            }
            MainWindow.logger.severe("Completed shutdown");

        }
        catch (InterruptedException ie)
        {
            //We get this if the user cancels this action
            MainWindow.logger.warning(this.getClass()+" has been interrupted");
            // A lookup thread interrupted inside take forwards no marker, so the submit thread
            // needs its own interrupt to stop.
            lookupFingerprint.shutdownNow();
            submitFingerprint.shutdownNow();
        }
        finally
        {
            // Runs on every exit path: unfinished workers are cancelled (cancel has no effect on
            // finished ones) before songs is passed to removeProcessedTags.
            Iterator<Future<Boolean>> it1 = futures.iterator();
            while (it1.hasNext())
            {
                it1.next().cancel(true);
            }
            removeProcessedTags(songs);
        }
        //Output Stats

        stats.outputStats();
        MainWindow.logger.warning(this.getClass().getName()+":Ended");

    }

    /**
     * NOT USED BY THIS ACTION
     */
    public final  void matchData()throws UnsupportedOperationException
    {
       throw new UnsupportedOperationException();
    }

    /**
     * {@inheritDoc}
     */
    public void indexData()
    {
         // Reindexes the record numbers that saveSong collected in getUpdatedRecordNos and turns
         // back on the listening that run stopped.
         DataIndexerManager.getInstanceOf().reindexAndRenableListening(0,getUpdatedRecordNos());
    }

    protected void setProgressDialog()
    {
        progressDialog = new SubmitMbidAcoustIdDialog(this );
    }

    class SubmitMbidAcoustIdDialog extends AnalyserProgressDialog
    {
        public SubmitMbidAcoustIdDialog(SubmitMbidAcoustId analyser)
        {
            super(analyser,TextLabel.PROGRESSMONITOR_SUBMITMBACOUSTID_TITLE.getMsg(),false,TextLabel.PROGRESSMONITOR_RECORDBYRECORD_STARTNOTE.getMsg(),TextLabel.PROGRESSMONITOR_RECORDBYRECORD_NOTE.getMsg(),TextLabel.PROGRESSMONITOR_RECORDBYRECORD_PROGRESSNOTE.getMsg());
             this.analyser=analyser;
            setupDialog();
        }
    }

    /**
     * Wraps Song and Fingerprint
     */
    public static class SongWithFingerprintWrapper
    {
        /**
         * A null song marks the end of a queue, so both consumers test getSong() before they use
         * an entry.
         */
        private MetadataChangedWrapper song;

        /**
         * Carried with the song; the end marker leaves it null.
         */
        private String fingerprint;

        public SongWithFingerprintWrapper(MetadataChangedWrapper song, String fingerprint)
        {
            setSong(song);
            setFingerprint(fingerprint);
        }

        public MetadataChangedWrapper getSong()
        {
            return song;
        }

        public void setSong(MetadataChangedWrapper song)
        {
            this.song = song;
        }

        public String getFingerprint()
        {
            return fingerprint;
        }

        /**
         *
         * @param fingerprint
         */
        public void setFingerprint(String fingerprint)
        {
            this.fingerprint = fingerprint;
        }
    }


    /**
     * Consumer of tagsWithFingerprint; analyser is used only for the progress dialog and the
     * updated record numbers.
     */
    class LookupFingerprints implements Runnable
    {
        private Analyser analyser;

        public LookupFingerprints(Analyser analyser)
        {
            this.analyser=analyser;
        }

        public void run()
        {
            MainWindow.logger.severe("LookupFingerprintsStart");
            // Holds up to MAX_LOOKUP_IN_ONE_WEBSERVICE_CALL entries; e.g. 45 songs become lookups
            // of 20 and 20, then 5 when the marker arrives.
            List<SongWithFingerprintWrapper> subList = new ArrayList<SongWithFingerprintWrapper>();
            // Thread.interrupted clears the flag. If it is seen at the loop test, the loop ends
            // without an exception, so the partial batch is still looked up and the marker still
            // forwarded. An interrupt during take goes to the catch instead, which drops the
            // partial batch and forwards nothing.
            try
            {
                //Keep running unless interrupted
                while(!Thread.interrupted())
                {
                    SongWithFingerprintWrapper wrapper = tagsWithFingerprint.take();
                    // break leaves the loop so the flush and the forwarding below still run.
                    if(wrapper.getSong()==null)
                    {
                        MainWindow.logger.severe("Lookup Fingerprints Swallowed Poison Pill");
                        break;
                    }
                    subList.add(wrapper);
                    if(subList.size()>= MAX_LOOKUP_IN_ONE_WEBSERVICE_CALL)
                    {
                        lookupFingerprints(subList);
                        subList.clear();
                    }
                }
                // The marker is forwarded after the last lookup, so the submit thread ends only
                // after every forwarded song.
                if(subList.size()>0)
                {
                    //Process remaining
                    lookupFingerprints(subList);
                }

                //Once finished have to tell other thread we have finished
                submitTagsWithFingerprint.add(new SongWithFingerprintWrapper(null,null));
            }
            catch(InterruptedException ie)
            {
                MainWindow.logger.severe("Interrupted LookupFingerprints");
                // The exception cleared the interrupt status, so it is set again before the thread
                // ends.
                Thread.currentThread().interrupt();
            }
            MainWindow.logger.severe("LookupFingerprintsEnd");
        }

        /**
         *
         * @param subList
         */
        private void lookupFingerprints(List<SongWithFingerprintWrapper> subList)
        {
            List<SongWithFingerprintWrapper> list=new ArrayList<SongWithFingerprintWrapper>();
            list.addAll(subList);
            try
            {
                //Create list to lookup in one call
                List<MetadataChangedWrapper> songs= new ArrayList<MetadataChangedWrapper>();
                // songs is built in list order, so key i in the map returned by the lookup refers
                // to list.get(i).
                Iterator<SongWithFingerprintWrapper> songsIt = list.iterator();
                while(songsIt.hasNext())
                {
                    SongWithFingerprintWrapper next = songsIt.next();
                    songs.add(next.getSong());
                }
                //Lookup fingerprints
                Map<Integer, List<String>> tagIndexRecordingIdMap = AcoustId.getInstance(String.valueOf(JaikozThreadFactory.getCurrentThreadNo())).getAcoustIdsThatMatchFingerprintsAndRecordingList(songs);

                //Save any new fingerprint and acoustid values
                Iterator<MetadataChangedWrapper> songsIt2 = songs.iterator();
                // Every song in the batch goes through saveSong before the checks below, whatever
                // the lookup returned.
                while(songsIt2.hasNext())
                {
                    saveSong(songsIt2.next());
                }


                //Loop through lookup results, i.e for every fingerprint we looked up
                for(int i=0;i<list.size();i++)
                {
                    // Example: a batch of three, all with an AcoustID, and a map of {0:[r1],
                    // 2:[r7]}. Index 0 with recording r1 counts as processed, index 1 has no entry
                    // and is forwarded, and index 2 with recording r9 is forwarded as unmatched.
                    SongWithFingerprintWrapper next = list.get(i);
                    MetadataChangedWrapper wrapper = list.get(i).getSong();
                    // The AcoustID checks read the wrapper after the lookup call, so a song
                    // counted by incAcoustid can still be forwarded when its recording id is not
                    // listed.
                    List<String> recordings = tagIndexRecordingIdMap.get(i);

                    //Count records that have an acoustid
                    if(wrapper.getFieldValueOrEmptyString(JaikozFieldName.ACOUSTID_ID).length()>0)
                    {
                        ((SubmitMbidAcoustIdStats)stats).incAcoustid();
                    }

                    //Not identified
                    if (wrapper.getFieldValueOrEmptyString(JaikozFieldName.ACOUSTID_ID).length() == 0)
                    {
                        ((SubmitMbidAcoustIdStats)stats).incNoAcoustid();
                        // Forwarded songs get their progress step and processed count from the
                        // submit thread after submission.
                        submitTagsWithFingerprint.add(next);
                        MainWindow.logger.config("Adding RecNo:" + wrapper.getRecNo()+" to submit queue:no acoustid for this fingerprint");
                    }
                    //Identified by acoustid but no corresponding Recording Id
                    else if(recordings==null)
                    {
                        ((SubmitMbidAcoustIdStats)stats).incNoRecordingId();
                        //Add to submit
                        submitTagsWithFingerprint.add(next);
                        MainWindow.logger.config("Adding RecNo:" + wrapper.getRecNo()+" to submit queue:no mb recordings for this fingerprint");
                    }
                    //Matched AcoustID but not the Recording Id
                    else if (!recordings.contains(wrapper.getFieldValueOrEmptyString(JaikozFieldName.MUSICBRAINZ_RECORDING_ID)))
                    {
                        ((SubmitMbidAcoustIdStats)stats).incNoRecordingId();
                        //Add to submit
                        submitTagsWithFingerprint.add(next);
                        MainWindow.logger.config("Adding RecNo:" + wrapper.getRecNo()+" to submit queue:no matching mb recording for this fingerprint");
                    }
                    else
                    {
                        //Already matched so no reason to submit
                        analyser.getProgressDialog().incProgress();
                        stats.incProcessedIds();
                    }
                }
            }
            catch(JaikozException je)
            {
                // If the lookup throws, no song in this batch is forwarded or counted, and the
                // thread carries on with the next batch.
                MainWindow.logger.log(Level.SEVERE, je.getMessage(), je);
                // Only the first error of the run shows a popup, posted to the Swing event thread;
                // later ones go to the user info log.
                if (!stats.isErrorShown())
                {
                    stats.setErrorShown();
                    SwingUtilities.invokeLater(new WarningMessagePopupDisplayer(je.getMessage(), 18));
                }
                else
                {
                    MainWindow.userInfoLogger.log(Level.SEVERE, je.getMessage());
                }
            }
        }

        /**
         * The AcoustId is updated and needs to be written back
         *
         * @param song
         */
        private void saveSong(MetadataChangedWrapper song)
        {
            // The model's stored wrapper for the same record holds the values from before this
            // run, so only fields that differ and are non-empty are written.
            MetadataWrapper origSong        = AudioDataModel.getInstance().getMetadataWrapper(song.getRecNo());
            List<JaikozFieldName> modifiedFields = new ArrayList<JaikozFieldName>(1);
            String fingerprint              =song.getFieldValueOrEmptyString(JaikozFieldName.ACOUSTID_FINGERPRINT);
            String acoustid                 = song.getFieldValueOrEmptyString(JaikozFieldName.ACOUSTID_ID);
            String fingerprintOld           = origSong.getFieldValueOrEmptyString(JaikozFieldName.ACOUSTID_FINGERPRINT);
            String acoustidOld              = origSong.getFieldValueOrEmptyString(JaikozFieldName.ACOUSTID_ID);

            if(UserProperties.getInst().isSaveFingerprintAsCreated())
            {
                try
                {
                    //Has AcousticId and Fingerprint been modified?
                    if (song.getFile().canWrite())
                    {
                        // e.g. an empty stored fingerprint and a new one present means the
                        // fingerprint is written, while an AcoustID equal to the stored one is
                        // skipped.
                        if(!fingerprintOld.equals(fingerprint) && fingerprint.length()>0)
                        {
                            FileBridgeFactory.saveFieldOnly(song,JaikozFieldName.ACOUSTID_FINGERPRINT,fingerprint);
                            modifiedFields.add(JaikozFieldName.ACOUSTID_FINGERPRINT);
                            // The cell is marked unchanged because its value is now on disk.
                            song.getCell(JaikozFieldName.ACOUSTID_FINGERPRINT.ordinal()).setStatus(Cell.STATUS_UNCHANGED);
                            
                        }
                        if(!acoustidOld.equals(acoustid)  && acoustid.length()>0)
                        {
                            FileBridgeFactory.saveFieldOnly(song,JaikozFieldName.ACOUSTID_ID,acoustid);
                            modifiedFields.add(JaikozFieldName.ACOUSTID_ID);
                            song.getCell(JaikozFieldName.ACOUSTID_ID.ordinal()).setStatus(Cell.STATUS_UNCHANGED);
                        }
                        // Added for every writable file, even when nothing was written, so
                        // indexData reindexes it.
                        analyser.getUpdatedRecordNos().add(song.getRecNo());

                        //Refresh the record with the modified fields
                        if(modifiedFields.size()>0)
                        {
                            // Only when a field was written does the refresh carry the field list;
                            // a writable file with no changes gets no refresh at all.
                            ReplaceRecordGUI.getExecutorService().submit(new ReplaceRecordGUI(song,true, modifiedFields,false));
                        }
                    }
                    else
                    {
                        // An unwritable file is logged for the user and the row is refreshed
                        // without a field list.
                        MainWindow.userInfoLogger.log(Level.SEVERE, InfoMessage.MSG_UNABLE_TO_SAVE_ACOUSTID.getMsg(song.getRecNo(), song.getFile()));
                        ReplaceRecordGUI.getExecutorService().submit(new ReplaceRecordGUI(song,false,null,false));
                    }
                }
                catch(Exception e)
                {
                    // Any failure while saving is handled like an unwritable file.
                    MainWindow.userInfoLogger.log(Level.SEVERE, InfoMessage.MSG_UNABLE_TO_SAVE_ACOUSTID.getMsg(song.getRecNo(), song.getFile()));
                    ReplaceRecordGUI.getExecutorService().submit(new ReplaceRecordGUI(song,false,null,false));
                }
            }
            else
            {
                // With saving turned off, nothing is written, but the row is still refreshed.
                ReplaceRecordGUI.getExecutorService().submit(new ReplaceRecordGUI(song,false,null,false));
            }

        }
    }

    /**
     * Last stage of the pipeline: it handles its queue the same way as the lookup thread but
     * forwards no marker.
     */
    class SubmitFingerprints implements Runnable
    {
         private SubmitMbidAcoustId analyser;

         public SubmitFingerprints(SubmitMbidAcoustId analyser)
         {
            this.analyser=analyser;
         }

        public void run()
        {
            MainWindow.logger.severe("SubmitFingerprintsStart");
            // Holds up to MAX_SUBMISSION_IN_ONE_WEBSERVICE_CALL entries before a call is made.
            List<SongWithFingerprintWrapper> subList = new ArrayList<SongWithFingerprintWrapper>();
            try
            {
                //Keep running unless interrupted
                while(!Thread.interrupted())
                {
                    SongWithFingerprintWrapper wrapper = submitTagsWithFingerprint.take();
                    if(wrapper.getSong()==null)
                    {
                        MainWindow.logger.severe("Submit Fingerprints Swallowed Poison Pill");
                        break;
                    }
                    MainWindow.logger.severe("Adding Wrapper to submit:" + wrapper.getSong().getRecNo());
                    subList.add(wrapper);
                    if(subList.size()>= MAX_SUBMISSION_IN_ONE_WEBSERVICE_CALL)
                    {
                        submitFingerprints(subList);
                        subList.clear();
                    }
                }
                // Sends the last partial batch after the marker or an interrupt seen at the loop
                // test.
                if(subList.size()>0)
                {
                    submitFingerprints(subList);
                }
            }
            catch(InterruptedException ie)
            {
                MainWindow.logger.log(Level.SEVERE, "Interrupted SubmitFingerprints:" + ie.getMessage(), ie);
                // The exception cleared the interrupt status, so it is set again; the partial
                // batch is not submitted.
                Thread.currentThread().interrupt();
            }
            MainWindow.logger.severe("SubmitFingerprintsEnd");
        }

        /**
         *
         * @param subList
         */
        private void submitFingerprints(List<SongWithFingerprintWrapper> subList)
        {
            MainWindow.logger.severe("SubmitFingerprints:" + subList.size());
            List<SongWithFingerprintWrapper> list=new ArrayList<SongWithFingerprintWrapper>();
            list.addAll(subList);
            try
            {
                // stats goes to the service call along with the batch. On success, each song in
                // the batch advances the progress dialog and the processed count once.
                AcoustId.getInstance(String.valueOf(JaikozThreadFactory.getCurrentThreadNo())).submitListOfFingerprints(list,true ,true , stats);
                for(int i=0;i<list.size();i++)
                {
                    analyser.getProgressDialog().incProgress();
                    stats.incProcessedIds();
                }
            }
            //On the first failure show the message and stop all further work
            catch(AcoustidFailedSubmissionException e)
            {
                // On the first failure the text is recorded, both queues are emptied so queued
                // songs are dropped, and shutdownNow interrupts both consumers, this thread
                // included, so its run loop stops at the next check. Every worker future is then
                // cancelled. Later failures only reach the user info log.
                MainWindow.logger.log(Level.SEVERE, e.getMessage(), e);
                if (!stats.isErrorShown())
                {
                    stats.setErrorShown();
                    stats.setErrorText(e.getMessage());
                    tagsWithFingerprint.clear();
                    submitTagsWithFingerprint.clear();
                    lookupFingerprint.shutdownNow();
                    submitFingerprint.shutdownNow();

                    Iterator<Future<Boolean>> it1 = futures.iterator();
                    while (it1.hasNext())
                    {
                        it1.next().cancel(true);
                    }
                }
                else
                {
                    MainWindow.userInfoLogger.log(Level.SEVERE, e.getMessage());
                }
            }
            catch(AcoustidException ae)
            {
                // Other AcoustID errors are collected as secondary text and the thread goes on
                // with the next batch; songs in the failed batch get no progress step.
                stats.addSecondaryErrorText(ae.getMessage());
                MainWindow.userInfoLogger.log(Level.SEVERE,ae.getMessage());
                MainWindow.logger.log(Level.SEVERE,ae.getMessage(),ae);
            }
        }
    }
}
