/*
 * Hands every matching argument unchanged to the Matrix constructor and adds only a medium offset,
 * which is stored once and exposed through a getter.
 */
package com.bravaza.jaikoz.manipulate.scoring;

import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.manipulate.matchinghelper.MatchKey;

import java.util.List;

/**
 * A matrix for song to track matching within a particular medium
 */
public class SongTrackMediumMatrix extends Matrix
{
    /**
     * Fixed at construction; there is no setter and no range check here.
     */
    private int mediumOffset;

    public SongTrackMediumMatrix(MatchKey matchKey, List<MetadataChangedWrapper> songs, int songCount, int trackCount,int matrixSize, boolean isAllowShortAlbums,String releaseId,String releaseName,int mediumOffset)
    {
        super(matchKey,songs, songCount, trackCount,  matrixSize, isAllowShortAlbums, releaseId, releaseName);
        this.mediumOffset=mediumOffset;
    }

    public int getMediumOffset() {
        return mediumOffset;
    }
}
