package com.bravaza.jaikoz.exception;

/**
 * Exception to show server temporarily busy
 *
 */
public final class ServerTemporarilyBusyException extends NetworkException
{
    //   Identification string
    public static final String IDENT =
        "$Id: ServerTemporarilyBusyException.java,v 1.1 2008/08/20 09:09:20 dev Exp $";

    /**
     * Creates a new ServerTemporarilyBusyException implementation exception
     *
     * @param msg message describing the cause of the exception
     */
    public ServerTemporarilyBusyException(String msg)
    {
        // Final subclass, so the busy case can be caught apart from other network failures.
        super(msg);
    }
}
