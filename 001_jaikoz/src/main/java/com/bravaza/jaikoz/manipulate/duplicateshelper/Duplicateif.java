/*
 * Criteria for treating songs as duplicates: MusicBrainz track or recording, AcoustId, or a pair.
 */
package com.bravaza.jaikoz.manipulate.duplicateshelper;

/**
 * Options for identifying duplicates
 */
public enum Duplicateif {
    DUPLICATE_MUSICBRAINZ_TRACK,
    DUPLICATE_MUSICBRAINZ_RECORDING,
    DUPLICATE_MUSICBRAINZ_TRACK_AND_ACOUSTID,
    DUPLICATE_ACOUSTID,
    DUPLICATE_MUSICBRAINZ_RECORDING_AND_ACOUSTID
}
