package com.bravaza.jaikoz.manipulate.acoustidschema;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "")
public class Release extends com.bravaza.acoustid.acoustidschema.Release {
    protected String title;
    protected Artists artists;
    protected Mediums mediums;

    public String getTitle() {
        return title;
    }

    public Artists getArtists() {
        return artists;
    }

    public Mediums getMediums() {
        return mediums;
    }
}
