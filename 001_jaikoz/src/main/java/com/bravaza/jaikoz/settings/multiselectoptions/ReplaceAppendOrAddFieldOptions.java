package com.bravaza.jaikoz.settings.multiselectoptions;

import com.bravaza.jaikoz.text.TextLabel;

/**
 * Same choices as ReplaceAddFieldOptions, plus ALWAYS_ADD.
 */
public enum ReplaceAppendOrAddFieldOptions
{
    ALWAYS_REPLACE,
    ALWAYS_ADD,
    IF_EMPTY,
    NEVER;

    private TextLabel label;

    ReplaceAppendOrAddFieldOptions()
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
