package com.bravaza.jaikoz.exception;

/**
 * Thrown when data is found to be invalid.
 */
public final class InvalidDataException extends JaikozException {
    /**
     * For CVS Version Tracking
     */
    public static final String IDENT = "$Id: InvalidDataException.java,v 1.3 2005/03/17 09:52:44 builder Exp $";

    public InvalidDataException(String message) {
        super(message);
    }

    public InvalidDataException(Throwable t) {
        // The throwable becomes the standard cause, so its stack trace stays with this exception.
        super(t);
    }
}
