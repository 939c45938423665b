package com.bravaza.jaikoz.table;

import com.bravaza.jaikoz.celldata.Cell;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.search.TableSearchable;

/**
 * Searchable that matches against every value of a cell, so a value of a multi value cell is found
 * as well as its first value
 */
public class FindAllTableSearchable extends TableSearchable
{
    public FindAllTableSearchable(JXTable xTable)
    {
        super(xTable);
    }

    /**
     * @return table searched
     */
    public JXTable getXTable()
    {
        return table;
    }

    @Override
    protected SearchResult findMatchAt(Pattern pattern, int row, int column)
    {
        Object value = getXTable().getValueAt(row, column);
        if (value instanceof Cell)
        {
            Matcher matcher = CellTextSearch.find((Cell) value, pattern);
            if (matcher != null)
            {
                return new SearchResult(pattern, matcher.toMatchResult(), row, column);
            }
            return null;
        }
        return super.findMatchAt(pattern, row, column);
    }
}
