package com.bravaza.songlayer;

/**
 * Stand-in for the song layer library's field keys (the library can't be had).
 * ARTIST, ALBUM and TITLE keep the ordinals of the program's own JaikozFieldName, since Scorer.compareValues
 * receives both.
 */
public enum SongFieldKey
{
    ACOUSTID_FINGERPRINT,
    ARRANGER,
    AUDIO_ENGINEER,
    BALANCE_ENGINEER,
    BPM,
    CHOIR,
    ARTIST,
    ALBUM,
    TITLE,
    COMPOSER,
    CONDUCTOR,
    DJMIXER,
    DURATION,
    ENGINEER,
    KEY,
    LYRICIST,
    MASTERING,
    MIXER,
    MOOD,
    ORCHESTRA,
    PRODUCER,
    RECORDING_ENGINEER,
    REMIXER,
    SOUND_ENGINEER
}
