/*
 * Offers three choices for saving the Vorbis album artist. getLabel returns the TextLabel itself,
 * while getName and toString return its localized message, so a combo box shows readable text.
 */
package com.bravaza.jaikoz.settings.multiselectoptions;

import com.bravaza.jaikoz.text.TextLabel;

public enum VorbisAlbumArtistSaveOptions
{
    ALBUMARTIST(TextLabel.SAVE_VORBIS_ALBUMARTIST_ALBUMARTIST),
    JRIVER_ALBUMARTIST(TextLabel.SAVE_VORBIS_ALBUMARTIST_JRIVERALBUMARTIST),
    BOTH(TextLabel.SAVE_VORBIS_ALBUMARTIST_BOTH);

    private TextLabel label;

    VorbisAlbumArtistSaveOptions(TextLabel label)
    {
        this.label = label;
    }


    /**
     * Get Label
     *
     * @return
     */
    public TextLabel getLabel()
    {
        return label;
    }

    /**
     * Get name
     *
     * @return
     */
    public String getName()
    {
        return label.getMsg();
    }

    /**
     * Get name
     *
     * @return
     */
    public String toString()
    {
        return getName();
    }
}
