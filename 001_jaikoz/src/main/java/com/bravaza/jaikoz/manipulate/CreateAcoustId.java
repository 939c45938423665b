/*
 * Creates fingerprints and AcoustIds for a set of songs, either as a standalone task or as one
 * step of an autocorrection set. analyseData submits one CreateAcoustIdWorker per song to a shared
 * completion service. A single consumer thread running GetAcoustIds takes songs off
 * tagsWithFingerprint in batches, looks up their AcoustIds, submits fingerprints for those still
 * lacking one, then saves or refreshes each song. Once the workers finish, a terminating worker is
 * submitted, and the consumer is shut down and waited on before stats are output.
 */
package com.bravaza.jaikoz.manipulate;

import com.google.common.base.Strings;
import com.bravaza.jaikoz.JaikozThreadFactory;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.data.AudioDataModel;
import com.bravaza.jaikoz.data.FileBridgeFactory;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.data.MetadataWrapper;
import com.bravaza.jaikoz.guielement.ErrorMessagePopupDisplayer;
import com.bravaza.jaikoz.indexed.DataIndexerManager;
import com.bravaza.jaikoz.manipulate.acoustidhelper.AcoustId;
import com.bravaza.jaikoz.manipulate.autoformat.AnalyserProgressDialog;
import com.bravaza.jaikoz.settings.Task;
import com.bravaza.jaikoz.settings.UserProperties;
import com.bravaza.jaikoz.sound.Sound;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;
import com.bravaza.jaikoz.text.Validation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Level;

/**
 * Creates fingerprints for a list of selected songs, looks up their AcoustIds, submits fingerprints for songs
 * without an AcoustId and saves the results if the user has chosen to save fingerprints as created
 * 
 */
public final class CreateAcoustId extends ColumnAnalyser
{
	/**
	 * Batch size for the consumer. For example, 25 queued songs become lookups of 10 and 10, and
	 * the last 5 are sent when the loop ends.
	 */
	private static final int MAX_SUBMISSIONS_IN_ONE_WEBSERVICE_CALL = 10;

    //Queue of fingerprinted songs waiting for AcoustId lookup
    BlockingQueue<MetadataChangedWrapper> tagsWithFingerprint = new LinkedBlockingQueue<MetadataChangedWrapper>();

	public static final String IDENT = "$Id: CreateMusicIPAcousticId.java,v 1.52 2010/02/03 15:35:30 devuser Exp $";


	/**
	 * Cancel the Task
	 */
    @Override
	public void cancelTask()
	{
		MainWindow.logger.warning("Cancelling "+getClass()+ " Task");
		// Sets the stop flag and interrupts the task thread t, which runFromAutoCorrecter assigns
		// when running in a set.
		stopTask=true;
		t.interrupt();
	}

	/**
	 * Passes no song list, so analyseData fetches the rows itself and sizes the progress dialog.
	 */
	public CreateAcoustId(MainWindow start, boolean isSelectedRecords, boolean isUseRowSelection)
	{
		super(start,null,JaikozFieldName.FILENAME.ordinal());
		this.isSelectedRecords = isSelectedRecords;
		this.isUseRowSelection = isUseRowSelection;
		stats = new CreateAcoustIdStats();
	}

	/**
	 * Does not create stats here. runFromAutoCorrecter assigns them before calling analyseData.
	 */
	public CreateAcoustId(MainWindow start,List<MetadataChangedWrapper> tags)
	{
		super(start,tags,JaikozFieldName.FILENAME.ordinal());     
	}

	/**
	 * Run as a standalone task
	 */
    @Override
	public final void run()
	{
		MainWindow.logger.warning(getClass().getName()+":Started");

		//Stop Indexing while the task runs
		DataIndexerManager.getInstanceOf().stopListening();

		// Indexing is stopped beforehand so per-song updates do not trigger reindexing mid-run.
		// indexData then reindexes only the record numbers collected in saveSong and resumes
		// listening.
		analyseData();

		//Reenable listening to changes
		indexData();

	    Sound.getInstance().playTaskCompleteSound();
		MainWindow.logger.warning(getClass().getName()+":Ended");
	}

