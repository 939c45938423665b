package com.bravaza.acoustid.acoustidschema;

import java.math.BigInteger;

/**
 * Stand-in for the AcoustID client library schema: the version 2 XML reply of the AcoustID web
 * service (root response).
 */
public class Recording {
    protected String id;
    protected String title;
    protected BigInteger duration;
    protected Integer sources;
    protected Artists artists;
    protected Releasegroups releasegroups;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public BigInteger getDuration() {
        return duration;
    }

    public Integer getSources() {
        return sources;
    }

    public Artists getArtists() {
        return artists;
    }

    public Releasegroups getReleasegroups() {
        return releasegroups;
    }
}
