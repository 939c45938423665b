package com.bravaza.musicschema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Stand-in for the music schema library: the release, recording and artist beans that the
 * search server returns and the program caches as XML, named after the MusicBrainz MMD-2 elements.
 */
@XmlRootElement(name = "artist")
public class Artist {
    @XmlAttribute
    protected String id;
    @XmlAttribute
    protected String type;
    protected String name;
    @XmlElement(name = "sort-name")
    protected String sortName;
    @XmlElement(name = "latin-name")
    protected String latinName;
    @XmlElement(name = "relation-list")
    protected List<RelationList> relationList = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    public String getType() {
        return type;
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

    public String getLatinName() {
        return latinName;
    }

    public List<RelationList> getRelationList() {
        return relationList;
    }
}
