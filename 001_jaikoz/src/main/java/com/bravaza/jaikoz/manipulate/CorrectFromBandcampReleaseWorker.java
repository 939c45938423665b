/*
 * Matches one folder group of songs to a Bandcamp album and, on a full match, writes the album
 * data into those songs. call runs doMatching, which gathers artist and album names from the
 * songs' metadata and file paths, then searches Bandcamp for each artist and album pair; artist
 * names beginning with various use an album-title search instead. A candidate album must have
 * exactly as many tracks as the group has songs, and scoreAlbum accepts it only when every song is
 * matched, then updates the songs, stats, changed record numbers, progress and table. All workers
 * share one static thread pool that is rebuilt once it has been shut down.
 */
package com.bravaza.jaikoz.manipulate;

import com.google.common.base.Strings;
import com.bravaza.bandcamp.Album;
import com.bravaza.bandcamp.Artist;
import com.bravaza.bandcamp.BandcampAPI;
import com.bravaza.jaikoz.JaikozThreadFactory;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.exception.JaikozException;
import com.bravaza.jaikoz.exception.UserCancelException;
import com.bravaza.jaikoz.manipulate.bandcamphelper.BandCampUpdateSong;
import com.bravaza.jaikoz.manipulate.bandcamphelper.BandcampScorer;
import com.bravaza.jaikoz.manipulate.matchinghelper.MatchKey;
import com.bravaza.jaikoz.manipulate.matchinghelper.MetadataGatherer;
import com.bravaza.jaikoz.manipulate.scoring.CorrectFromBandcampReleaseStats;
import com.bravaza.jaikoz.manipulate.scoring.Score;
import com.bravaza.jaikoz.memory.TimeoutThreadPoolExecutor;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;
import com.bravaza.jthinksearch.client.exception.NetworkRetriesExceededException;
import com.bravaza.mb.exception.MbException;
import com.bravaza.musicschema.Release;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

/**
 * Worker matching a group of songs to a Bandcamp release
 */
class CorrectFromBandcampReleaseWorker extends CorrectFromMusicServerWorker {
	/**
	 * Shared by every worker. It is created lazily and replaced after shutdown, because a
	 * shut-down pool accepts no new tasks.
	 */
	private static TimeoutThreadPoolExecutor executorService;

    //Allow up to set number of minutes before considered a fail
    private static final int MAX_TIMEOUT_PER_TASK_IN_MINUTES = 15;

	private static void initExecutorService() {
		//One worker thread per available processor
        int workerSize = Runtime.getRuntime().availableProcessors();
		// The pool size equals the processor count, e.g. 8 threads on an 8-core machine, and each
		// task gets the per-task limit through the executor.
		executorService = new TimeoutThreadPoolExecutor(workerSize, new JaikozThreadFactory ("TagFromBandcamp_Worker")
				, MAX_TIMEOUT_PER_TASK_IN_MINUTES, TimeUnit.MINUTES);
	}

	public static TimeoutThreadPoolExecutor getExecutorService() {
		// A null or shut-down pool is rebuilt, so a run that follows an earlier shutdown still
		// gets a working pool.
		if (executorService == null || executorService.isShutdown()) {
			initExecutorService();
		}
		return executorService;
	}

	/**
	 * Create a completion service backed by the shared executor service
	 * @return
	 */
	public static CompletionService<Boolean> getCompletionService() {
		// Each call wraps the current shared pool in a new completion service; results of tasks
		// submitted through one service can only be taken from that service.
		CompletionService<Boolean> completionService = new ExecutorCompletionService<Boolean>(getExecutorService());
		return completionService;
	}

	public CorrectFromBandcampReleaseWorker(CancelableTask analyser, AnalysisStats stats, MatchKey matchKey, List<MetadataChangedWrapper> songs) {
		super(analyser, stats, matchKey, songs);
	}

