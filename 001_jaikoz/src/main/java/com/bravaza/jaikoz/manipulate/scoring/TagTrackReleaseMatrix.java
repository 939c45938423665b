package com.bravaza.jaikoz.manipulate.scoring;

import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.manipulate.AnalysisStats;
import com.bravaza.jaikoz.manipulate.MatchSongsToDiscogsReleaseStats;
import com.bravaza.jaikoz.manipulate.MatchSongsToMusicBrainzReleaseStats;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.HungarianAlgorithm;
import com.bravaza.jaikoz.text.InfoMessage;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

/**
 * Represents a track by track comparison for one release. A single instance of this class is given to each release
 */
public class TagTrackReleaseMatrix
{

    private String releaseId;
    
    //Number of real Tags that source this release
    private int noRealRows;
    
    //Number of real tracks on the release
    private int noRealTracks;

    int[][] matrix;

    private float[][] invertedMatrix;

    /**
     * Records the matches for each tag to a track if there was one.
     */
    Map<Integer, Integer> results;

    private boolean isAllowShortAlbums;


    /**
     * Rows are tags and columns are release tracks. matrixSize must be at least both tags and
     * tracks. The matrix is square so the assignment step gets square input, and padding rows and
     * columns keep score 0.
     */
    public TagTrackReleaseMatrix(int tags,int tracks,int matrixSize,boolean isAllowShortAlbums,String releaseId)
    {
        //All matrices are given the same size
        this.releaseId=releaseId;
        this.noRealRows=tags;
        this.noRealTracks=tracks;
        this.isAllowShortAlbums=isAllowShortAlbums;
        matrix=new int[matrixSize][matrixSize];
        invertedMatrix=new float[matrixSize][matrixSize];
        results = new LinkedHashMap<Integer, Integer>(noRealRows);     
    }

    /**
     * Scores are taken as 0 to 100, so the cost 100 - result stays non-negative and the lowest
     * cost is the best match. A cell never passed here keeps cost 0 in invertedMatrix, the
     * cheapest value.
     */
    public void addResult(int tag,int track,int result)
    {
        matrix[tag][track]= result;
        invertedMatrix[tag][track] = 100 - result;
    }

    public Map<Integer, Integer> getResults()
    {
        return results;
    }

    public int getNoRealRows()
    {
      return noRealRows;  
    }

    
    public int getNoRealTracks()
    {
      return noRealTracks;  
    }

    /** Pad number if low enough to improve readability
     */
    private String padNumber(int i)
    {
        // Right-aligns values 0 to 999 to three characters so logged rows line up.
        if(i<10)
        {
            return "  "+i;
        }
        else if(i <100)
        {
            return " "+i;
        }
        return String.valueOf(i);
    }
    
