/*
 * Album column analyser that can be built in two ways. One takes the main window's selection flags
 * and creates AlbumAnalyserStats for logging. The other works on an explicit song list and keeps
 * whatever stats ColumnAnalyser sets. indexData reindexes only the records the run updated.
 */
package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.indexed.DataIndexerManager;

import java.util.List;

/**
 * Work out best album for the group of records
 */
public class AlbumAnalyser extends ColumnAnalyser
{
    /**
     * @param start
     * @param selectedRecords
     * @param updateSelectedRowsOnly
     */
    public AlbumAnalyser(MainWindow start, boolean selectedRecords, boolean updateSelectedRowsOnly)
    {
        // No tag list is passed here, so the records come from the selection flags set below.
        super(start, null, JaikozFieldName.ALBUM.ordinal());
        isSelectedRecords = selectedRecords;
        isUseRowSelection = updateSelectedRowsOnly;
        stats = new AlbumAnalyserStats();
    }

    /**
     * @param start
     * @param songs
     */
    public AlbumAnalyser(MainWindow start, List<MetadataChangedWrapper> songs)
    {
        super(start, songs,JaikozFieldName.ALBUM.ordinal());
    }

    public void indexData()
    {
        // Only the updated record numbers are reindexed and rechecked against filters, not the
        // whole table.
        DataIndexerManager.getInstanceOf().reindexSelectedRowsAndCheckFilters(this.getUpdatedRecordNos());
    }
}
