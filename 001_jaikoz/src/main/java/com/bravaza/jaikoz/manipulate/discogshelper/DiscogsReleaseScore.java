/*
 * Pairs one Discogs release with a score that the ReleaseScore superclass builds from a tag/track
 * matrix and analysis stats, so candidate releases can be ranked.
 */
package com.bravaza.jaikoz.manipulate.discogshelper;

import com.bravaza.jaikoz.manipulate.AnalysisStats;
import com.bravaza.jaikoz.manipulate.discogs.ReleaseDetails;
import com.bravaza.jaikoz.manipulate.scoring.ReleaseScore;
import com.bravaza.jaikoz.manipulate.scoring.TagTrackReleaseMatrix;

import java.util.logging.Logger;

/**
 * Score a Album compares with how well it matches tracks on tags
 *
 */
public class DiscogsReleaseScore extends ReleaseScore {
    private ReleaseDetails release;

    private static Logger logger = Logger.getLogger("com.bravaza.jaikoz.manipulate.discogshelper.DiscogsReleaseScore");


    /**
     * Create ReleaseScore
     *
     * @param release
     * @param matrix
     * @param stats
     */
    public DiscogsReleaseScore(ReleaseDetails release,TagTrackReleaseMatrix matrix, AnalysisStats stats) {
        super(matrix, stats);
        // The release is held here, not in the superclass, and setRelease can replace it after
        // construction.
        this.release = release;
    }

    public ReleaseDetails getRelease() {
        return release;
    }

    public void setRelease(ReleaseDetails release) {
        this.release = release;
    }

   

    @Override
    public int compareTo(Object o) {
        // Casts the argument, so comparing with anything but a DiscogsReleaseScore throws
        // ClassCastException; order follows the natural ordering of getScore.
        return getScore().compareTo(((DiscogsReleaseScore) o).getScore());
    }
}
