/*
 * Offers two ways to handle featured album artists, each tied to a TextLabel. getName resolves the
 * localized text, and getOptions builds the NameKey list that a combo box uses.
 */
package com.bravaza.jaikoz.settings.multiselectoptions;

import com.bravaza.jaikoz.text.TextLabel;

import java.util.ArrayList;
import java.util.List;

public enum FeaturedAlbumArtist
{
    INCLUDE_IN_ALBUM_ARTIST(TextLabel.FEATURED_ALBUM_ARTISTS_OPTION0),
    DISCARD(TextLabel.FEATURED_ALBUM_ARTISTS_OPTION1);

    private TextLabel msg;

    /**
     * Constructor
     *
     * @param msg
     */
    FeaturedAlbumArtist(TextLabel msg)
    {
        this.msg = msg;
    }

    /**
     * Get Field Label
     *
     * @return
     */
    public TextLabel getLabel()
    {
        return msg;
    }

    /**
     * Get Label text
     *
     * @return
     */
    public String getName()
    {
        return msg.getMsg();
    }

    /**
     * NameKey used by Combobox
     *
     * @return
     */
    public static List<NameKey> getOptions() {
        List<NameKey> options = new ArrayList<>();
        for(FeaturedAlbumArtist next:FeaturedAlbumArtist.values()) {
            // Each key is the constant's ordinal, so reordering these constants or inserting a new
            // one changes the key of every option after it.
            options.add(new NameKey(next.ordinal(), next.getLabel()));
        }
        return options;
    }
}
