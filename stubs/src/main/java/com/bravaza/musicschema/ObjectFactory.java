/*
 * Creates each bean type, including the nested track list and track, through its no-argument
 * constructor; every call returns a new instance holding default field values.
 */
package com.bravaza.musicschema;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Stand-in for the music schema library: the release, recording and artist beans that the
 * search server returns and the program caches as XML, named after the MusicBrainz MMD-2 elements.
 */
@XmlRegistry
public class ObjectFactory {

    public Artist createArtist() {
        return new Artist();
    }

    public ArtistCredit createArtistCredit() {
        return new ArtistCredit();
    }

    public Label createLabel() {
        return new Label();
    }

    public LabelInfo createLabelInfo() {
        return new LabelInfo();
    }

    public LabelInfoList createLabelInfoList() {
        return new LabelInfoList();
    }

    public Medium createMedium() {
        return new Medium();
    }

    public MediumList createMediumList() {
        return new MediumList();
    }

    public Medium.TrackList createMediumTrackList() {
        return new Medium.TrackList();
    }

    public Medium.TrackList.Track createMediumTrackListTrack() {
        return new Medium.TrackList.Track();
    }

    public NameCredit createNameCredit() {
        return new NameCredit();
    }

    public Recording createRecording() {
        return new Recording();
    }

    public Relation createRelation() {
        return new Relation();
    }

    public Release createRelease() {
        return new Release();
    }

    public ReleaseEvent createReleaseEvent() {
        return new ReleaseEvent();
    }

    public ReleaseEventList createReleaseEventList() {
        return new ReleaseEventList();
    }

    public ReleaseGroup createReleaseGroup() {
        return new ReleaseGroup();
    }

    public SecondaryTypeList createSecondaryTypeList() {
        return new SecondaryTypeList();
    }
}
