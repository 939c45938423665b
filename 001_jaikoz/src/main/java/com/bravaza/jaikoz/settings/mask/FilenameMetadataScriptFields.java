package com.bravaza.jaikoz.settings.mask;

import com.bravaza.jaikoz.celldata.CommentCell;
import com.bravaza.jaikoz.data.FieldName;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.manipulate.autoformat.TrackFormatter;
import com.bravaza.jaikoz.manipulate.autoformat.YearFormatter;
import com.bravaza.jaikoz.settings.scripter.MetadataScriptFields;
import com.bravaza.jaikoz.settings.scripter.UsedScriptFields;

import javax.script.ScriptEngine;

/**
 * Filename variant of the metadata fields. Values are cleaned so they can form path segments.
 */
public class FilenameMetadataScriptFields extends MetadataScriptFields
{
    /**
     * Maximum length of the artist value used in a path
     */
    public static final int MAX_ARTIST_SIZE_TO_PROTECT_AGAINST_MAX_SEGMENT_SIZE = 150;


    /**
     * Reference for the Album name in the Mask
     */
    public static final String ALBUM_IN_MASK_PLACEHOLDER  = "----ALBUM----";

    /**
     * Reference for the Artist name in the Mask
     */
    public static final String ARTIST_IN_MASK_PLACEHOLDER = "----ARTIST----";

    /**
     * Reference for the Title name in the Mask
     */
    public static final String TITLE_IN_MASK_PLACEHOLDER  = "----TITLE----";

    /**
     * Multiple values are joined with semicolons
     *
     * @param song
     * @param fieldName
     * @return
     */
    protected String separateMultipleValues(MetadataChangedWrapper song, JaikozFieldName fieldName)
    {
        // The field's ordinal is used as the song column index.
        return song.getValuesAsSemiColonSeparatedString(fieldName.ordinal());
    }    

    /**
     * Add Facts about the song as properties ready for substitution
     *
     * @param engine
     * @param song
     * @param albumsSavedCount
     * @param isShorten              if filename has been shortened
     * @param isUseExample if using example files or real file
     */
    public void addFields(UsedScriptFields usf,ScriptEngine engine, MetadataChangedWrapper song, int albumsSavedCount,boolean isShorten,boolean isUseExample)
    {
        // Only fields listed in usf are put into the engine. Others stay undefined to the script.
        for(JaikozFieldName next : JaikozFieldName.values())
        {
            if(usf.getScriptFields().contains(next))
            {
                int index = next.ordinal();
                // Empty by default, so a missing value reaches the script as "" and not null.
                String value = "";
                if(index == JaikozFieldName.TRACK_NO.ordinal())
                {
                    // Track numbers are zero-padded for paths, while disc numbers below have their
                    // zeroes stripped.
                    value = TrackFormatter.getInstanceOf().zeroiseFormatValueForPathName(song.getFieldValueOrEmptyString(index));
                }
                else if(index == JaikozFieldName.YEAR.ordinal())
                {
                    value = YearFormatter.getInstanceOf().formatAsYear(song.getFieldValueOrEmptyString(index));
                }
                else if(index == JaikozFieldName.DISC_NO.ordinal())
                {
                    value = TrackFormatter.getInstanceOf().stripZeroesFormatValueForPathName(song.getFieldValueOrEmptyString(index));
                }
                else if(index == JaikozFieldName.COMMENTS.ordinal())
                {
                    // The cast needs the COMMENTS cell to be a CommentCell. A null cell is handled
                    // next.
                    CommentCell cell = (CommentCell ) song.getCell(index);
                    // Only the comment with the empty description is used. A missing cell or value
                    // gives "".
                    if(cell != null && cell.getValueForDescription("")!=null)
                    {
                        value = cell.getValueForDescription("");
                    }
                    else
                    {
                        value = "";
                    }
                }
                else
                {
                    value = song.getValuesAsSemiColonSeparatedString(next.ordinal());
                }
                // Fields without a script variable are formatted but never exposed to the script.
                if (next.getScriptVar() != null)
                {
                    // The value is cleaned before the script sees it.
                    engine.put(next.getScriptVar(), cleanValue(next,value));

                    if (next.isMultiScriptVar())
                    {
                        // Indexed values are read from the song itself, not from the cleaned
                        // value.
                        addIndexedValues(engine,song, next);
                    }
                }
            }
        }
    }

    /**
     * Need to remove illegal characters for filenames and use / as used as directory separator
     *
     * There are special cases when we are preparing the path, some fields we use path separator still
     * Also the ARTIST field is truncated to MAX_ARTIST_SIZE_TO_PROTECT_AGAINST_MAX_SEGMENT_SIZE
     *
     * @param key   Fieldname
     * @param value   Value to clean
     * @return valid value
     */
    public String cleanValue(FieldName key,String value)
    {
        //BaseFolder, Filename and subfolder keep path separators
        if (key == JaikozFieldName.FILENAME||key == JaikozFieldName.BASE_FOLDER||key == JaikozFieldName.SUB_FOLDER)
        {
            // Path fields keep their separators. Backslashes become '/', so "a\b" gives "a/b".
            value = value.replace('\\', '/').trim();
        }
        //Other Fields
        else
        {
            // Other fields must not add path levels. Any slash becomes '-', and one pass turns
            // double spaces into single ones.
            value = value.replace('/', '-').replace('\u2044', '-').replace('\\', '-').replace("  ", " ").trim();
        }

        //Artists is a special case.We dont need the full artist name
        if(key== JaikozFieldName.ARTIST)
        {
            // Artist is cut after cleaning to 150 characters. A 200-character artist keeps its
            // first 150.
            if(value.length()>MAX_ARTIST_SIZE_TO_PROTECT_AGAINST_MAX_SEGMENT_SIZE)
            {
                value = value.substring(0,MAX_ARTIST_SIZE_TO_PROTECT_AGAINST_MAX_SEGMENT_SIZE);
            }
        }
        return value;
    }
}
