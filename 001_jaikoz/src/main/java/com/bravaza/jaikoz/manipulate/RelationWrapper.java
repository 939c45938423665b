/*
 * Gives a Relation value equality so it can serve as a key in hash-based collections. equals and
 * hashCode compare the same three keys: the relation type, an artist key and the attribute list.
 * Two wrappers around different Relation objects with the same content therefore collapse to one
 * set entry.
 */
package com.bravaza.jaikoz.manipulate;

import com.bravaza.musicschema.Artist;
import com.bravaza.musicschema.Relation;

import java.util.Collections;
import java.util.Objects;

/**
 * Wraps a relation so that relations of the same type, attributes and artist count as equal in sets and multisets.
 */
public class RelationWrapper
{
    private final Relation relation;

    public RelationWrapper(Relation relation)
    {
        this.relation = relation;
    }

    public Relation getRelation()
    {
        return relation;
    }

    /**
     * Uses the artist id, or the artist name when the id is null. A relation with no artist yields
     * null, which Objects.equals treats as equal only to another relation without an artist.
     */
    private Object artistKey()
    {
        Artist artist = relation.getArtist();
        if (artist == null)
        {
            return null;
        }
        return artist.getId() != null ? artist.getId() : artist.getName();
    }

    private Object attributesKey()
    {
        return relation.getAttributeList() == null ? Collections.emptyList() : relation.getAttributeList().getAttribute();
    }

    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (!(o instanceof RelationWrapper))
        {
            return false;
        }
        RelationWrapper other = (RelationWrapper) o;
        return Objects.equals(relation.getType(), other.relation.getType())
                && Objects.equals(artistKey(), other.artistKey())
                && Objects.equals(attributesKey(), other.attributesKey());
    }

    public int hashCode()
    {
        return Objects.hash(relation.getType(), artistKey(), attributesKey());
    }
}
