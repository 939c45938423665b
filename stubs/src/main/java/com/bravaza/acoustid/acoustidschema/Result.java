package com.bravaza.acoustid.acoustidschema;

/**
 * Stand-in for the AcoustID client library schema: the version 2 XML reply of the AcoustID web
 * service (root response).
 */
public class Result {
    protected String id;
    protected Float score;
    protected Recordings recordings;

    public String getId() {
        return id;
    }

    public Float getScore() {
        return score;
    }

    public Recordings getRecordings() {
        return recordings;
    }
}
