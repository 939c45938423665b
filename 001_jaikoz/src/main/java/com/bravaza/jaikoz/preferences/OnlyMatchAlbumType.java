/*
 * Binds an onlyMatchAlbumType XML element to a list of album types that JAXB reads and writes
 * directly through the field.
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
@XmlRootElement(name = "onlyMatchAlbumType")
public class OnlyMatchAlbumType {

    @XmlElement(required = true)
    protected List<AlbumType> albumType;

    // Creates an empty list on first access so callers never get null. The returned list is live,
    // and with no setter, adding to it is the only way to fill it.
    public List<AlbumType> getAlbumType() {
        if (albumType == null) {
            albumType = new ArrayList<AlbumType>();
        }
        return albumType;
    }

}
