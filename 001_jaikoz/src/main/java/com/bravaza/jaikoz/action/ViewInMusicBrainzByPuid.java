package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.data.AbstractWrapper;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.MusicBrainzHtmlQuery;
import com.bravaza.jaikoz.text.TextLabel;

/**
 * View Track by PUID
 */
public class ViewInMusicBrainzByPuid extends AbstractViewInMusicBrainz
{
    /**
     * Creates the action
     */
    public ViewInMusicBrainzByPuid(boolean isActivatedFromRowHeader)
    {
        super(TextLabel.MENU_VIEW_PUID_IN_MUSICBRAINZ.getMsg(),isActivatedFromRowHeader);
    }

    /**
     * Get the value to be looked up
     *
     * @param record
     * @return PUID
     */
    protected String getLookupValue(AbstractWrapper record)
    {
        // The PUID is read from the MUSICIP_ID field, and an empty cell yields null rather than an
        // empty string.
        String id = record.getCellStringValueOrEmptyString(JaikozFieldName.MUSICIP_ID.ordinal());
        if (!id.equals(""))
        {
            return id;
        }
        return null;
    }

    /**
     * Get the webpage url to view
     *
     * @param id
     * @return
     */
    protected String getWebPageUrl(String id)
    {
        // The bare PUID is turned into a page URL by MusicBrainzHtmlQuery.
        return MusicBrainzHtmlQuery.showPuidUrl(id);
    }
}
