package com.bravaza.jaikoz.manipulate.acoustidschema;

import java.util.ArrayList;
import java.util.List;

public class Releases {
    protected List<Release> release = new ArrayList<>();

    public List<Release> getRelease() {
        return release;
    }
}
