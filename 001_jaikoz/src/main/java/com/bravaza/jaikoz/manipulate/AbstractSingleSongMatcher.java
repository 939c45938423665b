/*
 * Defines what a single-song matcher must offer: two abstract lookups for candidate releases, one
 * keyed on artist and release title and one that also uses the track. Both take a shared cache of
 * releases keyed by string, per-field fuzzy flags and a Discogs multimap, and either may throw
 * NetworkRetriesExceededException.
 */
package com.bravaza.jaikoz.manipulate;

import com.google.common.collect.ListMultimap;
import com.bravaza.jaikoz.ReleaseWrap;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jthinksearch.client.exception.NetworkRetriesExceededException;
import com.bravaza.musicschema.Release;

import java.util.List;
import java.util.Map;

/**
 * All Matchers must provide methods to query candidate releases by artist, album and track.
 */
public abstract class AbstractSingleSongMatcher
 {
     //Maximum number of releases to retrieve by metadata
    public static final int  MAXIMUM_NO_OF_RELEASES_TO_RETRIEVE_BY_METADATA= 20;
    /**
     * Auto-match threshold for subclasses to compare track scores against; nothing in this class
     * reads it.
     */
    protected static final int MINIMUM_TRACK_SCORE_FOR_AUTO_MATCH = 40;
    public abstract List<ReleaseWrap> queryForCandidateReleasesByArtistAndReleaseTitleForSingleSong(Map<String,Release> queryCache,MetadataChangedWrapper tag,boolean isFuzzyArtist, boolean isFuzzyAlbum, boolean isFuzzyTitle, ListMultimap<String,String> discogsMap)  throws NetworkRetriesExceededException;
    public abstract List<ReleaseWrap> queryForCandidateReleasesByArtistTrackAndReleaseTitleForSingleSong(Map<String,Release> queryCache,MetadataChangedWrapper tag,boolean isFuzzyArtist, boolean isFuzzyTitle, boolean isFuzzyTrack, ListMultimap<String,String> discogsMap)  throws NetworkRetriesExceededException;
    }
