/*
 * Fills tag fields by matching each record's filename, without its extension, against the user's
 * filename mask and writing the captured groups into the metadata edit sheet. matchData runs three
 * passes in a fixed order. First, matchListedData tries the plain mask and then masks with some
 * fields pinned to known values. Next, matchRecordsAgainstNewData retries ambiguous records using
 * artist and album values found earlier. Last, matchRecordsWithDuplicateMatches accepts the
 * reluctant reading for whatever is still ambiguous. matchCount flags ambiguity by comparing a
 * reluctant and a greedy match, while matchAndPopulate writes values, fills the caches and adds
 * each filled record to the updated set that every pass uses to skip finished records.
 */
package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.JaikozFieldNames;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.data.MetadataWrapper;
import com.bravaza.jaikoz.guielement.ErrorMessagePopupDisplayer;
import com.bravaza.jaikoz.indexed.DataIndexer;
import com.bravaza.jaikoz.indexed.DataIndexerManager;
import com.bravaza.jaikoz.manipulate.autoformat.AnalyserProgressDialog;
import com.bravaza.jaikoz.manipulate.autoformat.FileNameToTagsFormatter;
import com.bravaza.jaikoz.settings.UserProperties;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.table.tablemodel.TagChangeModel;
import com.bravaza.jaikoz.text.TextLabel;

import java.text.MessageFormat;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.SwingUtilities;

/**
 * Fills tags using the content of the filename
 */
public final class TagsFromFileNameKnownFormatAnalyser extends ColumnAnalyser implements Runnable
{
    protected final String displayedName = null;
    protected final String newDisplayedName = null;

    /**
     * Record nos of files that have duplicate matches because of ambiguous matching pattern which can be a problem
     * when using temporary placeholders.
     */
    private HashMap<Integer, String> recordsWithDupMatches = new HashMap<Integer, String>();

    /** A set of artist found in this search */
    private Set<String> artistSet = new HashSet<String>();

    /** A set of album found in this search */
    private Set<String> albumSet = new HashSet<String>();

    /** A cache of all new data field values found in this search  */
    private Map<JaikozFieldName, Set<String>> newDataCache = new HashMap<JaikozFieldName, Set<String>>();

    public static final String IDENT = "$Id: TagsFromFileNameKnownFormatAnalyser.java,v 1.9 2010/01/13 19:50:39 devuser Exp $";
    
    /**
     * Works on the FILENAME column and installs the stats object whose counters the matching
     * passes increment.
     */
    public TagsFromFileNameKnownFormatAnalyser(MainWindow start, boolean isSelectedRecords, boolean isUseRowSelection)
    {
        super(start, null, JaikozFieldName.FILENAME.ordinal());
        this.isSelectedRecords = isSelectedRecords;
        this.isUseRowSelection = isUseRowSelection;
        this.stats = new TagsFromFilenameKnownFormatAnalyserStats();
    }

    /**
     * Passes the given record list to the superclass instead of null; this constructor sets no
     * selection flags or stats itself.
     */
    public TagsFromFileNameKnownFormatAnalyser(MainWindow start, List<MetadataChangedWrapper> tags)
    {
        super(start, tags, JaikozFieldName.FILENAME.ordinal());
    }

    /**
     * For songs get tags to match against filenames
     *
     */
    @Override
    public final void matchData()
    {
        // The pass order matters: the new-data pass reads values that matchListedData captured,
        // and the last pass depends on patterns the first two stored in recordsWithDupMatches.
        logger.entering(getClass().getName(), "matchData");

        //Add the default values to the Cache
        newDataCache.put(JaikozFieldName.ARTIST, artistSet);
        newDataCache.put(JaikozFieldName.ALBUM, albumSet);

        //Match against files that are recognised by the mask.
        matchListedData();

        //Try to fill empty albums using values found by the earlier matches
        matchRecordsAgainstNewData();

        //Match against files that had more than one possible way of matching the mask
        matchRecordsWithDuplicateMatches();


        logger.exiting(getClass().getName(), "matchData");
    }