	/**
	 * Used when part of an Autocorrection Set
	 *
	 * @return true if there were no songs to process
	 */
	@Override
	public boolean runFromAutoCorrecter(Integer taskNo,final AutoCorrecter.AutoCorrecterProgressDialog autoDialog,Task task,Thread t)
	{
		MainWindow.logger.warning(getClass().getName()+":Started");
		this.t = t;
		stats = new CreateAcoustIdStats(taskNo);
		setupProgressDialog(autoDialog,task);
		analyseData();
		MainWindow.logger.warning(getClass().getName()+":Ended");

		// Checked after analyseData, whose finally block has passed this list to
		// removeProcessedTags.
		if(songs.isEmpty())
		{
			return true;
		}
		else
		{
			MainWindow.logger.warning(getClass().getName()+":Ended");
			return false;
		}
	}

	/**
	 * Does the work
	 */
    @Override
	public final void analyseData()
	{
		MainWindow.logger.warning(getClass().getName()+":Started");

		//Standalone
		if (songs == null)
		{
			songs = getRows(isSelectedRecords);
			// Only the standalone path sizes the dialog here; in a set, setupProgressDialog
			// configures it.
			progressDialog.setMaximum(songs.size());
		}
        stats.setTotal(songs.size());

		stats.outputStartStats();

        //#1: Step 1 get Acoustids for songs
		Collection<Callable<Boolean>> tasks = new ArrayList<Callable<Boolean>>();
		for (MetadataChangedWrapper next : songs)
        {
            tasks.add(new CreateAcoustIdWorker(this, stats, next));
        }

        // One consumer thread means batches are looked up and saved one at a time, in the order
        // songs reach the queue.
        ExecutorService consumer = Executors.newSingleThreadExecutor(new JaikozThreadFactory("CreateAcousticId"));
        consumer.execute(new GetAcoustIds(this,(CreateAcoustIdStats)stats));

		List<Future<Boolean>> futures = new ArrayList(tasks.size());
		try
        {
			CompletionService<Boolean> cs = CreateAcoustIdWorker.getCompletionService();
			for(Callable task : tasks)
            {
                futures.add(cs.submit(task));
            }
            // Waits on all the per-song futures before the terminating worker is sent.
            waitForWorkers(cs,futures);

            //#1: Step 2 Send poison pill
            cs.submit(new CreateAcoustIdWorker(this, stats, null));

            //#1 Step 3 shutdown consumer and wait for it to finish
            consumer.shutdown();
            MainWindow.logger.severe("Start Shutdown");
            while (!consumer.isTerminated())
            {
            }
            MainWindow.logger.severe("End Shutdown");

			//Output Stats
			stats.outputStats();
		}
		catch(InterruptedException ie)
		{
			MainWindow.logger.warning(getClass()+" has been interrupted");
			// On interrupt the consumer is interrupted too, and no stats are output.
			consumer.shutdownNow();
		}
		finally
		{
			//Cancel any outstanding workers
			for(Future<Boolean> f : futures)
            {
                // Cancelling a future that has already completed has no effect, so only unfinished
                // workers are stopped.
                f.cancel(true);
            }
            removeProcessedTags(songs);
		}
		MainWindow.logger.warning(getClass().getName()+":Ended");
	}

	/**
	 * Not supported for this task
	 *
	 * @throws UnsupportedOperationException
	 */
    @Override
	public final void matchData()
	throws UnsupportedOperationException
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Index the affected data
	 *
	 */
    @Override
	public void indexData()
	{
		//Use Current Table Model
		DataIndexerManager.getInstanceOf().reindexAndRenableListening(0, getUpdatedRecordNos());
	}

	/**
	 * Set the progress dialog to show
	 */
    @Override
	protected void setProgressDialog()
	{
		// Called by the base class to create this task's dialog; the constructor passes itself so
		// progress and cancel reach this task.
		progressDialog=new CreateAcousticIdDialog(this);
	}

    /**
     * Progress Dialog for this Task
     *
     */
    class CreateAcousticIdDialog extends AnalyserProgressDialog
    {
        public CreateAcousticIdDialog(CreateAcoustId analyser)
        {
            super(analyser,TextLabel.PROGRESSMONITOR_CREATEMUSICIP_TITLE.getMsg(),false,
            TextLabel.PROGRESSMONITOR_RECORDBYRECORD_STARTNOTE.getMsg(),TextLabel.PROGRESSMONITOR_RECORDBYRECORD_NOTE.getMsg(),
            TextLabel.PROGRESSMONITOR_RECORDBYRECORD_PROGRESSNOTE.getMsg());
            this.analyser=analyser;
            setupDialog();
        }
    }

