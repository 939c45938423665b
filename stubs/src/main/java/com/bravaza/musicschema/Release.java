/*
 * Holds one release's id, search score, title, status, language, script, credits, group, events,
 * barcode, cover art data, labels, media, relations, genres and styles.
 */
package com.bravaza.musicschema;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Stand-in for the music schema library: the release, recording and artist beans that the
 * search server returns and the program caches as XML, named after the MusicBrainz MMD-2 elements.
 */
@XmlRootElement(name = "release")
public class Release {
    @XmlAttribute
    protected String id;
    @XmlAttribute(namespace = "http://musicbrainz.org/ns/ext#-2.0")
    protected String score;
    protected String title;
    protected String status;
    protected String disambiguation;
    protected String language;
    protected String script;
    @XmlElement(name = "artist-credit")
    protected ArtistCredit artistCredit;
    @XmlElement(name = "release-group")
    protected ReleaseGroup releaseGroup;
    protected String date;
    @XmlElement(name = "release-event-list")
    protected ReleaseEventList releaseEventList;
    protected String barcode;
    protected String asin;
    @XmlElement(name = "cover-art-archive")
    protected CoverArtArchive coverArtArchive;
    @XmlElement(name = "label-info-list")
    protected LabelInfoList labelInfoList;
    @XmlElement(name = "medium-list")
    protected MediumList mediumList;
    @XmlElement(name = "relation-list")
    protected List<RelationList> relationList = new ArrayList<>();
    @XmlElement(name = "genre-list")
    protected GenreList genreList;
    @XmlElement(name = "style-list")
    protected StyleList styleList;

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    public String getScore() {
        return score;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String value) {
        this.title = value;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String value) {
        this.status = value;
    }

    public String getDisambiguation() {
        return disambiguation;
    }

    public void setDisambiguation(String value) {
        this.disambiguation = value;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String value) {
        this.language = value;
    }

    public String getScript() {
        return script;
    }

    public void setScript(String value) {
        this.script = value;
    }

    public ArtistCredit getArtistCredit() {
        return artistCredit;
    }

    public void setArtistCredit(ArtistCredit value) {
        this.artistCredit = value;
    }

    public ReleaseGroup getReleaseGroup() {
        return releaseGroup;
    }

    public void setReleaseGroup(ReleaseGroup value) {
        this.releaseGroup = value;
    }

    public String getDate() {
        return date;
    }

    public ReleaseEventList getReleaseEventList() {
        return releaseEventList;
    }

    public void setReleaseEventList(ReleaseEventList value) {
        this.releaseEventList = value;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String value) {
        this.barcode = value;
    }

    public String getAsin() {
        return asin;
    }

    public void setAsin(String value) {
        this.asin = value;
    }

    public CoverArtArchive getCoverArtArchive() {
        return coverArtArchive;
    }

    public LabelInfoList getLabelInfoList() {
        return labelInfoList;
    }

    public void setLabelInfoList(LabelInfoList value) {
        this.labelInfoList = value;
    }

    public MediumList getMediumList() {
        return mediumList;
    }

    public void setMediumList(MediumList value) {
        this.mediumList = value;
    }

    public List<RelationList> getRelationList() {
        return relationList;
    }

    public GenreList getGenreList() {
        return genreList;
    }

    public StyleList getStyleList() {
        return styleList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Release)) {
            return false;
        }
        // Equality rests on the id alone, with two null ids counting as equal, so a set or map of
        // releases keeps one entry per id however the other fields differ; hashCode uses the same
        // id to stay consistent.
        return Objects.equals(id, ((Release) o).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }
}
