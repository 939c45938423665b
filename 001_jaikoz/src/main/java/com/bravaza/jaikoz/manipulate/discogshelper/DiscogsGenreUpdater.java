package com.bravaza.jaikoz.manipulate.discogshelper;

import com.bravaza.bandcamp.Album;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.JaikozFieldNames;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.manipulate.autoformat.ReplaceOrAddFieldOptions;
import com.bravaza.jaikoz.settings.GenreList;
import com.bravaza.jaikoz.settings.UserProperties;
import com.bravaza.jaikoz.text.Apostrophier;
import com.bravaza.musicschema.Release;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Update Genre and Grouping using Discogs release data, or Genre using Bandcamp album data
 */
public class DiscogsGenreUpdater
{
    /**
     * A lazy match between word boundaries takes each word, and each run of separators, as its own
     * match. "hip-hop" is therefore re-cased as "Hip" + "-" + "Hop", and a run of spaces or
     * hyphens passes through unchanged.
     */
    private static Pattern bandcampGenreToUppercase = Pattern.compile("\\b.+?\\b");

    /**
     * Should we update this type of field
     *
     * @param userSetting
     * @return true if we can update
     */
    private static boolean doUpdateGenre(MetadataChangedWrapper wrapper, JaikozFieldName fieldName, int userSetting)
    {
        //Replace always
        if (userSetting == ReplaceOrAddFieldOptions.ALWAYS_REPLACE.ordinal())
        {
            // ALWAYS_REPLACE and ALWAYS_ADD proceed whatever the field holds; the helper matching
            // the option decides what is written.
            return true;
        }

        //Add always
        if (userSetting == ReplaceOrAddFieldOptions.ALWAYS_ADD.ordinal())
        {
            return true;
        }

        //Never replace
        if (userSetting == ReplaceOrAddFieldOptions.NEVER.ordinal())
        {
            return false;
        }

        //If empty
        if (userSetting == ReplaceOrAddFieldOptions.IF_EMPTY.ordinal())
        {
            // Proceeds only when the cell at the field's ordinal index is not populated.
            return !(wrapper.isCellPopulated(fieldName.ordinal()));
        }
        // Any other ordinal throws, so a new ReplaceOrAddFieldOptions constant needs a branch
        // here.
        throw new RuntimeException("Invalid setting passed to doUpdate:" + userSetting + ":cellIndex:" + fieldName.ordinal());
    }

    /**
     * Get the genres
     * @param release the discogs release result
     *
     * @return genre list 
     */

    private static List<String> getGenres(Release release)
    {
        //Strip any double quotes
        List<String> genres = new ArrayList<String>();
        // A missing or empty genre list gives an empty list, never null.
        if(release.getGenreList() != null && release.getGenreList().getGenre().size()>0)
        {
            for(String next:release.getGenreList().getGenre())
            {
                // A quoted "Pop" is stored without its quotes.
                genres.add(next.replace("\"",""));
            }
        }
        return genres;
    }

    /**
     * Get the styles
     * @param release the discogs release result
     *
     * @return style list
     */

    private static List<String> getStyles(Release release)
    {
        //Strip any double quotes
        List<String> styles = new ArrayList<String>();
        // Same handling as getGenres: missing styles give an empty list.
        if(release.getStyleList() != null && release.getStyleList().getStyle().size()>0)
        {
            for(String next:release.getStyleList().getStyle())
            {
                styles.add(next.replace("\"",""));
            }
        }
        return styles;
     }

     /**
     * Create a combined list
     *
     * @param fromOption
     * @param genreList
     * @param styleList
     */
    private static List<String> createCombinedList(int fromOption, List<String>genreList,List<String>styleList)
    {
        // GENRE and STYLE return the source list itself. The combined options build a new list and
        // keep duplicates. With genres [Rock] and styles [Punk], GENRE_STYLE gives [Rock, Punk]
        // and STYLE_GENRE gives [Punk, Rock].
        if(fromOption == DiscogsGenreSourceOptions.GENRE.ordinal())
        {
            return genreList;
        }
        else if(fromOption == DiscogsGenreSourceOptions.STYLE.ordinal())
        {
            return styleList;
        }
        else if(fromOption == DiscogsGenreSourceOptions.GENRE_STYLE.ordinal())
        {
            List<String> combinedList = new ArrayList<String>();
            combinedList.addAll(genreList);
            combinedList.addAll(styleList);
            return combinedList;
        }
        else if(fromOption == DiscogsGenreSourceOptions.STYLE_GENRE.ordinal())
        {
            List<String> combinedList = new ArrayList<String>();
            combinedList.addAll(styleList);
            combinedList.addAll(genreList);
            return combinedList;
        }
        // Any ordinal outside DiscogsGenreSourceOptions throws.
        throw new RuntimeException("No fromOption specified");
    }

