/*
 * Creates an acoustic id for one track record and records the outcome in shared stats and the
 * analyser's progress dialog. The analyser builds one worker per tag and submits them through the
 * completion service returned by getCompletionService, which runs them on a static fixed thread
 * pool shared by all workers. In call, a record that already has an id is counted and skipped;
 * otherwise a duration check and a format check run before the query creates the id, which is then
 * saved to the file if the user preference asks for it. The normal paths return true, while each
 * caught exception counts the record as unmatched and returns false without advancing progress.
 */
package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.JaikozThreadFactory;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.TrackDurationCell;
import com.bravaza.jaikoz.celldata.VersionCell;
import com.bravaza.jaikoz.data.AudioDataModel;
import com.bravaza.jaikoz.data.FileBridgeFactory;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.exception.JaikozException;
import com.bravaza.jaikoz.exception.NetworkRetriesExceededException;
import com.bravaza.jaikoz.exception.UserCancelException;
import com.bravaza.jaikoz.guielement.ErrorMessagePopupDisplayer;
import com.bravaza.jaikoz.manipulate.musiciphelper.AcousticIdentifierQuery;
import com.bravaza.jaikoz.manipulate.musiciphelper.AcousticIdentifierQueryFactory;
import com.bravaza.jaikoz.settings.Platform;
import com.bravaza.jaikoz.settings.UserPreferences;
import com.bravaza.jaikoz.text.InfoMessage;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;

import javax.swing.SwingUtilities;

class CreateMusicipIdWorker extends TaskWorker
{
    /**
     * Static and created lazily, so its size is read from preferences only when the pool is built
     * or rebuilt.
     */
    private static ExecutorService executorService;
    private AcousticIdentifierQuery query;

    /**
    * Create Worker Service
    *
    * Uses a fixed thread pool sized by the acoustic id concurrency preference.
    */
    private static void initExecutorService()
    {
        // The concurrency preference sets the thread count, and newFixedThreadPool throws
        // IllegalArgumentException if it is zero or negative; a changed preference takes effect
        // only once the current pool has been shut down.
        int workerSize = UserPreferences.getPrefs().getMusicbrainz().getPuidconcurrency().getValue();
        executorService = Executors.newFixedThreadPool(workerSize, new JaikozThreadFactory("CreateAcousticId_Worker"));
      }

    public static CompletionService<Boolean> getCompletionService()
    {
        // Each call makes a new completion service over the same pool, so a batch's results can
        // only be taken from the service returned here.
        CompletionService<Boolean> completionService = new ExecutorCompletionService<Boolean>(getExecutorService());
        return completionService;
    }

    private static ExecutorService getExecutorService()
    {
      // The pool is rebuilt when it was never made or has been shut down or terminated; otherwise
      // the existing pool is reused.
      if( (executorService == null) ||
          (executorService.isShutdown()) ||
         (executorService.isTerminated()))
          {
             initExecutorService();
          }
          return executorService;
     }

    public CreateMusicipIdWorker(Analyser analyser, AnalysisStats stats, MetadataChangedWrapper originalTag)
    {
        super(analyser, stats, originalTag);
    }



    /**
     * Files with this format are not supported by any of the decoding libraries we use
   *
    * @return
    */
   private boolean isFormatAnalysable(MetadataChangedWrapper tag)
   {
       // The version cell's version decides the format checks below.
       VersionCell.Version version = tag.getVersionCell().getVersion();
       //Cannot decode m4p files for which mpeg4 protected is true as can't be decoded by any of the libraires
       //we use to do the decoding
       if (version.isFormatM4p())
       {
           ((CreateMusicipIdStats)stats).incInvalidM4pFormatIds();
           // A rejected file counts as an unmatched record and as processed, so the progress
           // dialog still moves on for it.
           updateFailedMatchStats();
           return false;
       }
       //Not yet avail on OSX
       else if (Platform.isOSX() && version.isFormatWma())
       {
           ((CreateMusicipIdStats)stats).incInvalidWmaFormatIds();
           updateFailedMatchStats();
           return false;
       }
       return true;
   }

    /**
     * Counts the record as unmatched, then advances progress and the processed count; callers
     * return straight after, so a rejected record is not counted again at the end of call.
     */
    private void updateFailedMatchStats()
    {
        stats.incUnableToMatchIds();

        analyser.getProgressDialog().incProgress();
        stats.incProcessedIds();
    }

    private boolean isSongAnalysable(MetadataChangedWrapper tag)
    {
        // Cell 6 of the record's audio info is cast to a duration cell; if it is null the song is
        // allowed through.
        TrackDurationCell cell = (TrackDurationCell) AudioDataModel.getInstance().getAudioInfoWrapper(tag.getRecNo()).getCell(6);
        if (cell != null)
        {
            // For example, a 19 second track is logged, counted as too short and rejected, while a
            // 20 second track passes.
            if(cell.getValueInSeconds() < 20)
            {
                MainWindow.userInfoLogger.log(Level.WARNING,InfoMessage.MSG_MUSICIP_SONG_TOO_SHORT.getMsg(tag.getRecNo(), tag.getFile().getPath(), cell.getValueInSeconds()));
                ((CreateMusicipIdStats)stats).incSongLengthIds();
                updateFailedMatchStats();
                return false;
            }
        }
        return true;
    }