	/**
	 * Performs the actual matching of songs to Bandcamp
	 *
	 * @throws com.bravaza.jaikoz.exception.UserCancelException
	 * @throws InterruptedException
	 * @throws MbException
	 */
	protected boolean doMatching() throws JaikozException,  InterruptedException, MbException, NetworkRetriesExceededException {
        // Checked before any network work, so a stopped or cancelled run starts no lookups for
        // groups still queued.
        if(analyser.isStopped() || analyser.isCancelTask()) {
            return false;
        }

        //Update progress dialog to show what we are now doing
        analyser.getProgressDialog().setProgress3(TextLabel.PROGRESSMONITOR_CHECKING.getMsg() +matchKey.getMatchKey());

        // Short and long albums are both disallowed; the search methods below compare album track
        // count to song count exactly.
        Set<Release> releases = queryForReleases(songs,analyser, false,false);
        return releases.size() > 0;
    }

    /**
     * Search Bandcamp for the artist, then look for an album of that artist with the same number of tracks,
     * preferring albums whose title matches the release, and score it against the songs
     *
     * @param songs
     * @param artist
     * @param release
     * @throws Exception
     */
    private void searchForMatchingArtistAndAlbum(List<MetadataChangedWrapper> songs, String artist, String release) throws  Exception {
        BandcampAPI bandcampApi = new BandcampAPI();
        bandcampApi.setLogger(MainWindow.userInfoLogger);
        List<Artist> artists = bandcampApi.searchArtist(artist,false, false);
        if (artists != null && artists.size() > 0) {
            MainWindow.userInfoLogger.info(String.format(InfoMessage.MSG_BANDCAMP_MATCHING_1.getMsg(), matchKey, artist, artists.size()));
            for (Artist next : artists) {
                // Each search hit is replaced by a full lookup on its URL, and the name check uses
                // this fetched artist. A hit whose lookup returns null is logged and skipped.
                next = bandcampApi.getArtist(next.getUrl());
                // Names must be equal ignoring case, e.g. 'the xx' matches 'The xx' but 'The xx
                // Live' does not.
                if(next != null && next.getName() != null && next.getName().toLowerCase().equals(artist.toLowerCase())) {
                    MainWindow.userInfoLogger.info(String.format(InfoMessage.MSG_BANDCAMP_MATCHING_2.getMsg(), matchKey, artist, next.getName()));

                    //artist match
                    if (next.getUrl() != null) {
                        Artist artistWithAlbums = bandcampApi.getAlbumsForArtist(next);
                        MainWindow.userInfoLogger.info(String.format(InfoMessage.MSG_BANDCAMP_MATCHING_3.getMsg(), matchKey, artist, artistWithAlbums.getName(), artistWithAlbums.getAlbums().size()));

                        //First try albums whose title matches the release
                        boolean albumNameMatch = false;
                        for (Album nextAlbum : artistWithAlbums.getAlbums()) {
                            // The track count must equal the group size. The title test is a
                            // case-insensitive prefix check in either direction after trimming, so
                            // 'Abbey Road' matches 'Abbey Road (Remastered)' and the reverse.
                            if (nextAlbum.getTrackList().size() == songs.size()) {
                                if (nextAlbum.getTitle().toLowerCase().trim().startsWith(release.toLowerCase().trim()) || release.toLowerCase().trim().startsWith(nextAlbum.getTitle().toLowerCase().trim())) {
                                    // Set on any title match even when scoring then fails, which
                                    // skips the fallback pass below for this artist.
                                    albumNameMatch = true;
                                    MainWindow.userInfoLogger.info(String.format(InfoMessage.MSG_BANDCAMP_MATCHING_4.getMsg(), matchKey, artist, artistWithAlbums.getName(), nextAlbum.getAlbumUrl(), nextAlbum.getTitle()));
                                    if (scoreAlbum(matchKey, songs,artistWithAlbums, nextAlbum) != null) {
                                        // Returning ends the whole search for this artist and
                                        // release pair, including any remaining search hits.
                                        return;
                                    }
                                }
                            }
                        }

                        //If we do not have an exact match on the album use another titles with the same number of tracks
                        if (!albumNameMatch) {
                            // The fallback takes every album with the right track count regardless
                            // of title; the first one that scores a full match wins.
                            for (Album nextAlbum : artistWithAlbums.getAlbums()) {
                                if (nextAlbum.getTrackList().size() == songs.size()) {
                                    MainWindow.userInfoLogger.info(String.format(InfoMessage.MSG_BANDCAMP_MATCHING_4.getMsg(), matchKey, artist, artistWithAlbums.getName(), nextAlbum.getAlbumUrl(), nextAlbum.getTitle()));
                                    if (scoreAlbum(matchKey, songs,artistWithAlbums, nextAlbum) != null) {
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
                else {
                    MainWindow.userInfoLogger.info(String.format(InfoMessage.MSG_BANDCAMP_MATCHING_5.getMsg(), matchKey, artist, next != null ? next.getName() : null));
                }
            }
        }
         else {
            MainWindow.userInfoLogger.info(String.format(InfoMessage.MSG_BANDCAMP_MATCHING_6.getMsg(), matchKey, artist));
        }
    }

    /**
     * Search for any matching album regards of artist, used for various artist albums
     *
     * @param songs
     * @param artistName
     * @param release
     * @throws Exception
     */
    private void searchForMatchingAlbum(List<MetadataChangedWrapper> songs, String artistName, String release) throws  Exception {
        BandcampAPI bandcampApi = new BandcampAPI();
        bandcampApi.setLogger(MainWindow.userInfoLogger);
        // Matching here relies on the release title and track count alone; the album's own artist
        // is kept when it has one.
        List<Album> albums = bandcampApi.searchAlbum(release,false);
        MainWindow.userInfoLogger.info(String.format(InfoMessage.MSG_BANDCAMP_MATCHING_7.getMsg(), matchKey, release, albums.size()));
        for (Album nextAlbum : albums) {
            if (nextAlbum.getTrackList().size() == songs.size() && (nextAlbum.getTitle().toLowerCase().trim().startsWith(release.toLowerCase().trim()) || release.toLowerCase().trim().startsWith(nextAlbum.getTitle().toLowerCase().trim()))) {
                MainWindow.userInfoLogger.info(String.format(InfoMessage.MSG_BANDCAMP_MATCHING_8.getMsg(), matchKey, release, nextAlbum.getTitle(), nextAlbum.getAlbumUrl()));

                // A synthetic artist named Various Artists holding only this album gives
                // scoreAlbum and the song update an Artist to work with.
                Artist artist = new Artist();
                artist.setName("Various Artists");
                artist.getAlbums().add(nextAlbum);

                //better than null if it doesn't already
                if(Strings.isNullOrEmpty(nextAlbum.getArtist())) {
                    nextAlbum.setArtist(artist.getName());
                }

                if (scoreAlbum(matchKey, songs,artist, nextAlbum) != null) {
                    // Stops at the first album that scores a full match; the caller still goes on
                    // to its next release title.
                    break;
                }
            } else {
               MainWindow.userInfoLogger.info(String.format(InfoMessage.MSG_BANDCAMP_MATCHING_9.getMsg(), matchKey, release, nextAlbum.getTitle(), nextAlbum.getAlbumUrl()));
            }
        }
    }

    /**
     * Score the album to see if it matches
     *
     * @param matchKey
     * @param songs
     * @param artist
     * @param album
     * @return
     */
    private Score scoreAlbum(MatchKey matchKey, List<MetadataChangedWrapper> songs, Artist artist, Album album) {
        BandcampScorer bs = new BandcampScorer();
        // Scoring gets a fresh AnalysisStats, so only a match accepted below is counted in the
        // shared stats.
        Score score = bs.calculateBandcampReleaseScore(this.matchKey, songs, album,false, false, new AnalysisStats(), analyser);
        if (score != null) {
            //If match confidence sufficient then now writing the matched data to the songs
            if (score.getMatchedSongs().size() == songs.size() && album.getTrackList().size() == songs.size()) {
                // The stats cast below needs the shared stats to be a
                // CorrectFromBandcampReleaseStats, which the analyser creates.
                MainWindow.userInfoLogger.info(String.format(InfoMessage.MSG_BANDCAMP_MATCHING_10.getMsg(), matchKey, artist.getName(), album.getTitle(), score.getScore()));

                //Got sufficient number of matches on this release to modify the tags so save
                Map<MetadataChangedWrapper, Integer> songTracksMap = score.getMatchedSongsToTrackPositionMap();
                ((CorrectFromBandcampReleaseStats) stats).addSuccessfulMatch(album, songTracksMap.size());

                // Writes the album data into the matched songs first; the loop below then records
                // and displays them.
                new BandCampUpdateSong().updateSongsFromBandcamp(this.matchKey, score, artist, album);
                for (MetadataChangedWrapper next : songTracksMap.keySet()) {
                    //Skip if task cancelled while it was performing this loop
                    if(!analyser.isStopped() && !analyser.isCancelTask()) {
                        // These record numbers are what indexData later reindexes. The songs are
                        // already updated even when a cancellation skips this bookkeeping.
                        analyser.getUpdatedRecordNos().add(next.getRecNo());
                        analyser.getProgressDialog().incProgress();
                        //Update UI (table and editing panel)
                        ReplaceRecordGUI.getExecutorService().submit(new ReplaceRecordGUI(next, false, null, false));
                    }
                }
                return score;
            }
            else {
                MainWindow.userInfoLogger.info(String.format(InfoMessage.MSG_BANDCAMP_MATCHING_11.getMsg(), matchKey, artist.getName(), album.getTitle(), score.getMatchedSongs().size()));
            }
        } else {
            MainWindow.userInfoLogger.info(String.format(InfoMessage.MSG_BANDCAMP_MATCHING_12.getMsg(), matchKey, artist.getName(), album.getTitle()));
        }
        return null;
    }

	/**
	 * Lookup datasource using from metadata extracted from files
	 * 
	 * @param releases
	 * @param mg
	 * @param isAllowShortAlbums
	 * @throws NetworkRetriesExceededException
	 */
	private void queryByMetadata(Set<Release> releases, MetadataGatherer mg, boolean isAllowShortAlbums, boolean isAllowLongAlbums, List<MetadataChangedWrapper> songs)
			throws NetworkRetriesExceededException {

        if(analyser.isStopped() || analyser.isCancelTask()) {
            return;
        }

		// Try each artist name with each album title
		try {
            MainWindow.logger.severe(matchKey.getMatchKeyAndCounter()+":artists:"+mg.getArtists().keySet().size()+":albums:"+mg.getAlbums().keySet().size());
            // Every artist is tried with every album title, e.g. 2 artists and 3 titles give 6
            // searches. The loops continue after a match, so later pairs are still searched.
            for (String artist : mg.getArtists().keySet()) {
                // Names starting with various, in any letter case, switch to the album-title
                // search.
                if(!artist.toLowerCase().startsWith("various")) {
                    for (String release : mg.getAlbums().keySet()) {
                        searchForMatchingArtistAndAlbum(songs, artist, release);
                    }
                }
                else {
                    for (String release : mg.getAlbums().keySet()) {
                        searchForMatchingAlbum(songs, artist, release);
                    }
                }
			}

		} catch (Throwable ex) {
			// Any Throwable, errors included, ends the remaining searches for this group and is
			// logged here instead of reaching call.
			MainWindow.userInfoLogger.log(Level.SEVERE, ex.getMessage(), ex);
			MainWindow.logger.log(Level.SEVERE, ex.getMessage(), ex);
		}
	}

	/**
	 * Query for Bandcamp Releases related to the songs provided
	 * 
	 * @param songs
	 * @param analyser
	 * @param isAllowShortAlbums
	 * @param isAllowLongAlbums
	 * @return
	 * @throws JaikozException 
	 * @throws NetworkRetriesExceededException 
	 */
	public Set<Release> queryForReleases(List<MetadataChangedWrapper> songs, CancelableTask analyser, boolean isAllowShortAlbums, boolean isAllowLongAlbums) throws JaikozException, NetworkRetriesExceededException {
		Set<Release> releases = new HashSet<Release>();
		
                //Has become cancelled so quit
                if(analyser.isStopped() || analyser.isCancelTask()) {
                    return releases;
                }
                
                // Create Gatherer of available Metadata
		MetadataGatherer mg = new MetadataGatherer(songs);

		// Derive for Filename if not already present
		MetadataGatherer.deriveArtistAndAlbumFromPath(mg, songs);

		queryByMetadata(releases, mg, isAllowShortAlbums, isAllowLongAlbums, songs);

		return releases;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Boolean call() throws JaikozException, InterruptedException {
        // A stopped analyser returns false before any logging, and the finally block below does
        // not run for it.
        if(analyser.isStopped()) {
            return false;
        }
		MainWindow.logger.severe("Started:"+matchKey.getMatchKeyAndCounter()+":"+songs.size());
        MainWindow.logger.severe("Started:"+matchKey.getMatchKeyAndCounter()+":"+matchKey.isFolderMatch() + ":" + matchKey.isMetadataMatch() + ":" + matchKey.isNoMetadataMatch()+":"+songs.size());

		try {
            // A true result means matching finished without an exception, not that an album was
            // found.
            doMatching();
            MainWindow.logger.severe("Ended:"+matchKey.getMatchKeyAndCounter()+":"+songs.size());
            return true;
		} catch (UserCancelException uce) {
			MainWindow.logger.warning("Cancelled:"+matchKey.getMatchKeyAndCounter());
	    } catch (JaikozException je) {
			MainWindow.logger.severe("JaikozException:"+matchKey.getMatchKeyAndCounter());
			MainWindow.userInfoLogger.log(Level.SEVERE, InfoMessage.MSG_DISCOGS_QUERY_SYNTAX_ERROR.getMsg(matchKey.getMatchKeyAndCounter(),je.getMessage()));
			MainWindow.logger.log(Level.SEVERE, InfoMessage.MSG_DISCOGS_QUERY_SYNTAX_ERROR.getMsg(matchKey.getMatchKeyAndCounter(),je.getMessage()), je);

		} catch (MbException mbe) {
            MainWindow.logger.severe("MbException:"+matchKey.getMatchKeyAndCounter());
			MainWindow.userInfoLogger.log(Level.SEVERE, InfoMessage.MSG_DISCOGS_QUERY_SYNTAX_ERROR.getMsg(matchKey.getMatchKeyAndCounter(),mbe.getMessage()));
			MainWindow.logger.log(Level.SEVERE, InfoMessage.MSG_DISCOGS_QUERY_SYNTAX_ERROR.getMsg(matchKey.getMatchKeyAndCounter(),mbe.getMessage()), mbe);
		} catch (RuntimeException e) {
			MainWindow.logger.severe("RuntimeException:"+matchKey.getMatchKeyAndCounter());
			MainWindow.userInfoLogger.log(Level.SEVERE, InfoMessage.MSG_DISCOGS_QUERY_SYNTAX_ERROR.getMsg(matchKey.getMatchKeyAndCounter(), "", e.getMessage()));
			MainWindow.logger.log(Level.SEVERE, InfoMessage.MSG_DISCOGS_QUERY_SYNTAX_ERROR.getMsg(matchKey.getMatchKeyAndCounter(), "", e.getMessage()), e);
		} catch (InterruptedException ie) {
            MainWindow.logger.severe("InterruptedException:"+matchKey.getMatchKeyAndCounter());
			MainWindow.userInfoLogger.log(Level.SEVERE, InfoMessage.MSG_DISCOGS_QUERY_SYNTAX_ERROR.getMsg(matchKey.getMatchKeyAndCounter(), "", ie.getMessage()));
			MainWindow.logger.log(Level.SEVERE, InfoMessage.MSG_DISCOGS_QUERY_SYNTAX_ERROR.getMsg(matchKey.getMatchKeyAndCounter(), "", ie.getMessage()), ie);
            // Interruption is rethrown to the executor; every other handled exception falls
            // through to return false.
            throw ie;
        } catch (NetworkRetriesExceededException e) {
            MainWindow.logger.severe("NetworkRetriesExceededException:"+matchKey.getMatchKeyAndCounter());
			MainWindow.userInfoLogger.log(Level.SEVERE, InfoMessage.MSG_DISCOGS_QUERY_SYNTAX_ERROR.getMsg(matchKey.getMatchKeyAndCounter(), "", e.getMessage()));
			MainWindow.logger.log(Level.SEVERE, InfoMessage.MSG_DISCOGS_QUERY_SYNTAX_ERROR.getMsg(matchKey.getMatchKeyAndCounter(), "", e.getMessage()), e);
		} finally {
			// Runs once for each task that got past the stop check, whatever the outcome, so the
			// second progress value counts processed groups.
			analyser.getProgressDialog().incProgress2();
		}
		return false;
    }

}
