/*
 * Lists the criteria for treating songs as duplicates, each paired with a localized label and a
 * metadata-only flag. toString returns the label's message.
 */
package com.bravaza.jaikoz.settings.multiselectoptions;

import com.bravaza.jaikoz.text.TextLabel;

public enum Duplicateif {

    DUPLICATE_MUSICBRAINZ_TRACK_AND_ACOUSTID(TextLabel.DELETE_DUP_MBID_REID_AND_ACID, false),
    DUPLICATE_ACOUSTID(TextLabel.DELETE_DUP_ACID, false),
    DUPLICATE_MUSICBRAINZ_TRACK(TextLabel.DELETE_DUP_MPID_REID, false),
    DUPLICATE_MUSICBRAINZ_RECORDING(TextLabel.DELETE_DUP_MBID, false),
    DUPLICATE_MUSICBRAINZ_RECORDING_AND_ACOUSTID(TextLabel.DELETE_DUP_MBID_AND_ACID, false),
    DUPLICATE_MUSICBRAINZ_RECORDING_AND_RELEASEGROUP(TextLabel.DELETE_DUP_MBID_RGID, false),
    DUPLICATE_MUSICBRAINZ_RECORDING_RELEASEGROUP_AND_ACOUSTID(TextLabel.DELETE_DUP_MBID_RGID_AND_ACID, false),
    DUPLICATE_ARTIST_ALBUM_TITLE(TextLabel.DELETE_DUP_ARTIST_ALBUM_TITLE, true),
    DUPLICATE_ARTIST_TITLE(TextLabel.DELETE_DUP_ARTIST_TITLE, true);

    /**
     * True only for the two artist-based criteria and false for the seven MusicBrainz and AcoustID
     * ones.
     */
    private boolean isMetadataOnly;

    private TextLabel label;

    Duplicateif(TextLabel label, boolean isMetadataOnly) {
        this.label = label;
        this.isMetadataOnly = isMetadataOnly;
    }

    public boolean isMetadataOnly() {
        return isMetadataOnly;
    }

    /**
     * Get Label
     * @return
     */
    public TextLabel getLabel() {
        return label;
    }

    
    /**
     * Get Label Msg
     * @return 
     */
    public String toString() {
        // Returns the localized message, so a Swing list or combo box shows readable text.
        return label.getMsg();
    }
}