    /**
     * Retrieves AcoustIds for songs taken from the fingerprint queue, in batches
     */
    class GetAcoustIds implements Runnable
    {
        CreateAcoustIdStats stats;

        CreateAcoustId analyser;

        public GetAcoustIds(CreateAcoustId analyser, CreateAcoustIdStats stats)
        {
           this.stats = stats;
           this.analyser = analyser;
        }
        
        @Override
        public void run()
        {
            MainWindow.logger.info("Started Retrieving AcoustIds");
            List<MetadataChangedWrapper> subList = new ArrayList<MetadataChangedWrapper>();
            try
            {
                // The loop ends on the -1 end marker or when the interrupted flag is seen. In both
                // cases the leftover partial batch is still looked up. If take() is interrupted
                // instead, the flag is restored and the leftover batch is dropped.
                while (!Thread.interrupted())
                {
                    MetadataChangedWrapper tag = tagsWithFingerprint.take();
                    //Poison Pill
                    if (tag.getRecNo() == -1)
                    {
                        MainWindow.logger.info("GetAcoustIds taken Poison Pill");
                        break;
                    }

                    subList.add(tag);


                    if (subList.size() >= MAX_SUBMISSIONS_IN_ONE_WEBSERVICE_CALL)
                    {
                         getAcoustIds(subList);
                         // subList is reused for the next batch. getAcoustIds copies it first, so
                         // clearing here does not affect the songs being saved.
                         subList.clear(); 
                    }
                }
                 //Dont forget leftover ones
                if (subList.size()>0)
                {
                    getAcoustIds(subList);
                }
            }
            catch (InterruptedException e)
            {
                Thread.currentThread().interrupt();
            }
        }

        private void getAcoustIds(List<MetadataChangedWrapper> subList)
        {
            try
            {
                //List of songs that we should now submit
                List<SubmitMbidAcoustId.SongWithFingerprintWrapper> newFingerprints = new ArrayList<SubmitMbidAcoustId.SongWithFingerprintWrapper>();

                List<MetadataChangedWrapper> list = new ArrayList<MetadataChangedWrapper>();
                list.addAll(subList);

                //Get the list of AcoustIds
                AcoustId.getInstance(String.valueOf(JaikozThreadFactory.getCurrentThreadNo())).getAcoustIdsThatMatchFingerprints(list);

                //Only include songs that didn't have an AcousticId
                for(MetadataChangedWrapper song : list)
                {
                    // Each song without an id counts toward the stats and is queued for submission
                    // along with its fingerprint.
                    if(Strings.isNullOrEmpty(song.getFieldValueOrEmptyString(JaikozFieldName.ACOUSTID_ID)))
                    {
                        stats.incSuccessfulIds();
                        newFingerprints.add(new SubmitMbidAcoustId.SongWithFingerprintWrapper(song,song.getFieldValueOrEmptyString(JaikozFieldName.ACOUSTID_FINGERPRINT)));
                    }
                }

                //Submit the songs with new AcousticIds, we use the fingerprint to match, not puid
                if(newFingerprints.size()>0)
                {
                    AcoustId.getInstance(String.valueOf(JaikozThreadFactory.getCurrentThreadNo())).submitListOfFingerprints(newFingerprints, true, false, stats);
                }

                //Save the fingerprints and AcoustIds as appropriate
                for (MetadataChangedWrapper song : list)
                    {
                        saveSong(song);
                    }
            }
            catch (Exception e)
            {
                MainWindow.logger.log(Level.SEVERE, e.getMessage(), e);
                // Only the first error's text is kept for the stats, however many batches fail.
                if (!stats.isErrorShown())
                {
                    stats.setErrorShown();
                    stats.setErrorText(e.getMessage());
                }
            }
        }

