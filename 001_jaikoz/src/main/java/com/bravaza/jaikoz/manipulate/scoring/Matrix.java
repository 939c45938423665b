/*
 * Holds a square song-by-track score matrix and finds the best one-to-one assignment of songs to
 * tracks with the Hungarian algorithm. Callers fill cells through addResult, which also stores 100
 * minus the score in a parallel float array, so the minimum-cost assignment favours high scores.
 * calcResults optionally rejects rows that have only zero scores, runs the assignment and keeps
 * only the pairs that land on real songs and real tracks with a positive score. A rejected release
 * leaves results empty. The matrix is padded to matrixSize so that unequal song and track counts
 * still form a square.
 */
package com.bravaza.jaikoz.manipulate.scoring;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.manipulate.AnalysisStats;
import com.bravaza.jaikoz.manipulate.MatchSongsToDiscogsReleaseBySpecifiedIdStats;
import com.bravaza.jaikoz.manipulate.MatchSongsToDiscogsReleaseStats;
import com.bravaza.jaikoz.manipulate.MatchSongsToMusicBrainzReleaseBySpecifiedIdStats;
import com.bravaza.jaikoz.manipulate.MatchSongsToMusicBrainzReleaseStats;
import com.bravaza.jaikoz.manipulate.matchinghelper.MatchKey;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jthinksearch.client.schema.HungarianAlgorithm;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

public abstract class Matrix
{
    protected  String releaseId;

    protected  String releaseName;

    protected int noRealSongs;

    protected int noRealTracks;

    protected List<MetadataChangedWrapper> songs = new ArrayList<MetadataChangedWrapper>();

    protected boolean isAllowShortAlbums;

    //Fattened Matrix of inverted scores (100 - score), used by the Hungarian algorithm
    protected float[][] invertedMatrix;

    //Song to track scores
    public int[][] matrix;

    //The results, only covering the real tracks and songs
    public Map<Integer, Integer> results;

    private MatchKey matchKey;
    /**
     * Fattened Matrix
     *
     * @param matchKey
     * @param songs
     * @param songCount
     * @param trackCount
     * @param matrixSize
     * @param isAllowShortAlbums
     * @param releaseId
     * @param releaseName
     */
    public Matrix(MatchKey matchKey, List<MetadataChangedWrapper> songs, int songCount, int trackCount, int matrixSize, boolean isAllowShortAlbums, String releaseId, String releaseName)
    {
        this.matchKey = matchKey;
        this.songs.addAll(songs);
        this.releaseId = releaseId;
        this.releaseName = releaseName;
        this.noRealSongs = songCount;
        this.noRealTracks = trackCount;
        this.isAllowShortAlbums = isAllowShortAlbums;
        // Both arrays are matrixSize by matrixSize. Cells never passed to addResult stay 0 in
        // both, which means cost 0 in invertedMatrix.
        this.matrix = new int[matrixSize][matrixSize];
        this.invertedMatrix = new float[matrixSize][matrixSize];
        // The LinkedHashMap keeps song-to-track pairs in the order the assignment rows are read.
        results = new LinkedHashMap<Integer, Integer>(noRealSongs);
    }


    /**
     * Add a result
     *
     * @param song
     * @param track
     * @param result
     */
    public void addResult(int song, int track, int result)
    {
        matrix[song][track] = result;
        // Example: a score of 85 becomes cost 15 and a score of 0 becomes cost 100, so minimizing
        // total cost picks the highest total score.
        this.invertedMatrix[song][track] = 100 - result;
    }

    public List<MetadataChangedWrapper> getSongs()
    {
        return songs;
    }

    /**
     * Get final result
     *
     * @return results
     */
    public Map<Integer, Integer> getResults()
    {
        return results;
    }

    public int getNoRealSongs()
    {
        return noRealSongs;
    }

    public int getNoRealTracks()
    {
        return noRealTracks;
    }


    /**
     * This right-aligns values to three characters so matrix rows line up in the log. For example,
     * 7 becomes two spaces then 7, 42 becomes one space then 42, and 100 is unchanged.
     */
    protected String padNumber(int i)
    {
        if (i < 10)
        {
            return "  " + i;
        }
        else if (i < 100)
        {
            return " " + i;
        }
        else
        {
            return String.valueOf(i);
        }
    }

    private void showMatrix()
    {
        MainWindow.logger.config(releaseId+":TrackMatrix:SongCount:" + noRealSongs + ":TrackCount:" + noRealTracks);
        for (int i = 0; i < matrix.length; i++)
        {
            StringBuilder sb = new StringBuilder();
            // Rows at or beyond the size of songs are padding rows with no file, so only the index
            // is printed.
            if (i < songs.size())
            {
                sb.append(releaseId+":song ").append(i).append(":" + songs.get(i).getFile().getName() + ":");
            }
            else
            {
                sb.append(releaseId+":song ").append(i).append(':');
            }
            for (int j = 0; j < matrix[i].length; j++)
            {
                sb.append(padNumber(matrix[i][j])).append(",");
            }
            MainWindow.logger.config(sb.toString());
        }
    }

    public void showMatrixInConsole()
    {
        MainWindow.logger.config(releaseId+":TrackMatrix:SongCount:" + noRealSongs + ":TrackCount:" + noRealTracks);
        for (int i = 0; i < matrix.length; i++)
        {
            StringBuilder sb = new StringBuilder();
            if (i < songs.size())
            {
                sb.append(String.format(InfoMessage.MSG_MATRIX_SONGS1.getMsg(), matchKey, i,songs.get(i).getFile().getName()));
            }
            else
            {
                sb.append(String.format(InfoMessage.MSG_MATRIX_SONGS2.getMsg(), matchKey, i));
            }
            for (int j = 0; j < matrix[i].length; j++)
            {
                sb.append(padNumber(matrix[i][j])).append(",");
            }
            // This drops the trailing comma left after the last cell of the row.
            sb.setLength(sb.length() - 1);
            MainWindow.userInfoLogger.info(sb.toString());
        }
    }


