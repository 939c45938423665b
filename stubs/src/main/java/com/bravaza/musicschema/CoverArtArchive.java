package com.bravaza.musicschema;

/**
 * Stand-in for the music schema library: the release, recording and artist beans that the
 * search server returns and the program caches as XML, named after the MusicBrainz MMD-2 elements.
 */
public class CoverArtArchive {
    protected String artwork;
    protected String front;
    protected String back;
    protected String discogsid;

    public String getArtwork() {
        return artwork;
    }

    public String getFront() {
        return front;
    }

    public String getBack() {
        return back;
    }

    public String getDiscogsid() {
        return discogsid;
    }
}
