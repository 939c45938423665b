/*
 * Reads the AcoustID id from a record and hands it to AcoustidHtmlQuery to build the page address,
 * filling the two hooks the inherited view action needs.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.acoustid.query.AcoustidHtmlQuery;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.data.AbstractWrapper;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.text.TextLabel;

import java.util.List;

public class ViewInAcoustidById extends AbstractViewInMusicBrainz
{
    public ViewInAcoustidById()
    {
        super("viewinacoustidbyid", TextLabel.MENU_VIEW_ID_ACOUSTID.getMsg());
        setDisabledInViewOnlyMode(false);
    }

    protected List<String> getLookupValue(AbstractWrapper record)
    {
        Cell cell = record.getCell((JaikozFieldName.ACOUSTID_ID.ordinal()));
        if (cell != null)
        {
            return cell.getValues();
        }
        // A record with no AcoustID cell gives null, not an empty list.
        return null;
    }
    
    protected String getWebPageUrl(String lookupValue)
    {
        return AcoustidHtmlQuery.showTrackUrl(lookupValue);
    }

}
