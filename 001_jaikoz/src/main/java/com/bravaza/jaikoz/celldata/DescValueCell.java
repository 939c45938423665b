package com.bravaza.jaikoz.celldata;

import com.bravaza.jaikoz.data.AbstractWrapper;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.JaikozFieldNames;
import com.bravaza.jaikoz.memory.Intern;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * Where fields allow multiple instances the fields needs a Description and a Value
 */
public final class DescValueCell extends Cell implements Serializable
{
    /**
     * Store a single instance of the desc/value pair
     */
    public static final class DescValuePair implements Serializable
    {
        /**
         * Description
         */
        private String desc = "";

        /**
         * value
         */
        private String value = "";

        /**
         * Description
         */
        private static final String DEFAULT_DESC = "Default";

        /**
         * Version control identifier
         */
        public static final String IDENT = "$Id: DescValueCell.java,v 1.16 2009/11/05 14:56:15 devuser Exp $";

        /**
         * Create with default Description
         *
         * @param value
         */
        public DescValuePair(String value)
        {
            this(DEFAULT_DESC, value);
        }

        /**
         * create
         *
         * @param desc
         * @param value
         */
        public DescValuePair(String desc, String value)
        {
            setDesc(desc);
            setValue(value);
        }


        /**
         * Get Description
         *
         * @return
         */
        public final String getDesc()
        {
            return desc;
        }


        /**
         * Get value
         *
         * @return
         */
        public final String getValue()
        {
            return value;
        }


        /**
         * Set description
         *
         * @param desc
         */
        public final void setDesc(String desc)
        {
            if (desc != null)
            {
                this.desc = Intern.intern(desc);
            }
        }


        /**
         * Set value
         *
         * @param value
         */
        public final void setValue(String value)
        {
            if (value != null)
            {
                this.value = Intern.intern(value);
            }
        }

        /**
         * To String
         *
         * @return
         */
        public final String toString()
        {
            return desc + ":" + value;
        }

        /**
         * Clone
         *
         * @return
         */
        public final Object clone()
        {
            DescValuePair clonedCell = new DescValuePair(this.getDesc(), this.getValue());
            return clonedCell;
        }


    }


    /**
     * Version control identifier
     */
    public static final String IDENT = "$Id: DescValueCell.java,v 1.16 2009/11/05 14:56:15 devuser Exp $";


    /**
     * Construct empty  cell
     */
    public DescValueCell()
    {
    }



    /**
     * Construct with 1 decv/value pair
     *
     * @param value
     */
    public DescValueCell(DescValuePair value)
    {
        addValue(value);
    }

    /**
     * Set Value
     * Only the first value is set by this method, it replaces the value of the first pair or adds a first pair.
     *
     * @param value text of first description/value pair
     */
    public final void setValue(String value)
    {
        if (!getValues().isEmpty())
        {
            if (value != null)
            {
                ((DescValuePair) getValues().get(0)).setValue(value);
            }
        }
        else
        {
            addValue(new DescValuePair(value));
        }
    }

    /**
     * Get Value
     *
     * @return only first value is returned desription/value pair
     */
    public final String getValue()
    {
        //return just first item in list
        if (!getValues().isEmpty())
        {
            return ((DescValuePair) getValues().get(0)).getValue();
        }
        else
        {
            return "";
        }
    }

    /**
     * Get simple value list for all values
     *
     * @return the list of values
     */
    public final ArrayList getSimpleValues()
    {
        ArrayList simpleList = new ArrayList();
        ListIterator li = getValues().listIterator();
        while (li.hasNext())
        {
            DescValuePair nextDescPair = (DescValuePair) li.next();
            simpleList.add(nextDescPair.getValue());
        }
        return simpleList;
    }

    /**
     * Get formatted list of description value pairs
     *
     * @return list of descvalue pairs separate by delimiter
     */
    public final String getValuesAsString()
    {
        if (getValues().isEmpty())
        {
            return "";
        }
        else if (getValues().size() == 1)
        {
            return getValues().get(0).toString();
        }
        else
        {
            StringBuilder sb = new StringBuilder();
            ListIterator li = getValues().listIterator();
            while (li.hasNext())
            {
                sb.append(li.next().toString());
                if (li.hasNext())
                {
                    sb.append('/');
                }
            }
            return sb.toString();
        }
    }

    /**
     * Overridden equals so looks at value rather then all the attributes
     *
     * @param o object to compare to
     * @return true if values are equal
     */
    public final boolean equals(Object o)
    {
        if (o == null)
        {
            return getValues().isEmpty() || (getValues().size() == 1 && getValue().length() == 0);
        }
        else
        {
            Cell cell = (Cell) o;
            return getValuesAsString().equals(cell.getValuesAsString());
        }
    }

    /**
     * Clone
     *
     * @return clone object
     */
    public final Object clone()
    {
        DescValueCell clonedCell = new DescValueCell();
        clonedCell.setStatus(this.getStatus());
        ListIterator li = getValues().listIterator();
        while (li.hasNext())
        {
            clonedCell.addValue(((DescValuePair) li.next()).clone());
        }
        return clonedCell;
    }



    /* ---------------------------------------  METHODS SPECIFIC TO DESC / VALUE CELL  ----------------------------------------- */

