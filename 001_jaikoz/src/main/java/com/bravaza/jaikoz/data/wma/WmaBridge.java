package com.bravaza.jaikoz.data.wma;

import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.data.AbstractWrapper;
import com.bravaza.jaikoz.data.LibBridge;

import org.jaudiotagger.tag.FieldDataInvalidException;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.id3.reference.ID3Rating;
import org.jaudiotagger.tag.reference.Tagger;

/**
 * Save the data from wrapper to File
 */

public class WmaBridge extends LibBridge
{

    private static WmaBridge wmaBridge = null;

    /**
     * Private contructor to enforce singleton pattern
     */
    private WmaBridge()
    {
    }

    /**
     * @return single instance
     *
     * Note this class is not thread safe
     */
    public static WmaBridge getInstanceOf()
    {
        // Created lazily on first call with no locking, so concurrent first calls may each create
        // an instance.
        if(wmaBridge==null)
        {
            wmaBridge = new WmaBridge();
        }
        return wmaBridge;
    }
    /**
     * Save the rating cell
     *
     * @param wrapperEdit
     * @param tag
     * @param cell
     */
    @Override
    protected void saveRatingField(AbstractWrapper wrapperEdit, Tag tag, Cell cell)
    {
        try
        {
            // Null, empty or non-numeric values throw NumberFormatException and remove the rating,
            // as does a value the tag rejects; numbers are converted from five stars to the Media
            // Player scale.
            Integer fivestarrating = Integer.parseInt(cell.getValue());
            tag.setField(FieldKey.RATING, String.valueOf(ID3Rating.getInstance(Tagger.MEDIAPLAYER).convertRatingFromFiveStarScale(fivestarrating)));
        }
        catch(NumberFormatException nfe)
        {
            tag.deleteField(FieldKey.RATING);
        }
        catch(FieldDataInvalidException fdie)
        {
            tag.deleteField(FieldKey.RATING);
        }

    }    
    
}
