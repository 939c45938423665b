/*
 * Holds a script as a ListProperty whose value is the script text; getMask and setMask read and
 * write that value.
 */
package com.bravaza.jaikoz.settings.scripter;

import com.bravaza.jaikoz.settings.ListProperty;

/**
 * A named script, stored as name:script
 */
public class Script extends ListProperty
{
    public Script()
    {
    }

    public Script(String preference)
    {
        super(preference);
    }

    public String getMask()
    {
        return getValue();
    }

    public void setMask(String mask)
    {
        setValue(mask);
    }
}
