/*
 * Runs the column analyser on the TITLE column. The first constructor takes selection flags and
 * installs title stats, and the second takes an explicit record list. After the analysis,
 * indexData reindexes only the records in the updated set.
 */
package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.indexed.DataIndexerManager;

import java.util.List;

public class TitleAnalyser extends ColumnAnalyser
{
    public TitleAnalyser(MainWindow start, boolean isSelectedRecords, boolean isUseRowSelection)
    {
        super(start, null,JaikozFieldName.TITLE.ordinal());
        this.isSelectedRecords = isSelectedRecords;
        this.isUseRowSelection = isUseRowSelection;
        this.stats = new TitleAnalyserStats();
    }

    public TitleAnalyser(MainWindow start, List<MetadataChangedWrapper> tags)
    {
        super(start,tags,JaikozFieldName.TITLE.ordinal());
    }

    /**
     * Reindex details
     */
    @Override
    public void indexData()
    {
        DataIndexerManager.getInstanceOf().reindexSelectedRowsAndCheckFilters(getUpdatedRecordNos());
    }        
}
