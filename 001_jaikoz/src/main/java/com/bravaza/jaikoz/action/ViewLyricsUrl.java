/*
 * Opens the lyrics page stored on a record: the lyrics site cell already holds full web addresses,
 * so each value is passed through unchanged.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.data.AbstractWrapper;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.text.TextLabel;

import java.util.List;

public class ViewLyricsUrl extends AbstractViewInMusicBrainz
{
    public ViewLyricsUrl()
    {
        super("viewlyricsurl", TextLabel.MENU_VIEW.getMsg());
        setDisabledInViewOnlyMode(false);
    }


    protected List<String> getLookupValue(AbstractWrapper record)
    {
        Cell cell = record.getCell((JaikozFieldName.URL_LYRICS_SITE.ordinal()));
        if (cell != null)
        {
            return cell.getValues();
        }
        return null;
    }

    protected String getWebPageUrl(String lookupValue)
    {
        // No prefix is added, so a value that lacks a scheme stays without one.
        return lookupValue;
    }
}
