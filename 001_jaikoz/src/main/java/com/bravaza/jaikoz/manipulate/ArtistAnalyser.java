/*
 * Runs the column analysis over the artist field, either on the table rows chosen by the selection
 * flags or on a list passed in by AutoCorrecter, and afterwards reindexes the records it changed.
 */
package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.indexed.DataIndexerManager;

import java.util.List;

public class ArtistAnalyser extends ColumnAnalyser
{
    public ArtistAnalyser(MainWindow start, boolean isSelectedRecords, boolean isUseRowSelection)
    {
        super(start, null, JaikozFieldName.ARTIST.ordinal());
        this.isSelectedRecords = isSelectedRecords;
        this.isUseRowSelection = isUseRowSelection;
        // The artist stats supply the started, corrected and completed messages for this run.
        stats = new ArtistAnalyserStats();
    }

    //Used when running as part of AutoCorrecter
    public ArtistAnalyser(MainWindow start,List<MetadataChangedWrapper> songs )
    {
        super(start,songs,JaikozFieldName.ARTIST.ordinal());
    }

    public void indexData()
    {                //Update the index
        // Only the record numbers this analyser updated are reindexed and rechecked against the
        // filters.
        DataIndexerManager.getInstanceOf().reindexSelectedRowsAndCheckFilters(getUpdatedRecordNos());
    }
}
