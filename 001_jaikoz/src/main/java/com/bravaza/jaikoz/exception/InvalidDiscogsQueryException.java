package com.bravaza.jaikoz.exception;

/**
 * Exception thrown if a Discogs query is invalid
 *
 */
public final class InvalidDiscogsQueryException  extends JaikozException
{
    /**
     *  Identification string.
     */
    public static final String IDENT =
            "$Id: InvalidDiscogsQueryException.java,v 1.1 2008/08/15 08:46:33 dev Exp $";

    
    /**
     * Final and checked. It carries a message only, with no cause.
     */
    public InvalidDiscogsQueryException(String msg)
    {
        super(msg);
    }

    
}
