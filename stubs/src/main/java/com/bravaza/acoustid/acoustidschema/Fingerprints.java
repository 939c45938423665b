package com.bravaza.acoustid.acoustidschema;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AcoustID client library schema: the version 2 XML reply of the AcoustID web
 * service (root response).
 */
public class Fingerprints {
    protected List<Fingerprint> fingerprint = new ArrayList<>();

    public List<Fingerprint> getFingerprint() {
        return fingerprint;
    }
}