    /**
     * Fills results with tag row to track column pairs, and leaves results empty when the release
     * is rejected. Any exception is caught and printed, and pairs added before it stay in results.
     */
    public void calcResults(AnalysisStats stats)
    {
         try
         {
             if(ReleaseScore.logger.isLoggable(Level.CONFIG))
            {
                ReleaseScore.logger.finer(releaseId + "-Track-Matrix-");
                StringBuilder sb;
                for (int i = 0; i < matrix.length; i++)
                {
                    sb = new StringBuilder();
                    sb.append(releaseId).append(":tag ").append(i).append(':');
                    for (int j = 0; j < matrix[i].length; j++)
                    {
                        sb.append(padNumber(matrix[i][j])).append(",");
                    }
                    ReleaseScore.logger.config(sb.toString());
                }
            }
            //Lets try the optimal solution to match each row to column to give best final score
            //but first lets check each row can match to at least one column, if release hasnt enough
            //tracks a row may have no possibles, in which case this release gets ignored
            if(!isAllowShortAlbums)
            {
                // Only real tag rows are checked; padding rows are ignored.
                for(int i=0;i<this.noRealRows;i++)
                {
                    float minValInRow = Float.MAX_VALUE;
                    for(int j=0;j<invertedMatrix.length;j++)
                    {
                        if(minValInRow > invertedMatrix[i][j])
                        {
                            minValInRow=invertedMatrix[i][j];
                        }
                    }
                    // A row reaches 100 only when every column in it was given score 0 through
                    // addResult. The release is then rejected before the assignment runs, and
                    // results stay empty.
                    if(minValInRow==100)
                    {
                        if(stats!=null)
                        {
                            // Each stats type records the message through its own method; any
                            // other type gets no message.
                            if(stats instanceof MatchSongsToMusicBrainzReleaseStats)
                            {
                                ((MatchSongsToMusicBrainzReleaseStats) stats).addErrorMessage(InfoMessage.MSG_NO_MATCH_FOR_TRACK_IN_RELEASE.getMsg(i,releaseId));
                            }
                            else if(stats instanceof MatchSongsToDiscogsReleaseStats)
                            {
                                ((MatchSongsToDiscogsReleaseStats) stats).addErrorMessage(InfoMessage.MSG_NO_MATCH_FOR_TRACK_IN_RELEASE.getMsg(i,releaseId));
                            }
                        }
                        //This just tells us there were no possible match for this tag, it doesn't tell us if this
                        //is the correct release for the set of tags, this only happens when have more tags on this release
                        //than tracks
                        ReleaseScore.logger.info(releaseId+':'+"No possible match for row "+i+": so ignoring this release");
                        return;
                    }
                }
            }
    
            //Minimum cost assignment on the inverted matrix
            int[][] rawResults = new HungarianAlgorithm().computeAssignments(invertedMatrix);

            ReleaseScore.logger.finer(releaseId+':'+"Best Result calculated:");
            for (int[] rawResult : rawResults)
            {
                // Pairs on padding rows are skipped.
                if( rawResult[0]<noRealRows )
                {
                //Row ie Source  We could have an optimum solution with same tag twice which means it was left null and so ignore
                    if(rawResult[1] <noRealTracks && matrix[rawResult[0]][rawResult[1]]>0)
                    {
                        ReleaseScore.logger.finer(releaseId+':'+"tag:" + rawResult[0] + " track:" + rawResult[1] + ":score:" + matrix[rawResult[0]][rawResult[1]]);
                        results.put(rawResult[0], rawResult[1]);
                    }
                    else
                    {
                            //This just tells us there were no possible match for this tag, it doesn't tell us if this
                            //is the correct release for the set of tags, this only happens when have more tags on this release
                            //than tracks
                            if(!isAllowShortAlbums)
                            {
                                if(stats!=null)
                                {
                                    if(stats instanceof MatchSongsToMusicBrainzReleaseStats)
                                    {
                                        ((MatchSongsToMusicBrainzReleaseStats) stats).addErrorMessage(InfoMessage.MSG_NO_MATCH_FOR_TRACK_IN_RELEASE.getMsg(rawResult[0],releaseId));
                                    }
                                    else if(stats instanceof MatchSongsToDiscogsReleaseStats)
                                    {
                                        ((MatchSongsToDiscogsReleaseStats) stats).addErrorMessage(InfoMessage.MSG_NO_MATCH_FOR_TRACK_IN_RELEASE.getMsg(rawResult[0],releaseId));
                                    }
                                }
                            ReleaseScore.logger.severe(releaseId+':'+"Best match gives no possible match for row "+rawResult[0]+": so ignoring this release");
                            //Results maps the row to the matching column, its quite hard to see the data by viewing the array
                            results = new LinkedHashMap<Integer, Integer>(noRealRows);
                            return;
                            }
                    }

                }
            }
         }
         catch(Exception e)
         {
             e.printStackTrace();
         }
    }
    
    
    /**
     * tracksBeingMatched must be indexed by tag row, since result keys index into it.
     */
    public void showResults(List<MetadataChangedWrapper> tracksBeingMatched)
    {
        StringBuilder sb;
        
        ReleaseScore.logger.config(releaseId+"-Track-Matrix-");
        
        for(int i=0;i<matrix.length;i++)
        {
            sb = new StringBuilder();
            sb.append(releaseId).append(":tag ").append(i).append(':');
            for(int j=0;j<matrix[i].length;j++)
            {
                sb.append(padNumber(matrix[i][j])).append(",");
            }
            ReleaseScore.logger.config(sb.toString());
        }
        
        for (Map.Entry<Integer, Integer> entry : results.entrySet())
        {
            ReleaseScore.logger.config("Recno:"+tracksBeingMatched.get(entry.getKey()).getRecNo() +":OffsetIntoRelease:"+entry.getValue());
        }
    }
}
