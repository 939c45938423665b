package com.bravaza.musicschema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * Stand-in for the music schema library: the release, recording and artist beans that the
 * search server returns and the program caches as XML, named after the MusicBrainz MMD-2 elements.
 */
public class RelationList {
    @XmlAttribute(name = "target-type")
    protected String targetType;
    protected List<Relation> relation = new ArrayList<>();

    public String getTargetType() {
        return targetType;
    }

    public List<Relation> getRelation() {
        return relation;
    }
}
