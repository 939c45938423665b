package com.bravaza.jaikoz.indexed;

import java.awt.Component;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jdesktop.swingx.decorator.ComponentAdapter;
import org.jdesktop.swingx.decorator.HighlightPredicate;

/**
 * Highlight predicate for the cells in the given columns of the records already found, the records
 * are known by their record number (first model column)
 */
public class RowsKnownPredicate implements HighlightPredicate
{
    private final Set<Integer> recNos;
    private final List<Integer> highlightedColumns;

    /**
     * @param recNos records to highlight
     * @param matchedColumn model index of the column the records were found by
     * @param highlightedColumn model index of the column to highlight
     */
    public RowsKnownPredicate(List<Integer> recNos, int matchedColumn, int highlightedColumn)
    {
        this(recNos, matchedColumn, Collections.singletonList(highlightedColumn));
    }

    /**
     * @param recNos records to highlight
     * @param matchedColumn model index of the column the records were found by
     * @param highlightedColumns model indexes of the columns to highlight
     */
    public RowsKnownPredicate(List<Integer> recNos, int matchedColumn, List<Integer> highlightedColumns)
    {
        this.recNos = new HashSet<Integer>(recNos);
        this.highlightedColumns = highlightedColumns;
    }

    public boolean isHighlighted(Component renderer, ComponentAdapter adapter)
    {
        return highlightedColumns.contains(adapter.convertColumnIndexToModel(adapter.column)) && recNos.contains(adapter.getValue(0));
    }
}
