package com.bravaza.jaikoz.exception;

/**
 * Base class for Jaikoz checked exceptions
 *
 *
 */
public class JaikozException extends Exception
{
    protected Exception originalException = null;

    //  Identification string
    public static final String IDENT =
        "$Id: JaikozException.java,v 1.5 2007/04/20 08:34:06 dev Exp $";

    /**
     * Creates a new Jaikoz exception
     *
     * @param msg message describing the cause of the exception
     */
    public JaikozException(String msg)
    {
        // Message only; no cause is attached.
        super(msg);
    }

    /**
     * use to mask lower level exceptions
     *
     * @param someOtherException any other exception
     */
    JaikozException(Throwable someOtherException)
    {
        // Package-private, so subclasses outside this package cannot use it. The throwable becomes
        // the chained cause, and the message becomes its toString().
        super(someOtherException);
    }

}
