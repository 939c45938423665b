package com.bravaza.jaikoz.table.datasheet;

import java.util.List;

import javax.swing.RowFilter;

/**
 * For filtering by Record but works by more than one record
 *
 * @param <M> model type
 * @param <I> identifier type
 */
public class JaikozRecNoFilter<M, I> extends JaikozGeneralFilter<M, I>
{
    private List<Integer> recNos;

    public JaikozRecNoFilter(List<Integer> recNos)
    {
        // Only column 0 is checked, which must hold the record number.
        super(0);
        this.recNos = recNos;
    }

    @Override
    protected boolean include(RowFilter.Entry<? extends M, ? extends I> value, int index)
    {
        Object v = value.getValue(index);
        for (Integer next : recNos)
        {
            // Column 0 must not be null. equals is type strict, so only Integer values can match.
            if (v.equals(next))
            {
                return true;

            }
        }
        return false;
    }
}
