package com.bravaza.jaikoz.manipulate.acoustidschema;

public class Recording {
    protected String id;
    protected String title;
    protected Integer duration;
    protected Artists artists;
    protected Releases releases;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public Integer getDuration() {
        return duration;
    }

    public Artists getArtists() {
        return artists;
    }

    public Releases getReleases() {
        return releases;
    }
}
