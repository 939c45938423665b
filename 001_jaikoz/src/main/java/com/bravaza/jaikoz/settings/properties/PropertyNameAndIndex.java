package com.bravaza.jaikoz.settings.properties;

/**
 * The index of a columns_<n>.properties file and the name of its tab, ordered by index
 */
public class PropertyNameAndIndex implements Comparable<PropertyNameAndIndex>
{
    private int index;
    private String name;

    public PropertyNameAndIndex(int index, String name)
    {
        this.index = index;
        this.name = name;
    }

    public int getIndex()
    {
        return index;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    @Override
    public String toString()
    {
        return name;
    }

    @Override
    public int compareTo(PropertyNameAndIndex o)
    {
        return Integer.compare(index, o.index);
    }
}
