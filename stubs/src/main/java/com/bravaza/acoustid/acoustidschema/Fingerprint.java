package com.bravaza.acoustid.acoustidschema;

import java.math.BigInteger;

/**
 * Stand-in for the AcoustID client library schema: the version 2 XML reply of the AcoustID web
 * service (root response).
 */
public class Fingerprint {
    protected BigInteger index;
    protected Results results;

    public BigInteger getIndex() {
        return index;
    }

    public Results getResults() {
        return results;
    }
}
