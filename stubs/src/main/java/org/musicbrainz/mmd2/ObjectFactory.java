/*
 * Has create methods for only some types, whereas the library's factory has one for each class,
 * Label and Medium included.
 */
package org.musicbrainz.mmd2;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Stand-in for the MusicBrainz web service schema library (MMD version 2 XML, mmd-2.0 namespace).
 */
@XmlRegistry
public class ObjectFactory {

    public ArtistList createArtistList() {
        return new ArtistList();
    }

    public LabelList createLabelList() {
        return new LabelList();
    }

    public Metadata createMetadata() {
        return new Metadata();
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