    /**
     * Get Value for Specific Description
     * <p/>
     * Returns null if no value with this description found
     * 
     * @param description
     * @return
     */
    public String getValueForDescription(String description)
    {
        if (!getValues().isEmpty())
        {
            for (Object next : getValues())
            {
                DescValuePair dvp = (DescValuePair) next;
                if (dvp.getDesc().equals(description))
                {
                    return dvp.getValue();
                }
            }
        }
        return null;
    }

    /**
     * Get Values for Specific Description
     * <p/>
     * Returns an empty list if no value found, splits the values on a null delimiter to give a list
     *
     * @param description
     * @return
     */
    public List<String> getValuesAsListForDescription(String description)
    {
        List<String> results = new ArrayList<String>();
        if (!getValues().isEmpty())
        {
            for (Object next : getValues())
            {
                DescValuePair dvp = (DescValuePair) next;
                if (dvp.getDesc().equals(description))
                {
                    String[] values = dvp.getValue().split("\\u0000");
                    for (String val : values)
                    {
                        results.add(val);
                    }
                }
            }
        }
        return results;
    }


    /**
     * Does cell contain field with Desc and a non empty value
     */
    boolean isPopulated(String description)
    {
        if (!getValues().isEmpty())
        {
            ListIterator li = getValues().listIterator();
            while (li.hasNext())
            {
                DescValuePair dvp = (DescValuePair) li.next();
                if (dvp.getDesc().equals(description) && dvp.getValue().length() != 0)
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Helper method to update field if it exists or add a new one if it doesnt
     * <p/>
     * Note Does not automatically update tag and status. Tag must be set once returned from here.
     *
     * @param description
     * @param value
     */
    public void updateOrAddDescValuePair(String description, String value)
    {
        //If cell contains a field of that description then we dont need to add new field
        if (!getValues().isEmpty())
        {
            for (Object next : getValues())
            {
                DescValuePair dvp = (DescValuePair) next;
                if (dvp.getDesc().equals(description))
                {
                    dvp.setValue(value);
                    return;
                }
            }
        }
        //No field with this description, so add a new one
        addValue(new DescValuePair(description, value));
    }

    /**
     * Delete a descriptor value pair from the cell
     *
     * @param valueToDelete object to delete
     * @return true if deleted
     */
    public boolean removeValue(Object valueToDelete)
    {
        //Check the single value first, otherwise search the list of values
        if (value != null)
        {
            if ((valueToDelete instanceof String))
            {
                if (((DescValuePair) value).getDesc().equals(valueToDelete))
                {
                    value = null;
                    return true;
                }
            }
            else if ((valueToDelete instanceof DescValuePair))
            {
                if (((DescValuePair) value).getDesc().equals(((DescValuePair) valueToDelete).getDesc()))
                {
                    value = null;
                    return true;
                }
            }
        }
        else if (values != null)
        {
            for (Object val : values)
            {
                if ((valueToDelete instanceof String))
                {
                    if (((DescValuePair) val).getDesc().equals(valueToDelete))
                    {
                        values.remove(val);
                        return true;
                    }
                }
                else if ((valueToDelete instanceof DescValuePair))
                {
                    if (((DescValuePair) val).getDesc().equals(((DescValuePair) valueToDelete).getDesc()))
                    {
                        values.remove(val);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Is cell populated
     *
     * @param cell cell to check, may be null
     * @param description description to look for
     * @return true if the cell has a non empty value for the description
     */
    public static boolean isCellPopulated(DescValueCell cell, String description)
    {
        return cell != null && cell.isPopulated(description);
    }


    /**
     * Helper method to set a DescValuePair in the cell of the tag and update the cell status.
     * @param id3TagType field index of the cell
     * @param tag Tag to update
     * @param description Field to add (or update)
     * @param value Value to set
     */
    public static void updateorAddDescValuePairAndStatus(int id3TagType, AbstractWrapper tag, String description, String value)
    {
        DescValuePair newPair = new DescValuePair(description, value);
        DescValueCell tmpCell = (DescValueCell) tag.getCell(id3TagType);
        //Doesnt exist, start construction
        if (tmpCell == null)
        {
            tmpCell = (DescValueCell) JaikozFieldNames.getCellOfType(JaikozFieldName.values()[id3TagType]);
            tmpCell.addValue(newPair);
            tmpCell.setStatus(Cell.STATUS_EDITED);
            tag.setCell(id3TagType, tmpCell);
        }
        else
        {
            if (!tmpCell.getValues().isEmpty())
            {
                ListIterator li = tmpCell.getValues().listIterator();
                while (li.hasNext())
                {
                    DescValuePair dvp = (DescValuePair) li.next();
                    if (dvp.getDesc().equals(description))
                    {
                        if (!dvp.getValue().equals(value))
                        {
                            dvp.setValue(value);
                            tmpCell.setStatus(Cell.STATUS_EDITED);
                        }
                        return;
                    }
                }
                tmpCell.addValue(newPair);
                tmpCell.setStatus(Cell.STATUS_EDITED);
            }
            else
            {
                tmpCell.addValue(newPair);
                tmpCell.setStatus(Cell.STATUS_EDITED);
            }
        }
    }

}
