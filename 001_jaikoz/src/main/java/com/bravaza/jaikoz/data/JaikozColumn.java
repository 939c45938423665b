package com.bravaza.jaikoz.data;

import com.bravaza.jaikoz.settings.ColumnProperty;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Represents a single column within a JaikozColumns.
 *
 * The full set of fields is available in JaikozFieldName these represent how we use the file internally.
 *
 * JaikozColumn however represent a subset of those fields or sometimes a calculated field. It can also be enabled or
 * disabled. Column also handles the mapping to the column indexes, so the modelIndex won't necessarily be the same as
 * the index displayed.
 */
public class JaikozColumn implements Comparable
{
    /**
     * Name displayed to the user.
     */
    protected String name;

    /**
     * Whether Visible
     */
    protected Boolean isVisible = false;

    /**
     * Width
     */
    protected Integer width;

    //What order displayed in
    protected Integer order;

    /**
     * Index used to access this column in the model
     */
    protected int modelIndex;

    /**
     * The root JaikozFieldName this represents
     */
    public String root;

    /**
     * Whether Enabled
     */
    protected Boolean isEnabled ;

    /**
     * Holds the number of digits that field number is to be formatted to
     */
    protected static NumberFormat numberFormat = NumberFormat.getIntegerInstance(Locale.UK);

    static
    {
        // Numbers are padded to at least three digits: 7 becomes "007". The formatter is one
        // static instance shared by all columns.
        numberFormat.setMinimumIntegerDigits(3);
    }

    /**
     * Only use the blank constructor when creating Dummy Columns
     */
    protected JaikozColumn()
    {
    }

    /**
     * Constructor
     *
     * @param modelIndex
     * @param allColumnsAsStr
     */
    protected JaikozColumn(int modelIndex, String allColumnsAsStr)
    {
        this.modelIndex = modelIndex;
        // Settings for this model index come from the combined property string. isEnabled is set
        // only here and never by updateFromColumnProperty.
        ColumnProperty cp = ColumnProperty.setColumnPropertyFromProperty(modelIndex, allColumnsAsStr);
        this.isEnabled  = cp.isEnabled();
        this.isVisible  = cp.isVisible();
        this.width      = cp.getWidth();
        this.order      = cp.getOrder();
    }

    /**
     * @return
     */
    public final String getName()
    {
        return name;
    }

    /**
     * @return
     */
    public final Boolean isVisible()
    {
        return isVisible;
    }

    /**
     * @return
     */
    public final Boolean isEnabled()
    {
        return isEnabled;
    }

    /**
     * @return
     */
    public final Integer getWidth()
    {
        return width;
    }

    /**
     * @return
     */
    public final int getModelIndex()
    {
        return modelIndex;
    }

    /**
     *
     * @return order the column is displayed in
     */
    public int getOrder()
    {
        // Unboxes order, so it fails on dummy columns from the blank constructor, which leave
        // order null.
        return order;
    }

    /**
     * Sort by Order or if the order is the same, name
     *
     * @param o
     * @return
     */
    @Override
    public final int compareTo(Object o)
    {
        // Lower order sorts first. Equal orders fall back to name, which must then be non-null. A
        // non-JaikozColumn argument throws ClassCastException.
        JaikozColumn colToCompare = (JaikozColumn) o;

        //Compare the order it is to be displayed in
        if(colToCompare.order> order)
        {
            return -1;
        }
        if(order >colToCompare.order)
        {
            return 1;
        }
        return getName().compareTo(colToCompare.getName());
    }

    /**
     * Update when a load is done, often the width of columns/visible could have changed by windows resize etc
     *
     * @param modelIndex
     * @param columnProperty
     */
    public void updateFromColumnProperty(int modelIndex, ColumnProperty columnProperty )
    {
        // name and isEnabled keep their current values. Only layout and position are refreshed.
        this.isVisible  = columnProperty.isVisible();
        this.width      = columnProperty.getWidth();
        this.order      = columnProperty.getOrder();
        this.modelIndex = modelIndex;
    }

}
