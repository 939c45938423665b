/*
 * Menu filter actions that narrow the metadata table to rows by MusicBrainz release track id:
 * duplicated, present or missing, plus a NONE option that applies nothing. The four instances in
 * OPTIONS are fixed. DataIndexer supplies row lists for the track-id column, and TableFilterSet
 * shows or hides the result. getActiveFilter finds the first selected option other than NONE, so
 * refreshActiveFilter can run it again and update the status bar count.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.guielement.swing.JaikozStatusBar;
import com.bravaza.jaikoz.indexed.DataIndexer;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.table.datasheet.TableFilterSet;
import com.bravaza.jaikoz.text.TextLabel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Filter for music brainz track id
 */
public final class FilterMusicBrainzTrackIds extends FilterAction
{
    /**
     * Chooses which row set a filter instance selects; NONE neither applies nor removes a filter.
     */
    private enum Mode
    {
        NONE,
        DUPLICATE,
        PRESENT,
        MISSING
    }

    /**
     * NONE is exposed on its own and is also the first entry of OPTIONS.
     */
    public static final FilterMusicBrainzTrackIds NONE
            = new FilterMusicBrainzTrackIds(TextLabel.MENU_FILTER_NO_MB_TRACK_ID_FILTERS, Mode.NONE);
    public static final List<FilterMusicBrainzTrackIds> OPTIONS = List.of(
            NONE,
            new FilterMusicBrainzTrackIds(TextLabel.MENU_FILTER_DUPLICATE_MB_TRACK_IDS, Mode.DUPLICATE),
            new FilterMusicBrainzTrackIds(TextLabel.MENU_FILTER_HAS_MB_TRACK_IDS, Mode.PRESENT),
            new FilterMusicBrainzTrackIds(TextLabel.MENU_FILTER_MISSING_MB_TRACK_IDS, Mode.MISSING)
    );

    private final Mode mode;

    private FilterMusicBrainzTrackIds(TextLabel menuLabel, Mode mode)
    {
        // The second argument is true only for the NONE instance.
        super(menuLabel.getMsg(), mode == Mode.NONE);
        this.mode = mode;
    }

    public static FilterMusicBrainzTrackIds getActiveFilter()
    {
        for (FilterMusicBrainzTrackIds option : OPTIONS)
        {
            // NONE is skipped even when selected, so null means no real filter is active.
            if (option.mode != Mode.NONE && option.isSelected())
            {
                return option;
            }
        }
        return null;
    }

    /**
     * Re-applies the currently selected filter option and updates the filter count.
     * Does nothing if no filter option is selected.
     */
    public static void refreshActiveFilter()
    {
        FilterMusicBrainzTrackIds active = getActiveFilter();
        if (active != null)
        {
            active.filter();
            JaikozStatusBar.getInstance().updateFilterCount();
        }
    }

    protected void filter()
    {
        if (mode == Mode.NONE)
        {
            return;
        }
        // Every mode uses the MUSICBRAINZ_RELEASE_TRACK_ID ordinal as the column index.
        int trackIdCol = JaikozFieldName.MUSICBRAINZ_RELEASE_TRACK_ID.ordinal();
        List<Integer> matchingRowList = switch (mode)
        {
            // Unreachable, since NONE already returned above; the switch expression must still
            // cover every constant.
            case NONE -> throw new IllegalStateException();
            case DUPLICATE -> DataIndexer.getInstance().getDuplicates(trackIdCol);
            case PRESENT -> DataIndexer.getInstance().getIndexedRecords(trackIdCol);
            case MISSING -> missingRows(DataIndexer.getInstance().getIndexedRecords(trackIdCol));
        };
        TableFilterSet.getInstance().showFilterMbTrackIds(matchingRowList);
    }

    /**
     * Data rows without a populated MusicBrainz track id (the complement of the indexed set)
     */
    private List<Integer> missingRows(List<Integer> withTrackId)
    {
        // The set gives fast membership checks. For example, with 5 rows and indexed rows [1, 3],
        // the result is [0, 2, 4].
        Set<Integer> indexed = new HashSet<>(withTrackId);
        List<Integer> missing = new ArrayList<>();
        // The row count comes from the metadata edit sheet's real model.
        int rowCount = Datasheets.getMetadataEditSheet().getRealModel().getRowCount();
        for (int row = 0; row < rowCount; row++)
        {
            if (!indexed.contains(row))
            {
                missing.add(row);
            }
        }
        return missing;
    }

    protected void unfilter()
    {
        // NONE never applied a filter, so there is nothing to hide.
        if (mode != Mode.NONE)
        {
            TableFilterSet.getInstance().hideFilterMbTrackIds();
        }
    }
}
