package com.bravaza.jaikoz.manipulate.acoustidschema;

public class Releasegroup {
    protected String type;
    protected String title;
    protected Artists artists;
    protected Releases releases;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public Artists getArtists() {
        return artists;
    }

    public Releases getReleases() {
        return releases;
    }
}
