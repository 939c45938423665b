/*
 * Fetches a MusicBrainz release by its id through a GetReleaseQuery. Include values are requested
 * so that a single response carries the release together with its media, labels, tracks, release
 * groups, artist credits and ISRCs.
 */
package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

import com.bravaza.jaikoz.exception.JaikozException;
import com.bravaza.mb.exception.MbException;
import com.bravaza.mb.lookup.MBWSReleaseIncludeValue;
import com.bravaza.mb.query.GetReleaseQuery;

import org.musicbrainz.mmd2.Artist;
import org.musicbrainz.mmd2.Recording;
import org.musicbrainz.mmd2.Release;

/**
 * For GETing metadata from MusicBrainz
 */
public class MusicBrainzGetQuerys {

    public static Release getMusicBrainzAlbumByIdWithTracks(String id) throws MbException {

        // The six include values are added one by one before the query runs, and each call adds
        // one value to the same include parameter.
        GetReleaseQuery q = new GetReleaseQuery(id);
        q.setIncludeReleaseParam(MBWSReleaseIncludeValue.MEDIA);
        q.setIncludeReleaseParam(MBWSReleaseIncludeValue.LABELS);
        q.setIncludeReleaseParam(MBWSReleaseIncludeValue.TRACKS);
        q.setIncludeReleaseParam(MBWSReleaseIncludeValue.RELEASE_GROUPS);
        q.setIncludeReleaseParam(MBWSReleaseIncludeValue.ARTIST_CREDITS);
        q.setIncludeReleaseParam(MBWSReleaseIncludeValue.ISRCS);

        // An MbException from performQuery propagates to the caller; on success, only the Release
        // element of the response is returned.
        return q.performQuery().getRelease();
    }

    // TODO Not implemented yet
    public static Artist getMusicBrainzArtistById(String id) throws JaikozException {
        return null;
    }

    // TODO Not implemented yet
    public static Recording getMusicBrainzRecordingByIdWithRelease(String id) throws JaikozException{
        return null;
    }
}