    /**
     * Match any records that have empty records against data found this time
     */
    private void matchRecordsAgainstNewData()
    {
        // Only records left ambiguous by an earlier pass, not yet updated and with an empty album
        // are retried here; level 3 lets matchWithPlaceholder draw on the values cached during
        // this run.
        for(MetadataWrapper tag:songs)
         {
            if(stopTask)
            {
                break;
            }
            //Don't try and fill ones that already have a match
            if(recordsWithDupMatches.containsKey(tag.getRecNo())&& !getUpdatedRecordNos().contains(tag.getRecNo()))
            {
                String val = tag.getFieldValueOrEmptyString(JaikozFieldName.FILENAME.ordinal());
                // Cuts at the last dot, e.g. "Artist - Album.mp3" becomes "Artist - Album".
                final String valWithoutSuffix = val.substring(0, val.lastIndexOf('.'));

                if(tag.getFieldValueOrEmptyString(JaikozFieldName.ALBUM.ordinal()).length() == 0)
                {
                    int matchCount;

                    //Only album empty
                    matchCount = matchWithPlaceholder(3,tag, valWithoutSuffix, EnumSet.of(JaikozFieldName.ALBUM));
                    if(matchCount ==1)
                    {
                        continue;
                    }
                    else if(matchCount == 2)
                    {
                       // When pinning the album still leaves two readings, the artist is pinned
                       // too; the result is not inspected because this is the record's last
                       // attempt in this pass.
                       matchCount = matchWithPlaceholder(3,tag, valWithoutSuffix, EnumSet.of(JaikozFieldName.ALBUM,JaikozFieldName.ARTIST));
                    }
                    else
                    {
                        continue;
                    }
                }
            }
        }
    }

    /**
     * Match against files that had more than one possible way of matching the mask
     */
    private void matchRecordsWithDuplicateMatches()
    {
        for(MetadataWrapper tag:songs)
         {
            if(stopTask)
            {
                break;
            }
            //Don't try and fill ones that already have a match
            if(recordsWithDupMatches.containsKey(tag.getRecNo()) && !getUpdatedRecordNos().contains(tag.getRecNo()))
            {
                String val = tag.getFieldValueOrEmptyString(JaikozFieldName.FILENAME.ordinal());
                final String valWithoutSuffix = val.substring(0, val.lastIndexOf('.'));
                // The stored reluctant pattern is recompiled and its first match is written, so
                // any remaining ambiguity is settled in favour of the reluctant reading.
                matchAndPopulate(tag,Pattern.compile(recordsWithDupMatches.get(tag.getRecNo())),valWithoutSuffix);
            }
        }
    }

