/*
 * Offers the same overwrite choices as ReplaceAddFieldOptions plus ALWAYS_ADD, and uses the same
 * label keys for those choices. getName and toString both return the localized message.
 */
package com.bravaza.jaikoz.settings.multiselectoptions;

import com.bravaza.jaikoz.text.TextLabel;

public enum ReplaceAppendOrAddFieldOptions
{
    ALWAYS_REPLACE(TextLabel.MB_OVERWRITE_ALWAYSLABEL),
    ALWAYS_ADD(TextLabel.MB_APPEND_ALWAYSLABEL),
    IF_EMPTY(TextLabel.MB_OVERWRITE_IFEMPTYLABEL),
    NEVER(TextLabel.MB_OVERWRITE_NEVERLABEL);

    private TextLabel label;

    ReplaceAppendOrAddFieldOptions(TextLabel label)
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
