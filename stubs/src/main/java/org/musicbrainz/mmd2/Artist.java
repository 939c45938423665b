/*
 * Keeps only an artist's id, type, name, sort name, disambiguation, alias list and tag list from
 * the schema's artist, and has no setters for the two lists.
 */
package org.musicbrainz.mmd2;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * Stand-in for the MusicBrainz web service schema library (MMD version 2 XML, mmd-2.0 namespace).
 */
public class Artist {
    @XmlAttribute
    protected String id;
    @XmlAttribute
    protected String type;
    protected String name;
    @XmlElement(name = "sort-name")
    protected String sortName;
    protected String disambiguation;
    @XmlElement(name = "alias-list")
    protected AliasList aliasList;
    @XmlElement(name = "tag-list")
    protected TagList tagList;

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getSortName() {
        return sortName;
    }

    public void setSortName(String value) {
        this.sortName = value;
    }

    public String getDisambiguation() {
        return disambiguation;
    }

    public void setDisambiguation(String value) {
        this.disambiguation = value;
    }

    public AliasList getAliasList() {
        return aliasList;
    }

    public TagList getTagList() {
        return tagList;
    }
}
