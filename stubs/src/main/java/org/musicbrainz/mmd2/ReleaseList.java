package org.musicbrainz.mmd2;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the MusicBrainz web service schema library (MMD version 2 XML, mmd-2.0 namespace).
 */
public class ReleaseList {
    protected List<Release> release = new ArrayList<>();

    public List<Release> getRelease() {
        return release;
    }
}
