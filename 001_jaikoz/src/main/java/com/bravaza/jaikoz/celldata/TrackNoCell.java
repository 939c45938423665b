package com.bravaza.jaikoz.celldata;

import com.bravaza.jaikoz.manipulate.autoformat.TrackFormatter;
import com.bravaza.jaikoz.memory.Intern;

import java.io.Serializable;
import java.util.ListIterator;

/**
 * Displays as unpadded (sorting cells the cells will be padded)
 */
public class TrackNoCell extends Cell implements Serializable
{
    /**
     * Used only by clone, which copies status and then adds each value itself rather than going
     * through the String constructor.
     */
    private TrackNoCell()
    {

    }

    public TrackNoCell(String value)
    {
        super(value);
    }


    /**
     * Track numbers have smarter sorting, cells are sorted as if they have had leading zeros added to values to
     * make all values the same length, this only affects sort order when there are different number of digits
     * for example it ensures that Track 4/12 comes before 10/12
     *
     * @param o
     * @return
     */
    public int compareTo(Object o)
    {
       Cell cellToCompare = (Cell)o;
       //Status 4 cells sort before all others
       if(getStatus() == Cell.STATUS_MISSING && (( Cell)o).getStatus() == Cell.STATUS_MISSING)
        {
           // Two status 4 cells compare as equal whatever their values.
           return 0;
        }
        else if(getStatus() == Cell.STATUS_MISSING)
        {
           return -1;
        }
        else if(((Cell)o).getStatus() == Cell.STATUS_MISSING)
        {
          return 1;  
        }
        // Both values go through the same sorting formatter before the case-insensitive compare,
        // so track numbers with different digit counts still order numerically.
        TrackFormatter tf = TrackFormatter.getInstanceForSorting();
        return tf.formatValue(getValue()).compareToIgnoreCase(tf.formatValue(cellToCompare.getValue()));
    }


    public Object clone()
    {
        Cell clonedCell = new TrackNoCell();
        clonedCell.setStatus(getStatus());
        ListIterator li = getValues().listIterator();
        while (li.hasNext())
        {
            clonedCell.addValue(Intern.intern((String) li.next()));
        }
        return clonedCell;
    }
}
