package com.bravaza.jaikoz.celldata;

import com.bravaza.jaikoz.table.UnknownFrame;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.ListIterator;

/**
 * Represents an UNKNOWN Identified Frame
 * <p/>
 * It cannot be a multivalue cell because the value getters cannot be reliably across all types of Object
 * so just use a special class just for this purpose, although in practice Unknown frames should not have multiple frames.
 */
public final class UnknownCell extends Cell implements Serializable
{
    public static final String IDENT = "$Id: UnknownCell.java,v 1.7 2009/11/05 14:56:17 devuser Exp $";

    /**
     * Used only by clone; the copy starts with no frames and takes cloned ones.
     */
    private UnknownCell()
    {

    }

    public UnknownCell(UnknownFrame value)
    {
        addValue(value);
    }

    /**
     * A null frame is ignored, so a cell built from null has no values and getValue returns "".
     */
    final void addValue(UnknownFrame value)
    {
        if (value != null)
        {
            getValues().add(value);
        }
    }

    /**
     * Set the value for this cell, This sets value of the identifier.
     * <p/>
     * The identifier and description do not have the same value in
     * so cannot just call the superclass in the same manner as other
     * classes.
     *
     * @param value
     */
    final public void setValue(String value)
    {
        // With a frame present only the first frame's identifier changes and null is ignored.
        // getValue reads the description, so it does not return what was set here.
        if (!getValues().isEmpty())
        {
            if (value != null)
            {
                ((UnknownFrame) getValues().get(0)).setIdentifier(value);
            }
        }
        else
        {
            // When empty, the value, even null, goes into a new frame built with "DEFAULT".
            addValue(new UnknownFrame("DEFAULT", value));
        }
    }

    /**
     * Get the value for this cell, This gets value of the description, which is whats shown to users.
     * <p/>
     * The identifier and description do not have the same value in
     * so cannot just call the superclass in the same manner as other
     * classes.
     *
     * @return the value of this cell
     */
    final public String getValue()
    {
        // Only the first frame is shown.
        if (!getValues().isEmpty())
        {
            return ((UnknownFrame) getValues().get(0)).getDescription();
        }
        else
        {
            return "";
        }
    }

    /**
     * Return the values as strings
     *
     * @return
     */
    public final ArrayList getSimpleValues()
    {
        //Create a new list we dont want to return references to the original list, the only thing
        //we can do is to Clone for each value, but then we need to cast each value anyway
        ArrayList<String> simpleList = new ArrayList<String>();
        // A new list of descriptions, so callers cannot change the cell's own list.
        ListIterator li = getValues().listIterator();
        while (li.hasNext())
        {
            UnknownFrame nextValue = (UnknownFrame) li.next();
            simpleList.add(nextValue.getDescription());
        }
        return simpleList;
    }

    /**
     * Return values as string
     *
     * @return
     */
    public final String getValuesAsString()
    {
        if (getValues().isEmpty())
        {
            return "";
        }
        else if (getValues().size() == 1)
        {
            // Uses the frame's toString rather than its description, so this can differ from
            // getValue.
            return getValues().get(0).toString();
        }
        else
        {
            // Every frame, including the last, is followed by '/', so frames A and B give "A/B/".
            StringBuilder sb = new StringBuilder();
            ListIterator li = getValues().listIterator();
            while (li.hasNext())
            {
                sb.append(li.next().toString())
                        .append('/');
            }
            return sb.toString();
        }
    }


    public final boolean equals(Object o)
    {
        if (o == null)
        {
            // Null counts as equal to an empty cell or to one single frame with an empty
            // description.
            return (getValues().isEmpty() || ((getValues().size() == 1) && getValue().length() == 0));
        }
        else
        {
            // Any Cell is compared by its values string; a non-Cell argument throws
            // ClassCastException.
            Cell  cellToCompare =(Cell)o;
            return getValuesAsString().equals(cellToCompare.getValuesAsString());
        }
    }

    public final Object clone()
    {
        UnknownCell clonedCell = new UnknownCell();
        clonedCell.setStatus(getStatus());
        ListIterator li = getValues().listIterator();
        while (li.hasNext())
        {
            UnknownFrame nextValue = (UnknownFrame) li.next();
            // Each frame is cloned so changing the copy's identifier does not reach the original.
            clonedCell.addValue((UnknownFrame) nextValue.clone());
        }
        return clonedCell;
    }
}
