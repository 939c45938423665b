package com.bravaza.jaikoz.celldata;

import java.io.Serializable;
import java.util.ListIterator;

/**
 * Cells that store DateTimes
 */
public final class DateTimeCell extends Cell implements Serializable
{
    /* Date and time parts, not filled in by tokenize */
    private String year;
    private String date;
    private String time;
    private String reco;
    /**
     * Version control identifier
     */
    public static final String IDENT = "$Id: DateTimeCell.java,v 1.5 2009/11/05 14:56:15 devuser Exp $";

    /**
     * Construct empty  cell, used with clone
     */
    private DateTimeCell()
    {

    }

    /**
     * Create cell from a string so that works with standard stuff
     *
     * @param value
     */
    public DateTimeCell(String value)
    {
        // This only adds the value while the cell is empty. The year, date, time and reco fields
        // are never set here.
        tokenize(value);
    }

    /**
     * Add the value if the cell is still empty
     *
     * @param value
     */
    private void tokenize(String value)
    {
        if (getValues().isEmpty())
        {
            addValue(value);
        }
    }

    /**
     * Clone
     *
     * @return
     */
    public final Object clone()
    {
        DateTimeCell clonedCell = new DateTimeCell();
        clonedCell.setStatus(this.getStatus());
        ListIterator li = getValues().listIterator();
        while (li.hasNext())
        {
            // This assumes every stored value is a String.
            clonedCell.addValue((String) li.next());
        }
        return clonedCell;
    }
}
