package com.bravaza.jaikoz.manipulate.acoustidschema;

public class Result {
    protected String id;
    protected Recordings recordings;
    protected Releasegroups releasegroups;

    public String getId() {
        return id;
    }

    public Recordings getRecordings() {
        return recordings;
    }

    public Releasegroups getReleasegroups() {
        return releasegroups;
    }
}
