package com.bravaza.jaikoz.settings;

import java.util.Comparator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

/**
 * Properties that are written to file in the order of their keys
 */
public class SortedProperties extends Properties
{
    public SortedProperties()
    {
    }

    public SortedProperties(Properties defaults)
    {
        super(defaults);
    }

    /**
     * Properties.store writes the entries in the order of this set
     */
    @Override
    public Set<Map.Entry<Object, Object>> entrySet()
    {
        Set<Map.Entry<Object, Object>> sorted = new TreeSet<>(Comparator.comparing((Map.Entry<Object, Object> e) -> e.getKey().toString()));
        sorted.addAll(super.entrySet());
        return sorted;
    }
}
