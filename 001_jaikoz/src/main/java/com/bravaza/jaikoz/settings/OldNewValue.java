package com.bravaza.jaikoz.settings;

/**
 * The value of a field before a script ran and the value the script gave it
 */
public class OldNewValue
{
    private String oldValue;
    private String newValue;

    public String getOldValue()
    {
        return oldValue;
    }

    public void setOldValue(String oldValue)
    {
        this.oldValue = oldValue;
    }

    public String getNewValue()
    {
        return newValue;
    }

    public void setNewValue(String newValue)
    {
        this.newValue = newValue;
    }
}
