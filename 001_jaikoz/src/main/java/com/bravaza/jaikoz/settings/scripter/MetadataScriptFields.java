package com.bravaza.jaikoz.settings.scripter;

import com.bravaza.jaikoz.data.FieldName;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.settings.OldNewValue;

import java.util.Map;

import javax.script.ScriptEngine;

/**
 * Add details from Audiofile to scripter engine
 */
public class MetadataScriptFields extends ScriptFields
{
    /**
     * Separate multiple values using triple semi-colon String.
     *
     * @param song
     * @param fieldName
     * @return
     */
    protected String separateMultipleValues(MetadataChangedWrapper song, JaikozFieldName fieldName)
    {
        // The enum ordinal is used as the field index, so reordering JaikozFieldName changes which
        // field is read.
        return song.getValuesAsTripleSemiColonSeparatedString(fieldName.ordinal());
    }

    /**
     * Add the fields to the engine
     * @param engine
     * @param song
     */
    public void addFields(UsedScriptFields usf, ScriptEngine engine, MetadataChangedWrapper song, Map<String, OldNewValue> map, boolean isUseExample)
    {

        //Populate the Copy map
        for (JaikozFieldName next : JaikozFieldName.values())
        {
            if(usf.getScriptFields().contains(next))
            {
                // Selected fields with no script variable are skipped.
                if(next.getScriptVar()!=null)
                {
                    OldNewValue origNewValue = new OldNewValue();
                    // The cleaned value is stored as the old value and also put in the engine, so
                    // script results are compared against exactly what the script saw.
                    origNewValue.setOldValue(cleanValue(next,separateMultipleValues(song,next)));
                    // The map must not be null here.
                    map.put(next.getScriptVar(), origNewValue);
                    engine.put(next.getScriptVar(), origNewValue.getOldValue());

                    //If indexed then add indexed value if exists
                    if (next.isMultiScriptVar())
                    {
                        addIndexedValues(engine,song,next);
                    }
                }
            }
        }
    }

    /**
     * Trim the value, and for the file structure fields also replace all backslashes with forwardslashes.
     * @param key
     * @param value
     * @return
     */
    @Override
    public String cleanValue(FieldName key, String value)
    {

        if(key==JaikozFieldName.FILENAME || key==JaikozFieldName.BASE_FOLDER || key==JaikozFieldName.SUB_FOLDER)
        {
            // Path fields use forward slashes, e.g. "C:\Music\a.mp3" becomes "C:/Music/a.mp3". The
            // value must not be null.
            value=value.replace('\\','/').trim();
        }
        else
        {
           value=value.trim();
        }

        return value;
    }
}
