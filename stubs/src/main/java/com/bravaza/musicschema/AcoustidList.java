package com.bravaza.musicschema;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the music schema library: the release, recording and artist beans that the
 * search server returns and the program caches as XML, named after the MusicBrainz MMD-2 elements.
 */
public class AcoustidList {
    protected List<String> acoustid = new ArrayList<>();

    public List<String> getAcoustid() {
        return acoustid;
    }
}
