/*
 * Supplies a track's recording id as the lookup value and turns each id into an AcousticBrainz
 * page address for the inherited view-in-browser action.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.data.AbstractWrapper;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.text.TextLabel;

import java.util.List;

public class ViewInAcousticBrainzByRecordingId extends AbstractViewInMusicBrainz
{
    public ViewInAcousticBrainzByRecordingId()
    {
        super("viewacousticbrainzbyrecordingid", TextLabel.MENU_VIEW_ID_ACOUSTICBRAINZ.getMsg());
        setDisabledInViewOnlyMode(false);
    }


    protected List<String> getLookupValue(AbstractWrapper record)
    {
        Cell cell = record.getCell((JaikozFieldName.MUSICBRAINZ_RECORDING_ID.ordinal()));
        if (cell != null)
        {
            return cell.getValues();
        }
        // Null, not an empty list, when the record has no recording id cell.
        return null;
    }

    protected String getWebPageUrl(String lookupValue)
    {
        // The id is appended to the fixed site prefix as it stands, with no encoding.
        return "http://acousticbrainz.org/" + lookupValue;
    }

}
