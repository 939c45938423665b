package com.bravaza.acoustid.acoustidschema;

/**
 * Stand-in for the AcoustID client library schema: the version 2 XML reply of the AcoustID web
 * service (root response).
 */
public class Releasegroup {
    protected String title;
    protected Artists artists;
    protected Releases releases;
    protected Secondarytypes secondarytypes;

    public String getTitle() {
        return title;
    }

    public Artists getArtists() {
        return artists;
    }

    public Releases getReleases() {
        return releases;
    }

    public Secondarytypes getSecondarytypes() {
        return secondarytypes;
    }
}
