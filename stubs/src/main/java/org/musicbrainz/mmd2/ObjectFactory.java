package org.musicbrainz.mmd2;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Stand-in for the MusicBrainz web service schema library (MMD version 2 XML, mmd-2.0 namespace).
 */
@XmlRegistry
public class ObjectFactory {

    public Artist createArtist() {
        return new Artist();
    }

    public ArtistCredit createArtistCredit() {
        return new ArtistCredit();
    }

    public ArtistList createArtistList() {
        return new ArtistList();
    }

    public LabelList createLabelList() {
        return new LabelList();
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

    public Metadata createMetadata() {
        return new Metadata();
    }

    public NameCredit createNameCredit() {
        return new NameCredit();
    }

    public Recording createRecording() {
        return new Recording();
    }

    public RecordingList createRecordingList() {
        return new RecordingList();
    }

    public Release createRelease() {
        return new Release();
    }

    public ReleaseGroup createReleaseGroup() {
        return new ReleaseGroup();
    }

    public ReleaseGroupList createReleaseGroupList() {
        return new ReleaseGroupList();
    }

    public ReleaseList createReleaseList() {
        return new ReleaseList();
    }

    public UserTag createUserTag() {
        return new UserTag();
    }

    public UserTagList createUserTagList() {
        return new UserTagList();
    }
}
