package com.bravaza.jaikoz.manipulate.acoustidschema;

import java.util.ArrayList;
import java.util.List;

public class Artists {
    protected List<Artist> artist = new ArrayList<>();

    public List<Artist> getArtist() {
        return artist;
    }
}
