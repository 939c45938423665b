package com.bravaza.jaikoz.settings.multiselectoptions;

import com.bravaza.jaikoz.text.TextLabel;

/**
 * A new value overwrites the field, fills it only when it is empty, or is never written.
 */
public enum ReplaceAddFieldOptions
{
    ALWAYS_REPLACE,
    IF_EMPTY,
    NEVER;

    private TextLabel label;

    ReplaceAddFieldOptions()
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
