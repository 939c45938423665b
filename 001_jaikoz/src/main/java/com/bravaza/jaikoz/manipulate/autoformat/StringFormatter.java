/*
 * Base for formatters whose input is text. The Object overload casts its argument and forwards it
 * to the String version that subclasses implement.
 */
package com.bravaza.jaikoz.manipulate.autoformat;

public abstract class StringFormatter extends Formatter
{
    StringFormatter()
    {
    }

    public final String formatValue(Object value)
    {
        return formatValue((String) value);
    }

    protected abstract String formatValue(String value);

    public abstract void applyPreferences();

    public static final String IDENT = "$Id: StringFormatter.java,v 1.8 2007/12/08 20:49:41 devuser Exp $";

}
