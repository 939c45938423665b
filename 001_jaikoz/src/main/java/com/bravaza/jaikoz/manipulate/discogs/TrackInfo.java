/*
 * Binds one track element through its fields. Position and title are required children; artists,
 * extraartists and duration are optional and stay null when they are absent. propOrder fixes the
 * order of the child elements when marshalling.
 */
package com.bravaza.jaikoz.manipulate.discogs;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TrackInfo", propOrder = {"position", "artists", "title", "extraartists", "duration"})
public class TrackInfo {
    // Position and duration are kept as the raw element text and are never parsed here.
    @XmlElement(required = true)
    private String position;
    private ArtistInfoList artists;
    @XmlElement(required = true)
    private String title;
    private ArtistInfoList extraartists;
    private String duration;

    public String getPosition() {
        return position;
    }

    public void setPosition(String value) {
        this.position = value;
    }

    // Returns null when the track had no artists element, unlike the list wrappers, whose getters
    // create empty lists.
    public ArtistInfoList getArtists() {
        return artists;
    }
    public void setArtists(ArtistInfoList value) {
        this.artists = value;
    }
    public String getTitle() {
        return title;
    }

    public void setTitle(String value) {
        this.title = value;
    }


    public ArtistInfoList getExtraartists() {
        return extraartists;
    }


    public void setExtraartists(ArtistInfoList value) {
        this.extraartists = value;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String value) {
        this.duration = value;
    }

}
