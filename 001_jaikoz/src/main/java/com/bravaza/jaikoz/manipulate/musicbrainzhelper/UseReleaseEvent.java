/*
 * Lists the ways to choose among a release's events, each tied to a TextLabel. toString returns
 * that label's message, so printing a constant shows the user-facing text.
 */
package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

import com.bravaza.jaikoz.text.TextLabel;

public enum UseReleaseEvent
{
    PREFER_COUNTRY(TextLabel.MB_FORMAT_YEAR_AND_COUNTRY_OPTION0),
    PREFER_EARLIEST_RELEASE_DATE(TextLabel.MB_FORMAT_YEAR_AND_COUNTRY_OPTION1),
    PREFER_LATEST_RELEASE_DATE(TextLabel.MB_FORMAT_YEAR_AND_COUNTRY_OPTION2);

    private TextLabel textLabel;

    UseReleaseEvent(TextLabel textLabel)
    {
        this.textLabel=textLabel;
    }

    public String getName()
    {
        return textLabel.getMsg();
    }

    public String toString()
    {
        return getName();
    }
}
