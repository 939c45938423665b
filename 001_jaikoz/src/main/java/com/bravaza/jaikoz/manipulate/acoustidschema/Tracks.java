package com.bravaza.jaikoz.manipulate.acoustidschema;

import java.util.ArrayList;
import java.util.List;

public class Tracks {
    protected List<Track> track = new ArrayList<>();

    public List<Track> getTrack() {
        return track;
    }
}
