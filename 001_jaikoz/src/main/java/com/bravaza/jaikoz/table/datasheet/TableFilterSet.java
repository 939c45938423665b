/*
 * Keeps one shared set of row filters for the view and edit datasheets. Each filter holds a list
 * of record numbers and an enabled flag. Every show or hide call updates one filter and then runs
 * combineMatches. combineMatches intersects the rows of the enabled filters and sets the result as
 * the row filter of both sort controllers. It clears the row filter when no filter is enabled.
 * Column value filters are created per column on first use and join the same combination.
 */
package com.bravaza.jaikoz.table.datasheet;

import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.table.tablemodel.TagDisplayModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.RowFilter;

/**
 * Support for filters on views and edit datasheets
 * <p/>
 * More of a map than a set of filters
 */
public class TableFilterSet
{
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static TableFilterSet tfs;

    public static TableFilterSet getInstance()
    {
        if (tfs == null)
        {
            tfs = new TableFilterSet();
        }
        return tfs;
    }

    private FilterSet mbIdFilter = new FilterSet();
    private FilterSet mbTrackIdFilter = new FilterSet();
    private FilterSet mbIdAndAcousticIdFilter = new FilterSet();
    private FilterSet genreFilter = new FilterSet();
    private FilterSet acoustidFilter = new FilterSet();
    private FilterSet discogsidFilter = new FilterSet();
    private FilterSet tagBrowserFilter = new FilterSet();
    private FilterSet searchFilter = new FilterSet();
    /**
     * Filters combineMatches walks. The first enabled one seeds the result and each later enabled
     * one narrows it; setColumnValueFilter appends more at the end.
     */
    private List<FilterSet> tableFilters = new ArrayList<FilterSet>();

    /**
     * Private, so getInstance is the only way to obtain the filters.
     */
    private TableFilterSet()
    {
        setupFilters();
    }

    private void setupFilters()
    {
        tableFilters.add(tagBrowserFilter);
        tableFilters.add(searchFilter);
        tableFilters.add(mbIdFilter);
        tableFilters.add(mbTrackIdFilter);
        tableFilters.add(mbIdAndAcousticIdFilter);
        tableFilters.add(genreFilter);
        tableFilters.add(acoustidFilter);
        tableFilters.add(discogsidFilter);
    }

    /**
     * Builds the intersection of enabled filters. For example, enabled search rows [1,2,3] and
     * genre rows [2,3,5] give {2,3}. If the first enabled filter has no rows, the set stays empty,
     * every later retainAll keeps it empty, and no record is shown.
     */
    private void combineMatches()
    {
        Set<Integer> matches = new HashSet<Integer>();
        List<Integer> matchesAsList = new ArrayList<Integer>();
        // Becomes true once any enabled filter is seen; it decides between applying a filter and
        // removing it.
        boolean setAdded = false;
        for (FilterSet filter : tableFilters)
        {
            if (filter.isEnabled())
            {
                if (setAdded == false)
                {
                    if ((filter.getRows() != null) && (filter.getRows().size() > 0))
                    {
                        matches.addAll(filter.getRows());
                    }
                    // Set even when the first enabled filter's rows are empty, so the empty result
                    // is applied rather than treated as no filtering.
                    setAdded = true;
                }
                else
                {
                    matches.retainAll(filter.getRows());
                }
            }
        }
        // Copied from a HashSet, so the list order is not the order of any input list.
        matchesAsList.addAll(matches);
        if (setAdded)
        {
            // One filter instance goes to both controllers, so the view and edit tables show the
            // same records.
            RowFilter filterByRecNo = new JaikozRecNoFilter(matchesAsList);
            Datasheets.getViewTableSortController().setRowFilter(filterByRecNo);
            Datasheets.getEditTableSortController().setRowFilter(filterByRecNo);
        }
        else
        {
            // No enabled filter, so passing null removes row filtering and every record shows
            // again.
            Datasheets.getViewTableSortController().setRowFilter(null);
            Datasheets.getEditTableSortController().setRowFilter(null);
        }
    }

    /**
     * The list is stored by reference, not copied, so later changes to it by the caller show up at
     * the next combineMatches.
     */
    public void showFilterMbIds(List<Integer> matches)
    {
        mbIdFilter.setEnabled(true);
        mbIdFilter.setRows(matches);
        combineMatches();
    }

    /**
     * Only the flag is cleared; the old rows stay stored but are ignored until the next show call
     * replaces them.
     */
    public void hideFilterMbIds()
    {
        mbIdFilter.setEnabled(false);
        combineMatches();
    }

    public void showFilterMbTrackIds(List<Integer> matches)
    {
        mbTrackIdFilter.setEnabled(true);
        mbTrackIdFilter.setRows(matches);
        combineMatches();
    }

    public void hideFilterMbTrackIds()
    {
        mbTrackIdFilter.setEnabled(false);
        combineMatches();
    }

    /**
     * Setting rows before or after enabling makes no difference, since combineMatches runs only
     * after both.
     */
    public void showFilterMbidsAndAcoustIds(List<Integer> matches)
    {
        mbIdAndAcousticIdFilter.setRows(matches);
        mbIdAndAcousticIdFilter.setEnabled(true);
        combineMatches();
    }

    public void hideFilterMbIdAndAcoustIds()
    {
        mbIdAndAcousticIdFilter.setEnabled(false);
        combineMatches();
    }

