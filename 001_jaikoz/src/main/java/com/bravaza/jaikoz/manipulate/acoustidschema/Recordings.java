package com.bravaza.jaikoz.manipulate.acoustidschema;

import java.util.ArrayList;
import java.util.List;

public class Recordings {
    protected List<Recording> recording = new ArrayList<>();

    public List<Recording> getRecording() {
        return recording;
    }
}
