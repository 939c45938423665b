/*
 * Offers three choices for the year column and exposes only their TextLabel. Because toString is
 * not overridden, it returns the constant name, such as DO_NOT_MODIFY.
 */
package com.bravaza.jaikoz.settings.multiselectoptions;

import com.bravaza.jaikoz.text.TextLabel;

public enum YearFormat
{
    DO_NOT_MODIFY(TextLabel.COLUMN_YEAR_DONT_MODIFY),
    STORE_YEAR(TextLabel.COLUMN_YEAR_YEAR),
    STORE_DATE(TextLabel.COLUMN_YEAR_DATE);

    private TextLabel label;

    YearFormat(TextLabel label)
    {
        this.label = label;
    }

    /**
     * Get Label
     *
     * @return
     */
    public TextLabel getLabel()
    {
        return label;
    }

}
