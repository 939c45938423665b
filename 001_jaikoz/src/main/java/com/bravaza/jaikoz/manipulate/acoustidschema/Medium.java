package com.bravaza.jaikoz.manipulate.acoustidschema;

import java.math.BigInteger;

public class Medium {
    protected BigInteger position;
    protected Tracks tracks;

    public BigInteger getPosition() {
        return position;
    }

    public Tracks getTracks() {
        return tracks;
    }
}