    public void showFilterAcoustids(List<Integer> matches)
    {
        acoustidFilter.setRows(matches);
        acoustidFilter.setEnabled(true);
        combineMatches();
    }

    public void hideFilterAcoustids()
    {
        acoustidFilter.setEnabled(false);
        combineMatches();
    }

    public void showFilterDiscogsids(List<Integer> matches)
    {
        discogsidFilter.setRows(matches);
        discogsidFilter.setEnabled(true);
        combineMatches();
    }

    public void hideFilterDiscogsids()
    {
        discogsidFilter.setEnabled(false);
        combineMatches();
    }

    public void showFilterGenres(List<Integer> matches)
    {
        genreFilter.setRows(matches);
        genreFilter.setEnabled(true);
        combineMatches();
    }

    public void hideFilterGenres()
    {
        genreFilter.setEnabled(false);
        combineMatches();
    }

    public void showTagBrowserFilter(List<Integer> matches)
    {
        tagBrowserFilter.setRows(matches);
        tagBrowserFilter.setEnabled(true);
        combineMatches();
    }

    public void hideTagBrowserFilter()
    {
        tagBrowserFilter.setEnabled(false);
        combineMatches();
    }

    public void showSearchFilter(List<Integer> matches)
    {
        searchFilter.setRows(matches);
        searchFilter.setEnabled(true);
        combineMatches();
    }

    public void hideSearchFilter()
    {
        searchFilter.setEnabled(false);
        combineMatches();
    }

    /**
     * Which rows a column value filter keeps, ANY and ANY_ARTWORK keep every row
     */
    public enum ColumnValueMode
    {
        /**
         * ANY and ANY_ARTWORK share the label "Any". Both make setColumnValueFilter disable the
         * column's filter.
         */
        ANY("Any"),
        WITH_VALUE("With value"),
        WITHOUT_VALUE("Without value"),
        ANY_ARTWORK("Any"),
        WITHOUT_ARTWORK("Without artwork"),
        ONE_IMAGE("One image"),
        MULTIPLE_IMAGES("Multiple images");

        private final String label;

        ColumnValueMode(String label)
        {
            this.label = label;
        }

        public String getLabel()
        {
            return label;
        }

        /**
         * A null cell counts as zero values and no value, so it matches WITHOUT_VALUE and
         * WITHOUT_ARTWORK. A cell with two entries in getValues has count 2 and matches
         * MULTIPLE_IMAGES.
         */
        boolean matches(Cell cell)
        {
            int count = cell == null ? 0 : cell.getValues().size();
            boolean hasValue = cell != null && cell.getValue() != null && cell.getValue().length() > 0;
            switch (this)
            {
                case WITH_VALUE:
                    return hasValue;
                case WITHOUT_VALUE:
                    return !hasValue;
                case WITHOUT_ARTWORK:
                    return count == 0;
                case ONE_IMAGE:
                    return count == 1;
                case MULTIPLE_IMAGES:
                    return count > 1;
                default:
                    return true;
            }
        }
    }

    /**
     * Both maps are keyed by model column index, so each column has at most one mode and one
     * filter.
     */
    private Map<Integer, ColumnValueMode> columnValueModes = new HashMap<Integer, ColumnValueMode>();
    private Map<Integer, FilterSet> columnValueFilters = new HashMap<Integer, FilterSet>();

    /**
     * Show only the records whose value in the column fits the mode, as well as the other filters
     */
    public void setColumnValueFilter(TagDisplayModel model, int column, String columnName, ColumnValueMode mode)
    {
        // The filter for a column is created once and added to tableFilters, so repeat calls for
        // that column reuse it instead of adding another.
        FilterSet filter = columnValueFilters.get(column);
        if (filter == null)
        {
            filter = new FilterSet();
            columnValueFilters.put(column, filter);
            tableFilters.add(filter);
        }
        columnValueModes.put(column, mode);
        List<Integer> recNos = new ArrayList<Integer>();
        // Collects record numbers rather than view row indexes, the same values the other filters'
        // lists are intersected on.
        for (int row = 0; row < model.getRowCount(); row++)
        {
            if (mode.matches((Cell) model.getValueAt(row, column)))
            {
                recNos.add(model.getRecord(row).getRecNo());
            }
        }
        filter.setRows(recNos);
        // For ANY and ANY_ARTWORK every row matches; the list is stored but the filter is
        // disabled, so it does not narrow the result.
        filter.setEnabled(mode != ColumnValueMode.ANY && mode != ColumnValueMode.ANY_ARTWORK);
        combineMatches();
    }

    /**
     * @return mode of the column value filter of the column, defaultMode if none set
     */
    public ColumnValueMode getColumnValueMode(TagDisplayModel model, int column, ColumnValueMode defaultMode)
    {
        // Looked up by column only; defaultMode is returned for a column never passed to
        // setColumnValueFilter.
        ColumnValueMode mode = columnValueModes.get(column);
        return mode != null ? mode : defaultMode;
    }

    /**
     * Starts disabled with null rows until a show call or setColumnValueFilter fills it.
     */
    class FilterSet
    {
        private boolean enabled = false;
        private List<Integer> rows;

        public boolean isEnabled()
        {
            return enabled;
        }

        public void setEnabled(boolean enabled)
        {
            this.enabled = enabled;
        }

        public List<Integer> getRows()
        {
            return rows;
        }

        public void setRows(List<Integer> rows)
        {
            this.rows = rows;
        }
    }
}
