package com.bravaza.jaikoz.settings.multiselectoptions;

import com.bravaza.jaikoz.text.TextLabel;

/**
 * Option for Artwork Folder Save Options
 */
public enum MoveFolderContentsOptions
{

    /**
     * Options go from least to most content moved with a folder.
     */
    MUSIC_ONLY(TextLabel.SAVE_MUSIC_ONLY),
    MUSIC_AND_ARTWORK(TextLabel.SAVE_ARTWORK),
    EVERYTHING(TextLabel.SAVE_EVERYTHING);

    private TextLabel msg;

    /**
     * Constructor
     *
     * @param msg
     */
    MoveFolderContentsOptions(TextLabel msg)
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
        // TextLabel text, not the constant name.
        return msg.getMsg();
    }
}
