package com.bravaza.acoustid.acoustidschema;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AcoustID client library schema: the version 2 XML reply of the AcoustID web
 * service (root response).
 */
public class Releases {
    protected List<Release> release = new ArrayList<>();

    public List<Release> getRelease() {
        return release;
    }
}
