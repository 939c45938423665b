package com.bravaza.jaikoz.data.ogg;

import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.data.AbstractWrapper;
import com.bravaza.jaikoz.data.LibBridge;

import java.util.Locale;

import org.jaudiotagger.tag.FieldDataInvalidException;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;

/**
 * Save the data from wrapper to File
 */
public class OggBridge extends LibBridge
{
    private static OggBridge oggBridge = null;

    /**
     * Private contructor to enforce singleton pattern
     */
    private OggBridge()
    {
    }

    /**
     * @return single instance
     *
     * Note this class is not thread safe
     */
    public static OggBridge getInstanceOf()
    {
        if(oggBridge==null)
        {
            oggBridge = new OggBridge();
        }
        return oggBridge;
    }

    /**
     * Save the compilation cell
     *
     * @param wrapperEdit
     * @param tag
     * @param cell
     */
    @Override
    protected void saveCompilationField(AbstractWrapper wrapperEdit, Tag tag, Cell cell)
    {
        // If the tag rejects the value, the failure is ignored and the tag stays as it was.
        try
        {
            // Only "true" or "1", in any case, marks a compilation, stored as "1"; any other
            // value, including empty, removes the field. Locale.UK keeps lowercasing independent
            // of the default locale.
            if(cell.getValue().toLowerCase(Locale.UK).equals("true") || cell.getValue().toLowerCase(Locale.UK).equals("1"))
            {
                tag.setField(FieldKey.IS_COMPILATION, "1");
            }
            else
            {
                tag.deleteField(FieldKey.IS_COMPILATION);
            }
        }
        catch(FieldDataInvalidException fdie)
        {

        }
    }

}