    /**
     * Match against files that are recognised by the mask.
     */
    private void matchListedData()
    {
        //Get the mask to match both reluctantly and greedily
        final Pattern pattern = FileNameToTagsFormatter.getInstanceOf().getMatchPattern();
        final Pattern greedypattern = FileNameToTagsFormatter.getInstanceOf().getMatchGreedyPattern();
        // If the formatter cannot supply either pattern, no record is processed and only the error
        // popup below is shown.
        if(pattern!= null && greedypattern !=null)
        {
            for(MetadataWrapper tag:songs)
            {
                if(stopTask)
                {
                    break;
                }
                // A record already in the updated set is skipped without counting progress.
                if(getUpdatedRecordNos().contains(tag.getRecNo()) )
                {
                    continue;
                }
                String val = tag.getFieldValueOrEmptyString(JaikozFieldName.FILENAME.ordinal());
                final String valWithoutSuffix = val.substring(0, val.lastIndexOf('.'));
                // 0 means the mask does not fit, 1 means the reluctant and greedy readings agree,
                // and 2 means they differ and the record was stored as ambiguous.
                final int matchCount = matchCount(tag,pattern,greedypattern,valWithoutSuffix);
                if(matchCount>0)
                {
                    //Populate the file if only one match
                    if(matchCount == 1)
                    {
                        matchAndPopulate(tag,FileNameToTagsFormatter.getInstanceOf().getMatchPattern(), valWithoutSuffix);
                    }
                   else
                    {
                       // Level 1 pins only the record's own tag values that appear in the
                       // filename. A 0 result means the pinned field was unusable or did not
                       // match, so another field is tried; a 2 means two readings remain, so more
                       // fields are pinned. For example, album gives 2, album plus artist gives 0,
                       // and then title alone is tried.
                       int newMatchCount = matchWithPlaceholder(1,tag, valWithoutSuffix, EnumSet.of(JaikozFieldName.ALBUM));

                        if(newMatchCount ==1)
                        {
                            continue;
                        }
                        if(newMatchCount==0)
                        {
                            newMatchCount = matchWithPlaceholder(1,tag, valWithoutSuffix, EnumSet.of(JaikozFieldName.ARTIST));
                            if(newMatchCount ==1)
                            {
                                continue;
                            }
                            if(newMatchCount==0)
                            {
                                newMatchCount = matchWithPlaceholder(1, tag, valWithoutSuffix, EnumSet.of(JaikozFieldName.TITLE));
                                if (newMatchCount == 1)
                                {
                                    continue;
                                }
                            }
                            else if(newMatchCount ==2)
                            {
                                newMatchCount =matchWithPlaceholder(1,tag, valWithoutSuffix, EnumSet.of(JaikozFieldName.ARTIST, JaikozFieldName.TITLE));
                                if(newMatchCount == 1)
                                {
                                    continue;
                                }
                            }
                        }
                        else if(newMatchCount ==2)
                        {
                            newMatchCount = matchWithPlaceholder(1,tag, valWithoutSuffix, EnumSet.of(JaikozFieldName.ALBUM,JaikozFieldName.ARTIST));
                            if(newMatchCount == 1)
                            {
                                continue;
                            }
                            else if(newMatchCount==0)
                             {
                                newMatchCount = matchWithPlaceholder(1, tag, valWithoutSuffix, EnumSet.of(JaikozFieldName.TITLE));
                                if (newMatchCount == 1)
                                {
                                    continue;
                                }
                             }
                            else if(newMatchCount ==2)
                            {

                                newMatchCount = matchWithPlaceholder(1, tag, valWithoutSuffix, EnumSet.of(JaikozFieldName.ALBUM, JaikozFieldName.ARTIST,JaikozFieldName.TITLE));
                                if (newMatchCount == 1)
                                {
                                    continue;
                                }

                            }
                        }

                        //Only album empty
                        if(tag.getFieldValueOrEmptyString(JaikozFieldName.ALBUM.ordinal()).length() == 0)
                        {

                            // When the record has no album of its own, level 2 lets
                            // matchWithPlaceholder take values from the data index, widening from
                            // album to album plus artist to all three fields on each 2 result.
                            newMatchCount = matchWithPlaceholder(2,tag, valWithoutSuffix, EnumSet.of(JaikozFieldName.ALBUM));
                            if(newMatchCount ==1)
                            {
                                continue;
                            }
                            else if(newMatchCount == 2)
                            {
                                newMatchCount = matchWithPlaceholder(2,tag, valWithoutSuffix, EnumSet.of(JaikozFieldName.ALBUM,JaikozFieldName.ARTIST));
                                if(newMatchCount ==1)
                                {
                                    continue;
                                }
                                else if(newMatchCount ==2)
                                {
                                    newMatchCount = matchWithPlaceholder(2,tag, valWithoutSuffix,
                                            EnumSet.of(JaikozFieldName.ALBUM,JaikozFieldName.ARTIST,JaikozFieldName.TITLE));
                                    if(newMatchCount==1)
                                    {
                                        continue;
                                    }
                                }
                            }
                        }
                    }
                }
                // Records resolved by a placeholder attempt leave through continue before this
                // point, so only records that fall through, including plain-mask matches, are
                // counted here.
                progressDialog.incProgress();
                stats.incProcessedIds();
            }
        }
        else
        {
            // The message includes the mask text, and the popup is posted with invokeLater so it
            // is built on the event dispatch thread.
            ErrorMessagePopupDisplayer empd = new ErrorMessagePopupDisplayer("Unable to use Rename Mask:" + FileNameToTagsFormatter.getInstanceOf().getFormatMask(), 14);
            SwingUtilities.invokeLater(empd);
        }
    }

