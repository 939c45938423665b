package com.bravaza.jaikoz.table.datasheet;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.action.FilterAcoustIdsExists;
import com.bravaza.jaikoz.action.FilterAcoustIdsNotExists;
import com.bravaza.jaikoz.action.FilterDiscogsReleaseIdExists;
import com.bravaza.jaikoz.action.FilterDiscogsReleaseIdNotExists;
import com.bravaza.jaikoz.action.FilterDuplicateAcoustIds;
import com.bravaza.jaikoz.action.FilterDuplicateMBAndAcoustIds;
import com.bravaza.jaikoz.action.FilterDuplicateMBIds;
import com.bravaza.jaikoz.action.FilterMBIdsExists;
import com.bravaza.jaikoz.action.FilterMBIdsNotExists;
import com.bravaza.jaikoz.action.FilterNonItunesGenres;
import com.bravaza.jaikoz.action.FilterNonStandardGenres;
import com.bravaza.jaikoz.action.HighlightDuplicateAcousticIds;
import com.bravaza.jaikoz.action.HighlightDuplicateMBAndMusicIPIds;
import com.bravaza.jaikoz.action.HighlightDuplicateMusicBrainzUniqueIds;
import com.bravaza.jaikoz.action.HighlightNonItunesGenre;
import com.bravaza.jaikoz.action.HighlightNonStandardGenre;
import com.bravaza.jaikoz.guielement.swing.JaikozStatusBar;

import java.util.List;

/**
 * Highlighters and Filters
 */
public class FilterAndHighlighterController
{
    /**
     * When views are changed or updated, need to ensure that all Filters and Highlighters are set up correctly
     */
    public static void setAllFiltersAndHighlightersInViews()
    {
        // Only reapplies what is currently selected. Unselected highlighters and filters are not
        // cleared here.
        if(HighlightDuplicateMusicBrainzUniqueIds.getInstance().isSelected())
        {
            HighlightDuplicateMusicBrainzUniqueIds.getInstance().highlight();
        }

        if(HighlightDuplicateAcousticIds.getInstance().isSelected())
        {
            HighlightDuplicateAcousticIds.getInstance().highlight();
        }

        if(HighlightDuplicateMBAndMusicIPIds.getInstance().isSelected())
        {
            HighlightDuplicateMBAndMusicIPIds.getInstance().highlight();
        }

        if(HighlightNonStandardGenre.getInstance().isSelected())
        {
            HighlightNonStandardGenre.getInstance().highlight();
        }
        if(HighlightNonItunesGenre.getInstance().isSelected())
        {
            HighlightNonItunesGenre.getInstance().highlight();
        }


        // Applied independently of the id and genre groups below.
        if(FilterDuplicateMBAndAcoustIds.getInstance().isSelected())
        {
            FilterDuplicateMBAndAcoustIds.getInstance().filter();
        }

        //MusicBrainz Id Filters, only one of these is applied
        if(FilterDuplicateMBIds.getInstance().isSelected())
        {
            // If several are selected, the earliest check wins, so the order of these checks sets
            // precedence.
            FilterDuplicateMBIds.getInstance().filter();
        }
        else if(FilterMBIdsExists.getInstance().isSelected())
        {
            FilterMBIdsExists.getInstance().filter();
        }
        else if(FilterMBIdsNotExists.getInstance().isSelected())
        {
            FilterMBIdsNotExists.getInstance().filter();
        }

        //AcoustId Filters, only one of these is applied
        if(FilterDuplicateAcoustIds.getInstance().isSelected())
        {
            FilterDuplicateAcoustIds.getInstance().filter();
        }
        else if(FilterAcoustIdsExists.getInstance().isSelected())
        {
            FilterAcoustIdsExists.getInstance().filter();
        }
        else if(FilterAcoustIdsNotExists.getInstance().isSelected())
        {
            FilterAcoustIdsNotExists.getInstance().filter();
        }

        //Discogs Filters, only one of these is applied
        if(FilterDiscogsReleaseIdExists.getInstance().isSelected())
        {
            FilterDiscogsReleaseIdExists.getInstance().filter();
        }
        else if(FilterDiscogsReleaseIdNotExists.getInstance().isSelected())
        {
            FilterDiscogsReleaseIdNotExists.getInstance().filter();
        }

        //Genre Filters, only one of these is applied
        if(FilterNonStandardGenres.getInstance().isSelected())
        {
            // Same precedence rule: non-standard genres win over non-iTunes genres.
            FilterNonStandardGenres.getInstance().filter();
        }
        else if(FilterNonItunesGenres.getInstance().isSelected())
        {
            FilterNonItunesGenres.getInstance().filter();
        }

        //StatusBar shows whether filters are active
        JaikozStatusBar.getInstance().updateFilterCount();
    }

    /**
     * Tag Browser has filtered to show only matching files, set this on all tables
     * and if nothing is selected select the first item
     *
     * @param matchingRecNos the records showing after drill
     */
    public static void showTagBrowserFilterInAllViews(List<Integer> matchingRecNos)
    {
        // Null removes the tag browser filter. An empty list is passed on as a filter, not treated
        // as removal.
        if (matchingRecNos != null)
        {
            TableFilterSet.getInstance().showTagBrowserFilter(matchingRecNos);
        }
        else
        {
            //Remove All Drills
            TableFilterSet.getInstance().hideTagBrowserFilter();
        }


        //If no current selection
        if (Datasheets.getActiveEditSheet().getTable().getSelectionModel().getAnchorSelectionIndex() < 0  && Datasheets.getActiveEditSheet().getTable().getRowCount() > 0)
        {
            // A negative anchor means nothing is selected. setColumnSelectionInterval can still
            // throw if the table has no columns. That is logged, and the selection is left as it
            // was.
            try
            {
                Datasheets.getActiveEditSheet().getTable().setRowSelectionInterval(0, 0);
                Datasheets.getActiveEditSheet().getTable().setColumnSelectionInterval(0, 0);
            }
            catch (IllegalArgumentException iae)
            {
                MainWindow.logger.warning("Unable to set selection interval in showTagBrowserFilterInAllViews:" + iae.getMessage());
            }
        }
    }
}
