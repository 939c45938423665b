/*
 * Offers three overwrite choices for a field, each tied to a TextLabel. getName and toString both
 * return the localized message, so a combo box shows readable text.
 */
package com.bravaza.jaikoz.settings.multiselectoptions;

import com.bravaza.jaikoz.text.TextLabel;

public enum ReplaceAddFieldOptions
{
    ALWAYS_REPLACE(TextLabel.MB_OVERWRITE_ALWAYSLABEL),
    IF_EMPTY(TextLabel.MB_OVERWRITE_IFEMPTYLABEL),
    NEVER(TextLabel.MB_OVERWRITE_NEVERLABEL);

    private TextLabel label;

    ReplaceAddFieldOptions(TextLabel label)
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