         private void saveSong(MetadataChangedWrapper song)
            {
                 //Get up to date copy of song
                MetadataWrapper origSong = AudioDataModel.getInstance().getMetadataWrapper(song.getRecNo());

                List<JaikozFieldName> modifiedFields = new ArrayList<JaikozFieldName>(1);
                String fingerprint = song.getFieldValueOrEmptyString(JaikozFieldName.ACOUSTID_FINGERPRINT);
                String acoustid = song.getFieldValueOrEmptyString(JaikozFieldName.ACOUSTID_ID);
                String fingerprintOld = origSong.getFieldValueOrEmptyString(JaikozFieldName.ACOUSTID_FINGERPRINT);
                String acoustidOld = origSong.getFieldValueOrEmptyString(JaikozFieldName.ACOUSTID_ID);

                //Only write to file if user wants fingerprints saved as they are created
                if (UserProperties.getInst().isSaveFingerprintAsCreated())
                {
                    try
                    {
                        if(origSong.getFile().canWrite())
                        {
                            // A field is written only when it has changed and is non-empty. Its
                            // cell is then marked unchanged because the file now matches it.
                            if(!fingerprintOld.equals(fingerprint))
                            {
                                //Save to file without changing metadata object
                                if(fingerprint.length()>0)
                                {
                                    FileBridgeFactory.saveFieldOnly(song,JaikozFieldName.ACOUSTID_FINGERPRINT,fingerprint);
                                    modifiedFields.add(JaikozFieldName.ACOUSTID_FINGERPRINT);
                                    song.getCell(JaikozFieldName.ACOUSTID_FINGERPRINT.ordinal()).setStatus(Cell.STATUS_UNCHANGED);
                                }
                            }

                            if(!acoustidOld.equals(acoustid))
                            {
                                //Save to file without changing metadata object
                                if(acoustid.length()>0)
                                {
                                    FileBridgeFactory.saveFieldOnly(song,JaikozFieldName.ACOUSTID_ID,acoustid);
                                    modifiedFields.add(JaikozFieldName.ACOUSTID_ID);
                                    song.getCell(JaikozFieldName.ACOUSTID_ID.ordinal()).setStatus(Cell.STATUS_UNCHANGED);
                                }
                            }

                            //Update list that used when autoindexing after completion
                            analyser.getUpdatedRecordNos().add(song.getRecNo());

                            ReplaceRecordGUI.getExecutorService().submit(new ReplaceRecordGUI(song, true,modifiedFields,false));
                        }
                        else
                        {
                            MainWindow.userInfoLogger.log(Level.SEVERE, InfoMessage.MSG_UNABLE_TO_SAVE_ACOUSTID.getMsg(song.getRecNo(), song.getFile()));
                            //Update GUI but dont log
                            ReplaceRecordGUI.getExecutorService().submit(new ReplaceRecordGUI(song, false,null,false));
                        }

                    }
                    catch (Exception e)
                    {
                        MainWindow.userInfoLogger.log(Level.SEVERE, InfoMessage.MSG_UNABLE_TO_SAVE_ACOUSTID.getMsg(song.getRecNo(), song.getFile()));
                        //Update GUI but dont log
                        ReplaceRecordGUI.getExecutorService().submit(new ReplaceRecordGUI(song, false,null,false));
                    }
                    finally
                    {
                        // Runs for every song on this path, even on failure, so a batch of 10
                        // always advances progress and the processed count by 10.
                        stats.incProcessedIds();

                        //Increment Progress Monitor regardless of result
                        analyser.getProgressDialog().incProgress();
                    }
                }
                else
                {
                    try
                    {
                        //Update GUI but dont log
                        ReplaceRecordGUI.getExecutorService().submit(new ReplaceRecordGUI(song, false,null,false));

                    }
                    catch (Exception e)
                    {
                        MainWindow.logger.log(Level.SEVERE, e.getMessage(), e);
                        ErrorMessagePopupDisplayer empd = new ErrorMessagePopupDisplayer(InfoMessage.MSG_UNABLE_TO_SAVE_ACOUSTID.getMsg(song.getRecNo(), e.getMessage()), Validation.GENERAL_ERROR, 11);
                        empd.display();
                    }
                    finally
                    {
                        // The same per-song accounting as the saving branch, so progress totals
                        // match on either setting.
                        stats.incProcessedIds();
                        analyser.getProgressDialog().incProgress();
                    }
                }
            }
        }
}
