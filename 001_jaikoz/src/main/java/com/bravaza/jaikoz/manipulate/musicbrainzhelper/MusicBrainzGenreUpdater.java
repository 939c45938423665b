/*
 * Writes genre names into a song's GENRE and GROUPING fields according to user settings read from
 * UserProperties. updateGenreAndGrouping is the entry point. For each field not yet flagged in
 * GenreModified, it orders the genres, sorts them and converts them to title case, then asks
 * doUpdateGenre whether the chosen option allows a change. If it does, the IF_EMPTY,
 * ALWAYS_REPLACE and ALWAYS_ADD helpers are all called in turn, but each acts only when the option
 * matches its own constant, so exactly one writes. GENRE gets one field value per genre, while
 * GROUPING gets a single comma-separated value.
 */
package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.data.AbstractWrapper;
import com.bravaza.jaikoz.data.Genres;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.JaikozFieldNames;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.manipulate.autoformat.ReplaceOrAddFieldOptions;
import com.bravaza.jaikoz.settings.GenreList;
import com.bravaza.jaikoz.settings.UserProperties;
import com.bravaza.jaikoz.text.Apostrophier;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class MusicBrainzGenreUpdater {

    /**
     * This gate is shared by both fields. The two write options pass straight through and NEVER
     * blocks. IF_EMPTY passes only while the given cell holds nothing, so a populated field is
     * left untouched.
     */
    private static boolean doUpdateGenre(AbstractWrapper tag, JaikozFieldName cellIndex, int option) {

        //Replace, ok to overwrite existing
        if(option == ReplaceOrAddFieldOptions.ALWAYS_REPLACE.ordinal()) {
            return true;
        }
        //Add, ok to update
        else if (option == ReplaceOrAddFieldOptions.ALWAYS_ADD.ordinal()) {
            return true;
        }
        //Never
        else if (option == ReplaceOrAddFieldOptions.NEVER.ordinal()) {
            return false;
        }
        //Only if empty
        else if (option == ReplaceOrAddFieldOptions.IF_EMPTY.ordinal()) {
            return !(tag.isCellPopulated(cellIndex.ordinal()));
        }
        else {
            // Any option outside the four known ordinals stops the whole update with an unchecked
            // exception that names the option and the cell index.
            throw new RuntimeException("Invalid setting passed to doUpdate:" + option +":cellIndex:" + cellIndex.ordinal());
        }
    }

    private static List<String> convertList(List<String> genreList) {

        // Sorting happens in place on the list passed in, so the caller's list is reordered too;
        // only the returned list holds the title-cased copies.
        Collections.sort(genreList,new GenreTagComparator());
        List<String> genres = new ArrayList<String>();

        for(String genre: genreList) {
            genres.add(Genres.convertLowerCaseGenreToTitleCase(genre));
        }
        return genres;
    }


    /**
     * Overwrite GENRE if necessary
     *
     * @param tag
     * @param genreList
     * @param genreOverwriteOption
     * @param genreMaxFieldsOption
     */
    private static boolean overwriteGenre(MetadataChangedWrapper tag, List<String> genreList, int genreOverwriteOption, int genreMaxFieldsOption) {
        // Under ALWAYS_REPLACE, an empty list returns true without touching the field, so existing
        // genres survive when nothing was found.
        if (genreOverwriteOption == ReplaceOrAddFieldOptions.ALWAYS_REPLACE.ordinal()) {
            if (genreList.isEmpty()) {
                return true;
            }
            Cell genreCell = tag.getCellOrCreate(JaikozFieldName.GENRE);
            // Existing values are cleared before adding, so the field holds only new genres. With
            // a maximum of 2 and a converted list of three genres, only the first two are written;
            // with a maximum of 0 the field is left empty.
            genreCell.resetValues();

            int count = 0;
            for (String value : genreList) {
                if(count >= genreMaxFieldsOption) {
                    break;
                }
                // Each value passes through Apostrophier.replace before being stored.
                tag.addField(JaikozFieldName.GENRE, Apostrophier.replace(value));
                count++;
            }
            return true;
        }
        return false;
    }

    /**
     * Update GENRE if empty
     *
     * @param tag
     * @param genreList
     * @param genreOverwriteOption
     * @param genreMaxFieldsOption
     */
    private static boolean ifEmptyGenre(MetadataChangedWrapper tag, List<String> genreList, int genreOverwriteOption, int genreMaxFieldsOption)  {
        // Under IF_EMPTY, the values already in GENRE are counted, and a missing cell counts as
        // zero.
        if (genreOverwriteOption == ReplaceOrAddFieldOptions.IF_EMPTY.ordinal()) {
            if (genreList.isEmpty()) {
                return true;
            }
            int count = 0;
            Cell genreCell = tag.getCell(JaikozFieldName.GENRE.ordinal());
            if (genreCell != null) {
                count = genreCell.getValues().size();
            }

            // Any existing value stops the update and returns false, so genres are written only
            // into an empty field. This check counts values directly, on top of the populated
            // check in doUpdateGenre.
            if(count > 0) {
                return false;
            }
            for (String value : genreList) {
                if(count >= genreMaxFieldsOption) {
                    break;
                }
               // Values here are stored as converted, without Apostrophier.replace, up to the
               // maximum counted from zero.
               tag.addField(JaikozFieldName.GENRE, value);
               count++;
            }
            return true;
        }
        return false;
    }

    /**
     * Add GENRE if necessary
     *
     * @param tag
     * @param genreList
     * @param genreOverwriteOption
     * @param genreMaxFieldsOption
     */
    private static boolean addGenre(MetadataChangedWrapper tag, List<String> genreList, int genreOverwriteOption, int genreMaxFieldsOption)  {
        // Under ALWAYS_ADD, the current values are kept and new genres are appended after them.
        if (genreOverwriteOption == ReplaceOrAddFieldOptions.ALWAYS_ADD.ordinal()) {

            if(genreList.isEmpty()) {
                return true;
            }
            Cell genreCell = tag.getCellOrCreate(JaikozFieldName.GENRE);
            // The count starts at the number of values already present, so the maximum caps the
            // total. With 2 existing values and a maximum of 3, at most one genre is added.
            int count = genreCell.getValues().size();

            for (String value : genreList) {
                if(count >= genreMaxFieldsOption) {
                    break;
                }
                // The presence check and the value added both use the value after
                // Apostrophier.replace.
                String replaced = Apostrophier.replace(value);
                // Genres already present are skipped and do not use up the allowance.
                if (!genreCell.getValues().contains(replaced)) {
                    tag.addField(JaikozFieldName.GENRE, replaced);
                    count++;
                }
            }
            return true;
        }
        return false;
    }

    private static void updateGenre(List<String> genres,MetadataChangedWrapper tag, GenreModified genreModified, int level) {

        // Settings are read on every call, so a change in preferences applies to the next update.
        int genreOverwriteOption = UserProperties.getInst().getGenreOverwriteOption();
        int genreMaxFieldsOption = UserProperties.getInst().getGenreMaxFieldsOption();

        // A null or empty list ends the update before any setting is applied.
        if ((genres != null) && genres.size() > 0 && !genres.isEmpty()) {

            //Sort and convert lowercase tags to title case
            List<String> genreList = convertList(genres);

            //Update GENRE
            if (doUpdateGenre(tag, JaikozFieldName.GENRE, genreOverwriteOption)) {
                // All three helpers run in this order, but each compares the option with a
                // different constant, so only one of them changes the field.
                ifEmptyGenre(tag, genreList, genreOverwriteOption, genreMaxFieldsOption);
                overwriteGenre(tag, genreList, genreOverwriteOption, genreMaxFieldsOption);
                addGenre(tag, genreList, genreOverwriteOption, genreMaxFieldsOption);
            }
        }
    }

    private static boolean overwriteGrouping(MetadataChangedWrapper tag, List<String> genreList, int option, int maxFieldsOption)  {
        // Under ALWAYS_REPLACE for GROUPING, one comma-separated value is built from up to the
        // maximum number of genres; genres Rock, Pop and Jazz with a maximum of 2 give "Rock,Pop".
        if (option == ReplaceOrAddFieldOptions.ALWAYS_REPLACE.ordinal()) {

            if(genreList.isEmpty()) {
                return true;
            }
            int count = 0;
            StringBuilder sb = new StringBuilder();
            for (String value : genreList) {
                 if(count >= maxFieldsOption) {
                     break;
                 }
                if(count > 0) {
                    sb.append(',');
                }
                sb.append(value);
                count++;
            }
            // setField replaces whatever GROUPING held, and Apostrophier.replace is applied to the
            // joined string as a whole.
            tag.setField(JaikozFieldName.GROUPING, Apostrophier.replace(sb.toString()));
            return true;
        }
        // Not equal to ALWAYS_REPLACE so do nothing at this point;
        return false;

    }

    private static boolean ifEmptyGrouping(MetadataChangedWrapper tag, List<String> genreList, int option, int maxFieldsOption)  {
        if (option == ReplaceOrAddFieldOptions.IF_EMPTY.ordinal()) {
            if(genreList.isEmpty()) {
                return true;
            }
            Cell groupingCell = tag.getCell(JaikozFieldName.GROUPING.ordinal());
            if (groupingCell == null) {
                // A missing GROUPING cell is created from JaikozFieldNames.getCellOfType and
                // fetched again, so getValues below always has a cell to read.
                tag.setCell(JaikozFieldName.GROUPING.ordinal(), JaikozFieldNames.getCellOfType(JaikozFieldName.GROUPING));
                groupingCell = tag.getCell(JaikozFieldName.GROUPING.ordinal());
            }
            List<String> existingValues = groupingCell.getValues();
            int count = existingValues.size();


            // An existing value means the field is not empty, so nothing is written and false is
            // returned.
            if(count > 0) {
                return false;
            }
            //Grouping is empty so store the genres as a single comma separated value
            StringBuilder sb = new StringBuilder();
            for (String value : genreList) {
                if(count >=maxFieldsOption) {
                    break;
                }
                if(count > 0) {
                    sb.append(',');
                }
                sb.append(value);
                count++;
            }
            // The joined string is stored as built, with no Apostrophier.replace step.
            tag.setField(JaikozFieldName.GROUPING, sb.toString());
            return true;
        }
        return false;
    }

    /**
     * Looks at the existing values and replaces any that are comma seperated with the
     * seperated list.
     * @param tag
     * @return
     */
    private static List<String> createListOfExistingValues(MetadataChangedWrapper tag) {
        // Builds the flat list of genres that GROUPING already holds, so addGrouping can count
        // them and skip duplicates.
        List<String> amendedValues = new ArrayList<String>();
        Cell groupingCell = tag.getCell(JaikozFieldName.GROUPING.ordinal());
        List<String> existingValues;
        if(groupingCell != null) {
            existingValues = groupingCell.getValues();
        } else {
            existingValues = new ArrayList<String>();
        }
        String[] matches;
        for(String next: existingValues) {
           // Each stored value is split on commas, so "Rock,Pop" yields Rock and Pop. String.split
           // drops trailing empty parts, so "Rock," yields only Rock.
           matches = next.split(",");
           if(matches.length > 0) {
               for(String match : matches) {
                   amendedValues.add(match);
               }
           }
           else {
              // This branch is reached only when split returns no parts, which happens for a value
              // made up solely of commas; the raw value is then kept.
              amendedValues.add(next);
           }
        }
        return amendedValues;
    }

    /**
     * Under ALWAYS_ADD for GROUPING, genres are appended to the existing comma-separated text.
     */
    private static boolean addGrouping(MetadataChangedWrapper tag, List<String> genreList, int option, int maxFieldsOption)  {
        if (option == ReplaceOrAddFieldOptions.ALWAYS_ADD.ordinal()) {
            if(genreList.isEmpty()) {
                return true;
            }
            List<String> existingValues = createListOfExistingValues(tag);
            // The count starts at the number of genres already stored, so the maximum caps the
            // total across old and new genres.
            int count = existingValues.size();
            // The builder starts from the current GROUPING text with one trailing comma removed,
            // so the next appended separator cannot produce a double comma.
            StringBuilder sb  = new StringBuilder((tag.getFieldValueOrEmptyString(JaikozFieldName.GROUPING.ordinal())).replaceFirst(",$",""));

            for (String value : genreList) {
                if(count >= maxFieldsOption) {
                   break;
                }
                // For example, with GROUPING "Rock,Pop", a maximum of 3 and genres Pop, Jazz and
                // Soul: Pop is skipped and Jazz is appended to give "Rock,Pop,Jazz". The count
                // then reaches 3, so Soul is dropped.
                if(!existingValues.contains(value)) {
                    if(count > 0) {
                        sb.append(',');
                    }
                    sb.append(value);
                    count++;
                }
            }

            // The whole rebuilt string, including the old text, passes through
            // Apostrophier.replace before it replaces GROUPING.
            tag.setField(JaikozFieldName.GROUPING, Apostrophier.replace(sb.toString()));
            return true;
        }
        return false;
    }

    private static void updateGrouping(List<String> genreList, MetadataChangedWrapper tag, GenreModified genreModified, int level) {

        // GROUPING has its own overwrite option and maximum, independent of the GENRE settings.
        int groupingOverwriteOption = UserProperties.getInst().getGenreGroupingoverwriteOption();
        int groupingMaxFieldsOption = UserProperties.getInst().getGenreGroupingmaxFieldsOption();

        if ((genreList != null) && genreList.size() > 0 && !genreList.isEmpty()) {

            //Sort and convert lowercase tags to title case for use in grouping
            genreList = convertList(genreList);

            //Update GROUPING
            if (doUpdateGenre(tag, JaikozFieldName.GROUPING, groupingOverwriteOption)) {
                ifEmptyGrouping(tag, genreList, groupingOverwriteOption, groupingMaxFieldsOption);
                overwriteGrouping(tag, genreList, groupingOverwriteOption, groupingMaxFieldsOption);
                addGrouping(tag, genreList, groupingOverwriteOption, groupingMaxFieldsOption);
            }
        }
    }


    /**
     *Update Genre and Grouping fields depending on Options set.
     * @param genreList list of values that may be used to update
     * @param song the file to be changed
     */
    public static void updateGenreAndGrouping(List<String> genreList, MetadataChangedWrapper song, GenreModified genreModified, int level) {
        // If genre fields not already updated for this file
        if (!genreModified.isGenreModified()) {
            // A field already flagged in GenreModified is left alone; otherwise it gets the genres
            // ordered by GenreList.getGenresOrderedBestFirst.
            updateGenre(GenreList.getGenresOrderedBestFirst(genreList), song, genreModified, level);
        }
        // If grouping not already updated for this file
        if (!genreModified.isGroupingModified()) {
            // Grouping gets its own result from GenreList.getGenresOrderedBestFirst instead of
            // reusing the list passed to the GENRE update.
            updateGrouping(GenreList.getGenresOrderedBestFirst(genreList), song, genreModified, level);
        }
    }

}
