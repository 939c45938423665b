/*
 * Opens the MusicBrainz page of the original release, reading the original release id field rather
 * than the release id field.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.data.AbstractWrapper;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.MusicBrainzHtmlQuery;
import com.bravaza.jaikoz.text.TextLabel;

import java.util.List;

public class ViewInMusicBrainzByOriginalAlbumId extends AbstractViewInMusicBrainz
{
    public ViewInMusicBrainzByOriginalAlbumId()
    {
        super("viewinmusicbrainzbyoriginalalbumid", TextLabel.MENU_VIEW_ORIGINAL_ALBUM_IN_MUSICBRAINZ.getMsg());
        setDisabledInViewOnlyMode(false);
    }


    protected List<String> getLookupValue(AbstractWrapper record)
    {
        Cell cell = record.getCell((JaikozFieldName.MUSICBRAINZ_ORIGINAL_RELEASEID.ordinal()));
        if (cell != null)
        {
            return cell.getValues();
        }
        // Null when the cell is absent.
        return null;
    }

    protected String getWebPageUrl(String lookupValue)
    {
        // Uses the same album page builder as the plain release action, since both values are
        // release ids; only the source field differs.
        return MusicBrainzHtmlQuery.showAlbumUrl(lookupValue);
    }
}
