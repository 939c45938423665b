package com.bravaza.jaikoz.celldata;

import com.bravaza.jaikoz.data.AbstractWrapper;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.memory.Intern;
import com.bravaza.jaikoz.text.TextLabel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;
import java.util.StringJoiner;

/**
 * Represents the content of a cell in the table
 * <p/>
 * <p>To improve performance a cell may be either a single object or if required a list of objects, this avoids the cost
 * of creating a list object for the common case where there is only a single value.
 * <p/>
 * <p>For genres this changes slightly, In this case a cell is made up of a list where each item represents a genre, but
 * if there is only a single genre that list object is not used
 * <p/>
 * The status indicates if the contents of the status have been edited, or if they are link, or
 * has been deleted etc
 * <p/>
 * The status is now also stored as a cell amenable to conditions when used as a column in the view it is not
 * a real tag field it is just a place certain data can be stored and managed and stored
 */
public class Cell implements Cloneable, Comparable, Serializable {
    /**
     * Status is kept apart from the values. equals ignores it, and compareTo only looks at it to
     * order missing cells.
     */
    private int status = STATUS_UNCHANGED;
    /**
     * When set, this is the whole content of the cell, and every getter reads it before looking at
     * values.
     */
    public Object value;  //Single value
    /**
     * This is null until more than one value is added or resetValues is called. It may also be an
     * empty list, meaning no values.
     */
    List values; // Used when more than one value.

    /**
     *  Change and save status
     *
     *  UNCHANGED:  Tag already contains this value.
     *  EDITED:     Tag does not contain this value and was changed by the user
     *  MISSING:    Tag does not contain this value and was changed by some process other than the user
     *  LINK:
     *  DELETED:     Tag contains this value but the field is set to be deleted because it is not in Save Fields
     *  PHYSICALLY_DELETED   The file has been physically deleted (sent to trash, or permanently deleted)
     *  CLOSED       The file has been closed
     *  NOT_SUPPORTED This tag field type is not supported by this file type
     */
    public static final int STATUS_UNCHANGED = 0;
    public static final int STATUS_EDITED = 1;
    public static final int STATUS_LINK = 2;
    public static final int STATUS_DELETED = 3;
    public static final int STATUS_MISSING = 4;
    public static final int STATUS_PHYSICALLY_DELETED = 5;
    public static final int STATUS_CLOSED = 6;
    public static final int STATUS_NOT_SUPPORTED = 7;

    //Set the status, should be one of the above, also stores the matching status label as the value of the status field
    public static void setStatus(AbstractWrapper wrapper,int status)
    {
        // The status field's cell holds both the label text, as its value, and the numeric status.
        wrapper.getCell(JaikozFieldName.STATUS.ordinal()).setValue(getStatusValue(status));
        wrapper.getCell(JaikozFieldName.STATUS.ordinal()).setStatus(status);
    }

    /**
     * The list of friendly descriptions of different status options
     */
    private  final static ArrayList statusValues;
    static {
        // The list position is the status number, so these entries must stay in the same order as
        // the constants. Entry 0 is empty, so an unchanged cell shows no label.
        statusValues = new ArrayList(5);
        statusValues.add("");
        statusValues.add(TextLabel.TABLE_CELLSTATUS_LABEL1.getMsg());
        statusValues.add(TextLabel.TABLE_CELLSTATUS_LABEL2.getMsg());
        statusValues.add(TextLabel.TABLE_CELLSTATUS_LABEL3.getMsg());
        statusValues.add(TextLabel.TABLE_CELLSTATUS_LABEL4.getMsg());
    }


    public Cell() {
    }

    /**
     * Convenience constructor for single cell element
     *
     * @param value
     */
    public Cell(String value) {
        // A null value leaves the cell empty. Interning lets equal strings in many cells share one
        // instance.
        if (value != null)
            this.value = Intern.intern(value);
    }

    /**
     * @return the status of the cell (whether has been edited)
     */
    public final int getStatus() {
        return status;
    }

    /**
     *
     * @return is status deleted
     */
    public boolean isStatusDeleted()
    {
        return getStatus() == STATUS_DELETED;
    }

