package com.bravaza.jaikoz.exception;

/**
 * Thrown when a problem relates to networking
 *
 */
public class NetworkException  extends JaikozException
{
    //    Identification string
    public static final String IDENT =
        "$Id: NetworkException.java,v 1.4 2008/08/20 09:09:20 dev Exp $";

    /**
     * Creates a new network exception
     *
     * @param msg message describing the cause of the exception
     */
    public NetworkException (String msg)
    {
        // Checked base for network problems. ServerTemporarilyBusyException extends it, so
        // catching this also catches the busy-server case.
        super(msg);
    }


}
