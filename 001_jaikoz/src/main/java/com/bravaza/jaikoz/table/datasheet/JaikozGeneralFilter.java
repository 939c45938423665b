package com.bravaza.jaikoz.table.datasheet;

import javax.swing.RowFilter;

/**
 * A row passes if any checked column passes. With no columns given, every column of the row is
 * checked.
 */
public abstract class JaikozGeneralFilter<M, I> extends RowFilter<M, I>
{
    private int[] columns;

    protected JaikozGeneralFilter(int... columns)
    {
        this.columns = columns;
    }

    @Override
    public boolean include(Entry<? extends M, ? extends I> value)
    {
        int count = value.getValueCount();
        if (columns.length <= 0)
        {
            // Walks columns from last to first and stops at the first match.
            while (--count >= 0)
            {
                if (include(value, count))
                {
                    return true;
                }
            }
        }
        else
        {
            int index;
            for (int i = columns.length - 1; i >= 0; --i)
            {
                index = columns[i];
                // Listed columns beyond the entry's value count are skipped instead of failing.
                if (index < count && include(value, index))
                {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Return true if the column of the rows indicated by the given
     * <code>Entry</code>, should be included in the results.
     *
     * @param value entry to test
     * @param index the index to check
     * @return true if the entry should be shown
     */
    protected abstract boolean include(RowFilter.Entry<? extends M, ? extends I> value, int index);
}
