package com.bravaza.acoustid.acoustidschema;

/**
 * Stand-in for the AcoustID client library schema: the version 2 XML reply of the AcoustID web
 * service (root response).
 */
public class Mbid {
    protected String mbid;
    protected Tracks tracks;

    public String getMbid() {
        return mbid;
    }

    public Tracks getTracks() {
        return tracks;
    }
}