    /**
     *
     * @param level specifies the level at which additional attempts to match the filename will be made
     * @param tag tag
     * @param value String upon which pattern should be matched
     * @param jaikozFieldNames the tags that should be temporarily replaced with a reluctant match so that the pattern can match more easily
     */
    private int matchWithPlaceholder(int level, MetadataWrapper tag,String value, EnumSet<JaikozFieldName>jaikozFieldNames)
    {
        // Maps each requested field to a literal string found in the filename, builds patterns
        // from the mask and that map, and counts matches; a unique match is written at once. The
        // result is 0 when no requested field is in the mask or no value is found, because the map
        // stays empty.
        MainWindow.logger.info("matchWithPlaceholder started level:"+level+":for "+value);
        int matchCount=0;

        final EnumMap<JaikozFieldName,String> map = new EnumMap<JaikozFieldName,String>(JaikozFieldName.class);
        for(JaikozFieldName jaikozFieldName:jaikozFieldNames)
        {
            //Only if the mask contains a token for this field
            if(FileNameToTagsFormatter.getInstanceOf().getMapping().containsValue(jaikozFieldName))
            {
                MainWindow.logger.info("Looking for:"+jaikozFieldName.getName());

                //Try and use tag value
                String metaFieldValue = tag.getFieldValueOrEmptyString(jaikozFieldName.ordinal());
                // The record's own value is used only when it is non-empty and occurs in the
                // filename with the same case.
                if(metaFieldValue.length()>0 && value.contains(metaFieldValue))
                {
                    MainWindow.logger.info("Adding:"+metaFieldValue+":for "+jaikozFieldName.getName());
                    map.put(jaikozFieldName, metaFieldValue);
                }
                else if(level>=3 && !map.containsKey(jaikozFieldName))
                {
                     // At level 3 the first cached value of this run that occurs in the filename
                     // is used; set iteration order decides among several candidates.
                     if(newDataCache.get(jaikozFieldName) != null)
                     {
                        for(String nextVal: newDataCache.get(jaikozFieldName))
                        {
                            if(value.contains(nextVal))
                            {
                                map.put(jaikozFieldName,nextVal);
                                break;
                            }
                        }
                     }
                }

                //Use Database value
                if(level>=2 && !map.containsKey(jaikozFieldName))
                {
                     // Reached at level 2, and also at level 3 when neither earlier source gave a
                     // value. The search runs on the lower-cased filename, but the substring is
                     // cut from the original text, so the pinned value keeps the filename's
                     // casing: index value "abba" found at 0 in "ABBA - Gold" pins "ABBA".
                     for(String nextValue:DataIndexer.getInstance().getValues(jaikozFieldName.ordinal()))
                     {
                         int index = value.toLowerCase().indexOf(nextValue);
                         if(index>-1)
                         {
                            map.put(jaikozFieldName, value.substring(index, index+nextValue.length()));
                            break;
                         }
                     }
                 }


            }
        }
        if(!map.isEmpty())
        {
            // Both patterns are built from the user's stored mask together with the map of pinned
            // values.
            final Pattern pattern = FileNameToTagsFormatter.getInstanceOf().createRelunctantPattern(UserProperties.getInst().getMetadataFromFilenameMask(), map);
            final Pattern greedyPattern = FileNameToTagsFormatter.getInstanceOf().createGreedyPattern(UserProperties.getInst().getMetadataFromFilenameMask(), map);
            MainWindow.logger.info("matchWithPlaceholder matchCount level:"+level+":for "+value+" with pattern:"+pattern.pattern());

            matchCount = matchCount(tag,pattern,greedyPattern,value);
            // Only a unique result is written; for a 2 result matchCount has already stored this
            // pattern in recordsWithDupMatches.
            if(matchCount==1)
            {
                matchAndPopulate(tag,pattern,value);
            }
        }
        return matchCount;
    }

    /**
     * Try matching with mask
     *
     * @param relunctantPattern pattern that can be matched
     * @param greedyPattern pattern tried to match against fullest extent
     * @param tag
     * @param value that should match pattern
     * @return count of matches
     */
    int matchCount(MetadataWrapper tag,Pattern relunctantPattern, Pattern greedyPattern, String value)
    {
        // Both matchers use find, so the mask may match anywhere in the value. If the greedy
        // pattern finds nothing, the reluctant match counts as unique. Groups are compared by
        // number, and the first difference marks ambiguity: a reluctant artist group of "A"
        // against a greedy one of "A - B" returns 2.
        final Matcher m = relunctantPattern.matcher(value);
        final Matcher mGreedy = greedyPattern.matcher(value);

        if(m.find())
        {
            //Match with Greedy Pattern is maximal so getting alternative result is possible
            if(mGreedy.find())
            {
                for (int i=1; i< m.groupCount()+1; i++)
                {
                    if (!m.group(i).equals(mGreedy.group(i)))
                    {
                        this.recordsWithDupMatches.put(tag.getRecNo(),relunctantPattern.toString());
                        return 2;
                    }
                }    
            }
            return 1;
        }

        //No match
        return 0;
    }

