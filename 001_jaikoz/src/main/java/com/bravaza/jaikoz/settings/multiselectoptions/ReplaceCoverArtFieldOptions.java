package com.bravaza.jaikoz.settings.multiselectoptions;

import com.bravaza.jaikoz.text.TextLabel;

/**
 * Determines if an bettter version of coverartis found it should replace existing or just not update at all
 */
public enum ReplaceCoverArtFieldOptions
{

    ALWAYS_REPLACE(TextLabel.MB_OVERWRITE_ALWAYSLABEL),
    /**
     * Sits between always replacing and filling only empty artwork. Existing art is replaced only
     * by a better version.
     */
    REPLACE_IF_BETTER(TextLabel.MB_OVERWRITE_BETTERQUALITYLABEL),
    IF_EMPTY(TextLabel.MB_OVERWRITE_IFEMPTYLABEL),
    NEVER(TextLabel.MB_OVERWRITE_NEVERLABEL);

    private TextLabel label;

    ReplaceCoverArtFieldOptions(TextLabel label)
    {
        this.label = label;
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
