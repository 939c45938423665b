package com.bravaza.jaikoz.manipulate.acoustidschema;

import java.math.BigInteger;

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