    /**
     *
     * @return is status unchanged
     */
    public boolean isStatusUnchanged()
    {
        return getStatus() == Cell.STATUS_UNCHANGED;
    }

    /**
     *
     * @return is status edited
     */
    public boolean isStatusEdited()
    {
        return getStatus() == Cell.STATUS_EDITED;
    }

     /**
     *
     * @return is status missing
     */
    public boolean isStatusMissing()
    {
        return getStatus() == Cell.STATUS_MISSING;
    }

    /**
     *
     * @return is status not supported
     */
    public boolean isStatusNotSupported()
    {
        return getStatus() == Cell.STATUS_NOT_SUPPORTED;
    }
    /**
     * @return the first value as a string, or an empty string if there is no value
     */
    public String getValue() {
        // This never returns null. An empty cell gives "".
        if (value != null) 
        {
            return value.toString();
        }
        else if ((values != null) && (!values.isEmpty()))
        {
            return values.get(0).toString();
        } 
        else
        {
            return "";
        }
    }

    /**
     * Get list containing the values
     *
     * @return an unmodifiable list of the values
     */
    public final List getValues() {
        // A single value is wrapped in a one-item list, so callers always get a list. Every list
        // returned is read-only; changes go through the add and remove methods.
        if(value!=null)
        {
            List list = new ArrayList(1);
            list.add(value);
            return Collections.unmodifiableList(list);
        }
        else if(values!=null)
        {
            return Collections.unmodifiableList(values);
        }
        else
        {
            return Collections.unmodifiableList(Cell.emptyList);
        }
    }

    public List getSimpleValues() {
        return getValues();
    }

    /**
     * Trim values to only contain a single item
     */
    public final void trimValueToOnlySingle()
    {
        // The first item is kept and everything from index 1 on is removed, so [a, b, c] becomes
        // [a]. A single value is left as it is.
        if(values!=null&&values.size()>1)
        {
            ListIterator li = values.listIterator(1);
            while(li.hasNext())
            {
                li.next();
                li.remove();
            }
        }
    }

    /**
     * Set the first value of the cell
     *
     * @param newValue
     */
    public void setValue(String newValue) {
        if(newValue==null)
        {
            return;
        }
        // In list mode only the first item is replaced and the others are kept. A null argument is
        // ignored.
        if ((values != null) && (values.size() > 0))
        {
            values.set(0, Intern.intern(newValue));
        } 
        else if (values != null)
        {
            this.value = Intern.intern(newValue);
            values = null;
        } 
        else
        {
            this.value = Intern.intern(newValue);
        }
    }

    /**
     * Set the value at the index, index 0 of a single valued cell is its value
     *
     * @param index
     * @param newValue
     */
    public void setValueAt(int index, String newValue) {
        if (index == 0)
        {
            setValue(newValue);
        }
        else
        {
            values.set(index, Intern.intern(newValue));
        }
    }

    /**
     * @return true if the cell holds more than one value
     */
    public boolean hasMultipleValues() {
        return values != null && values.size() > 1;
    }

    public final void setValues(List values) {
        // The argument is copied, so later changes to it do not reach the cell. The argument must
        // not be null.
        this.value = null;
        this.values = new ArrayList(values.size());
        this.values.addAll(values);
    }

    /**
     * This leaves the cell in list mode with an empty list, so the next addValue appends to the
     * list instead of setting the single value.
     */
    public final void resetValues()
    {
        this.value=null;
        this.values = new ArrayList(0);
    }

    /**
     * Adds a new value to the cell
     *
     * <p>If there is already an string in the cell it clears the cell and creates a list
     * thats has the current value and the new value added
     *
     * @param newValue to add
     */
    public void addValue(String newValue) {
        if(newValue==null)
        {
            return;
        }
        // A single value is promoted to a list. For example "Rock" followed by "Pop" gives values
        // [Rock, Pop] and value null.
        if (value != null)
        {
            values = new ArrayList(2);
            values.add(value);
            values.add(Intern.intern(newValue));
            value = null;
        } 
        else if(values!=null)
        {
            values.add(Intern.intern(newValue));
        }
        else
        {
            value=Intern.intern(newValue);
        }
    }

