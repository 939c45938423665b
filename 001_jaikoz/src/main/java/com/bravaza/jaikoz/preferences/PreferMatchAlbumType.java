/*
 * Binds a preferMatchAlbumType element to a list of album types, with JAXB accessing the field
 * rather than this getter.
 */
package com.bravaza.jaikoz.preferences;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "albumType"
})
@XmlRootElement(name = "preferMatchAlbumType")
public class PreferMatchAlbumType {

    @XmlElement(required = true)
    protected List<AlbumType> albumType;

    // Creates the list on first access, so callers always get a non-null list. Changes to the
    // returned list are marshalled, and there is no setter to replace it.
    public List<AlbumType> getAlbumType() {
        if (albumType == null) {
            albumType = new ArrayList<AlbumType>();
        }
        return this.albumType;
    }

}
