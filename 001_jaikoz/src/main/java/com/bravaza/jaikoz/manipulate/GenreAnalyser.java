/*
 * Sets up a ColumnAnalyser on the GENRE column. One constructor selects rows through the flags and
 * uses GenreAnalyserStats for reporting. The other takes a prepared tag list and sets no stats
 * here. indexData reindexes only the records that were updated and rechecks the filters.
 */
package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.indexed.DataIndexerManager;

import java.util.List;

/**
 * This can be used to correct genre fields
 */
public class GenreAnalyser extends ColumnAnalyser
{
    public GenreAnalyser(MainWindow start, boolean isSelectedRecords, boolean isUseRowSelection)
    {
        super(start,null, JaikozFieldName.GENRE.ordinal());
        this.isUseRowSelection=isUseRowSelection;
        this.isSelectedRecords = isSelectedRecords;
        stats = new GenreAnalyserStats();
    }

    public GenreAnalyser(MainWindow start, List<MetadataChangedWrapper> tags)
    {
        super(start, tags, JaikozFieldName.GENRE.ordinal());
    }

    /**
     * Indexed data for rows in which fields have changed
     */
     public void indexData()
     {
         DataIndexerManager.getInstanceOf().reindexSelectedRowsAndCheckFilters(getUpdatedRecordNos());
     }
}
