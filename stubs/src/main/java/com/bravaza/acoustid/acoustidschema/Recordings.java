package com.bravaza.acoustid.acoustidschema;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AcoustID client library schema: the version 2 XML reply of the AcoustID web
 * service (root response).
 */
public class Recordings {
    protected List<Recording> recording = new ArrayList<>();

    public List<Recording> getRecording() {
        return recording;
    }
}
