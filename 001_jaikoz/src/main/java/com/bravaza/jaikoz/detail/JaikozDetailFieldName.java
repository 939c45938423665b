package com.bravaza.jaikoz.detail;

import com.bravaza.jaikoz.text.TextLabel;

/**
 * Enum for the names of all the fields displayed in the Detail Panel that cannot be directly mapped to a tag field.
 */
public enum JaikozDetailFieldName
{
    MUSICBRAINZ_EXISTS(TextLabel.AUDIOTAGNAME_HAS_MUSICBRAINZ_ID),
    ACOUSTID_EXISTS(TextLabel.AUDIOTAGNAME_HAS_ACOUSTID),
    AMPLIFINDID_EXISTS(TextLabel.AUDIOTAGNAME_HAS_MUSICIP_ID),
    DISCOGS_EXISTS(TextLabel.AUDIOTAGNAME_HAS_DISCOGS_ID);


    private TextLabel textLabel;

    /**
     * Each constant wraps a TextLabel, so the displayed name is looked up on every call.
     */
    JaikozDetailFieldName(TextLabel textLabel)
    {
        this.textLabel = textLabel;
    }

    /**
     * Returns the message text, not the enum constant's name.
     */
    public String getName()
    {
        return textLabel.getMsg();
    }
}
