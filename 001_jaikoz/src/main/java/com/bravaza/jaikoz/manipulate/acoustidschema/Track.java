package com.bravaza.jaikoz.manipulate.acoustidschema;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "")
public class Track extends com.bravaza.acoustid.acoustidschema.Track {
    protected BigInteger position;
    protected String title;
    protected Artists artists;

    public BigInteger getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public Artists getArtists() {
        return artists;
    }
}
