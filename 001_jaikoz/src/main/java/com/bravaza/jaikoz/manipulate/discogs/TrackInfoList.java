package com.bravaza.jaikoz.manipulate.discogs;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TrackInfoList", propOrder = "track")
public class TrackInfoList {
    @XmlElement(required = true)
    private List<TrackInfo> track;

    /**
     * Never returns null: an empty list is created when no track elements were unmarshalled.
     * Adding to the returned list changes this object.
     */
    public List<TrackInfo> getTrack() {
        if (track == null) {
            track = new ArrayList<TrackInfo>();
        }
        return this.track;
    }

}
