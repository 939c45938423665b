package com.bravaza.jaikoz.manipulate.autoformat;

import com.bravaza.jaikoz.exception.JaikozException;
import com.bravaza.jaikoz.settings.UnicodeConverter;

import javax.swing.text.DefaultFormatter;

/**
 * Base class for Formatters.
 */
public abstract class Formatter extends DefaultFormatter
{
    /**
     * Value before it was edited
     */
    String initialValue;

    public static final String IDENT = "$Id: Formatter.java,v 1.9 2009/11/05 14:56:01 devuser Exp $";

    /**
     * Set overwrite mode off, so that existing characters in the cell being edited are not over-written.
     */
    Formatter()
    {
        // Typing inserts characters rather than overwriting those already in the cell.
        super.setOverwriteMode(false);
    }


    /**
     * Set the initial value for doing comparison later on when formatting the newly updated value
     * @param initialValue
     */
    public final void setInitialValue(String initialValue)
    {
        // Nothing in this class reads it. The field is package-private so formatters in this
        // package can use it.
        this.initialValue=initialValue;
    }

    /**
     * Must be implemented by Formatter for formatting data for this particular table
     * @param data
     * @return formatted value
     * @throws JaikozException
     */
    public abstract String formatValue(Object data) throws JaikozException;

    /**
     * Apply preferences that this formatter may use
     */
    public abstract void applyPreferences();
    

    /** {@inheritDoc}
     * <br>
     * <br>Corrects the entered value
     * <br>
     */
    @Override
    public final Object stringToValue(String str)
    {
        // Every committed edit goes through correctValue. Because this method is final, subclasses
        // change the behaviour by overriding correctValue.
        return correctValue(str);
    }
    
    public final String objectToString(Object value)
    {
        // A null value throws NullPointerException.
        return value.toString();
    }

    /** Default case, can be overridden if required
     *
     * @param s
     * @return corrected value
     */
    String correctValue(String s)
    {
        // Package-private, so only formatters in this package can override it.
        return UnicodeConverter.convertToUnicode(s);
    }
}