    /**
     * Need to check whether each song has a score for at least one track before calculating hungarian
     */
    private boolean isEverySongHasAScoreForAtLeastOneTrack()
    {
        for (int i = 0; i < noRealSongs; i++)
        {
            float minValInRow = Float.MAX_VALUE;
            for (int j = 0; j < invertedMatrix.length; j++)
            {
                if (minValInRow > invertedMatrix[i][j])
                {
                    minValInRow = invertedMatrix[i][j];
                }
            }
            // A row is rejected only when its smallest cost is exactly 100, which means every cell
            // in it was set with score 0. Cells never set have cost 0, so such cells keep the row
            // alive.
            if (minValInRow == 100)
            {
                MainWindow.logger.info(releaseId + ":No possible match for row " + i + ": so ignoring this release");
                return false;
            }
        }
        return true;
    }

    /**
     * Check there wasn't a problem, i.e. a song to track match for which there is no possible match for the track
     *
     * @param rawResults
     * @param stats
     */
    private boolean checkResultsAndCreateMapping(int[][] rawResults, AnalysisStats stats)
    {
        //Results
        for (int[] rawResult : rawResults)
        {
            // Each raw row is read as a song index and a track index. Rows at or beyond
            // noRealSongs are padding songs and are dropped.
            if (rawResult[0] < noRealSongs)
            {
                //Fattened track or no score for this song-track pair
                if ((rawResult[1] >= noRealTracks) || matrix[rawResult[0]][rawResult[1]] <= 0.0)
                {
                    // When short albums are allowed, a bad pair is only skipped and that song
                    // stays unmapped. Otherwise the whole release is rejected.
                    if (!isAllowShortAlbums)//Reject the release unless short albums are allowed
                    {
                        if(stats!=null)
                        {
                            // The by-specified-id stats types get the bare message, while the
                            // general MusicBrainz and Discogs types get it prefixed with the
                            // release id and title. Any other stats type gets no message.
                            if(stats instanceof MatchSongsToMusicBrainzReleaseBySpecifiedIdStats)
                            {
                               ((MatchSongsToMusicBrainzReleaseStats)stats).addErrorMessage(
                                      InfoMessage.MSG_NO_MATCH_FOR_TRACK_IN_RELEASE.getMsg(rawResult[0]));
                            }
                            else if(stats instanceof MatchSongsToMusicBrainzReleaseStats)
                            {
                               StringBuilder msg = new StringBuilder();
                               msg.append(InfoMessage.MSG_RELEASE_ID_TITLE.getMsg(releaseId, releaseName));
                               msg.append(InfoMessage.MSG_NO_MATCH_FOR_TRACK_IN_RELEASE.getMsg(rawResult[0]));
                               ((MatchSongsToMusicBrainzReleaseStats)stats).addErrorMessage(msg.toString());
                            }
                            else if(stats instanceof MatchSongsToDiscogsReleaseBySpecifiedIdStats)
                            {
                               ((MatchSongsToDiscogsReleaseBySpecifiedIdStats)stats).addErrorMessage(
                                      InfoMessage.MSG_NO_MATCH_FOR_TRACK_IN_RELEASE.getMsg(rawResult[0]));
                            }
                            else if(stats instanceof MatchSongsToDiscogsReleaseStats)
                            {
                               StringBuilder msg = new StringBuilder();
                               msg.append(InfoMessage.MSG_RELEASE_ID_TITLE.getMsg(releaseId, releaseName));
                               msg.append(InfoMessage.MSG_NO_MATCH_FOR_TRACK_IN_RELEASE.getMsg(rawResult[0]));
                               ((MatchSongsToDiscogsReleaseStats)stats).addErrorMessage(msg.toString());
                            }
                        }
                        ReleaseScore.logger.severe(releaseId + ":Best match gives no possible match for row " + rawResult[0] + ": so ignoring this release");
                        // Pairs already added for earlier rows are discarded, so callers see an
                        // empty mapping for a rejected release.
                        results = new LinkedHashMap<Integer, Integer>(noRealSongs);
                        return false;
                    }
                }
                else
                {
                    MainWindow.logger.finer(releaseId + ":song:" + rawResult[0] + " track:" + rawResult[1] + ":score:" + matrix[rawResult[0]][rawResult[1]]);
                    results.put(rawResult[0], rawResult[1]);   //song to track
                }
            }
        }
        return true;
    }

    /**
     * Make use of the Hungarian algorithm to calculate the assignments for a song track pair
     *
     * @param stats
     *
     */
    public void calcResults(AnalysisStats stats)
    {
        try
        {
            if (MainWindow.logger.isLoggable(Level.CONFIG))
            {
                showMatrix();
            }

            //Check to see if any track and song not matched to anything
            if (!isAllowShortAlbums && !isEverySongHasAScoreForAtLeastOneTrack())
            {
                return;
            }

            //Find best Matches
            HungarianAlgorithm hungarianAlgorithm = new HungarianAlgorithm();
            // The cost matrix is solved with minimum cost. Each returned row pairs a song row with
            // a track column.
            int[][] rawResults = hungarianAlgorithm.computeAssignments(invertedMatrix);

            //Check that results are valid and if so then create the mapping
            checkResultsAndCreateMapping(rawResults,stats);
        }
        catch (Exception e)
        {
            // Any exception from solving is logged and swallowed, so callers see whatever results
            // held at that point.
            MainWindow.logger.log(Level.SEVERE, e.getMessage(), e);
        }
    }
}