    public Boolean call() throws JaikozException
    {
        // A query is requested with the current pool thread's number as its key.
        query = AcousticIdentifierQueryFactory.getInstanceOf().getQuery(String.valueOf(JaikozThreadFactory.getCurrentThreadNo()));
        query.setAnalyser(analyser);
        // Work happens on a copy; the original tag supplies the record number and file in error
        // messages.
        MetadataChangedWrapper editTag = new MetadataChangedWrapper(originalTag);

        try

        {
            //Check if task has been cancelled
            if (analyser.stopTask)
            {
                // When cancelled, return without touching stats or progress.
                return true;
            }
            analyser.logger.config(JaikozThreadFactory.getCurrentThreadNo() + ":about to generate puid for tag:" + editTag.getRecNo());
            // A null id means the record has none yet. The duration check runs first, so a short
            // m4p file counts only as too short.
            if (query.getAcousticId(editTag) == null)
            {
                if(!isSongAnalysable(editTag))
                {
                    return true;
                }

                if(!isFormatAnalysable(editTag))
                {
                    return true;
                }

                String puid = query.createAcousticId(editTag);
                // A null or empty result is counted as unmatched but still advances progress
                // below.
                if (puid != null && puid.length() != 0)
                {
                    //Save it?
                    if(UserPreferences.getPrefs().getMusicbrainz().getPuidSaveWhenCreated().isValue())
                    {
                        try
                        {
                            // Only the MUSICIP_ID field is written to the file, and the match is
                            // then reported with that single field listed as modified.
                            FileBridgeFactory.saveFieldOnly(editTag, JaikozFieldName.MUSICIP_ID, puid);
                            List<JaikozFieldName> modifiedFields = new ArrayList<JaikozFieldName>(1);
                            modifiedFields.add(JaikozFieldName.MUSICIP_ID);
                            matchSuccessful(editTag,true, modifiedFields);
                        }
                        catch (Exception e)
                        {
                            MainWindow.logger.log(Level.SEVERE, "Unable to save record:" + originalTag.getRecNo() + " with filename " + originalTag.getFile().getName() + " with error " + e.getMessage(), e);

                            // The message can be null, in which case the exception class is shown
                            // instead.
                            if (e.getMessage() != null)
                            {
                                MainWindow.userInfoLogger.log(Level.SEVERE, InfoMessage.MSG_UNABLE_TO_SAVE_RECORD.getMsg(originalTag.getRecNo(), originalTag.getFile().getName(), e.getMessage()));
                            }
                            else
                            {
                                MainWindow.userInfoLogger.log(Level.SEVERE, InfoMessage.MSG_UNABLE_TO_SAVE_RECORD.getMsg(originalTag.getRecNo(), originalTag.getFile().getName(), e.getClass()));
                            }
                            // After a failed save, the id cell's status is set to 1 and the match
                            // is reported through the overload without the saved flag or field
                            // list.
                            editTag.getCell(JaikozFieldName.MUSICIP_ID.ordinal()).setStatus(1);
                            matchSuccessful(editTag);

                        }
                    }
                    else
                    {
                        matchSuccessful(editTag);
                    }
                }
                else // failed for some reason, most likely it couldnt open the song.
                {
                    stats.incUnableToMatchIds();
                }
            }
            else
            {
                // A record that already has an id is counted and no id is created for it.
                stats.incAlreadyHasId();
            }

            //Output results for usre and logs
            analyser.getProgressDialog().incProgress();
            stats.incProcessedIds();
            return true;
        }
        catch (UserCancelException uce)
        {
            //If during fingerprint generation, it must have stopped whilst processing an error so not added to task popups
            MainWindow.logger.config("Worker Thread has received Cancellation Exception:" + uce.getMessage());
            // Setting stopTask makes workers that have not started yet return at their first
            // check.
            analyser.stopTask = true;
            stats.incUnableToMatchIds();
        }
        catch (NetworkRetriesExceededException ne)
        {
            //Pop-up (but don't send to log)
            if (stats.markErrorShown())
            {
                // The popup appears only when markErrorShown returns true.
                SwingUtilities.invokeLater(new ErrorMessagePopupDisplayer(ne.getMessage(), 8));
            }
            // A network failure also stops the rest of the task.
            analyser.stopTask = true;
            stats.incUnableToMatchIds();
        }
        catch (FileNotFoundException fe)
        {
            //MusicIP native library exceptions thrown if cannot decode Mpeg-4 etc
            MainWindow.userInfoLogger.log(Level.SEVERE, InfoMessage.MSG_MUSICIP_ERROR.getMsg(originalTag.getRecNo(), originalTag.getFile().getPath(), fe.getMessage()));
            MainWindow.logger.log(Level.SEVERE, InfoMessage.MSG_MUSICIP_ERROR.getMsg(originalTag.getRecNo(), originalTag.getFile().getPath(), fe.getMessage()), fe);
            // The exception paths count the record as unmatched but do not advance progress or the
            // processed count.
            stats.incUnableToMatchIds();
        }
        catch (RuntimeException re)
        {
            //MusicIP native library exceptions thrown if cannot decode Mpeg-4 etc
            MainWindow.userInfoLogger.log(Level.SEVERE, InfoMessage.MSG_MUSICIP_ERROR.getMsg(originalTag.getRecNo(), originalTag.getFile().getPath(), re.getMessage()));
            MainWindow.logger.log(Level.SEVERE, InfoMessage.MSG_MUSICIP_ERROR.getMsg(originalTag.getRecNo(), originalTag.getFile().getPath(), re.getMessage()), re);
            stats.incUnableToMatchIds();
        }
        // Reached only through the catch blocks.
        return false;
    }
}
