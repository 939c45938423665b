package com.bravaza.acoustid.acoustidschema;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlElement;

/**
 * Stand-in for the AcoustID client library schema: the version 2 XML reply of the AcoustID web
 * service (root response).
 */
public class Release {
    protected String id;
    @XmlElement(name = "track_count")
    protected BigInteger trackCount;

    public String getId() {
        return id;
    }

    public BigInteger getTrackCount() {
        return trackCount;
    }
}
