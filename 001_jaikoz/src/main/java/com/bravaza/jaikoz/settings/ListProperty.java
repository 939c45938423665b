package com.bravaza.jaikoz.settings;

import java.util.List;

/**
 * List Property capable of storing preferences value that is a list
 */
public class ListProperty implements Comparable<ListProperty>
{
    //Field separator for properties between Filter/Action name
    public static final char FIELD_SEPARATOR = ':';
    
    //Identifies Filter/Action
    private String name;

    //Representation of the properties
    private String value;

    /**
     * Construct empty, name and value are set later by client classes
     */
    public ListProperty()
    {

    }
    /**
     * Construct using just preferences string
     *
     * @param preference
     */
    public ListProperty(String preference)
    {
        //Get Name
        name=preference.substring(0, preference.indexOf(FIELD_SEPARATOR));

        //Get Value
        value=preference.substring(preference.indexOf(FIELD_SEPARATOR)+1);
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    @Override
    public String toString()
    {
        return name;
    }

    /**
     * Write to a preference
     *
     * @return preference string
     */
    public String toPreference()
    {
        return name+FIELD_SEPARATOR +value;
    }

    /**
     * Get Value As List
     *
     * @return value as list
     */
    public List<String>getValueAsList()
    {
        return UserProperties.convertUserPropertyToList(value);

    }

    /**
     * Get Value As List of Pairs
     *
     * @return value as list of pairs
     */
    public List<List<String>> getValueAsListOfPairs()
    {
        return UserProperties.convertUserPropertyToListOfPairs(value);
    }

    /**
     * Set the value of value from a list of strings
     *
     * @param values
     */
    public void setValueFromList(List<String> values)
    {
        value = UserProperties.convertListToUserProperty(values);
    }

    @Override
    public int compareTo(ListProperty o)
    {
        return this.toString().compareTo(o.toString());
    }

}