    /**
     * Overwrite field always
     *
     * @param song
     * @param genreList
     * @param overwriteOption
     * @param maxFieldsOption
     */
    private static boolean overwriteGenre(MetadataChangedWrapper song, List<String>genreList,int overwriteOption,int maxFieldsOption)
    {
        if(overwriteOption == ReplaceOrAddFieldOptions.ALWAYS_REPLACE.ordinal())
        {
            // An empty list leaves the cell untouched but still returns true, so existing genres
            // are kept.
            if (!genreList.isEmpty())
            {
                //If cell is empty we want to add it
                Cell genreCell = song.getCellOrCreate(JaikozFieldName.GENRE);
                // Existing values are cleared first, so the new list replaces them rather than
                // extending them.
                genreCell.resetValues();

                int count = 0;
                for (String genre : genreList)
                {
                    // Caps the written genres: five genres with a maximum of 3 write the first
                    // three. A maximum of 0 leaves the cell cleared and empty.
                    if (count >= maxFieldsOption)
                    {
                        break;
                    }
                    song.addField(JaikozFieldName.GENRE, genre);
                    count ++;
                }
            }
            return true;
        }
        return false;
    }


    /**
     * Add fields if empty
     *
     * @param song
     * @param genreList
     * @param overwriteOption
     * @param maxFieldsOption
     */
    private static boolean ifEmptyGenre(MetadataChangedWrapper song, List<String>genreList,int overwriteOption,int maxFieldsOption)
    {
        if(overwriteOption== ReplaceOrAddFieldOptions.IF_EMPTY.ordinal())
        {
            if(!genreList.isEmpty())
            {
                int count = 0;
                // A missing cell counts as zero values.
                Cell genreCell = song.getCell(JaikozFieldName.GENRE.ordinal());
                if(genreCell!=null)
                {
                    count = genreCell.getValues().size();
                }

                //Only add if currently empty
                if(count > 0)
                {
                    return false;
                }

                // count is zero here, so up to maxFieldsOption genres are added.
                for(String genre:genreList)
                {
                    if (count >= maxFieldsOption)
                    {
                        break;
                    }

                    song.addField(JaikozFieldName.GENRE, Apostrophier.replace(genre));
                    count ++;
                }
            }
            return true;
        }
        return false;
    }


