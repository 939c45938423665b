package com.bravaza.jthinksearch.client.schema;

/**
 * Stand-in for the search-server client (the library can't be had): the types of artist relations as MusicBrainz
 * names them.
 */
public enum ArtistRelationType
{
    ARRANGER("arranger"),
    AUDIO_ENGINEER("audio"),
    BALANCE_ENGINEER("balance"),
    COMPOSER("composer"),
    CONDUCTOR("conductor"),
    DJMIXER("mix-DJ"),
    ENGINEER("engineer"),
    INSTRUMENT("instrument"),
    LYRICIST("lyricist"),
    MASTERING("mastering"),
    MIXER("mix"),
    ORCHESTRA("performing orchestra"),
    PERFORMER("performer"),
    PRODUCER("producer"),
    RECORDING_ENGINEER("recording"),
    REMIXER("remixer"),
    SOUND_ENGINEER("sound"),
    VOCAL("vocal"),
    WRITER("writer");

    private final String value;

    ArtistRelationType(String value)
    {
        this.value = value;
    }

    public String getValue()
    {
        return value;
    }
}
