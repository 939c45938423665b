/*
 * Maps only some children of the metadata root, so a response whose root holds, for example, a
 * single artist or label unmarshals with that content dropped.
 */
package org.musicbrainz.mmd2;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Stand-in for the MusicBrainz web service schema library (MMD version 2 XML, mmd-2.0 namespace).
 */
@XmlRootElement(name = "metadata")
public class Metadata {
    protected Release release;
    @XmlElement(name = "artist-list")
    protected ArtistList artistList;
    @XmlElement(name = "release-list")
    protected ReleaseList releaseList;
    @XmlElement(name = "release-group-list")
    protected ReleaseGroupList releaseGroupList;
    @XmlElement(name = "recording-list")
    protected RecordingList recordingList;
    @XmlElement(name = "label-list")
    protected LabelList labelList;
    @XmlElement(name = "collection-list")
    protected CollectionList collectionList;

    public Release getRelease() {
        return release;
    }

    public ArtistList getArtistList() {
        return artistList;
    }

    public ReleaseList getReleaseList() {
        return releaseList;
    }

    public void setReleaseList(ReleaseList value) {
        this.releaseList = value;
    }

    public ReleaseGroupList getReleaseGroupList() {
        return releaseGroupList;
    }

    public void setReleaseGroupList(ReleaseGroupList value) {
        this.releaseGroupList = value;
    }

    public RecordingList getRecordingList() {
        return recordingList;
    }

    public void setRecordingList(RecordingList value) {
        this.recordingList = value;
    }

    public LabelList getLabelList() {
        return labelList;
    }

    public CollectionList getCollectionList() {
        return collectionList;
    }
}
