/*
 * Holds a javascript function as a ListProperty whose value is the function text; getFunction and
 * setFunction read and write that value.
 */
package com.bravaza.jaikoz.settings;

/**
 * A named javascript function, stored as name:function
 */
public class JavascriptFunction extends ListProperty
{
    public JavascriptFunction()
    {
    }

    public JavascriptFunction(String preference)
    {
        super(preference);
    }

    public String getFunction()
    {
        return getValue();
    }

    public void setFunction(String function)
    {
        setValue(function);
    }
}
