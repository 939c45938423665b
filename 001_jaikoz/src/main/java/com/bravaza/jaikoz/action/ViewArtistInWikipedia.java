package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.data.AbstractWrapper;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.text.TextLabel;

import java.util.List;

/**
 * Opens the artist's Wikipedia page or pages stored in the record. It stays enabled in view-only
 * mode.
 */
public class ViewArtistInWikipedia extends AbstractViewInMusicBrainz
{
    /**
     * Construct
     */
    public ViewArtistInWikipedia()
    {
        super("viewartistinwiipedia",TextLabel.MENU_VIEW_ARTIST_WIKIPEDIA.getMsg());
        setDisabledInViewOnlyMode(false);
    }

    /**
     * Get the Wikipedia artist site urls
     *
     * @param record
     * @return the urls, or null if there is no such cell
     */
    @Override
    protected List<String> getLookupValue(AbstractWrapper record)
    {
        Cell cell;
        // A null result means the record has no Wikipedia artist cell.
        if((cell = record.getCell(JaikozFieldName.URL_WIKIPEDIA_ARTIST_SITE.ordinal()))!=null)
        {
            return cell.getValues();
        }
        return null;
    }

    /**
     * The link
     *
     * @param lookupValue
     * @return
     */
    @Override
    protected String getWebPageUrl(String lookupValue)
    {
        // The cell already holds the full address, so it is used unchanged.
        return lookupValue;
    }
}