    /**
     * This does the actualy work changing the song tags
     * bu modifying the edit sheet data model
     *
     * @param tag tag
     * @param matchPattern matchingPattern to use on value
     * @param value value to match
     */
    private void matchAndPopulate(MetadataWrapper tag,Pattern matchPattern,String value)
    {
        // Each capture group number is looked up in the formatter mapping to find the field it
        // fills.
        Matcher m = matchPattern.matcher(value);

        if(m.find())
        {
            MainWindow.logger.info("using pattern:"+matchPattern.pattern() +"Found Match for:" + value);
            for (int i=1; i< m.groupCount()+1; i++)
            {
                String nextMatch = m.group(i);
                JaikozFieldName fieldName = FileNameToTagsFormatter.getInstanceOf().getMapping().get(i);
                // An unmapped group ends the method. Cells for earlier groups may already be
                // written, but the record is not added to the updated set or counted as a success.
                if(fieldName==null)
                {
                    MainWindow.logger.severe("Unable to find fieldname in mapping matching" + i);
                    return;                    
                }

                // A new cell of the field's type carries the captured text into the model.
                Cell updatedCell = JaikozFieldNames.getCellOfType(fieldName);
                updatedCell.setValue(nextMatch);

                //Populate caches
                if(fieldName == JaikozFieldName.ARTIST)
                {
                    artistSet.add(nextMatch);
                }
                if(fieldName == JaikozFieldName.ALBUM)
                {
                       albumSet.add(nextMatch);
                }

                //Should we still make the change
                if(!UserProperties.getInst().isOnlyAddMetadataFromFilenameIfEmpty() ||
                        tag.getFieldValueOrEmptyString(fieldName.ordinal()).length() ==0)
                {
                    //Change value in real model
                    Datasheets.getMetadataEditSheet().getRealModel().
                            setValueAt(updatedCell, tag.getRecNo(),FileNameToTagsFormatter.getInstanceOf().getMapping().get(i).ordinal(), false);                    
                }
            }

            // The record counts as updated whenever the pattern matched, even if the only-if-empty
            // setting kept every existing value, so later passes skip it and indexData reindexes
            // it.
            getUpdatedRecordNos().add(tag.getRecNo());
            stats.incSuccessfulIds();
        }
    }

    /**
     * Update the song data
     */
    @Override
    public final void updateData()
    {
        // Only schedules a table-changed event on the event dispatch thread, because
        // matchAndPopulate has already written the cell values.
        logger.entering(getClass().getName(), "updateTagsFromFileName");
        logger.finest("Number of Records is:" + songs.size());

        //Update table
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                ((TagChangeModel) Datasheets.getActiveEditSheet().getRealModel()).fireAllDatasheetsTableChanged();
            }
        });
        logger.exiting(getClass().getName(), "updateTagsFromFileName");
    }

    /**
     * Reindex details
     */
    @Override
    public void indexData()
    {
        // Only rows in the updated set are reindexed.
        DataIndexerManager.getInstanceOf().reindexSelectedRowsAndCheckFilters(getUpdatedRecordNos());
    }

    //Get Progress Dialog
    @Override
    protected void setProgressDialog()
    {
        progressDialog = new TagsFromFilenameDialog(this);
    }

    /**
     * Progress dialog with the record-by-record labels; the constructor stores the analyser before
     * calling setupDialog.
     */
    class TagsFromFilenameDialog extends AnalyserProgressDialog
    {
        public TagsFromFilenameDialog(TagsFromFileNameKnownFormatAnalyser analyser)
        {
            super(analyser, TextLabel.PROGRESSMONITOR_RECORDBYRECORD_TITLE.getMsg(),
                        false, TextLabel.PROGRESSMONITOR_RECORDBYRECORD_STARTNOTE.getMsg(),
                            TextLabel.PROGRESSMONITOR_RECORDBYRECORD_NOTE.getMsg(),
                            TextLabel.PROGRESSMONITOR_RECORDBYRECORD_PROGRESSNOTE.getMsg());

            this.analyser = analyser;
            super.setupDialog();
        }

          /**
         * Resets the max and makes the progress bar determinate
         *
         * @param maximum
         */
        @Override
        public void setMaximum(final int maximum)
        {

            // Swing components are changed only on the event dispatch thread, so off that thread
            // the same three updates are posted with invokeLater. The top-level note is a
            // MessageFormat pattern, so a {0} in it shows the maximum, e.g. 120.
            if (!SwingUtilities.isEventDispatchThread())
            {
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        jProgressBar.setMaximum(maximum);
                        jProgressBar.setIndeterminate(false);
                        topLevelNoteLabel.setText(MessageFormat.format(topLevelNote, maximum));
                    }
                });
            }
            else
            {
                jProgressBar.setMaximum(maximum);
                jProgressBar.setIndeterminate(false);
                topLevelNoteLabel.setText(MessageFormat.format(topLevelNote, maximum));
            }
        }
    }
}
