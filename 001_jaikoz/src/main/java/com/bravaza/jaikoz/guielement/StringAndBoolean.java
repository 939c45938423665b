package com.bravaza.jaikoz.guielement;

/**
 * Text entered together with the state of a checkbox
 */
public class StringAndBoolean
{
    private String id;
    private boolean checkbox;

    public void setId(String id)
    {
        this.id = id;
    }

    public void setCheckbox(boolean checkbox)
    {
        this.checkbox = checkbox;
    }
}
