/*
 * Reads the release group id from a record and builds its MusicBrainz page address through
 * MusicBrainzHtmlQuery.showReleaseGroupUrl, filling the hooks of the inherited view action.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.data.AbstractWrapper;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.MusicBrainzHtmlQuery;
import com.bravaza.jaikoz.text.TextLabel;

import java.util.List;

/**
 * View the release group in MusicBrainz
 */
public class ViewInMusicBrainzByReleaseGroupId extends AbstractViewInMusicBrainz
{
    /**
     * Unlike the album, artist and track actions, no accelerator key is set here.
     */
    public ViewInMusicBrainzByReleaseGroupId(boolean isActivatedFromRowHeader)
    {
        super("viewinmusicbrainzbyreleasegroupid", TextLabel.MENU_VIEW_RELEASE_GROUP_IN_MUSICBRAINZ.getMsg());
        setDisabledInViewOnlyMode(false);
    }


    protected List<String> getLookupValue(AbstractWrapper record)
    {
        Cell cell = record.getCell((JaikozFieldName.MUSICBRAINZ_RELEASE_GROUP_ID.ordinal()));
        if (cell != null)
        {
            return cell.getValues();
        }
        // Null, not an empty list, when the record lacks a release group id cell.
        return null;
    }

    protected String getWebPageUrl(String lookupValue)
    {
        return MusicBrainzHtmlQuery.showReleaseGroupUrl(lookupValue);
    }
}