    /**
     * Add the fields to the file
     *
     * @param song
     * @param genreList
     */
    private static boolean addGenre(MetadataChangedWrapper song, List<String>genreList,int overwriteOption,int maxFieldsOption)
    {
        if(overwriteOption == ReplaceOrAddFieldOptions.ALWAYS_ADD.ordinal())
        {
            //The cell may already have lots of values so avoid introducing duplicates by checking if same value already exists 
            if(!genreList.isEmpty())
            {
                Cell genreCell = song.getCellOrCreate(JaikozFieldName.GENRE);
                // Existing values count toward the cap. Two stored values and a maximum of 3 allow
                // one more; at or above the maximum nothing is added.
                int count = genreCell.getValues().size();

                for (String genre : genreList)
                {
                    if (count >= maxFieldsOption)
                    {
                        break;
                    }

                    // Exact, case-sensitive check; a skipped duplicate does not use up the cap.
                    if (!genreCell.getValues().contains(Apostrophier.replace(genre)))
                    {
                        song.addField(JaikozFieldName.GENRE, Apostrophier.replace(genre));
                        count ++;
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Add genre(s) to the tag
     *
     * @param release  the discogs release result
     * @param tag      track to add to
     */
    public static void updateGenre(Release release, MetadataChangedWrapper tag)
    {
        //genres
        List<String>genreList = DiscogsGenreUpdater.getGenres(release);

        //styles
        List<String>styleList = DiscogsGenreUpdater.getStyles(release);

        //Get options
        int overwriteOption = UserProperties.getInst().getDiscogsGenreOverwriteOption();
        // Read on every call. overwriteOption is a ReplaceOrAddFieldOptions ordinal and fromOption
        // is a DiscogsGenreSourceOptions ordinal.
        int fromOption      = UserProperties.getInst().getDiscogsGenreFromOption();
        // Each helper below acts only when overwriteOption equals its own constant. At most one of
        // them changes the tag, and their return values are not needed.
        int maxFieldsOption = UserProperties.getInst().getDiscogsGenreMaxFieldsOption();

        //Source we are going to be updating
        List<String>combinedList = GenreList.getGenresOrderedBestFirst(createCombinedList(fromOption,genreList,styleList));

        //Update the folksonomy tags
        if(doUpdateGenre(tag, JaikozFieldName.GENRE, overwriteOption))
        {
            //Rules are checked in priority order if one is matched then subsequent rules are ignored.
            //Only update fields if empty
            ifEmptyGenre(tag, combinedList, overwriteOption, maxFieldsOption);

            //Overwrite field values always
            overwriteGenre(tag, combinedList, overwriteOption, maxFieldsOption);

            //Add field value always (Only if value added does not already exist)
            addGenre(tag, combinedList, overwriteOption, maxFieldsOption);

        }
    }

    /**
     * Overwrite field always
     *
     * @param tag
     * @param genreList
     * @param overwriteOption
     * @param maxFieldsOption
     */
    private static boolean overwriteGrouping(MetadataChangedWrapper tag, List<String>genreList,int overwriteOption,int maxFieldsOption)
    {
        //Only overwrite if option setting to always overwrite
        if(overwriteOption == ReplaceOrAddFieldOptions.ALWAYS_REPLACE.ordinal())
        {
            //genres need to be comma separated
            if (!genreList.isEmpty())
            {
                // Grouping holds one comma-joined value: [Rock, Punk, Ska] with a maximum of 2
                // gives "Rock,Punk".
                int count = 0;
                StringBuilder sb = new StringBuilder();
                for (String genre : genreList)
                {
                    if (count >= maxFieldsOption)
                    {
                        break;
                    }    
                    if (count > 0)
                    {
                        sb.append(',');
                    }
                    sb.append(genre);
                    count ++;
                }
                tag.setField(JaikozFieldName.GROUPING,Apostrophier.replace(sb.toString()));
            }
            return true;
        }
        return false;
    }

    /**
     * Add fields if empty
     *
     * @param tag
     * @param genreList
     * @param overwriteOption
     * @param maxFieldsOption
     */
    private static boolean ifEmptyGrouping(MetadataChangedWrapper tag, List<String>genreList,int overwriteOption,int maxFieldsOption)
    {
        if(overwriteOption== ReplaceOrAddFieldOptions.IF_EMPTY.ordinal())
        {
            //genres need to be comma separated
            if(!genreList.isEmpty())
            {
                Cell groupingCell = tag.getCell(JaikozFieldName.GROUPING.ordinal());
                if(groupingCell==null)
                {
                    // A missing grouping cell is created so its values can be read below.
                    tag.setCell(JaikozFieldName.GROUPING.ordinal(), JaikozFieldNames.getCellOfType(JaikozFieldName.GROUPING));
                    groupingCell = tag.getCell(JaikozFieldName.GROUPING.ordinal());
                }
                List<String> existingValues = groupingCell.getValues();

                // Any stored value blocks the update. In the loop, count therefore starts at zero
                // and the cap applies to new genres only.
                int count = existingValues.size();

                //Only add  if currently empty
                if(count > 0)
                {
                    return false;
                }

                StringBuilder sb = new StringBuilder();
                for (String genre : genreList)
                {
                    if (count >= maxFieldsOption)
                    {
                        break;
                    }
                    if (count > 0)
                    {
                        sb.append(',');
                    }
                    sb.append(genre);
                    count ++;
                }
                tag.setField(JaikozFieldName.GROUPING, Apostrophier.replace(sb.toString()));
            }
            return true;
        }
        return false;
    }

    /**
     * Create List of existing values
     *
     * @param tag
     * @return the comma separated values of the grouping field
     */
    private static List<String> createListOfExistingValues(MetadataChangedWrapper tag)
    {
        List<String> amendedValues = new ArrayList<String>();
        // Split on commas without trimming, so "Rock, Pop" gives "Rock" and " Pop". Trailing empty
        // parts are dropped, so "Rock," gives just "Rock", and an empty field gives an empty list.
        String existingValues = tag.getFieldValueOrEmptyString(JaikozFieldName.GROUPING);
        if (!existingValues.isEmpty())
        {
            String[] matches = existingValues.split(",");
            Collections.addAll(amendedValues, matches);
        }
        return amendedValues;
    }

    /**
     * Add the fields to the file
     *
     * @param tag
     * @param genreList
     */
    private static boolean addGrouping(MetadataChangedWrapper tag, List<String>genreList,int overwriteOption,int maxFieldsOption)
    {
        if(overwriteOption == ReplaceOrAddFieldOptions.ALWAYS_ADD.ordinal())
        {
            if(!genreList.isEmpty())
            {
                //The cell may already have lots of values so avoid introducing duplicates by checking if same value already exists
                List<String> existingValues = createListOfExistingValues(tag);
                // Existing comma parts count toward the cap: "Rock,Pop" with a maximum of 3 leaves
                // room for one more.
                int count = existingValues.size();

                // One trailing comma is stripped so appending does not produce ",,". "Rock,Pop,"
                // plus Ska gives "Rock,Pop,Ska" when the cap allows it.
                StringBuilder sb = new StringBuilder(tag.getFieldValueOrEmptyString(
                        JaikozFieldName.GROUPING).replaceFirst(",$", ""));
                for (String genre : genreList)
                {
                    if (count >= maxFieldsOption)
                    {
                        break;
                    }

                    if (!existingValues.contains(Apostrophier.replace(genre)))
                    {
                        // A comma is needed whenever earlier content exists, whether from the
                        // field or from this loop.
                        if(count > 0)
                        {
                            sb.append(',');
                        }
                        sb.append(genre);
                        count ++;
                    }
                }
                tag.setField(JaikozFieldName.GROUPING, Apostrophier.replace(sb.toString()));
            }
            return true;
        }
        return false;
    }

    /**
     * Update the grouping field from the discogs release
     *
     * @param release
     * @param tag
     */
    public static void updateGrouping(Release release, MetadataChangedWrapper tag)
    {
        //genres
        List<String>genreList = DiscogsGenreUpdater.getGenres(release);

        //styles
        List<String>styleList = DiscogsGenreUpdater.getStyles(release);

        //Get options
        int overwriteOption = UserProperties.getInst().getDiscogsGenreGroupingOverwriteOption();
        // Grouping has its own overwrite, source and maximum settings, separate from the genre
        // ones.
        int fromOption      = UserProperties.getInst().getDiscogsGenreGroupingFromOption();
        // As with genre, only the helper matching overwriteOption acts.
        int maxFieldsOption = UserProperties.getInst().getDiscogsGenreGroupingMaxFieldsOption();

        //Source we are going to be updating
        List<String>combinedList = GenreList.getGenresOrderedBestFirst(createCombinedList(fromOption,genreList,styleList));

        //Update the grouing
        if(doUpdateGenre(tag, JaikozFieldName.GROUPING, overwriteOption))
        {
            //Rules are checked in priority order if one is matched then subsequent rules are ignored.
            ifEmptyGrouping(tag, combinedList, overwriteOption, maxFieldsOption);

            //Overwrite field values always
            overwriteGrouping(tag, combinedList, overwriteOption, maxFieldsOption);

            //Add field value always (Only if value added does not already exist)
            addGrouping(tag, combinedList, overwriteOption, maxFieldsOption);

        }
    }
    
    /**
     * Add genre fields to the audiofile based on what was found on bandcamp
     *
     * @param song
     * @param album
     */
    public static void updateGenreFromBandcamp(MetadataChangedWrapper song, Album album)
    {
        //Also uppercase Genre's to match labelling rules
        List<String> origGenreList = album.getGenres();
        // Each genre is re-cased word by word: "DRUM AND BASS" becomes "Drum And Bass", and
        // "hip-hop" becomes "Hip-Hop".
        List<String> genreList = new ArrayList<String>();
        for (String genre : origGenreList)
        {
            StringBuffer sb = new StringBuffer();
            Matcher m = bandcampGenreToUppercase.matcher(genre);
            while (m.find())
            {
                // The first character is uppercased and the rest lowercased, so "dUB" becomes
                // "Dub".
                String s = m.group().substring(0, 1).toUpperCase() + m.group().substring(1).toLowerCase();
                m.appendReplacement(sb, Matcher.quoteReplacement(s));
            }
            m.appendTail(sb);
            genre = sb.toString();
            genreList.add(genre);
        }
        
        //Get options
        int overwriteOption = UserProperties.getInst().getGenreOverwriteOption();
        // Uses the general genre settings, not the Discogs ones. There is no source option because
        // Bandcamp supplies a single list.
        int maxFieldsOption = UserProperties.getInst().getGenreMaxFieldsOption();

        List<String>orderedList = GenreList.getGenresOrderedBestFirst(genreList);

        //Update the folksonomy tags
        if(doUpdateGenre(song, JaikozFieldName.GENRE, overwriteOption))
        {
            //Rules are checked in priority order if one is matched then subsequent rules are ignored.
            //Only update fields if empty
            ifEmptyGenre(song, orderedList, overwriteOption, maxFieldsOption);

            //Overwrite field values always
            overwriteGenre(song, orderedList, overwriteOption, maxFieldsOption);

            //Add field value always (Only if value added does not already exist)
            addGenre(song, orderedList, overwriteOption, maxFieldsOption);

        }
    }

}
