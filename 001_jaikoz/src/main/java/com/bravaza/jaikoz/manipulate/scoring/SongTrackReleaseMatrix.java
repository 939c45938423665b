/*
 * Adds nothing to Matrix beyond a constructor that forwards every argument unchanged; ReleaseScore
 * takes this type and calls calcResults on it before reading results and cells.
 */
package com.bravaza.jaikoz.manipulate.scoring;

import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.manipulate.matchinghelper.MatchKey;

import java.util.List;

/**
 * A matrix for song to track (on a particular release) matching
 */
public class SongTrackReleaseMatrix extends Matrix
{
    public SongTrackReleaseMatrix(MatchKey matchKey, List<MetadataChangedWrapper> songs, int songCount, int trackCount,int matrixSize, boolean isAllowShortAlbums,String releaseId,String releaseName)
    {
        super(matchKey, songs, songCount, trackCount,  matrixSize, isAllowShortAlbums, releaseId, releaseName);
    }
}
