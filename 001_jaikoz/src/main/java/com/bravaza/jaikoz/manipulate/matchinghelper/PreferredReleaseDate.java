/*
 * Three choices for which release date to favour. toString returns each choice's TextLabel
 * message, so lists and combo boxes show the localised text.
 */
package com.bravaza.jaikoz.manipulate.matchinghelper;

import com.bravaza.jaikoz.text.TextLabel;

public enum PreferredReleaseDate
{
    NO_PREFERENCE(TextLabel.MATCH_FORMAT_YEAR_OPTION0),
    PREFER_EARLIEST_RELEASE_DATE(TextLabel.MATCH_FORMAT_YEAR_OPTION1),
    PREFER_LATEST_RELEASE_DATE(TextLabel.MATCH_FORMAT_YEAR_OPTION2);

    private TextLabel textLabel;

    private PreferredReleaseDate(TextLabel textLabel)
    {
        this.textLabel = textLabel;
    }

    /**
     * Package-private. It reads the message from the label on each call.
     */
    String getName()
    {
        return textLabel.getMsg();
    }

    @Override
    public String toString()
    {
        return getName();
    }
}
