/*
 * Looks a record up by its Amazon ASIN: the AMAZON_ID cell values become the lookup values, and
 * AmazonHtmlQuery turns each one into a product page address.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.data.AbstractWrapper;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.manipulate.amazon.AmazonHtmlQuery;
import com.bravaza.jaikoz.text.TextLabel;

import java.util.List;

public class ViewInAmazonByAsin extends AbstractViewInMusicBrainz
{
    public ViewInAmazonByAsin()
    {
        super("viewamazonidbyasin", TextLabel.MENU_VIEW_ASIN_IN_AMAZON.getMsg());
        setDisabledInViewOnlyMode(false);

    }


    protected List<String> getLookupValue(AbstractWrapper record)
    {
        Cell cell = record.getCell((JaikozFieldName.AMAZON_ID.ordinal()));
        if (cell != null)
        {
            return cell.getValues();
        }
        // Null, not an empty list, when the record carries no Amazon id cell.
        return null;
    }


    protected String getWebPageUrl(String lookupValue)
    {
        return AmazonHtmlQuery.showAsinUrl(lookupValue);
    }
}
