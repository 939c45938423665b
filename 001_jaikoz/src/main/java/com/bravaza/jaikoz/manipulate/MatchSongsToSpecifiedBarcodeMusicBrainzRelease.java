/*
 * Supplies the candidate releases for a MusicBrainz release match from a barcode search.
 * getReleases is overridden so that the candidates are the releases whose barcode matches the one
 * passed to the constructor, each resolved through ReleaseCache.
 */
package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.exception.JaikozException;
import com.bravaza.jaikoz.manipulate.matchinghelper.ReleaseCache;

import java.util.HashSet;
import java.util.Set;

import org.musicbrainz.mmd2.Release;
import org.musicbrainz.mmd2.ReleaseList;

/**
 * Matches to releases that have matching barcode
 */
public final class MatchSongsToSpecifiedBarcodeMusicBrainzRelease extends MatchSongsToMusicBrainzRelease
{

    /**
     * Set once by the constructor and passed unchanged to the barcode query on each call of
     * getReleases.
     */
    private String barcode;

    public MatchSongsToSpecifiedBarcodeMusicBrainzRelease(MainWindow start, boolean isSelectedRecords, boolean isActivatedFromRowHeader, String barcode)
    {
        super(start, isSelectedRecords, isActivatedFromRowHeader);
        this.barcode = barcode;
    }

    /**
     * @return the releases that match the specified barcode
     * @throws JaikozException
     */
    @Override
    protected  Set<Release> getReleases()  throws JaikozException
    {
        Set<Release> releases = new HashSet<Release>();
        // metaQuery is inherited. Only the ids of the search results are used below; the full
        // release for each is fetched through ReleaseCache.
        ReleaseList releaseList = metaQuery.queryMusicBrainzForReleasesByBarcode(barcode, 10);
        for (Release next : releaseList.getRelease())
        {
            Release release = ReleaseCache.getOrAdd(next.getId());
            // Ids the cache cannot resolve give null and are left out, so the set can be smaller
            // than the search result, or empty.
            if (release != null)
            {
                releases.add(release);
            }
        }
        return releases;
    }
}
