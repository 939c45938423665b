/*
 * Matches one group of songs against a single Bandcamp album and applies the album's metadata only
 * on a complete match. call fetches the artist and album from their URLs and scores the songs with
 * BandcampScorer. If every song matches and the album has exactly as many tracks as there are
 * songs, the songs are updated from Bandcamp, recorded on the analyser and queued for a GUI
 * refresh. Any other outcome, including an exception, returns false. Workers run on a shared
 * static pool of two threads, created when first needed.
 */
package com.bravaza.jaikoz.manipulate.bandcamphelper;

import com.bravaza.bandcamp.Album;
import com.bravaza.bandcamp.Artist;
import com.bravaza.bandcamp.BandcampAPI;
import com.bravaza.jaikoz.JaikozThreadFactory;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.exception.JaikozException;
import com.bravaza.jaikoz.exception.UserCancelException;
import com.bravaza.jaikoz.manipulate.Analyser;
import com.bravaza.jaikoz.manipulate.AnalysisStats;
import com.bravaza.jaikoz.manipulate.ReplaceRecordGUI;
import com.bravaza.jaikoz.manipulate.TaskWorker;
import com.bravaza.jaikoz.manipulate.matchinghelper.MatchKey;
import com.bravaza.jaikoz.manipulate.scoring.Score;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;

public class UpdateGroupFromBandcampWorker extends TaskWorker
{
    /**
     * Shared by every worker; only getExecutorService creates it.
     */
    private static ExecutorService executorService;

    private String artistUrl;

    private  String albumUrl;

    private List<MetadataChangedWrapper> songs;

    private static void initExecutorService() {
        // At most two tasks submitted through this pool run at the same time.
        int workerSize = 2;
        executorService = Executors.newFixedThreadPool(workerSize, new JaikozThreadFactory("UpdateFromBandcamp_Worker_"));
    }

    /**
     * Each call wraps the shared pool in a new completion service, so a caller takes results only
     * for the tasks it submitted through that instance.
     */
    public static CompletionService<Boolean> getCompletionService() {
        CompletionService<Boolean> completionService = new ExecutorCompletionService<Boolean>(getExecutorService());
        return completionService;
    }

    //Lazily (re)creates the executor if missing or shut down
    private static ExecutorService getExecutorService()
    {
        if (executorService == null || executorService.isShutdown()) {
            initExecutorService();
        }
        return executorService;
    }


    /**
     * Constructor
     */
    public UpdateGroupFromBandcampWorker(Analyser analyser,AnalysisStats stats,String artistUrl, String albumUrl,List<MetadataChangedWrapper> songs)
    {
        super(analyser,stats);
        this.artistUrl = artistUrl;
        this.albumUrl = albumUrl;
        this.songs = songs;
    }

    /**
     * Run the scoring
     */
    public Boolean call() throws JaikozException
    {
        try
        {
            // The album URL serves as the group's match key in log messages and in the scoring
            // matrix.
            MatchKey matchKey = new MatchKey(albumUrl);
            Artist artist  = new BandcampAPI().getArtist(artistUrl);
            Album album =  new BandcampAPI().getAlbum(albumUrl);

            MainWindow.userInfoLogger.info(String.format(InfoMessage.MSG_BANDCAMP_MATCHING_4.getMsg(), matchKey,
                    artist.getName(),artist.getUrl(),
                    album.getTitle(),album.getAlbumUrl()));

            BandcampScorer bs = new BandcampScorer();
            // Short albums and out-of-range track durations are not allowed, and no cancelable
            // task is passed. A fresh AnalysisStats keeps the scorer's counts out of this worker's
            // stats. A null result means scoring produced nothing.
            Score score =  bs.calculateBandcampReleaseScore(matchKey,songs,album, false,  false,  new AnalysisStats(), null);
            MainWindow.userInfoLogger.info("CalcScore:" + artist.getName() + ":" +album.getTitle() + "Score:" + score);
            // Assumes songs is not empty. With an empty list, next() throws, the generic catch
            // handles it, and call returns false.
            analyser.getProgressDialog().setProgress3(TextLabel.PROGRESSMONITOR_CHECKING.getMsg() + songs.iterator().next().getFile().getName());

            if(score!=null)
            {
                // Both conditions are required. For example, ten songs against an eleven-track
                // album are rejected even if all ten match.
                if(score.getMatchedSongs().size()==songs.size() && album.getTrackList().size() == songs.size())
                {
                    MainWindow.userInfoLogger.info(String.format(InfoMessage.MSG_BANDCAMP_MATCHING_10.getMsg(), matchKey,
                        artist.getName(),
                        album.getTitle(),
                        score.getScore()));

                    Map<MetadataChangedWrapper, Integer> songTracksMap = score.getMatchedSongsToTrackPositionMap();

                    BandCampUpdateSong updateSong = new BandCampUpdateSong();
                    // Metadata is written to the songs first, so the refresh tasks queued below
                    // display the updated values.
                    updateSong.updateSongsFromBandcamp(matchKey,score,artist,album);
                    for(MetadataChangedWrapper next:songTracksMap.keySet())
                    {
                        analyser.getUpdatedRecordNos().add(next.getRecNo());
                        analyser.getProgressDialog().incProgress();
                        // The refresh runs on ReplaceRecordGUI's own executor, not on this
                        // worker's pool.
                        ReplaceRecordGUI.getExecutorService().submit(new ReplaceRecordGUI(next, false, null, false));
                    }
                    // Progress and processed counts advance by the whole group size.
                    addProgress(songs.size());
                    stats.addProcessedIds(songs.size());
                    return true;
                }
                else
                {
                    MainWindow.userInfoLogger.info(String.format(InfoMessage.MSG_BANDCAMP_MATCHING_11.getMsg(),
                            matchKey,
                            artist.getName(),
                            album.getTitle(),score.getMatchedSongs().size()));
                    // A partial match leaves all songs untouched.
                    return false;
                }
            }
            else
            {
                MainWindow.userInfoLogger.info(String.format(InfoMessage.MSG_BANDCAMP_MATCHING_12.getMsg(), matchKey,
                                artist.getName(),
                                album.getTitle()));
                return false;
            }
        }
        catch (UserCancelException uce)
        {
            MainWindow.userInfoLogger.config("Worker Thread has received Cancellation Exception:" + uce.getMessage());
            // Sets the analyser's stop flag so that the remaining work halts.
            analyser.stopTask = true;
        }
        catch(Exception ex)
        {
            MainWindow.userInfoLogger.config("Worker Thread has Exception:"+ex.getMessage());
        }
        catch(Throwable t)
        {
            // Logs the stack trace as well as the message.
            MainWindow.userInfoLogger.log(Level.INFO, t.getMessage(), t);
        }

        // Reached only after a caught exception, because every path through the try block returns.
        MainWindow.logger.exiting(getClass().getName(), "analyseData");
        return false;
    }
}
