package com.bravaza.musicschema;

import javax.xml.bind.annotation.XmlElement;

/**
 * Stand-in for the music schema library: the release, recording and artist beans that the
 * search server returns and the program caches as XML, named after the MusicBrainz MMD-2 elements.
 */
public class LabelInfo {
    @XmlElement(name = "catalog-number")
    protected String catalogNumber;
    protected Label label;

    public String getCatalogNumber() {
        return catalogNumber;
    }

    public void setCatalogNumber(String value) {
        this.catalogNumber = value;
    }

    public Label getLabel() {
        return label;
    }

    public void setLabel(Label value) {
        this.label = value;
    }
}
