package com.bravaza.jaikoz.celldata;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.Genres;
import com.bravaza.jaikoz.memory.Intern;
import com.bravaza.jaikoz.settings.SaveSettingsProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;

import org.jaudiotagger.tag.id3.valuepair.ID3V2ExtendedGenreTypes;
import org.jaudiotagger.tag.reference.GenreTypes;

/**
 * Cells that store Genres
 */
public final class GenreCell extends Cell implements Serializable
{
    /**
     * Version control identifier
     */
    public static final String IDENT = "$Id: GenreCell.java,v 1.13 2009/11/05 14:56:15 devuser Exp $";

    /**
     * Construct by parsing a v1 value
     *
     * @param value
     * @return
     */
    public static GenreCell constructFromV1Tag(String value)
    {
        return new GenreCell(value);
    }

    /**
     * Construct by parsing a v2 value
     *
     * @param value
     * @return
     */
    public static GenreCell constructFromV2Tag(String value)
    {
        MainWindow.logger.finest("v2 Genre raw value:" + value);
        ArrayList values = tokenizev2Values(value);
        return new GenreCell(values);
    }

    /**
     * Tokenize a string of v2 values
     *
     * @param value
     * @return arraylist of v2 values
     */
    private static ArrayList tokenizev2Values(String value)
    {
        //For compatibility with v24 treat brackets as null so same code can be used
        value = value.replace('(', '\0');
        value = value.replace(')', '\0');
        MainWindow.logger.finest("v2 Genre value converted to v24:" + value);
        return tokenizev24Values(value);
    }

    /**
     * Construct by parsing a v24 value
     *
     * @param value
     * @return
     */
    public static GenreCell constructFromV24Tag(String value)
    {
        MainWindow.logger.finest("v24 Genre raw value:" + value);
        ArrayList values = tokenizev24Values(value);
        return new GenreCell(values);
    }

    /**
     * Tokenize a string of v24 values
     *
     * @param value
     * @return arraylist of genre values
     */
    private static ArrayList tokenizev24Values(String value)
    {
        String[] valuesarray = value.split("\\u0000");
        List<String> values = Arrays.asList(valuesarray);
        ArrayList<String> editableValues = new ArrayList<String>();
        for (String nextValue : values)
        {
            MainWindow.logger.finest("Next genre value:" + nextValue);
            if (nextValue.length() == 0)
            {
                continue;
            }
            if (nextValue.matches("\\((\\d+|RX|CR)\\)"))
            {
                nextValue = nextValue.substring(1, nextValue.length() - 1); //remove brackets round an id
            }
            editableValues.add(Intern.intern(convertValue(nextValue)));
        }
        return editableValues;
    }

    /**
     * Convert a genre id to its name, other values are returned unchanged
     *
     * @param nextValue
     * @return
     */
    private static String convertValue(String nextValue)
    {
        MainWindow.logger.finest("Convert genre value:" + nextValue);
        String v1Genre = null;
        
        if (nextValue.equals(ID3V2ExtendedGenreTypes.RX.name()))
        {
            return ID3V2ExtendedGenreTypes.RX.getDescription();
        }
        if (nextValue.equals(ID3V2ExtendedGenreTypes.CR.name()))
        {
            return ID3V2ExtendedGenreTypes.CR.getDescription();
        }
        
        try
        {
            int v1Key = Integer.parseInt(nextValue);
            v1Genre = Genres.getByKey(v1Key);
        }
        //Is Text
        catch (NumberFormatException nfe)
        {
        }
        if (v1Genre != null)
        {
            return v1Genre;
        }
        return nextValue;
    }

    /**
     * Construct empty genre cell, used with clone
     */
    public GenreCell()
    {
    }

    /**
     * Create cell from a string so that works with standard stuff
     *
     * @param value
     */
    public GenreCell(String value)
    {
        addValue(value);
    }

    /**
     * Construct from ArrayList of processed values
     *
     * @param values
     */
    private GenreCell(ArrayList<String> values)
    {
        setValues(values);
    }

    /**
     * Clone - Doesnt need to be more expensive than that as just uses immutable attributes
     *
     * @return
     */
    public final Object clone()
    {
        GenreCell clonedCell = new GenreCell();
        clonedCell.setStatus(this.getStatus());
        ListIterator li = getValues().listIterator();
        while (li.hasNext())
        {
            clonedCell.addValue((String) li.next());
        }
        return clonedCell;
    }

    /**
     * Apply brackets
     */
    private String bracketWrap(Object value)
    {
        return "(" + value + ")";
    }


    /**
     * Get Value when writing to v2 tag
     *
     * @return
     */
    public final String getV2SaveValue()
    {
        StringBuilder saveValue = new StringBuilder();
        boolean lastValueText = false;
        for (Object val : getValues())
        {
            String value = (String) val;

            //Option is set to tunes friendly
            if (SaveSettingsProperties.isWriteItuneFriendlyGenres())
            {
                Integer genreId = Genres.getByName(value);
                //Only standard genres are written as ids
                if (genreId != null && genreId <= GenreTypes.getMaxStandardGenreId())
                {
                    lastValueText = false;
                    value = bracketWrap(genreId);
                    saveValue.append(value);
                }
                else
                {
                    if (lastValueText)
                    {
                        saveValue.append('\u0000');
                    }
                    saveValue.append(value);
                    lastValueText = true;
                }

            }
            //Otherwise any known genre is written as an id
            else
            {
                Integer genreId = Genres.getByName(value);
                if (genreId != null)
                {
                    lastValueText = false;
                    value = bracketWrap(genreId);
                    saveValue.append(value);
                }
                //Extended genres are held as description but written as id
                else if (value.equals(ID3V2ExtendedGenreTypes.RX.getDescription()))
                {
                    lastValueText = false;
                    value = bracketWrap(ID3V2ExtendedGenreTypes.RX.name());
                    saveValue.append(value);
                }
                else if (value.equals(ID3V2ExtendedGenreTypes.CR.getDescription()))
                {
                    lastValueText = false;
                    value = bracketWrap(ID3V2ExtendedGenreTypes.CR.name());
                    saveValue.append(value);
                }
                else
                {
                    if (lastValueText)
                    {
                        saveValue.append('\u0000');
                    }
                    saveValue.append(value);
                    lastValueText = true;
                }

            }
        }
        return saveValue.toString();
    }

    /**
     * Get Value when writing to v24 tag
     *
     * @return
     */
    public final String getV24SaveValue()
    {
        StringBuilder saveValue = new StringBuilder();
        for (Object val : getValues())
        {
            String value = (String) val;
            if (SaveSettingsProperties.isWriteItuneFriendlyGenres())
            {
                saveValue.append(value).append('\u0000');
            }
            else
            {
                Integer genreId = Genres.getByName(value);
                if (genreId != null)
                {
                    value = genreId.toString();
                }
                //Extended genres are held as description but written as id
                else if (value.equals(ID3V2ExtendedGenreTypes.RX.getDescription()))
                {
                    value = ID3V2ExtendedGenreTypes.RX.name();
                }
                else if (value.equals(ID3V2ExtendedGenreTypes.CR.getDescription()))
                {
                    value = ID3V2ExtendedGenreTypes.CR.name();
                }
                saveValue.append(value).append('\u0000');
            }
        }
        return saveValue.toString();
    }
}
