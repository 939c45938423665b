package com.bravaza.jaikoz.settings.mask;

import com.bravaza.jaikoz.data.FieldName;
import com.bravaza.jaikoz.settings.scripter.DiscogsScriptFields;
import com.bravaza.jaikoz.settings.scripter.UsedScriptFields;

public class FilenameDiscogsScriptFields extends DiscogsScriptFields
{
    public FilenameDiscogsScriptFields(UsedScriptFields usf)
    {
        super(usf);
    }

    /**
     * For filename need to remove illegal characters
     *
     * @param key
     * @param value
     * @return valid value
     */
    public String cleanValue(FieldName key,String value)
    {
        // The value must not be null. Slashes become '-', so "AC/DC" gives "AC-DC" and no extra
        // path level. Double spaces are collapsed in one pass only.
        String newValue = value.trim();

        //Markup that normally cant be used in FAT
        newValue = newValue.replace('/', '-').replace('\\', '-').replace('\u2044', '-').replace("  ", " ").trim();
        return newValue;
    }
}
