/*
 * Lists the three choices for writing artwork to the filesystem (no, yes replacing, yes keeping
 * existing) and ties each to a TextLabel; toString returns that label's message, so the constants
 * display as that text.
 */
package com.bravaza.jaikoz.settings;

import com.bravaza.jaikoz.text.TextLabel;

public enum SaveArtworkToFilesystemOptions
{
    NO(TextLabel.NOBUTTON),
    YES_OVERWRITE(TextLabel.SAVE_ARTWORK_TO_FILE_REPLACE),
    YES_NO_OVERWRITE(TextLabel.SAVE_ARTWORK_TO_FILE_KEEP);

    private TextLabel label;

    SaveArtworkToFilesystemOptions(TextLabel label)
    {
        this.label = label;
    }


    public String getName()
    {
        return label.getMsg();
    }

    /**
     * Call Display
     *
     * @return display name
     */
    @Override
    public String toString()
    {
        return this.getName();
    }
}
