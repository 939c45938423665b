package com.bravaza.jaikoz.manipulate.acoustidschema;

import java.util.ArrayList;
import java.util.List;

public class Fingerprints {
    protected List<Fingerprint> fingerprint = new ArrayList<>();

    public List<Fingerprint> getFingerprint() {
        return fingerprint;
    }
}