    /**
     * Removes a value from the cell
     *
     * <p>If the cell holds a single value that value is cleared, otherwise the first matching
     * item in the list is removed
     *
     * @param valueToDelete to remove
     * @return true if a value was removed
     */
    public boolean removeValue(Object valueToDelete) {
        if (value != null)
        {
            value = null;
            return true;
        } 
        else if(values!=null)
        {
            // Returning straight after the removal stops the for-each loop from moving on over a
            // list it has just changed, which would throw ConcurrentModificationException.
            for(Object val:values)
            {
                if(val.equals(valueToDelete))
                {
                    values.remove(val);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Interns cell values
     *
     */
    public void internValues() {
        // Only strings are interned. Other objects are left as they are.
        if (value != null)
        {
            if(value instanceof String)
            {
                value=Intern.intern((String)value);
            }
        } 
        else if(values!=null)
        {
            for(int i=0;i<values.size();i++)
            {
                Object o = values.get(i);
                if(o instanceof String )
                {
                    values.set(i,Intern.intern((String)o));
                }
            }
        }
    }


    /**
     * Adds a new value to the cell
     *
     * <p>If there is already a value in the cell it clears the cell and creates a list
     * that has the current value and the new value added
     *
     * @param newValue to add
     */
    public void addValue(Object newValue) {
        if(newValue==null)
        {
            return;
        }
        // Strings go through addValue(String) so they get interned. Other objects are stored as
        // they are.
        if(newValue instanceof String )
        {
            addValue((String)newValue);
        }
        else
        {
            if (value != null)
            {
                values = new ArrayList(2);
                values.add(value);
                values.add(newValue);
                value = null;
            }
            else if(values!=null)
            {
                values.add(newValue);
            }
            else
            {
                value=newValue;
            }
        }
    }

    /**
     *  Set the status
     */
    public final void setStatus(int status) {
        this.status = status;
    }

    /**
     * Return result as a string, where seperate items are seperated by a slash.
     *
     * @return
     */
    public String getValuesAsString() {
        if (value != null)
        {
            return value.toString();
        } 
        else if(values==null)
        {
            return "";
        }
        else if (values.isEmpty())
        {
            return "";
        } 
        else if (values.size() == 1)
        {
            return values.get(0).toString();
        } 
        else 
        {
            // Every item, the last one included, is followed by a slash, so [a, b] gives "a/b/".
            // equals compares cells using this text.
            StringBuilder sb = new StringBuilder();

            for (ListIterator li = values.listIterator(); li.hasNext();) 
            {
                sb.append(li.next()).append('/');
            }
            return sb.toString();
        }
    }

    /**
     * Return results as a String,where sperate items are naturally separated with commas
     * @return
     */
    public String getValuesAsCommaSeperatedString()
    {
        if (value != null)
        {
            return value.toString();
        }
        else if(values==null)
        {
            return "";
        }
        else if (values.isEmpty())
        {
            return "";
        }
        else if (values.size() == 1)
        {
            return values.get(0).toString();
        }
        else
        {
            StringBuilder sb = new StringBuilder();
            // The separator goes only between items, so [a, b, c] gives "a,b,c".
            for(int i=0;i<(values.size()-1);i++)
            {
                sb.append(values.get(i)).append(',');
            }
            sb.append(values.get(values.size()-1));
            return sb.toString();
        }
    }

    /**
     * Return results as a String,where sperate items are seperated with a semicolon
     * @return
     */
    public String getValuesAsSemiColonSeparatedString()
    {
        if (value != null)
        {
            return value.toString();
        }
        else if(values==null)
        {
            return "";
        }
        else if (values.isEmpty())
        {
            return "";
        }
        else if (values.size() == 1)
        {
            return values.get(0).toString();
        }
        else
        {
            StringBuilder sb = new StringBuilder();
            for(int i=0;i<(values.size()-1);i++)
            {
                sb.append(values.get(i)).append(';');
            }
            sb.append(values.get(values.size()-1));
            return sb.toString();
        }
    }

    /**
     * @return values separated by a semicolon and a space, so [a, b] gives "a; b"
     */
    public String getValuesAsSemiColonSpaceSeperated()
    {
        return joinValues("; ", getValues());
    }

    /**
     * @return the plain values separated by ";;;", the separator the scripter splits multiple values on, so a comment
     * gives its text
     */
    public String getValuesAsTripleSemiColonSeparatedString()
    {
        return joinValues(";;;", getSimpleValues());
    }

    private String joinValues(String separator, List values)
    {
        StringJoiner sj = new StringJoiner(separator);
        for (Object next : values)
        {
            sj.add(String.valueOf(next));
        }
        return sj.toString();
    }

    /**
     * Return results as a String,where sperate items are seperated by Null ('\0')
     * @return
     */
    public String getValuesAsNullSeparatedString()
    {
        if (value != null)
        {
            return value.toString();
        }
        else if(values==null)
        {
            return "";
        }
        else if (values.isEmpty())
        {
            return "";
        }
        else if (values.size() == 1)
        {
            return values.get(0).toString();
        }
        else
        {
            StringBuilder sb = new StringBuilder();
            for(ListIterator li = values.listIterator();li.hasNext();)
            {
                sb.append(li.next()).append('\0');
            }
            // This drops the null added after the last item, so [a, b] gives "a\0b".
            return sb.toString().substring(0,sb.length()-1);
        }
    }

    /**
     * @return cell contents as string
     */
    public final String toString() {
        if (value != null)
        {
            return value.toString();
        } 
        else if ((values != null) && (!values.isEmpty()))
        {
            return values.get(0).toString();
        } 
        else
        {
            return "";
        }
    }

    /**
     * Return the status value
     */
    public static String getStatusValue(int statusIndex)
    {
        // There are only five labels, so statusIndex must be from 0 to 4. Any other value throws
        // IndexOutOfBoundsException.
        return (String) statusValues.get(statusIndex);
    }

    /**
     * Compare the string values of cells, do not look at the contents of the status field
     */
    public boolean equals(final Object o) {
        // A null argument counts as equal to an empty cell or to a cell whose single value is
        // empty. Any non-null argument must be a Cell, or a ClassCastException is thrown.
        if (o == null) {
            return (getValues().isEmpty()) || ((getValues().size() == 1) && (getValue().length() == 0));
        }
        else
        {
            return getValuesAsString().equals(((Cell) o).getValuesAsString());
        }
    }

    /**
     * Compare values only, not status, case insentive
     */
    public int compareTo(final Object o) {

        final Cell cellToCompare = (Cell) o;

        // Missing cells sort before all others and are equal to each other whatever their values.
        // Other cells are compared case-insensitively on their slash-joined text.
        if ((getStatus() == STATUS_MISSING) && (cellToCompare.getStatus() == STATUS_MISSING))
        {
            return 0;
        } 
        else if (getStatus() == STATUS_MISSING) 
        {
            return -1;
        } 
        else if (cellToCompare.getStatus() == STATUS_MISSING)
        {
            return 1;
        }
        else
        {
            return getValuesAsString().compareToIgnoreCase(cellToCompare.getValuesAsString());
        }
    }

    /**
     * Clone the cell
     */
    public Object clone() {
        // This copies the status and the item references. Strings are interned again. A list-mode
        // cell with one item becomes a single-value clone, and an empty list-mode cell becomes a
        // cell with no list.
        final Cell clonedCell = new Cell();
        clonedCell.setStatus(getStatus());
        for (ListIterator li = getValues().listIterator(); li.hasNext();) 
        {
            Object next = li.next();
            if(next!=null && next instanceof String)
            {
                clonedCell.addValue(Intern.intern((String)next));
            }
            else
            {
                clonedCell.addValue(next);
            }

        }
        return clonedCell;
    }

    /**
     * Is the cell populated ?
     * @return
     */
    boolean isPopulated() {
        // Only the first value decides whether the cell is populated. Later values are ignored.
        return (getValue() != null) && (getValue().length() != 0);
    }

    /**
     * Is the cell populated ?
     * @param cell
     * @return
     */
    public static boolean isCellPopulated(final Cell cell) {
        return ((cell != null) && (cell.isPopulated()));
    }
    /**
     * This list is shared by every cell, so it is only ever handed out wrapped as read-only.
     */
    private static ArrayList emptyList = new ArrayList(0);
    public final static String IDENT = "$Id: Cell.java,v 1.24 2010/02/05 15:27:45 devuser Exp $";







}
