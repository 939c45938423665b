package org.musicbrainz.mmd2;

import javax.xml.bind.annotation.XmlElement;

/**
 * Stand-in for the MusicBrainz web service schema library (MMD version 2 XML, mmd-2.0 namespace).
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
}
