/*
 * Lists the choices for handling a featured artist, each bound to a TextLabel.
 */
package com.bravaza.jaikoz.settings;

import com.bravaza.jaikoz.text.TextLabel;

public enum FeaturedArtist
{
    INCLUDE_IN_ARTIST(TextLabel.FEATURED_ARTISTS_OPTION0),
    DISCARD(TextLabel.FEATURED_ARTISTS_OPTION1),
    ADD_TO_TITLE(TextLabel.FEATURED_ARTISTS_OPTION2);

    private TextLabel msg;

    FeaturedArtist(TextLabel msg)
    {
        this.msg=msg;
    }

    public TextLabel getLabel()
    {
        return msg;
    }

    /**
     * Returns the label's message text, not the enum constant's name.
     */
    public String getName()
    {
        return msg.getMsg();
    }
}
