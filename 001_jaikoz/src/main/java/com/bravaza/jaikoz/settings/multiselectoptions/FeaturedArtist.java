package com.bravaza.jaikoz.settings.multiselectoptions;

import com.bravaza.jaikoz.text.TextLabel;

/**
 * Options for handling Featured Artists
 */
public enum FeaturedArtist
{
    INCLUDE_IN_ARTIST(TextLabel.FEATURED_ARTISTS_OPTION0),
    DISCARD(TextLabel.FEATURED_ARTISTS_OPTION1),
    ADD_TO_TITLE(TextLabel.FEATURED_ARTISTS_OPTION2);

    private TextLabel msg;

    /**
     * Constructor
     *
     * @param msg
     */
    FeaturedArtist(TextLabel msg)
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
        // This is TextLabel text, not the constant name, so valueOf cannot read it back.
        return msg.getMsg();
    }
}
